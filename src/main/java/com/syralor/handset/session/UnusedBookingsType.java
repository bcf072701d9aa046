/*
 * Captures ArrayList<BookingStore> for Gson, relying on the implicit no-argument constructor.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;
import com.syralor.handset.model.response.BookingStore;

import java.util.ArrayList;

class UnusedBookingsType extends TypeToken<ArrayList<BookingStore>> {
}
