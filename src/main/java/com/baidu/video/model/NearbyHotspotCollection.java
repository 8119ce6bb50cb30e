package com.baidu.video.model;

import com.baidu.location.BDLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The radar's hotspots around a location within a range (metres; -1 is the whole city), as the radar user
 * query answers them: {"users":[{"poi_id", "latitude", "longitude", "poi_address", "video_number"}]}.
 */
public class NearbyHotspotCollection {
	public NetRequestCommand command = NetRequestCommand.LOAD;
	/** The radar starts at 5 km. */
	public int range = 5000;
	public boolean loading;
	public ArrayList hotspots = new ArrayList();
	public BDLocation location;

	/** Replaces the hotspots by those of the reply; false when the reply is not such a list. */
	public boolean parse(String response) {
		try {
			JSONArray users = new JSONObject(response).getJSONArray("users");
			ArrayList parsed = new ArrayList();
			for (int i = 0; i < users.length(); i++) {
				JSONObject user = users.getJSONObject(i);
				HotspotInfo info = new HotspotInfo();
				info.mPoiId = user.getInt("poi_id");
				info.mLatitude = user.getDouble("latitude");
				info.mLongitude = user.getDouble("longitude");
				info.mAddress = user.optString("poi_address");
				info.mVideoNumber = user.optInt("video_number");
				parsed.add(info);
			}
			hotspots.clear();
			hotspots.addAll(parsed);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public int indexOf(HotspotInfo hotspot) {
		return hotspots.indexOf(hotspot);
	}

	/** One place where radar users watched videos. */
	public static class HotspotInfo implements java.io.Serializable {
		public int mPoiId;
		public double mLatitude;
		public double mLongitude;
		public String mAddress;
		public int mVideoNumber;
	}
}
