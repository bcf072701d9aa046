/*
 * Holds the location groups of an answer in one list. Gson or a caller fills it through the
 * setter, and screens read it back through the getter. It stays null unless the answer or the
 * setter supplies it.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.response.gson.LocationGroupDetail;

import java.util.List;

/**
 * The location groups of an AppLocationGroupDetailsRQ answer (the AppLocationGroupDetailsRS list).
 */
public class AppLocationGroupDetailsRS extends BaseResponse {

    /**
     * The list is taken as given, not copied, so changes made through the caller's reference show
     * here.
     */
    private List<LocationGroupDetail> locationGroupDetails;

    public List<LocationGroupDetail> getLocationGroupDetails() {
        return locationGroupDetails;
    }

    public void setLocationGroupDetails(List<LocationGroupDetail> locationGroupDetails) {
        this.locationGroupDetails = locationGroupDetails;
    }
}
