package unnamed;

import android.text.SpannableString;

import com.syralor.datepickernew.R;

/**
 * What the car's protection cell shows for the booking's cover, as InsuranceDetailsPresenter
 * builds it.
 */
public final class InsuranceDetailsData {

    public final String title;

    public final String subtitle;

    public final String description;

    /** The status glyph, as icon-font text. */
    public final String logo;

    /** The cover's picture (a drawable). */
    public final int logoImage;

    /** The glyph's colour: green once the excess is covered, grey while it is not. */
    public final int icon;

    public final boolean isCovered;

    /** The excess text; null when none was built, and the cell then shows no excess details. */
    public final SpannableString excessSpan;

    public final String findOutMore;

    public final String keyFactsUrl;

    public final String policyWordingUrl;

    public final boolean hasMoreDetails;

    public InsuranceDetailsData(String title, String subtitle, String description, String logo, int logoImage,
                                boolean isCovered, SpannableString excessSpan, String findOutMore,
                                String keyFactsUrl, String policyWordingUrl, boolean hasMoreDetails) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.logo = logo;
        this.logoImage = logoImage;
        this.icon = isCovered ? R.color.rc_green : R.color.rc_dark_grey;
        this.isCovered = isCovered;
        this.excessSpan = excessSpan;
        this.findOutMore = findOutMore;
        this.keyFactsUrl = keyFactsUrl;
        this.policyWordingUrl = policyWordingUrl;
        this.hasMoreDetails = hasMoreDetails;
    }
}
