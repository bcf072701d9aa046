package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.core.text.HtmlCompat;

/**
 * Texts of the protection screens come with light HTML markup (bold, line breaks); these render
 * it for a text view. A missing text renders as empty.
 */
public final class GPSTranslateAssets {
    private GPSTranslateAssets() {
    }

    public static CharSequence getTranslation(Context context, String text) {
        if (text == null) {
            return "";
        }
        CharSequence rendered = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
        int end = rendered.length();
        while (end > 0 && Character.isWhitespace(rendered.charAt(end - 1))) {
            end--;
        }
        return rendered.subSequence(0, end);
    }

    /** The policy text, rendered, with the whole of it a link that runs the given span. */
    public static CharSequence getPolicy(Context context, String text, ClickableSpan onClick) {
        SpannableString policy = new SpannableString(getTranslation(context, text));
        policy.setSpan(onClick, 0, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return policy;
    }
}
