package com.syralor.handset.model.response.gson;

/**
 * The extras of a booked trip (APIBooking "extras", read by Gson): a list of ApiExtra that the
 * price screens copy with clone().
 */
public class ExtraList extends java.util.ArrayList<ApiExtra> {
}
