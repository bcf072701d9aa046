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

/**
 * Presenter for one insurance or protection cell. A prepayable extra from the session takes
 * precedence over the config extra for protection inputs.
 */
public final class InsuranceExpandableCell extends BasePresenter2 {
    public final CoverPolicy coverPolicy;
    public final Extra extra;
    public FormattedPrepayableExtra prepayableExtra = null;
    public final BookingSessionData sessionData;
    public final boolean withCoverage;
    public final boolean withPrepay;
    /**
     * Logs a terms click under this cell's analytics category, then opens the policy wording link.
     */
    public final ClickableSpan termsSpan = new ClickableSpan() {
        @Override
        public final void onClick(View widget) {
            InsuranceExpandableCell cell = InsuranceExpandableCell.this;
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance(cell.context);
            String analyticsCategory = cell.getAnalyticsCategory();
            // Throws NullPointerException if getInstance returned null, before anything is logged.
            analyticsHelper.getClass();
            AnalyticsHelper.logEvent(analyticsCategory, "TermsAndConditions", "Click", "1");
            cell.openUrl(InsuranceExpandableCell.resolvePolicyUrl(cell.extra, cell.prepayableExtra));
        }
    };
    public final List<ApiFee> apiFees;
    public final Context context;
    public final Currency currency;
    public final ProtectionInputs protectionItem;
    public final DefaultProtectionStringProvider insurancePresenter;

    public InsuranceExpandableCell(ProtectionConfig config) {
        super(1);
        this.context = config.context;
        this.coverPolicy = config.coverPolicy;
        this.currency = config.currency;
        this.extra = config.extra;
        this.sessionData = config.sessionData;
        // Without session data, prepayableExtra stays null and only extra and coverPolicy are
        // used.
        if (this.sessionData != null) {
            this.prepayableExtra = this.sessionData.formattedPrepayableExtra;
        }
        this.withPrepay = config.isLocal;
        this.withCoverage = config.isFixed;
        ProtectionInputs protectionInput1;
        // The string provider uses extra first, else the mapped prepayable extra, else null.
        ProtectionStringProvider insurancePresenter = KeyEncoder.createStringProvider(this.context, this.extra != null ? this.extra : this.prepayableExtra != null ? TripBookingMapper.mapPrepayableExtra(this.prepayableExtra) : null, config.isNew);
        // createStringProvider must return a DefaultProtectionStringProvider, or this cast throws.
        this.insurancePresenter = (DefaultProtectionStringProvider) insurancePresenter;
        // ProtectionInputs gets the config extra only when no prepayable extra exists. Otherwise
        // it gets the mapped prepayable extra, even when config.extra is set.
        if (this.prepayableExtra == null) {
            Context context = this.context;
            CoverPolicy coverPolicy = this.coverPolicy;
            Extra extra = this.extra;
            boolean isLocal = this.withPrepay;
            boolean isPrimary = config.isPrimary;
            boolean isFixed = this.withCoverage;
            boolean isRequired = config.isRequired;
            boolean isEnabled = config.isEnabled;
            // At least one of coverPolicy and extra is required; when both are null this throws
            // IllegalArgumentException.
            if (coverPolicy == null && extra == null) {
                throw new IllegalArgumentException("Error: CoverPolicy | ProtectionExtra should not be null.");
            }
            protectionInput1 = new ProtectionInputs(context, coverPolicy, extra, isLocal, isPrimary, isFixed, isRequired, isEnabled, insurancePresenter);
        } else {
            Context context2 = this.context;
            CoverPolicy coverPolicy2 = this.coverPolicy;
            Extra extra2 = TripBookingMapper.mapPrepayableExtra(this.prepayableExtra);
            boolean isLocal2 = this.withPrepay;
            boolean isPrimary2 = config.isPrimary;
            boolean isFixed2 = this.withCoverage;
            boolean isRequired2 = config.isRequired;
            boolean isEnabled2 = config.isEnabled;
            if (coverPolicy2 == null && extra2 == null) {
                throw new IllegalArgumentException("Error: CoverPolicy | ProtectionExtra should not be null.");
            }
            protectionInput1 = new ProtectionInputs(context2, coverPolicy2, extra2, isLocal2, isPrimary2, isFixed2, isRequired2, isEnabled2, insurancePresenter);
        }
        this.protectionItem = protectionInput1;
        this.apiFees = config.apiFees;
    }

    public static String getResourceString(int resId) {
        return ListAccessor.get("ExpandableCell", resId);
    }

    /**
     * Either source can mark full insurance. The prepayable check runs only when one is present.
     */
    public final boolean isFullInsurance() {
        return ExtraTypeChecks.isFullInsurance(this.extra) || (this.prepayableExtra != null && ExtraTypeChecks.isFullInsurancePrepayable(this.prepayableExtra));
    }

    public final boolean isFullProtection() {
        return ExtraTypeChecks.isFullProtection(this.extra) || (this.prepayableExtra != null && ExtraTypeChecks.isFullProtectionPrepayable(this.prepayableExtra));
    }

    /**
     * Order matters: full insurance wins over full protection, then the cover policy check.
     * Returns an empty string when none match.
     */
    public final String getAnalyticsCategory() {
        if (isFullInsurance()) {
            return "FullInsurance";
        }
        if (isFullProtection()) {
            // StringResolver is initialised with the context before INSTANCE is read.
            StringResolver.init(this.context);
            return StringResolver.INSTANCE.getString(R.string.analytics_category_full_protection);
        }
        if (GeneralUtils.isFullProtection(this.coverPolicy)) {
            return "RCFullProtection";
        }
        return "";
    }

    public final void openUrl(String url) {
        // An empty or invalid URL shows a general error on the view instead of opening a tab.
        if (StringUtils2.isNotEmpty(url) && URLUtil.isValidUrl(url)) {
            CustomTabsLauncher.launchCustomTab(this.context, Uri.parse(url));
        } else {
            ProtectionView view = (ProtectionView) getView();
            StringResolver.init(this.context);
            view.showError(StringResolver.INSTANCE.getString(R.string.androidp_preload_errorRequestGeneral));
        }
    }

    /**
     * Uses the extra's URL when it carries insurance URLs. Otherwise it walks the prepayable chain
     * and returns an empty string when any link is null.
     */
    public static String resolvePolicyUrl(Extra extra, FormattedPrepayableExtra prepayableExtra) {
        if (extra != null && extra.getInsuranceUrls() != null) {
            return extra.getInsuranceUrls().getPolicyWordingUrl();
        }
        if (prepayableExtra == null || prepayableExtra.getExtraInfo() == null || prepayableExtra.getExtraInfo().getExtra() == null || prepayableExtra.getExtraInfo().getExtra().getInsuranceURLs() == null) {
            return "";
        }
        return prepayableExtra.getExtraInfo().getExtra().getInsuranceURLs().getPolicyWordingUrl();
    }

    /**
     * Full details only when both primary and secondary text have content. Otherwise it shows a
     * summary of the primary text alone.
     */
    public final void showDetails(String text, String secondaryText, String extraText) {
        if (StringUtils2.hasText(text) && StringUtils2.hasText(secondaryText)) {
            ((ProtectionView) getView()).showDetails(text, secondaryText, extraText);
        } else {
            ((ProtectionView) getView()).showSummary(text);
        }
    }

    /**
     * Mutable input bundle. isLocal becomes withPrepay and isFixed becomes withCoverage on the
     * cell.
     */
    public static final class ProtectionConfig {
        public List<ApiFee> apiFees;
        public Context context;
        public CoverPolicy coverPolicy;
        public Currency currency;
        public Extra extra;
        public boolean isEnabled;
        public boolean isFixed;
        public boolean isLocal;
        public boolean isNew;
        public boolean isPrimary;
        public boolean isRequired;
        public BookingSessionData sessionData;
    }
}
