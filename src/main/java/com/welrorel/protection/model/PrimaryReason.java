/*
 * A final Reason subtype that hands its string straight to Reason's constructor.
 */
package com.welrorel.protection.model;

public final class PrimaryReason extends Reason {
	public PrimaryReason(String reason) {
	    super(reason);
	}
}
