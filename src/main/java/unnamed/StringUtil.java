package unnamed;

import android.text.Html;

/** Text helpers: HTML entities and tags of server text turned into plain text. */
public final class StringUtil {

    private StringUtil() {
    }

    public static String decodeHTML(String html) {
        return html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
