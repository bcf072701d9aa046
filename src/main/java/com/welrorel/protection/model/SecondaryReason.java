/*
 * A second final Reason subtype, built the same way from one string.
 */
package com.welrorel.protection.model;

public final class SecondaryReason extends Reason {
	public SecondaryReason(String reason) {
	    super(reason);
	}
}
