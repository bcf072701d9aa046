package com.syralor.handset.model.response;

import java.io.Serializable;

/**
 * One customer review of AppReviewsRS, read by Gson. The screen that lists them only hands them
 * to its adapter, so no field is read here yet.
 */
public class AppReview implements Serializable {
}
