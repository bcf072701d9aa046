/*
 * Fills a location detail panel from a LocationGroupDetail. bindLocation sets the icon, title and
 * address, a supplier-count line with the count coloured, an optional distance, and an open or
 * closed state for the chosen time-slot mode. setOpeningTimes rebuilds the weekly hours list as
 * OpeningTimeCellView rows. The constructor only calls super, so the public view fields must be
 * assigned before any bind or setter call, because each of those calls writes to them.
 */
package com.syralor.handset.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.OpeningTime;
import com.syralor.handset.model.response.gson.LocationGroupDetail;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.HandsetUtils;
import unnamed.IconResolver;
import unnamed.ListAccessor;
import unnamed.PanelContract;
import unnamed.TimeSlotMode;

public class SelectionPanelView extends FrameLayout implements PanelContract {
    public TextView addressView;
    public TextView suppliersView;
    public Button selectButton;
    public View closedView;
    public TextView iconView;
    public TextView distanceView;
    public TextView titleView;
    public TextView dismissView;
    public LinearLayout openingTimesContainer;
    public Button changeDateTimeButton;
    public LocationGroupDetail location;
    public ProgressBar progressBar;
    public TextView statusView;

    public SelectionPanelView(Context context) {
        super(context);
    }

    /**
     * Formats an hour and minute as 24-hour HH:mm in the configuration locale. Fields 11 and 12
     * are Calendar.HOUR_OF_DAY and Calendar.MINUTE, and the pattern drops the date part of the
     * current time. Example: formatTime(9, 5) gives 09:05.
     */
    public final String formatTime(int i, int i2) {
        Calendar instance = Calendar.getInstance();
        instance.set(11, i);
        instance.set(12, i2);
        Locale locale = getResources().getConfiguration().locale;
        return new SimpleDateFormat("HH:mm", locale).format(instance.getTime());
    }

    @Override
    public final boolean isDraggable() {
        return false;
    }

    /**
     * Stores the location for getLocation and then fills each text field. z decides whether the
     * distance is shown, and timeSlotMode picks which opening checks drive the status text and
     * setOpenState.
     */
    public final void bindLocation(LocationGroupDetail locationGroupDetail, boolean z, TimeSlotMode timeSlotMode) {
        this.location = locationGroupDetail;
        setIcon(IconResolver.getIconText(getContext(), locationGroupDetail.getType()));
        setTitle(locationGroupDetail.getName());
        setAddress(locationGroupDetail.getAddress());
        String format = String.format(getResources().getQuantityString(R.plurals.car_hire_companies, locationGroupDetail.getSuppliers()), Integer.valueOf(locationGroupDetail.getSuppliers()));
        CharSequence num = Integer.toString(locationGroupDetail.getSuppliers());
        // The highlight starts at the first place the count's first digit appears in the stripped
        // text. Its end is the start plus the digit count, clamped below to that text.
        SpannableString spannableString = new SpannableString(HandsetUtils.stripBraces(format));
        // Example: with 12 suppliers and stripped text that begins with 12, indexOf is 0 and
        // length is 2, so characters 0 to 2 turn rc_blue; if the digit is absent, indexOf is -1
        // and no span is set.
        int indexOf = TextUtils.indexOf(spannableString, num.charAt(0));
        int length = indexOf + num.length();
        if (length > spannableString.length()) {
            length = spannableString.length();
        }
        if (!(indexOf == -1 || length <= indexOf)) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rc_blue)), indexOf, length, 0);
        }
        setSuppliers(spannableString);
        TextView textView = this.distanceView;
        if (z) {
            // The distance is in metres and is shown in kilometres to one decimal, so 1500 becomes
            // 1.5 km; no Locale is passed, so the decimal separator follows the default locale.
            textView.setText(String.format("%.1f km", new Object[]{Float.valueOf(((float) locationGroupDetail.getDistance()) / 1000.0f)}));
        } else {
            // 8 is View.GONE; the true branch only sets text and leaves the view's visibility as
            // it was.
            textView.setVisibility(8);
        }
        boolean z2 = true;
        TextView textView2;
        // 0 = pick-up only, 1 = drop-off only, 2 = both
        switch (timeSlotMode.ordinal()) {
            case 0:
                // Status text is written only when the location is closed; when it is open,
                // statusView keeps whatever text it already had.
                if (!locationGroupDetail.isOpenAtPickUpTime()) {
                    textView2 = this.statusView;
                    textView2.setText(R.string.androidp_preload_location_closed_pickup);
                }
                if (!locationGroupDetail.isOpenAtPickUpTime()) {
                    z2 = false;
                }
                setOpenState(z2);
                return;
            case 1:
                if (!locationGroupDetail.isOpenAtDropOffTime()) {
                    textView2 = this.statusView;
                    textView2.setText(R.string.androidp_preload_location_closed_dropoff);
                }
                if (!locationGroupDetail.isOpenAtDropOffTime()) {
                    z2 = false;
                }
                setOpenState(z2);
                return;
            case 2:
                // The closed-for-both message takes precedence over the single messages, and the
                // panel counts as open only when both times are open.
                if (!locationGroupDetail.isOpenAtPickUpTime() && !locationGroupDetail.isOpenAtDropOffTime()) {
                    this.statusView.setText(R.string.androidp_preload_location_closed_pickup_and_dropoff);
                } else if (!locationGroupDetail.isOpenAtPickUpTime()) {
                    this.statusView.setText(R.string.androidp_preload_location_closed_pickup);
                } else if (!locationGroupDetail.isOpenAtDropOffTime()) {
                    this.statusView.setText(R.string.androidp_preload_location_closed_dropoff);
                }
                if (!locationGroupDetail.isOpenAtPickUpTime() || !locationGroupDetail.isOpenAtDropOffTime()) {
                    z2 = false;
                }
                setOpenState(z2);
                return;
            // Any other mode leaves the status text and the select and closed views untouched.
            default:
                return;
        }
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }

    /**
     * Shows exactly one of the select button and the closed view: 0 is View.VISIBLE and 8 is
     * View.GONE.
     */
    public final void setOpenState(boolean bl) {
        View closed = this.closedView;
        View select = this.selectButton;
        if (bl) {
            select.setVisibility(0);
            closed.setVisibility(8);
        } else {
            select.setVisibility(8);
            closed.setVisibility(0);
        }
    }

    public LocationGroupDetail getLocation() {
        return this.location;
    }

    public void setAddress(int i) {
        setAddress(getContext().getString(i));
    }

    public void setChangeDateTimeButtonListener(OnClickListener onClickListener) {
        this.changeDateTimeButton.setOnClickListener(onClickListener);
    }

    public void setIcon(int i) {
        setIcon(getContext().getString(i));
    }

    public void setOnDismissListener(OnClickListener onClickListener) {
        this.dismissView.setOnClickListener(onClickListener);
    }

    /**
     * Clears old rows first, so each call replaces the list. Groups are looked up by key i from 0
     * to size()-1, so the keys must run without gaps from 0, and each group must be non-empty
     * because its first entry is always read.
     */
    public void setOpeningTimes(SparseArray<ArrayList<OpeningTime>> sparseArray) {
        LinearLayout linearLayout = this.openingTimesContainer;
        linearLayout.removeAllViews();
        // getWeekdays is indexed by the Calendar day constants: index 0 is empty and 1 to 7 run
        // from Sunday to Saturday, so getmDay must return 1 to 7.
        String[] weekdays = DateFormatSymbols.getInstance().getWeekdays();
        for (int i = 0; i < sparseArray.size(); i++) {
            ArrayList arrayList = (ArrayList) sparseArray.get(i);
            OpeningTimeCellView openingTimeCellView = new OpeningTimeCellView(getContext());
            // A group of several days is labelled as a range, such as Monday - Friday, from the
            // first entry's day and the day of the entry that ListAccessor.getFromEnd(arrayList,
            // 1) returns.
            if (arrayList.size() > 1) {
                openingTimeCellView.setDayOfWeek(weekdays[((OpeningTime) arrayList.get(0)).getmDay()] + " - " + weekdays[((OpeningTime) ListAccessor.getFromEnd(arrayList, 1)).getmDay()]);
            } else {
                openingTimeCellView.setDayOfWeek(weekdays[((OpeningTime) arrayList.get(0)).getmDay()]);
            }
            // Only the first entry's hours are shown for the whole group. Open all day wins over
            // closed all day; otherwise the text is opening time - closing time, such as 09:00 -
            // 17:30.
            OpeningTime openingTime = (OpeningTime) arrayList.get(0);
            if (openingTime.ismOpenAllDay()) {
                openingTimeCellView.setOpeningTime(getContext().getString(R.string.androidp_preload_open_24_hours));
            } else if (openingTime.ismClosedAllDay()) {
                openingTimeCellView.setOpeningTime(getContext().getString(R.string.androidp_preload_closedallday));
            } else {
                openingTimeCellView.setOpeningTime(formatTime(openingTime.getmOpensAtHours(), openingTime.getmOpensAtMinutes()) + " - " + formatTime(openingTime.getmClosesAtHours(), openingTime.getmClosesAtMinutes()));
            }
            linearLayout.addView(openingTimeCellView);
        }
        // The progress bar is hidden once the rows are built, including when the array is empty.
        this.progressBar.setVisibility(8);
    }

    public void setSelectBtnOnClickListener(OnClickListener onClickListener) {
        this.selectButton.setOnClickListener(onClickListener);
    }

    public void setSuppliers(int i) {
        setSuppliers(getContext().getString(i));
    }

    public void setTitle(int i) {
        setTitle(getContext().getString(i));
    }

    public void setAddress(CharSequence charSequence) {
        this.addressView.setText(charSequence);
    }

    public void setIcon(CharSequence charSequence) {
        this.iconView.setText(charSequence);
    }

    public void setSuppliers(CharSequence charSequence) {
        this.suppliersView.setText(charSequence);
    }

    public void setTitle(CharSequence charSequence) {
        this.titleView.setText(charSequence);
    }
}
