/*
 * Holds one question entry, a q string and its score string, read from the JSON keys "q" and
 * "score" or from a Parcel, and written back by writeToParcel in the same q-then-score order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;
import unnamed.QuestionParcelCreator;

public class Question implements Serializable, Parcelable {
    public String q;
    public String score;

    public Question() {
    }

    public Question(Parcel parcel) {
        q = parcel.readString();
        score = parcel.readString();
    }

    public Question(JSONObject obj) {
        q = JSONParser.parseStringField(obj, "q");
        score = JSONParser.parseStringField(obj, "score");
    }


    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(q);
        dest.writeString(score);
    }

    /**
     * Android finds this by the name CREATOR when readList in Review rebuilds Question entries
     * using this class's loader.
     */
    public static final Parcelable.Creator CREATOR = new QuestionParcelCreator();
}
