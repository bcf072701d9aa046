/*
 * Represents a city with a code, display name and id, sortable as an AlphabeticalItem, and built
 * from JSON, from a Parcel or from explicit values.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.response.AlphabeticalItem;

import org.json.JSONObject;

import unnamed.CityCreator;
import com.syralor.handset.model.utils.JSONParser;
import unnamed.StringUtils;

public class City extends AlphabeticalItem implements Parcelable {
	public String mCode;
	public String mName;
	public String mId;

	public City() {
	}

	@Override
	public String getName() {
		// Falls back to the code when StringUtils.isEmpty reports the name empty; for example, an
		// empty mName with mCode "X" gives "X".
		if (StringUtils.isEmpty(mName)) {
			return mCode;
		}
		return mName;
	}

	public String getmCode() {
		return mCode;
	}

	public String getmId() {
		return mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order code, name, id must match the Parcel constructor's read order.
		dest.writeString(mCode);
		dest.writeString(mName);
		dest.writeString(mId);
	}

	public City(String code, String name, String id) {
		mCode = code;
		mName = name;
		mId = id;
	}

	public City(JSONObject json) {
		// The code field is filled from the enName key, not from a key named code.
		mCode = JSONParser.parseStringField(json, "enName");
		mName = JSONParser.parseStringField(json, "name");
		mId = JSONParser.parseStringField(json, "id");
	}

	public City(Parcel in) {
		mCode = in.readString();
		mName = in.readString();
		mId = in.readString();
	}

	public static final Parcelable.Creator CREATOR
			= new CityCreator();

}
