package com.syralor.handset.model.other;

/**
 * The cover-policy offer a booking session carries when a cover policy is added after booking
 * (BookingSessionData's post-booking constructor; BookingActivity sends it on).
 */
public class PostBookingCoverPolicyContent {
}
