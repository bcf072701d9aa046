/*
 * Holds a review summary: rating score, count and rank, plus a list of Question objects parsed
 * from a JSON object. It can be passed between Android components through a Parcel or by Java
 * serialization. The JSON constructor fills score, count and questions but not the two rank
 * fields, which only setters or a parcel supply. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, so the two change together.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringUtils;

public class Review implements Parcelable, Serializable {

    private String ratingsRank;
    private int ratingsRankInt;
    private String ratingsScore;
    private String ratingsCount;
    private ArrayList<Question> questions;

    public Review() {
    }

    /**
     * After this constructor, questions is always a non-null list. An element whose getJSONObject
     * call or Question construction throws is logged and skipped, so the list can be shorter than
     * the JSON array.
     */
    public Review(JSONObject jObj) {
        this.ratingsScore = JSONParser.parseStringField(jObj, "ratingsScore");
        this.ratingsCount = JSONParser.parseStringField(jObj, "ratingsCount");
        JSONArray jsonQAry = JSONParser.getJSONArray(jObj, "questions");
        questions = new ArrayList<>();
        for (int i = 0; i < jsonQAry.length(); i++) {
            try {
                JSONObject jsonObj = jsonQAry.getJSONObject(i);
                final Question question = new Question(jsonObj);
                questions.add(question);
            } catch (Exception e) {
                JSONParser.logMessage("JSON parsing exception at Review");
            }
        }
    }

    /**
     * The read order is rank string, rank int, score, count, then the question list, mirroring
     * writeToParcel.
     */
    private Review(Parcel in) {
        this.ratingsRank = in.readString();
        this.ratingsRankInt = in.readInt();
        this.ratingsScore = in.readString();
        this.ratingsCount = in.readString();
        // readList fills an existing list, so it must not be null
        this.questions = new ArrayList<>();
        in.readList(questions, Question.class.getClassLoader());
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public String getRatingsCount() {
        return ratingsCount;
    }

    public String getRatingsRank() {
        return ratingsRank;
    }

    /**
     * This value is derived from the ratingsRank string, not from the ratingsRankInt field: "12"
     * gives 12, and a string StringUtils.isNotBlank rejects gives 0. A non-numeric rank such as
     * "12th" makes Integer.parseInt throw NumberFormatException.
     */
    public int getRatingsRankInt() {
        return StringUtils.isNotBlank(getRatingsRank()) ? Integer.parseInt(getRatingsRank()) : 0;
    }

    public String getRatingsScore() {
        return ratingsScore;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public void setRatingsCount(String ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    public void setRatingsRank(String ratingsRank) {
        this.ratingsRank = ratingsRank;
    }
    /**
     * The value stored here travels through parcels, but getRatingsRankInt does not read it.
     */
    public void setRatingsRankInt(int ratingsRank) {
        this.ratingsRankInt = ratingsRank;
    }

    public void setRatingsScore(String ratingsScore) {
        this.ratingsScore = ratingsScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ratingsRank);
        dest.writeInt(this.ratingsRankInt);
        dest.writeString(this.ratingsScore);
        dest.writeString(this.ratingsCount);
        // The list goes last and is rebuilt on the reading side with Question's class loader.
        dest.writeList(this.questions);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Review from a parcel.
     */
    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
