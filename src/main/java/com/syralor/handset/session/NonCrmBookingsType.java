/*
 * String-list type that saveNonCrmBooking uses when adding a booking reference.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NonCrmBookingsType extends TypeToken<ArrayList<String>> {
    public NonCrmBookingsType() {
    }
}
