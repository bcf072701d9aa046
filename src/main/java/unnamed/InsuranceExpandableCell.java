/*
 * Backs an expandable cover cell. It is built from a ProtectionConfig, chooses which extra to
 * describe, and builds a string provider and a ProtectionInputs bundle from that extra. It then
 * answers type, analytics and URL questions for a ProtectionView. The config's own extra is
 * preferred for the string provider; otherwise the session's formatted prepayable extra is mapped
 * to an Extra through TripBookingMapper. The footer link span logs an analytics click and opens
 * the policy wording URL, falling back to an error message on the view when that URL is empty or
 * invalid.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.URLUtil;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;

import java.util.List;

public final class InsuranceExpandableCell extends BasePresenter2 {
    public final CoverPolicy coverPolicy;
    public final Extra extra;
    /**
     * Stays null when the config has no session data; every use below checks it for null first.
     */
    public FormattedPrepayableExtra formattedPrepayableExtra = null;
    public final BookingSessionData bookingSessionData;
    public final boolean isProtected;
    public final boolean isQuote;
    /**
     * Tapping the footer link logs a terms click under the current analytics category, then tries
     * to open the policy wording URL.
     */
    public final ClickableSpan footerLinkSpan = new ClickableSpan() {
        @Override
        public final void onClick(View widget) {
            InsuranceExpandableCell cell = InsuranceExpandableCell.this;
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance(cell.context);
            String analyticsCategory = cell.getAnalyticsCategory();
            // getClass throws a NullPointerException if getInstance returned null, before the
            // static logEvent runs.
            analyticsHelper.getClass();
            AnalyticsHelper.logEvent(analyticsCategory, "TermsAndConditions", "Click", "1");
            cell.openUrl(InsuranceExpandableCell.resolvePolicyUrl(cell.extra, cell.formattedPrepayableExtra));
        }
    };
    public final List<ApiFee> fees;
    public final Context context;
    public final Currency currency;
    public final ProtectionInputs protectionInputs;
    public final DefaultProtectionStringProvider stringProvider;

    public InsuranceExpandableCell(ProtectionConfig config) {
        super(1);
        this.context = config.context;
        this.coverPolicy = config.coverPolicy;
        this.currency = config.currency;
        this.extra = config.extra;
        this.bookingSessionData = config.sessionData;
        // Without session data, formattedPrepayableExtra stays null and only extra and coverPolicy are
        // used.
        if (this.bookingSessionData != null) {
            this.formattedPrepayableExtra = this.bookingSessionData.formattedPrepayableExtra;
        }
        this.isQuote = config.isQuote;
        this.isProtected = config.isProtectionAdded;
        ProtectionInputs protectionInput1;
        // The string provider gets the config's extra, or the mapped prepayable extra, or null
        // when neither exists, together with the isNew flag.
        ProtectionStringProvider insurancePresenter = KeyEncoder.createStringProvider(this.context, this.extra != null ? this.extra : this.formattedPrepayableExtra != null ? TripBookingMapper.mapPrepayableExtra(this.formattedPrepayableExtra) : null, config.isNew);
        // The cast requires createStringProvider to return a DefaultProtectionStringProvider; any
        // other type throws ClassCastException here.
        this.stringProvider = (DefaultProtectionStringProvider) insurancePresenter;
        // Both branches build the same inputs and differ only in the extra. When a prepayable
        // extra is present, its mapped form replaces the config's extra, even if the config's
        // extra is set.
        if (this.formattedPrepayableExtra == null) {
            Context context = this.context;
            CoverPolicy coverPolicy = this.coverPolicy;
            Extra extra = this.extra;
            boolean isQuote = this.isQuote;
            boolean isAmendMode = config.isAmendMode;
            boolean isProtectionAdded = this.isProtected;
            boolean isBooked = config.isBooked;
            boolean isEditMode = config.isEditMode;
            // At least one of coverPolicy and extra must be non-null, or construction fails with
            // IllegalArgumentException.
            if (coverPolicy == null && extra == null) {
                throw new IllegalArgumentException("Error: CoverPolicy | ProtectionExtra should not be null.");
            }
            protectionInput1 = new ProtectionInputs(context, coverPolicy, extra, isQuote, isAmendMode, isProtectionAdded, isBooked, isEditMode, insurancePresenter);
        } else {
            Context context = this.context;
            CoverPolicy coverPolicy = this.coverPolicy;
            Extra extra = TripBookingMapper.mapPrepayableExtra(this.formattedPrepayableExtra);
            boolean isQuote = this.isQuote;
            boolean isAmendMode = config.isAmendMode;
            boolean isProtectionAdded = this.isProtected;
            boolean isBooked = config.isBooked;
            boolean isEditMode = config.isEditMode;
            // Here the check sees the mapped extra, so it fails only if mapping yields null and no
            // cover policy is set.
            if (coverPolicy == null && extra == null) {
                throw new IllegalArgumentException("Error: CoverPolicy | ProtectionExtra should not be null.");
            }
            protectionInput1 = new ProtectionInputs(context, coverPolicy, extra, isQuote, isAmendMode, isProtectionAdded, isBooked, isEditMode, insurancePresenter);
        }
        this.protectionInputs = protectionInput1;
        this.fees = config.fees;
    }

    public static String getResourceString(int resId) {
        return ListAccessor.nameOrDefault("ExpandableCell", resId);
    }

    /**
     * True when the config's extra, or the prepayable extra if present, passes the insurance
     * check.
     */
    public final boolean isFullInsurance() {
        return ExtraTypeChecks.isFullInsurance(this.extra) || (this.formattedPrepayableExtra != null && ExtraTypeChecks.isInsuranceExtra(this.formattedPrepayableExtra));
    }

    public final boolean isFullProtection() {
        return ExtraTypeChecks.isFullProtection(this.extra) || (this.formattedPrepayableExtra != null && ExtraTypeChecks.isFullProtectionExtra(this.formattedPrepayableExtra));
    }

    /**
     * The checks run in a fixed order, so the first match wins: insurance, then a full-protection
     * extra (with its label from resources), then a full-protection cover policy, and otherwise an
     * empty string.
     */
    public final String getAnalyticsCategory() {
        if (isFullInsurance()) {
            return "FullInsurance";
        }
        if (isFullProtection()) {
            StringResolver.init(this.context);
            return StringResolver.INSTANCE.getString(R.string.analytics_category_full_protection);
        }
        if (ChangedFlagsKt.isFullProtection(this.coverPolicy)) {
            return "RCFullProtection";
        }
        return "";
    }

    /**
     * Non-empty URLs that URLUtil accepts open in a custom tab. Anything else, including the empty
     * string from resolvePolicyUrl, shows a general error on the view, which must be a
     * ProtectionView.
     */
    public final void openUrl(String url) {
        if (StringUtils.isNotEmpty(url) && URLUtil.isValidUrl(url)) {
            CustomTabsLauncher.launchCustomTab(this.context, Uri.parse(url));
        } else {
            ProtectionView view = (ProtectionView) getView();
            StringResolver.init(this.context);
            view.showMessage(StringResolver.INSTANCE.getString(R.string.androidp_preload_errorRequestGeneral));
        }
    }

    /**
     * The extra's insurance URLs win whenever that object exists, even if its wording URL is null.
     * Only otherwise is the prepayable extra's chain walked, and any missing link yields an empty
     * string.
     */
    public static String resolvePolicyUrl(Extra extra, FormattedPrepayableExtra formattedPrepayableExtra) {
        if (extra != null && extra.getInsuranceUrls() != null) {
            return extra.getInsuranceUrls().getPolicyWordingUrl();
        }
        if (formattedPrepayableExtra == null || formattedPrepayableExtra.getExtraInfo() == null || formattedPrepayableExtra.getExtraInfo().getExtra() == null || formattedPrepayableExtra.getExtraInfo().getExtra().getInsuranceURLs() == null) {
            return "";
        }
        return formattedPrepayableExtra.getExtraInfo().getExtra().getInsuranceURLs().getPolicyWordingUrl();
    }

    /**
     * When both texts are non-empty, an expandable entry including extraText is added; otherwise
     * only text is shown as plain info and the other two are dropped.
     */
    public final void showPolicyDocument(String text, String secondaryText, String extraText) {
        if (StringUtils.isNotEmpty(text) && StringUtils.isNotEmpty(secondaryText)) {
            ((ProtectionView) getView()).addExpandableInfo(text, secondaryText, extraText);
        } else {
            ((ProtectionView) getView()).addInfoText(text);
        }
    }

    /**
     * Mutable input bundle. isProtectionAdded becomes isProtected on the cell.
     */
    public static final class ProtectionConfig {
        public List<ApiFee> fees;
        public Context context;
        public CoverPolicy coverPolicy;
        public Currency currency;
        public Extra extra;
        public boolean isEditMode;
        public boolean isProtectionAdded;
        public boolean isQuote;
        public boolean isNew;
        public boolean isAmendMode;
        public boolean isBooked;
        /**
         * When null, the cell ignores prepayable data entirely.
         */
        public BookingSessionData sessionData;
    }
}
