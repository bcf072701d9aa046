/*
 * Represents a country with a code, display name and optional state list, sortable as an
 * AlphabeticalItem. Two JSON constructors read different shapes: one takes the code from the
 * enName key, while the other takes it from the code key and also parses a states array. Parcel
 * reading follows writeToParcel's order of code, name, states.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.response.AlphabeticalItem;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CountryCreator;
import com.syralor.handset.model.utils.JSONParser;
import unnamed.StringUtils;

public class Country extends AlphabeticalItem implements Parcelable {
	public String code;
	public String name;
	public State[] statesArray;

	public Country() {
	}

	public Country(Parcel in, CountryCreator creator) {
		this(in);
	}

	@Override
	public String getName() {
		// Falls back to the code when the name is empty, so a country built from only a code still
		// shows a label.
		if (StringUtils.isEmpty(name)) {
			return code;
		}
		return name;
	}

	public String getmCode() {
		return code;
	}

	public String getmName() {
		return name;
	}

	public State[] getStatesArray() {
		return statesArray;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeTypedArray(statesArray, flags);
	}

	public void setmCode(String code) {
		this.code = code;
	}

	public void setmName(String name) {
		this.name = name;
	}

	public void setStatesArray(State[] states) {
		statesArray = states;
	}

	public Country(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public Country(JSONObject json) {
		code = JSONParser.parseStringField(json, "enName");
		name = JSONParser.parseStringField(json, "name");
	}

	public Country(JSONObject json, boolean isCountriesArray) {
		name = JSONParser.parseStringField(json, "name");
		code = JSONParser.parseStringField(json, "code");
		JSONArray array = null;

		try {
			// Without a states array, statesArray stays null; each state that fails to parse
			// leaves a null slot at its index.
			array = json.getJSONArray("states");
		} catch (Exception e) {
			array = null;
		}

		if (array != null) {
			statesArray = new State[array.length()];

			for (int i = 0; i < array.length(); i++) {
				try {
					State state = new State(array.getJSONObject(i));
					statesArray[i] = state;
				} catch (Exception e) {
				}
			}
		}
	}

	public Country(Parcel in) {
		code = in.readString();
		name = in.readString();
		// States are rebuilt through State.CREATOR, matching the writeTypedArray call.
		statesArray = in.createTypedArray(State.CREATOR);
	}

	public static final Parcelable.Creator<Country> CREATOR
			= new CountryCreator();
}
