/*
 * Holds rating data for an item: a rank, score and count as strings, plus a list of Question
 * entries, built from JSON or from a Parcel. The JSON path fills only the score, the count and the
 * questions, and skips any question entry that fails to parse. The Parcel path restores all five
 * fields in the order writeToParcel writes them. The rank is exposed as an int by parsing the rank
 * string, not by reading the stored int field.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsConstants;
import com.syralor.handset.model.utils.JSONParser;
import unnamed.ReviewParcelCreator;
import unnamed.StringUtils;

public class Review implements Parcelable, Serializable {
    public String ratingsRank;
    public int ratingsRankInt;
    public String ratingsScore;
    public String ratingsCount;
    public ArrayList<Question> questions;

    public Review() {
    }

    public Review(Parcel parcel, ReviewParcelCreator creator) {
        this(parcel);
    }

    public Review(Parcel parcel) {
        ratingsRank = parcel.readString();
        ratingsRankInt = parcel.readInt();
        ratingsScore = parcel.readString();
        ratingsCount = parcel.readString();
        // readList appends into an existing list, so a fresh one is created first; Question's
        // class loader lets readList rebuild the Question entries.
        questions = new ArrayList<Question>();
        parcel.readList(questions, Question.class.getClassLoader());
    }

    public Review(JSONObject obj) {
        ratingsScore = JSONParser.parseStringField(obj, "ratingsScore");
        ratingsCount = JSONParser.parseStringField(obj, "ratingsCount");
        JSONArray jsonQuestions = JSONParser.getJSONArray(obj, "questions");
        questions = new ArrayList<Question>();
        // Each index is tried on its own: if getJSONObject or the Question constructor throws,
        // that entry is dropped and the loop moves on, so three entries with a bad second one
        // yield a list of two.
        for (int i = 0; i < jsonQuestions.length(); i++) {
            try {
                Question q = new Question(jsonQuestions.getJSONObject(i));
                // Appending keeps the parsed entries in order, even after an earlier entry was
                // skipped.
                questions.add(q);
            } catch (Exception e) {
                if (AnalyticsConstants.DEV_LOGGING) {
                }
            }
        }
    }

    public String getRatingsRank() {
        return ratingsRank;
    }

    public void setRatingsRank(String ratingsRank) {
        this.ratingsRank = ratingsRank;
    }

    public int getRatingsRankInt() {
        // Ignores ratingsRankInt and parses ratingsRank instead: when isNumeric accepts "7" the
        // result is 7, and any string isNumeric rejects gives 0.
        return StringUtils.isNumeric(getRatingsRank()) ? Integer.parseInt(getRatingsRank()) : 0;
    }

    /**
     * Sets only the stored int, which writeToParcel sends but getRatingsRankInt does not read.
     */
    public void setRatingsRankInt(int ratingsRankInt) {
        this.ratingsRankInt = ratingsRankInt;
    }

    public String getRatingsScore() {
        return ratingsScore;
    }

    public void setRatingsScore(String ratingsScore) {
        this.ratingsScore = ratingsScore;
    }

    public String getRatingsCount() {
        return ratingsCount;
    }

    public void setRatingsCount(String ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ratingsRank);
        dest.writeInt(ratingsRankInt);
        dest.writeString(ratingsScore);
        dest.writeString(ratingsCount);
        dest.writeList(questions);
    }

    public static final Creator<Review> CREATOR = new ReviewParcelCreator();
}
