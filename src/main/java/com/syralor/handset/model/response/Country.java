/*
 * Models a country for alphabetical lists, optionally with its states. It is built from explicit
 * values, from one of two JSON shapes, or from a Parcel. Its display name falls back to the code
 * when no name is set.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;
import com.syralor.network.response.State;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringUtils;

public class Country extends AlphabeticalItem implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	private String code;
	private String name;
	private State[] statesArray;

	@Override
	public String getName(){
		// Uses the same fallback as City: the name unless it is empty, otherwise the code.
		return !StringUtils.isEmpty(name) ? name : code;
	}
	
	public State[] getStatesArray() {
		return statesArray;
	}
	
	public String getmCode() {
		return code;
	}
	
	public String getmName() {
		return name;
	}
	
	public void setStatesArray(State[] statesArray) {
		this.statesArray = statesArray;
	}
	
	public void setmCode(String code) {
		this.code = code;
	}
	
	public void setmName(String name) {
		this.name = name;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeTypedArray(statesArray, flags);
	}

	public Country() {
		super();
	}
	
	public Country(String code, String name){
		this.code = code;
		this.name = name;
	}

	public Country(JSONObject jsonObject){
		// This JSON shape stores the enName key as code and leaves statesArray null.
		this.code = JSONParser.parseStringField(jsonObject, "enName");
		this.name = JSONParser.parseStringField(jsonObject, "name");
	}

	/**
	 * The boolean only selects this overload, which reads code from the code key and also parses
	 * the states list.
	 */
	public Country(JSONObject jsonObject, boolean isBooking){
		this.name = JSONParser.parseStringField(jsonObject, "name");
		this.code = JSONParser.parseStringField(jsonObject, "code");
		JSONArray jsonArray = null;
		try{
			jsonArray = jsonObject.getJSONArray("states");
		} catch (Exception e){}
		if (jsonArray != null){
			// Allocates one slot per state element. A state that fails to parse stays null in its
			// slot, and a missing states key leaves statesArray null.
			statesArray = new State[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++){
				try{
					statesArray[i] = new State(jsonArray.getJSONObject(i));
				} catch (Exception e){}
			}
		}
	}

	private Country(Parcel in) {
		code = in.readString();
		name = in.readString();
		// State.CREATOR rebuilds each element, and the order code, name, states matches
		// writeToParcel.
		statesArray = in.createTypedArray(State.CREATOR);
	}

	public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
		@Override
		public Country createFromParcel(Parcel in) {
			return new Country(in);
		}

		@Override
		public Country[] newArray(int size) {
			return new Country[size];
		}
	};

}
