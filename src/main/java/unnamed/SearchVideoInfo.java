/*
 * Builds one search result from a JSON object: scalar fields come from opt accessors, so missing
 * keys give empty strings, zero or a default, while array keys fill String arrays or a SiteInfo
 * list that stay null when absent. The raw ty code is mapped to a small type number that
 * isPlayable and getTypeCode use, and the text getters join arrays with single spaces.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVideoInfo {
	private static final String TAG = "Search" + SearchVideoInfo.class.getSimpleName();
	String id;
	int maxEpisode;
	String title;
	float rating;
	String titleEnc;
	int posterType;
	String brief;
	String briefShort;
	String language;
	int episode;
	int seasonType;
	int season;
	int ambiguous;
	String thumbnail;
	String alDate;
	String poster;
	String version;
	int seasonNum;
	String detailUrl;
	String year;
	int type;
	boolean finished;
	String bdhdUrl;
	String[] actors;
	String[] directors;
	String[] types;
	String[] hosts;
	String[] areas;
	String[] years;
	ArrayList sites;
	private int playFilter;
	String duration;
	boolean isYingyin;

	public SearchVideoInfo(JSONObject json) {
		// Set before the null check, so even a null object leaves sites null and duration empty.
		sites = null;
		duration = "";
		if (json == null)
			return;
		id = json.optString("id");
		maxEpisode = json.optInt("max_episode");
		title = json.optString("title");
		// A missing or non-numeric rating gives 0.0.
		rating = (float) json.optDouble("rating", 0.0);
		titleEnc = json.optString("titleEnc");
		posterType = json.optInt("poster_type");
		brief = json.optString("brief");
		briefShort = json.optString("brief_short");
		language = json.optString("language");
		episode = json.optInt("episode");
		seasonType = json.optInt("season_type");
		season = json.optInt("season");
		ambiguous = json.optInt("ambiguous");
		thumbnail = json.optString("thumbnail");
		alDate = json.optString("al_date");
		poster = json.optString("poster");
		version = json.optString("version");
		seasonNum = json.optInt("season_num");
		detailUrl = json.optString("detail_url");
		year = json.optString("year");
		// Maps 21 to 1, 22 to 2, 26 to 3 and 43 to 4; any other code, including a missing ty read
		// as 0, gives -1.
		switch (json.optInt("ty")) {
		case 22:
			type = 2;
			break;
		case 21:
			type = 1;
			break;
		case 26:
			type = 3;
			break;
		case 43:
			type = 4;
			break;
		default:
			type = -1;
		}
		// Only the value 1 means finished.
		finished = (json.optInt("finish") == 1);
		playFilter = json.optInt("play_filter");
		// Duration is copied unless its value is false or the text "false"; a missing key still
		// leaves it empty.
		if (json.optBoolean("duration", true)) {
			duration = json.optString("duration");
		}
		// site_type 2 marks a yingyin result, which getTypeCode and isPlayable treat specially.
		isYingyin = (json.optInt("site_type") == 2);
		bdhdUrl = json.optString("bdhd");

		// Each list key is read only when it holds a JSON array; any other value leaves the field
		// null. Elements become strings through optString.
		if (json.has("actor")) {
			JSONArray aArr = json.optJSONArray("actor");
			if (aArr != null) {
				actors = new String[aArr.length()];
				for (int j = 0; j < aArr.length(); j++) {
					actors[j] = aArr.optString(j);
				}
			}
		}
		if (json.has("host")) {
			JSONArray aArr = json.optJSONArray("host");
			if (aArr != null) {
				hosts = new String[aArr.length()];
				for (int j = 0; j < aArr.length(); j++) {
					hosts[j] = aArr.optString(j);
				}
			}
		}
		if (json.has("area")) {
			JSONArray aArr = json.optJSONArray("area");
			if (aArr != null) {
				areas = new String[aArr.length()];
				for (int j = 0; j < aArr.length(); j++) {
					areas[j] = aArr.optString(j);
				}
			}
		}
		if (json.has("years")) {
			JSONArray aArr = json.optJSONArray("years");
			if (aArr != null) {
				years = new String[aArr.length()];
				for (int j = 0; j < aArr.length(); j++) {
					years[j] = aArr.optString(j);
				}
			}
		}
		if (json.has("director")) {
			JSONArray aArr = json.optJSONArray("director");
			if (aArr != null) {
				directors = new String[aArr.length()];
				for (int j = 0; j < aArr.length(); j++) {
					directors[j] = aArr.optString(j);
				}
			}
		}
		if (json.has("sites")) {
			JSONArray aArr = json.optJSONArray("sites");
			if (aArr != null) {
				sites = new ArrayList();
				for (int j = 0; j < aArr.length(); j++) {
					// Each element becomes a SiteInfo that keeps a reference to this result.
					SiteInfo info = new SiteInfo(this, aArr.optJSONObject(j));
					sites.add(info);
				}
			}
		}
		// Unlike the integer ty code, type is read as an array of strings for getTypesText.
		if (json.has("type")) {
			JSONArray aArr = json.optJSONArray("type");
			if (aArr != null) {
				types = new String[aArr.length()];
				for (int j = 0; j < aArr.length(); j++) {
					types[j] = aArr.optString(j);
				}
			}
		}
	}

	/**
	 * Null unless the JSON held a sites array.
	 */
	public final ArrayList getSites() {
		return sites;
	}

	public final String getTitle() {
		return title;
	}

	public final float getRating() {
		return rating;
	}

	public final String getDetailUrl() {
		return detailUrl;
	}

	public final String getId() {
		return id;
	}

	public final String getPoster() {
		return poster;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final int getSeasonType() {
		return seasonType;
	}

	public final int getEpisode() {
		return episode;
	}

	public final String getActorsText() {
		return join(actors, " ");
	}

	public final String getTypesText() {
		return join(types, " ");
	}

	public final int getPlayFilter() {
		return playFilter;
	}
	
	/**
	 * Appends sep after every value, then cuts off the last one: {"a","b"} with " " builds "a b "
	 * and returns "a b". Null or empty input gives an empty string.
	 */
	private static String join(String[] values, String sep) {
		String value = "";
		if (values == null || values.length == 0) {
			return value;
		}
		StringBuilder localStringBuilder = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			localStringBuilder.append(values[i]).append(sep);
		}
		value = localStringBuilder
				.subSequence(0, localStringBuilder.length() - sep.length())
				.toString();

		return value;
	}

	public final int getSeason() {
		return season;
	}

	/**
	 * Same result as join(hosts, " ").
	 */
	public final String getHostsText() {
		String localObject = "";
		String[] localObject2 = hosts;
		if ((localObject2 != null) && (localObject2.length != 0)) {
			StringBuilder localStringBuilder = new StringBuilder();
			for (int i = 0; i < localObject2.length; i++) {
				localStringBuilder.append(localObject2[i]).append(" ");
			}
			localObject = localStringBuilder
					.subSequence(0, localStringBuilder.length() - " ".length())
					.toString();
		}
		return localObject;
	}

	public final String getDuration() {
		return duration;
	}

	public final boolean isYingyin() {
		return isYingyin;
	}

	public final String getBdhdUrl() {
		return bdhdUrl;
	}

	/**
	 * Requires a mapped type, not -1; a yingyin result is also playable only while
	 * DensityUtil.isUnsupported() is false.
	 */
	public final boolean isPlayable() {
		return (type != -1) && (!isYingyin || !DensityUtil.isUnsupported());
	}

	public final int getType() {
		return type;
	}

	/**
	 * Reverses the ty mapping, 1 to "21", 2 to "22", 3 to "26", 4 to "43" and anything else to
	 * "-1", except that any yingyin result gives "20" whatever its type.
	 */
	public final String getTypeCode() {
		String localObject2 = "";
		if (isYingyin) {
			localObject2 = "20";
			return localObject2;
		} else {
			switch (this.type) {
			default:
				localObject2 = "-1";
				break;
			case 2:
				localObject2 = "22";
				break;
			case 1:
				localObject2 = "21";
				break;
			case 3:
				localObject2 = "26";
				break;
			case 4:
				localObject2 = "43";
				break;
			}
		}
		return localObject2;
	}
}
