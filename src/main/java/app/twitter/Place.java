/*
 * Builds a place from a JSON object. Fallback keys fill in the id and the name. The first
 * enclosing place is built recursively. Bounding box corner points are reduced to their extreme
 * latitudes and longitudes. Both the bounding box and the geometry are read through
 * parseCoordinates, which turns each [longitude, latitude] pair into a GeoPosition. The full name
 * also serves as the string form.
 */
package app.twitter;

import org.json.JSONArray;
import org.json.JSONObject;
import com.geo.model.BoundingBox;
import com.geo.model.GeoPosition;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 場所を表すデータです。
 *
 */
public class Place implements Serializable {

	private String id;
	private Place containedWithin;
	private BoundingBox boundingBox;
	private String placeType;
	private String fullName;
	private String countryCode;
	private String country;
	private List<GeoPosition> coordinates;

	public Place(JSONObject json) {
		// idが無い場合はwoeidキーを見る
		this.id = JsonUtil.getString("id", json);
		if (this.id == null) {
			this.id = JsonUtil.getString("woeid", json);
		}

		this.placeType = JsonUtil.getString("place_type", json);

		this.fullName = JsonUtil.getString("full_name", json);
		if (this.fullName == null) {
			// full_nameが無い場合はnameキーを見る
			this.fullName = JsonUtil.getString("name", json);
		}

		this.countryCode = JsonUtil.getString("country_code", json);
		this.country = JsonUtil.getString("country", json);

		// Either a single object or an array is accepted here; an empty array leaves
		// containedWithin null.
		Object containedWithin = json.opt("contained_within");

		// 配列の場合は最初の要素を使う
		if (containedWithin instanceof JSONArray) {
			JSONArray containedWithinJsonArray = (JSONArray) containedWithin;
			containedWithin = (containedWithinJsonArray.length() == 0) ? null : containedWithinJsonArray.opt(0);
		}

		if (containedWithin != null) {
			this.containedWithin = new Place((JSONObject) containedWithin);
		}

		Object boundingBox = json.opt("bounding_box");
		if (boundingBox instanceof JSONObject) {
			// Each extreme starts at the opposite end of its range so the first point replaces it;
			// points (35, 139) and (36, 140) give max (36, 140) and min (35, 139).
			double maxLat = -90.0, minLat = 90.0;
			double maxLon = -180.0, minLon = 180.0;

			for (GeoPosition point : parseCoordinates((JSONObject) boundingBox)) {
				maxLat = Math.max(point.latitude, maxLat);
				minLat = Math.min(point.latitude, minLat);

				maxLon = Math.max(point.longitude, maxLon);
				minLon = Math.min(point.longitude, minLon);
			}

			this.boundingBox = new BoundingBox(new GeoPosition(maxLat, maxLon), new GeoPosition(minLat, minLon));
		}

		// Unlike the bounding box, the geometry points are kept as a list without reduction.
		Object geometry = json.opt("geometry");
		if (geometry instanceof JSONObject) {
			this.coordinates = parseCoordinates((JSONObject) geometry);
		}
	}

	public String getFullName() {
		return fullName;
	}

	private List<GeoPosition> parseCoordinates(JSONObject target) {
		// Only the first element of the coordinates array is read, as a list of pairs.
		JSONArray coordinatesJsonArray = target.optJSONArray("coordinates").optJSONArray(0);

		List<GeoPosition> ret = new ArrayList<>();
		for (int i = 0, length = coordinatesJsonArray.length(); i < length; i++) {
			JSONArray coordinate = coordinatesJsonArray.optJSONArray(i);
			// Index 1 is latitude and index 0 longitude, so [139.7, 35.6] becomes latitude 35.6,
			// longitude 139.7.
			ret.add(new GeoPosition(coordinate.optDouble(1), coordinate.optDouble(0)));
		}

		return ret;
	}

	@Override
	public String toString() {
		return this.getFullName();
	}

}
