/*
 * Gives Gson the full ArrayList<BookingStore> type, so decrypted bookings JSON becomes
 * BookingStore objects.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;
import com.syralor.handset.model.response.BookingStore;

import java.util.ArrayList;

class BookingsType extends TypeToken<ArrayList<BookingStore>> {
    public BookingsType() {
    }
}
