/*
 * Holds a state's code and name, filled from the JSON keys "code" and "name", from direct
 * arguments or from a Parcel.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;

public class State implements Parcelable {

    public String mCode;
    public String mName;

    public State() {
        super();
    }

    public State(String code, String name) {

        this.mCode = code;
        this.mName = name;
    }

    /**
     * The JSON keys are lower-case "code" and "name" and must match the payload exactly.
     */
    public State(JSONObject jselement){
        this.mCode = JSONParser.parseStringField(jselement, "code");
        this.mName = JSONParser.parseStringField(jselement, "name");
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmName() {
        return mName;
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

        // Code is written before name, and the Parcel constructor reads them in that same order;
        // both sides must change together.
        dest.writeString(this.mCode);
        dest.writeString(this.mName);

    }

    public State(Parcel in) {
        this.mCode = in.readString();
        this.mName = in.readString();
    }

    /**
     * Static factory that Android finds by name to unparcel State objects and arrays.
     */
    public static final Creator<State> CREATOR = new Creator<State>() {
        public State createFromParcel(Parcel source) {
            return new State(source);
        }

        public State[] newArray(int size) {
            return new State[size];
        }
    };
}
