/*
 * Binds an InsuranceDetailsPresenter to a view that records each call as a string. The presenter
 * is rebuilt for each bind from one mutable Booking, with a BookingSessionData registered in
 * AppState. Between binds the tests change the booking's cover policy, extras or vehicle, or the
 * session's pay-local flag, then compare the recorded calls, their order and their count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spannable;

import com.syralor.handset.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.CoverPolicyType;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.CoverPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The car details' protection cell: what InsuranceDetailsPresenter shows for a car without
 * cover, with a cover policy, and with a full-protection extra taken or not, paid now or locally.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceDetailsPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    /**
     * setUp registers this same object, and the tests change it in place, so setting isPayLocal
     * later is seen by the next bind.
     */
    private final BookingSessionData session = new BookingSessionData();
    private final Booking booking = new Booking();

    @Before
    public void setUp() {
        AppState.setBookingSessionData(context, session);
    }

    /**
     * Clears the shared record because every bind appends to it. The list returned is that same
     * record, so it is emptied again by the next bind.
     */
    private List<String> bind() {
        shown.clear();
        InsuranceDetailsPresenter presenter = new InsuranceDetailsPresenter(context, booking);
        presenter.bindView(new RecordingView());
        presenter.bindInsuranceDetails();
        return shown;
    }

    /**
     * Replaces the booking's extras with one DER extra of type id 2. taken becomes the extra's
     * number, 0 or 1 here, which the tests below use to flip excessVisible, the icon colour and
     * covered.
     */
    private Extra fullProtection(int taken) {
        Extra extra = new Extra();
        extra.setmIsDER(true);
        extra.setDerTypeId("2");
        extra.setLocalizedName("Full Protection Plus");
        extra.setmNumber(taken);
        booking.setmExtras(new ArrayList<>(Arrays.asList(extra)));
        return extra;
    }

    @Test
    public void withoutCoverTheCellHidesAndACoverPolicyIsShownWithoutExcessDetails() {
        // A fresh booking with no cover and no extras makes the presenter only hide the cell.
        assertEquals(Arrays.asList("hide"), bind());

        // A DESTINATION_USA cover policy is attached and marked as added before the next bind.
        booking.setCoverPolicy(new CoverPolicy(12.0, null, null, null, 0.0, null, null, null, null, 0.0, null, null,
                null, null, false, CoverPolicyType.DESTINATION_USA));
        booking.setRentalCoverPolicyAdded(true);
        List<String> calls = bind();
        assertEquals("title:" + context.getString(R.string.androidp_preload_extra_cover), calls.get(0));
        assertTrue(calls.contains("logo:" + R.drawable.rentalcover_shield));
        assertTrue(calls.contains("covered:true"));
        assertTrue(calls.contains("icon:" + R.color.rc_green));
        // The total of seven calls pins down the full set, so any added or dropped view call fails
        // here.
        assertEquals(7, calls.size());
    }

    @Test
    public void aFullProtectionExtraPaidNowKeepsItsNameAndShowsWhetherItIsTaken() {
        // With the extra not taken (0), its name is the title, the excess shows and the icon is
        // grey.
        fullProtection(0);
        List<String> calls = bind();
        assertEquals("title:Full Protection Plus", calls.get(0));
        assertEquals("subtitle:" + context.getString(R.string.androidp_preload_der_full_subtitle), calls.get(1));
        assertTrue(calls.contains("excessVisible:true"));
        assertTrue(calls.contains("icon:" + R.color.rc_dark_grey));
        assertTrue(calls.contains("covered:false"));

        // Taken (1), the excess hides, the icon turns green and covered is true, while the title
        // stays the same.
        fullProtection(1);
        calls = bind();
        assertEquals("title:Full Protection Plus", calls.get(0));
        assertTrue(calls.contains("excessVisible:false"));
        assertTrue(calls.contains("icon:" + R.color.rc_green));
        assertTrue(calls.contains("covered:true"));
        assertEquals(7, calls.size());
    }

    @Test
    public void payingLocallyTheTitleFollowsTheCoverAndMoreDetailsShow() {
        session.isPayLocal = true;
        Vehicle vehicle = new Vehicle();
        // Package is an inner class, so the empty package is created through the vehicle instance
        // before the vehicle is attached.
        vehicle.setmPackages(vehicle.new Package());
        booking.setmVehicle(vehicle);

        fullProtection(1);
        List<String> calls = bind();
        // Paying locally with the extra taken, the title becomes the you-are-protected string and
        // the last call shows more details.
        assertEquals("title:" + context.getString(R.string.androidp_preload_you_are_protected), calls.get(0));
        assertEquals("moreDetails", calls.get(calls.size() - 1));

        // Untaken, the extra's own name is the title again, even when paying locally.
        fullProtection(0);
        assertEquals("title:Full Protection Plus", bind().get(0));
    }

    /** Records what the presenter shows, in order. */
    private final class RecordingView implements InsuranceDetailsView {
        @Override public void hide() { shown.add("hide"); }
        @Override public void setTitle(String title) { shown.add("title:" + title); }
        @Override public void setSubtitle(String subtitle) { shown.add("subtitle:" + subtitle); }
        @Override public void setDescription(String description) { shown.add("description:" + description); }
        @Override public void setExcessVisible(boolean visible) { shown.add("excessVisible:" + visible); }
        /**
         * Only the colour is recorded; the text argument is dropped, so no test can check it.
         */
        @Override public void setIcon(int color, String text) { shown.add("icon:" + color); }
        @Override public void setLogo(int resId) { shown.add("logo:" + resId); }
        @Override public void setCovered(boolean covered) { shown.add("covered:" + covered); }
        /**
         * Recorded as findOutMore with its label; the addBookNowText flag is not recorded.
         */
        @Override public void showFullProtectionButton(String label, boolean addBookNowText) { shown.add("findOutMore:" + label); }
        @Override public void setSubTitleExcess(Spannable subTitle) { shown.add("excess:" + subTitle); }
        @Override public void showMoreDetails() { shown.add("moreDetails"); }
    }
}
