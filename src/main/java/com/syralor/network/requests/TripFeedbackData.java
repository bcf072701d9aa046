/*
 * Trip feedback request: a booking reference, a comment and a list of answers in which index 0
 * holds the face question (id 101). getJSONObj builds the body with the booking ref, the answers
 * array, the comments and anonymous set to false. Parcelling writes the booking ref, the face
 * answer and the comment, and the private Parcel constructor reads them back in that same order.
 * Two instances are equal only by booking reference.
 */
package com.syralor.network.requests;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseRequestBody;
import unnamed.Logger3;
import unnamed.StringUtils;

public class TripFeedbackData extends BaseRequestBody implements Parcelable {

    public static final Creator<TripFeedbackData> CREATOR = new Creator<TripFeedbackData>() {
        @Override
        public TripFeedbackData createFromParcel(Parcel parcel) {
            return new TripFeedbackData(parcel);
        }

        @Override
        public TripFeedbackData[] newArray(int size) {
            return new TripFeedbackData[size];
        }
    };

    public static final int FACE_1 = 1;
    public static final int FACE_2 = 2;
    public static final int FACE_3 = 3;
    public static final int FACE_4 = 4;
    public static final int FACE_5 = 5;

    private final String TAG = TripFeedbackData.class.getSimpleName();

    private String bookingRef;
    private String comment;
    private ArrayList<Answer> answers;

    // question ids
    private static final int FACE_QUESTION_ID = 101;

    // questions index on array
    private static final int FACE_INDEX = 0;

    //JSON
    private static final String QUESTION_ID = "questionId";
    private static final String ANSWER_ID = "answerId";


    /**
     * Here answers stays null, so the face accessors, getAnswersJsonArray and toDebugString need
     * one of the other constructors to have run first.
     */
    public TripFeedbackData() {

    }

    /**
     * initAnswers must run before setFaceAnswer, because the setter indexes into the list it
     * creates.
     */
    public TripFeedbackData(String bookingRef, int answer, String comment) {
        this.bookingRef = bookingRef;
        this.comment = comment;
        initAnswers();
        setFaceAnswer(answer);
    }


    /**
     * Reads string, int, string in the order writeToParcel writes them; a field added there must
     * be read here at the same position.
     */
    private TripFeedbackData(Parcel in){
        bookingRef = in.readString();
        initAnswers();
        setFaceAnswer(in.readInt());
        comment = in.readString();
    }



    /**
     * Create and initialize answers array.
     */
    private void initAnswers() {
        answers = new ArrayList<Answer>();
        // Index 0 on a fresh empty list is valid and makes the face answer the first element.
        answers.add(FACE_INDEX, new Answer(FACE_QUESTION_ID));
    }

    /**
     * get answer for question
     * @param question Question index
     * @return answer id
     */
    private int getAnswerForQuestion(int question) {
        // question is a list index, not a question id; any index at or past the list size throws
        // IndexOutOfBoundsException.
        return answers.get(question).getAnswerId();
    }

    /**
     * set answer for question
     * @param question Question index
     * @param answer Answer id
     *
     */
    private void setAnswerForQuestion(int question, int answer) {
        answers.get(question).setAnswerId(answer);
    }

    /**
     * get the face question answer
     * @return The face question answer id
     */
    public int getFaceAnswer() {
        return getAnswerForQuestion(FACE_INDEX);
    }


    /**
     * set the face question answer
     * @param answer The face question answer id
     */
    public void setFaceAnswer(int answer) {
        setAnswerForQuestion(FACE_INDEX, answer);
    }


    public String getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(String bookingRef) {
        this.bookingRef = bookingRef;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public JSONArray getAnswersJsonArray() {
        JSONArray answerArray = new JSONArray();
        // Walks every answer. With the single face answer set to 3, the result is
        // [{"questionId":101,"answerId":3}].
        for (int i = 0; i <= (answers.size()-1); i++) {
            answerArray.put(answers.get(i).getJSONObject());
        }
        return answerArray;
    }

    @Override
    public String getRequestName() {
        return "AppFeedbackRQ";
    }

    @Override
    public JSONObject getJSONObj(JSONObject requestObject) {
        // org.json drops a key when put is given a null value, so a null booking ref or comment is
        // left out of the body. On JSONException the object is logged and returned with whatever
        // was put before the failure.
        try {

            requestObject.put("bookingRef", getBookingRef());
            requestObject.put("answers", getAnswersJsonArray());
            requestObject.put("comments", getComment());
            requestObject.put("anonymous", false);
        } catch (JSONException e) {
            Logger3.log("JSON exception at trip feedback");
        }
        return requestObject;
    }

    public String toDebugString() {
        return "TripFeedbackData( booking ID: " + bookingRef + ", face: " + answers.get(FACE_INDEX).getAnswerId() + ", comment: " + comment ;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof TripFeedbackData)) {
            return false;
        }
        TripFeedbackData otherData = (TripFeedbackData) o;
        // True only when the other object has a non-empty booking ref equal to this one; comment
        // and answers are ignored.
        if (!StringUtils.isEmpty(otherData.getBookingRef()) && otherData.getBookingRef().equals(this.bookingRef)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the booking ref alone, so objects that equals treats as equal get the same
        // hash.
        return bookingRef == null ? 0 : bookingRef.hashCode();
    }

    /**
     * Inner (non-static) class, so each Answer keeps a reference to its TripFeedbackData.
     */
    public final class Answer implements Serializable {
        private final String TAG = Answer.class.getSimpleName();
        private int questionId;
        private int answerId;

        public Answer(int questionId){
            this.questionId = questionId;
        }

        public int getAnswerId() {
            return answerId;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public JSONObject getJSONObject() {
            JSONObject obj = new JSONObject();
            try {
                obj.put(QUESTION_ID, questionId);
                // The answer id is 0 until set, because the constructor sets only the question id.
                obj.put(ANSWER_ID, answerId);
            } catch (JSONException e) {
                Logger3.log(TAG, "Error creating JSON: " + e.getMessage());
            }
            return obj;
        }

    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bookingRef);
        // Index 0 is FACE_INDEX, so only the face answer is parcelled; any further answers would
        // not survive a parcel round trip.
        parcel.writeInt(getAnswerForQuestion(0));
        parcel.writeString(comment);
    }
}
