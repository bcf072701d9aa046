/*
 * Builds the full-protection info section once its child views are inflated. Two text views get
 * bracket-styled text, and two contact lines get a tappable blue span over the words that were
 * inside square brackets. Both spans are one shared ContactSpan, which opens the trip contact
 * screen with the trip JSON given through setTripJsonStr. Until that setter gets a non-blank
 * value, taps on either link do nothing.
 */
package com.syralor.handset.trips;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

import androidx.core.content.ContextCompat;
import unnamed.HandsetUtils;
import unnamed.StringUtils;

public class FullProtectionInfoSection5 extends LinearLayout {

    /**
     * One instance serves both contact lines, because its onClick tells them apart by the view id.
     */
    public final ContactSpan contactSpan;
    /**
     * Null until setTripJsonStr runs. It is read at click time, so it may be set before or after
     * inflation.
     */
    public String tripJson;

    class ContactSpan extends ClickableSpan {
        @Override
        public final void onClick(android.view.View view) {
            // LinkMovementMethod passes the TextView that holds the span, so its id says which
            // contact line was tapped. Both branches start the same intent.
            if (view.getId() == R.id.contact_number_text_view) {
                if (!StringUtils.isBlank(FullProtectionInfoSection5.this.tripJson)) {
                    FullProtectionInfoSection5.this.getContext().startActivity(ContactInformationActivity.createTripContactIntent(FullProtectionInfoSection5.this.getContext(), FullProtectionInfoSection5.this.tripJson));
                }
            } else if (view.getId() == R.id.contact_cs_text_view && !StringUtils.isBlank(FullProtectionInfoSection5.this.tripJson)) {
                FullProtectionInfoSection5.this.getContext().startActivity(ContactInformationActivity.createTripContactIntent(FullProtectionInfoSection5.this.getContext(), FullProtectionInfoSection5.this.tripJson));
            }
        }
    }

    public FullProtectionInfoSection5(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contactSpan = new ContactSpan();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        TextView textView = (TextView) findViewById(R.id.dedicated_cs_teams_text_view);
        TextView textView2 = (TextView) findViewById(R.id.speak_multiple_languages_textview);
        SpannableString spannableString = HandsetUtils.styleBetweenChars(getContext(), getResources().getString(R.string.androidp_preload_dedicated_cs_team), '[', ']');
        SpannableString spannableString2 = HandsetUtils.styleBetweenChars(getContext(), getResources().getString(R.string.androidp_preload_speak_over_X_languages), '[', ']');
        textView.setText(spannableString);
        textView2.setText(spannableString2);
        TextView textView3 = (TextView) findViewById(R.id.contact_number_text_view);
        String contactUsText = getContext().getString(R.string.androidp_preload_contact_us_about_full_protection);
        // These positions are taken in the original text, with the brackets still present, and are
        // then applied to the bracket-free copy below.
        int indexOf = TextUtils.indexOf(contactUsText, "[");
        int indexOf2 = TextUtils.indexOf(contactUsText, "]");
        // Square brackets are stripped before the curly-brace styling, so styleBetweenChars sees
        // only the brace markers.
        SpannableString styleBetweenChars = HandsetUtils.styleBetweenChars(getContext(), contactUsText.replaceAll("\\[|\\]", ""), '{', '}');
        if (indexOf != -1) {
            // The end index shifts by one once the opening bracket is removed
            styleBetweenChars.setSpan(this.contactSpan, indexOf, indexOf2 - 1, 0);
            styleBetweenChars.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_hyperlink)), indexOf, indexOf2 - 1, 0);
        }
        textView3.setText(styleBetweenChars);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        textView3.setMovementMethod(LinkMovementMethod.getInstance());
        textView3.setFocusable(true);
        TextView textView4 = (TextView) findViewById(R.id.contact_cs_text_view);
        String contactCsText = getContext().getString(R.string.androidp_preload_contact_cs_about_full_protection);
        int indexOf3 = TextUtils.indexOf(contactCsText, "[");
        int indexOf4 = TextUtils.indexOf(contactCsText, "]");
        // Unlike the first contact line, this text gets no brace styling, only the bracket link.
        SpannableString spannableString3 = new SpannableString(contactCsText.replaceAll("\\[|\\]", ""));
        if (indexOf3 != -1) {
            // Example: "Call [us] now" gives 5 and 8. The stripped text "Call us now" is spanned
            // from 5 to 7, which covers exactly "us".
            spannableString3.setSpan(this.contactSpan, indexOf3, indexOf4 - 1, 0);
            spannableString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_hyperlink)), indexOf3, indexOf4 - 1, 0);
        }
        textView4.setText(spannableString3);
        textView4.setMovementMethod(LinkMovementMethod.getInstance());
        textView4.setFocusable(true);
    }

    public void setTripJsonStr(String tripJson) {
        this.tripJson = tripJson;
    }
}
