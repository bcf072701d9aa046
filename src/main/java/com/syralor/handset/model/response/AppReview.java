package com.syralor.handset.model.response;

import java.io.Serializable;

/**
 * One customer review of AppReviewsRS, read by Gson: who wrote it, when, the score given (out of
 * 10) and the comment, as the reviews list shows them.
 */
public class AppReview implements Serializable {

    private String name;
    private String date;
    private String score;
    private String comment;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }
}
