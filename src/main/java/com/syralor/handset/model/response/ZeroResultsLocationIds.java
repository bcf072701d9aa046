/*
 * Carries a pick-up and a drop-off location id; both default to 0 and have getters only.
 */
package com.syralor.handset.model.response;

public class ZeroResultsLocationIds {

	int dropOffLocationId;
	int pickUpLocationId;

	public int getDropOffLocationId() {
		return dropOffLocationId;
	}

	public int getPickUpLocationId() {
		return pickUpLocationId;
	}

}
