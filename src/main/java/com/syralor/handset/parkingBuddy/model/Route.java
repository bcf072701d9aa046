/*
 * Holds one route as parsed data: its bounding box, legs, overview polyline and text fields. Gson
 * fills the public fields from JSON, and Java serialization can carry the object whole.
 */
package com.syralor.handset.parkingBuddy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Route implements Serializable {
    /**
     * Java serialization compares this value, so changing it stops previously serialized routes
     * from loading.
     */
    public static final long serialVersionUID = 1L;

    public Bound bounds;
    public String copyrights;
    /**
     * Starts as an empty list, so a Route made with the no-argument constructor has no null legs
     * until something sets them.
     */
    public List<Leg> legs = new ArrayList<>();
    /**
     * Maps the JSON key "overview_polyline" onto this field; the other fields match JSON keys by
     * their own names.
     */
    @SerializedName("overview_polyline")
    public Polyline overviewPolyLine;
    public String summary;

    public Bound getBounds() {
        return bounds;
    }

    public String getCopyrights() {
        return copyrights;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this route.
     */
    public List<Leg> getLegs() {
        return legs;
    }

    public Polyline getOverviewPolyLine() {
        return overviewPolyLine;
    }

    public String getSummary() {
        return summary;
    }

    public void setBounds(Bound bounds) {
        this.bounds = bounds;
    }

    public void setCopyrights(String copyrights) {
        this.copyrights = copyrights;
    }

    public void setLegs(List<Leg> legs) {
        this.legs = legs;
    }

    public void setOverviewPolyLine(Polyline overviewPolyLine) {
        this.overviewPolyLine = overviewPolyLine;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Static, so it reads the class-wide constant without an instance.
     */
    public static long getSerialVersionUID() {

        return serialVersionUID;
    }
}
