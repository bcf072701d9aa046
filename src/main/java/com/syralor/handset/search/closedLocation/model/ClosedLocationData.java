/*
 * Plain holder for a closed-counter text and a flag marking pickup and drop-off both closed.
 */
package com.syralor.handset.search.closedLocation.model;

public class ClosedLocationData {

    public String counterClosedText;

    /**
     * to fire ZeroResults, PickupDropoffBothClosed, Visible, 1
     */
    public boolean pickupDropoffBothClosedWithDifferentOperatingHours;
}
