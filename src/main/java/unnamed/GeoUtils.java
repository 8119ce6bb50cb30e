/*
 * Computes the great-circle distance between two latitude/longitude points with the haversine
 * formula on a sphere of radius 6378.137 km, returning whole meters. distanceTo feeds it a
 * location fix and a hotspot's coordinates.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.video.model.NearbyHotspotCollection;

public final class GeoUtils {


	private static double toRadians(double deg) {
		return (deg * Math.PI) / 180.0;
	}

	public static double haversineDistance(
			final double lat1, final double lon1,
			final double lat2, final double lon2) {
		double radLat1 = GeoUtils.toRadians(lat1);
		double radLat2 = GeoUtils.toRadians(lat2);
		double diffLat = radLat1 - radLat2;
		double diffLon = GeoUtils.toRadians(lon1)
				- GeoUtils.toRadians(lon2);
		double sinD1 = Math.pow(Math.sin(diffLat / 2), 2);
		double cosL1 = Math.cos(radLat1);
		double cosL2 = Math.cos(radLat2);
		double sinD2 = Math.pow(Math.sin(diffLon / 2), 2);
		double sinSqrt = Math.sqrt(sinD1 + cosL1 * cosL2 * sinD2);
		double asin = Math.asin(sinSqrt);
		double mul = 2.0 * asin;
		// Twice the arcsine is the central angle in radians, and multiplying it by the radius
		// gives kilometers.
		double mul2 = mul * 6378.137;
		// Scaling by 10000, rounding and then dividing by 10 below gives truncated meters: 1.23456
		// km becomes 12345.6, rounds to 12346, and 12346 / 10 returns 1234.
		double mul3 = mul2 * 10000.0;
		long d = Math.round(mul3);
		
		// integer division, the result is whole units
		return (d) / 10L;
	}

	public static double distanceTo(final BDLocation src,
			final NearbyHotspotCollection.HotspotInfo tar) {
		double distance = GeoUtils.haversineDistance(src.getLatitude(),
				src.getLongitude(), tar.mLatitude, tar.mLongitude);
		return distance;
	}

}
