package com.syralor.handset.search;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.Vehicle;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * The extras and protection screens' shared session: a three-day London Heathrow rental from ten
 * days ahead, car C1 at the given GBP price, a driver aged 35 and no extras yet. Each test adds its
 * own offer and stores the session.
 */
public final class RentalSessionFixture {

    private RentalSessionFixture() {
    }

    public static BookingSessionData rental(String gbpPrice) {
        Place place = new Place();
        place.setmId("11001");
        place.setmName("London Heathrow Airport");
        DateTime pickUp = DateTime.now().plusDays(10).withTime(10, 0, 0, 0);
        Search search = new Search(false, 35, pickUp, pickUp.plusDays(3), place, place);
        search.setSearchedAt(System.currentTimeMillis());
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("C1");
        Price price = new Price();
        price.setmCurrency("GBP");
        price.setmPrice(gbpPrice);
        vehicle.getmPackage().setmPrice(price);
        Booking booking = new Booking();
        booking.setmVehicle(vehicle);
        Driver driver = new Driver();
        driver.setmAge(35);
        booking.setmDriver(driver);
        booking.setmPickupDateTime(pickUp.toCalendar(null));
        booking.setmDropoffDateTime(pickUp.plusDays(3).toCalendar(null));
        BookingSessionData session = new BookingSessionData(false, search);
        session.booking = booking;
        session.extrasAvailable = new ArrayList<>();
        return session;
    }
}
