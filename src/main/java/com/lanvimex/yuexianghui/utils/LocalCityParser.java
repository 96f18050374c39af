/*
 * Turns a JSON city-list response into a flat list of City objects, grouped under the keys of the
 * first object in the result array and ordered by those keys.
 */
package com.lanvimex.yuexianghui.utils;

import com.lanvimex.yuexianghui.domain.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalCityParser {
	public List<City> getCities(String res) {

		List<City> cities = new ArrayList<City>();

		try {

			JSONObject version = new JSONObject(res);
			JSONObject resultObject = version.getJSONArray("result")
					.getJSONObject(0);
			JSONArray names = resultObject.names();
			String[] strs = new String[names.length()];
			for (int i = 0; i < names.length(); i++) {
				strs[i] = names.getString(i);
			}
			// Sorting the keys puts the groups in ascending string order, for example "A" before
			// "B", whatever order names() returned them in; each key becomes the sortLetters of
			// every city listed under it.
			Arrays.sort(strs);
			for (int i = 0; i < strs.length; i++) {
				JSONArray cityArray = resultObject.getJSONArray(strs[i]);
				for (int j = 0; j < cityArray.length(); j++) {
					JSONObject cityObject = cityArray.getJSONObject(j);

					City city = new City();
					// A missing or non-numeric cityId makes parseInt throw NumberFormatException,
					// which the JSONException catch below does not handle.
					city.cityId = Integer.parseInt(cityObject
							.optString("cityId"));
					city.cityName = cityObject.optString("cityName");
					city.sortLetters = strs[i];

					cities.add(city);
				}
			}

		} catch (JSONException e) {
			// On malformed JSON the cities parsed before the error are still returned, which may
			// be an empty list.
			e.printStackTrace();
		}

		return cities;
	}
}
