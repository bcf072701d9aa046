/*
 * Models a city for alphabetical lists, built from explicit values, a JSON object or a Parcel, and
 * passed between components as a Parcelable. Its display name falls back to the code when no name
 * is set.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

import unnamed.StringUtils;

public class City extends AlphabeticalItem implements Parcelable {
    private String mCode;
    private String mName;
    private String mId;

    public City() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getName() {
        // Returns mName unless StringUtils.isEmpty reports it empty, and mCode otherwise; for
        // example, an empty name with code "X" yields "X".
        return !StringUtils.isEmpty(mName) ? mName : mCode;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeString(mName);
        dest.writeString(mId);
    }

    public City(String code, String name, String id) {
        mCode = code;
        mName = name;
        mId = id;
    }

    public City(JSONObject jsonObject) {
        // The code comes from the enName key, so mCode holds that value rather than a separate
        // code field.
        mCode = JSONParser.parseStringField(jsonObject, "enName");
        mName = JSONParser.parseStringField(jsonObject, "name");
        mId = JSONParser.parseStringField(jsonObject, "id");
    }

    /**
     * Reads code, name and id in the same order writeToParcel writes them.
     */
    public City(Parcel in) {
        mCode = in.readString();
        mName = in.readString();
        mId = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
