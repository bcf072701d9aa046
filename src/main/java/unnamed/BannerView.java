/*
 * Builds its three rows in code rather than from a layout: the constructor creates the TextViews
 * and adds them one under another, and each setter writes the text of one row.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A banner of three lines: title, body and link. */
public class BannerView extends LinearLayout {
    public final TextView title;
    public final TextView body;
    public final TextView link;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the rows stack in the order they are added below: title on top, body in the
        // middle, link at the bottom.
        setOrientation(VERTICAL);
        title = new TextView(context);
        body = new TextView(context);
        link = new TextView(context);
        addView(title);
        addView(body);
        addView(link);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBody(String text) {
        body.setText(text);
    }

    public void setLink(String text) {
        link.setText(text);
    }
}
