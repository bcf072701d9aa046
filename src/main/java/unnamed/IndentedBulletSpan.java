package unnamed;

import android.text.style.LeadingMarginSpan;

/** Indents every line of a paragraph by the given width, so wrapped lines start clear of an icon. */
public class IndentedBulletSpan extends LeadingMarginSpan.Standard {
    public IndentedBulletSpan(int indent) {
        super(indent);
    }
}
