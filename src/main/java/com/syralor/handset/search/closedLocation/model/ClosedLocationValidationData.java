/*
 * Mutable bean pairing a string analytics key with an integer validation key, reachable as public
 * fields or through the getters and setters.
 */
package com.syralor.handset.search.closedLocation.model;

public class ClosedLocationValidationData {
    public String analyticsKey;

    public int validationKey;

    public String getAnalyticsKey() {
        return analyticsKey;
    }

    public int getValidationKey() {
        return validationKey;
    }

    public void setAnalyticsKey(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    public void setValidationKey(int validationKey) {
        this.validationKey = validationKey;
    }
}
