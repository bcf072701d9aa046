/*
 * Pairs a question string with a score, both kept as strings. It is built from the JSON keys "q"
 * and "score", from two arguments, or from a Parcel that carries the two strings in that order.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;

import org.json.JSONObject;

public class Question implements Serializable, Parcelable {

    private String q;
    private String score;

    /**
     * Both fields stay null until the setters run.
     */
    public Question(){}
    public Question(String q, String score){
        this.q = q;
        this.score = score;
    }

    public Question(JSONObject jsonObject){
        q           = JSONParser.parseStringField(jsonObject, "q");
        score       = JSONParser.parseStringField(jsonObject, "score");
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

    /**
     * Android finds this CREATOR by name when unparcelling. Each call goes through the public
     * Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * Reads q then score, as writeToParcel writes them. Both reads are strings, so swapping them
     * would exchange the values without any error.
     */
    public Question(Parcel in){
        q     = in.readString();
        score = in.readString();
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
}
