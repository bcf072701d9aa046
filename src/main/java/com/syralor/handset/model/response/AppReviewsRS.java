package com.syralor.handset.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The answer to AppReviewsRQ: the reviews under the AppReviewsRS key, read by Gson. */
public class AppReviewsRS implements Serializable {

    @SerializedName("AppReviewsRS")
    private ArrayList<AppReview> appReviewsRS;

    public ArrayList<AppReview> getAppReviewsRS() {
        return appReviewsRS;
    }
}
