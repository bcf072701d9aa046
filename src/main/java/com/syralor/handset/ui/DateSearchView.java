/*
 * Shows a date as a two-digit day in one TextView and, in another, the date formatted with the
 * date_EEE_MMMM pattern, split at '|' into a primary-coloured part and a light-coloured part. The
 * constructor shows the current date in UTC, and setDateToView replaces it.
 */
package com.syralor.handset.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

import java.text.DecimalFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;


public class DateSearchView extends LinearLayout {
    public final Context context;
    public final TextView dayText;
    public final TextView dateText;

    public DateSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        String inflaterServiceStr = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceStr);
        View v = li.inflate(R.layout.view_date_search, this, true);
        dayText = (TextView) v.findViewById(R.id.dateOneDay);
        dateText = (TextView) v.findViewById(R.id.dateOneEEE);

        // The current instant in UTC rather than the device's zone, so near midnight the day shown
        // can differ from the local day.
        DateTime dateTime = new DateTime(DateTimeZone.UTC);
        setDateToView(dateTime);
    }

    public void setDateToView(DateTime dateTime) {
        // The "00" format pads single digits, so day 5 shows as "05".
        String dayTextStr = new DecimalFormat("00").format(dateTime.getDayOfMonth());
        dayText.setText(dayTextStr);

        String datePatternStr = getContext().getString(R.string.date_EEE_MMMM);
        String dateStr = DateTimeFormat.forPattern(datePatternStr).print(dateTime);
        SpannableString dateSpanString = new SpannableString(dateStr);
        // The formatted date must contain a '|', or index is -1 and setSpan rejects the first
        // range; the bar itself stays in the text and falls outside both colour spans.
        int index = dateStr.indexOf("|");

        final int flags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
        final int color1 = ContextCompat.getColor(context, R.color.rc_text_color_primary);
        dateSpanString.setSpan(new ForegroundColorSpan(color1), 0, index, flags);
        final int color2 = ContextCompat.getColor(context, R.color.rc_text_color_light);
        dateSpanString.setSpan(new ForegroundColorSpan(color2), index + 1, dateStr.length(), flags);

        dateText.setText(dateSpanString);
    }
}
