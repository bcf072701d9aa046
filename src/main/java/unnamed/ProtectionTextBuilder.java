package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.syralor.datepickernew.R;

/** The protection row's primary text: bold, in the wording for protection taken or not. */
public final class ProtectionTextBuilder {
    public Context context;
    public boolean protectionAdded;

    /** The text given, in bold. */
    public SpannableString buildSpannable(String text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), 0);
        return span;
    }

    /** "You are protected" once protection is added, else "No excess protection", in bold. */
    public SpannableString buildSpannable() {
        return buildSpannable(context.getString(protectionAdded
                ? R.string.androidp_preload_rcinsurance_you_are_protected
                : R.string.androidp_preload_rcinsurance_no_excess_protection));
    }
}
