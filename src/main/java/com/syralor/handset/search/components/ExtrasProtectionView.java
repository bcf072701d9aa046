/*
 * Renders the rental-protection panel: explanation texts, expandable policy sections, a price, a
 * logo, a banner and book, add and remove buttons. The constructor inflates one of two layouts and
 * binds the widgets. setPresenter attaches this view to an InsuranceExpandableCell and builds a
 * ProtectionViewUIModel of texts from the presenter's ProtectionInputs. It pushes those texts
 * through the ProtectionView interface, appends policy sections, then builds a
 * RentalCoverViewStateModel that decides which widgets to hide or show, and finally sets the
 * analytics events. Button taps go to the ProtectionStatusListener, and link taps go to the
 * presenter or start activities, so both must be set before the user can interact.
 */
package com.syralor.handset.search.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.ApiVehicle;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.CoverPolicyContentItem;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.search.ExtrasProtectionBaseView;
import com.syralor.handset.search.FullProtectionActivity;
import com.syralor.handset.search.domain.model.ProtectionViewUIModel;
import com.syralor.handset.search.domain.model.RentalCoverViewStateModel;
import com.syralor.handset.trips.FullProtectionInformationActivity;
import com.syralor.handset.ui.ExpandableInfoLayout;
import com.syralor.handset.ui.PromoBanner;
import com.syralor.handset.ui.analytics.GAEventTrackedButton;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.ProtectionView;
import unnamed.InsuranceExpandableCell;
import androidx.core.content.ContextCompat;
import unnamed.ExtraTypeChecks;
import unnamed.CustomTabsLauncher;
import unnamed.AppComponentHolder;
import unnamed.HandsetUtils;
import unnamed.InsuranceModel;
import unnamed.TripBookingMapper;
import unnamed.DeferredAction;
import unnamed.ProtectionStringProvider;
import unnamed.ProtectionInputs;
import unnamed.CoverResources;
import unnamed.ProtectionStatusListener;
import unnamed.AssetTextLoader;
import unnamed.ChangedFlagsKt;

public class ExtrasProtectionView extends ExtrasProtectionBaseView implements ProtectionView, ExpandableInfoLayout.OnExpandListener {
    /**
     * Set only by setPresenter and read by getCategory, getScreenViewKey, updateAnalyticsEvents
     * and every tap handler, so each of those throws a NullPointerException if it runs before
     * setPresenter.
     */
    public InsuranceExpandableCell presenter;
    /**
     * Receives the outcome of the add, remove and book buttons in handleButtons. It is never
     * null-checked, so setOnProtectionStatusChangedListener has to be called before any of those
     * buttons can be tapped.
     */
    public ProtectionStatusListener protectionStatusListener;
    /**
     * Kept from the constructor's context and reused by addExpandableInfo and addInfoText to
     * inflate the rows they append.
     */
    public final LayoutInflater layoutInflater;
    @BindView(R.id.txt_cover_explanation)
    TextView coverExplanation;
    @BindView(R.id.expandable_layout_holder)
    LinearLayout expandableLayoutHolder;
    @BindView(R.id.btn_add_rental_cover)
    GAEventTrackedButton addProtection;
    @BindView(R.id.btn_book_with_cover)
    GAEventTrackedButton bookWithProtection;
    @BindView(R.id.btn_book_without_cover)
    GAEventTrackedButton bookWithoutProtection;
    @BindView(R.id.btn_remove_rental_cover)
    GAEventTrackedButton removeProtection;
    @BindView(R.id.btn_view_certificate)
    Button viewCertificate;
    @BindView(R.id.txt_price_per_day)
    TextView pricePerDay;
    @BindView(R.id.txt_cover_footer)
    TextView protectionFooter;
    @BindView(R.id.txt_rental_cover_subtitle)
    TextView protectionSubtitle;
    @BindView(R.id.txt_rental_cover_title)
    TextView protectionTitle;
    @BindView(R.id.img_logo)
    ImageView poweredByLogo;
    @BindView(R.id.img_protection_logo)
    ImageView protectionLogo;
    @BindView(R.id.txt_tell_me_more)
    TextView tellMeMoreText;
    @BindView(R.id.txt_terms_and_conditions)
    TextView termsAndConditions;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.txt_rental_cover_worth_of_cover)
    TextView worthOfCover;
    @BindView(R.id.txt_rental_cover_disclaimer)
    TextView rentalCoverDisclaimer;
    @BindView(R.id.rental_cover_price_layout)
    LinearLayout rentalCoverPriceLayout;
    @BindView(R.id.banner_protection_info)
    PromoBanner protectionBanner;

    public ExtrasProtectionView(Context context) {
        super(context);
        this.layoutInflater = LayoutInflater.from(context);
        // The feature toggle picks between the two layout variants
        View inflate = this.layoutInflater.inflate(AppComponentHolder.INSTANCE.get(context).getFeatures().extrasLayout.isEnabled() ? R.layout.view_extras_protection_v2 : R.layout.view_extras_protection, this, true);
        ButterKnife.bind(this, inflate);
    }

    /**
     * Does nothing on collapse. When the expanded view is itself the last child and an
     * ExpandableInfoLayout, the scroll targets its bottom edge so the whole item
     * comes into view. Otherwise it targets the top edge. The animation runs over 500 ms.
     */
    public static void scrollToViewAnimated(ExtrasProtectionView extrasProtectionView, boolean expanded, View view) {
        if (expanded) {
            int childCount = extrasProtectionView.expandableLayoutHolder.getChildCount();
            // If the holder has no children, getChildAt(-1) returns null and the instanceof test
            // fails, so the scroll falls back to the view's top edge.
            View lastChild = extrasProtectionView.expandableLayoutHolder.getChildAt(childCount - 1);
            // The last expandable item scrolls to its bottom, all others to their top
            int scrollY = lastChild instanceof ExpandableInfoLayout && lastChild == view ? view.getBottom()
                    : view.getTop();
            // With a single target value the animator starts from the scroll view's current
            // scrollY. Example: current scrollY 0 and target 640 animates 0 to 640 over the 500 ms
            // set below.
            ObjectAnimator animator = ObjectAnimator.ofInt(extrasProtectionView.scrollView, "scrollY", new int[]{scrollY});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500L);
            animatorSet.play(animator);
            animatorSet.start();
        }
    }

    @Override
    public final void addExpandableInfo(String title, String content, String label) {
        LayoutInflater layoutInflater = this.layoutInflater;
        LinearLayout linearLayout = this.expandableLayoutHolder;
        ExpandableInfoLayout expandableInfoLayout = new ExpandableInfoLayout(getContext());
        expandableInfoLayout.setTitleAndSubtitle(title, "");
        // The inflate call is given the ExpandableInfoLayout as parent only so the layout params
        // resolve. attachToRoot is false because setContent below is what puts the text into the
        // section.
        TextView textView = (TextView) layoutInflater.inflate(R.layout.protection_expandable_content, expandableInfoLayout, false).findViewById(R.id.protection_expandable_text);
        textView.setText(content);
        expandableInfoLayout.setContent(textView);
        // Registering this view means every expand or collapse of the section reaches
        // onExpandChanged, which schedules the delayed scroll.
        expandableInfoLayout.setExpandableListener(this);
        linearLayout.addView(expandableInfoLayout);
        // getCategory reads the presenter, so sections can only be added after setPresenter has
        // stored it.
        expandableInfoLayout.setGACategory(getCategory());
        expandableInfoLayout.setGALabel(label);
    }

    @Override
    public final void addInfoText(String text) {
        LayoutInflater layoutInflater = this.layoutInflater;
        LinearLayout linearLayout = this.expandableLayoutHolder;
        TextView textView = (TextView) layoutInflater.inflate(R.layout.protection_info_text, linearLayout, false);
        textView.setText(text);
        linearLayout.addView(textView);
    }

    @Override
    public final void addSeparator() {
        LinearLayout linearLayout = this.expandableLayoutHolder;
        // Only a start margin is set, so the separator is inset on the
        // left and runs to the right edge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.rc_separator_height));
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.rc_separator_margin), 0, 0, 0);
        // The separator is a bare View whose height comes from rc_separator_height and whose grey
        // comes from the background colour.
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rc_separator_grey));
        linearLayout.addView(view);
    }

    @Override
    public String getCategory() {
        return this.presenter.getAnalyticsCategory();
    }

    @Override
    public String getScreenViewKey() {
        InsuranceExpandableCell insuranceExpandableCell = this.presenter;
        // Full protection wins over full insurance. A presenter flagged as full protection, or one
        // whose cover policy is full protection, yields "RCFullProtectionDetails" even if
        // isFullInsurance is also true. Only when neither holds is full insurance checked. Any
        // other case gets an empty key.
        return insuranceExpandableCell.isFullProtection() || ChangedFlagsKt.isFullProtection(insuranceExpandableCell.coverPolicy) ? "RCFullProtectionDetails" : insuranceExpandableCell.isFullInsurance() ? "FullInsuranceDetails" : "";
    }

    @Override
    public void setAddProtectionButtonText(CharSequence text) {
        this.addProtection.setText(text);
    }

    @Override
    public void setAmountOfCover(CharSequence text) {
        this.worthOfCover.setText(text);
    }

    @Override
    public void setDisclaimer(String disclaimer) {
        this.rentalCoverDisclaimer.setText(disclaimer);
    }

    @Override
    public void setExplanation(String explanation) {
        this.coverExplanation.setText(explanation);
    }

    @Override
    public void setFooter(CharSequence footer) {
        this.protectionFooter.setText(footer);
        // Without LinkMovementMethod the TextView would not route taps to clickable spans in the
        // footer, so the link range set in setPresenter would not react.
        this.protectionFooter.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setGoToBookWithProtectionButtonText(CharSequence text) {
        this.bookWithProtection.setText(text);
    }

    @Override
    public void setGoToBookWithoutProtectionButtonText(CharSequence text) {
        this.bookWithoutProtection.setText(text);
    }

    @Override
    public void setLogo(int logo) {
        this.protectionLogo.setImageResource(logo);
    }

    public void setOnProtectionStatusChangedListener(ProtectionStatusListener protectionStatusListener) {
        this.protectionStatusListener = protectionStatusListener;
    }

    public void setPresenter(InsuranceExpandableCell insuranceExpandableCell) {
        // The presenter is stored before attachView so the view's presenter-backed getters work
        // during the steps below. From here on every update goes through the ProtectionView that
        // the presenter returns from getView().
        this.presenter = insuranceExpandableCell;
        insuranceExpandableCell.attachView(this);
        // Texts for title, subtitle, explanation, amount, disclaimer, footer and buttons come from
        // these inputs. The policy sections, price and logo further down come from the presenter's
        // own coverPolicy, extra and fees fields.
        ProtectionInputs protectionInputs = insuranceExpandableCell.protectionInputs;
        ProtectionViewUIModel.Builder textsBuilder = ProtectionViewUIModel.builder();
        CoverResources coverResources = CoverResources.INSTANCE;
        Extra inputExtra = protectionInputs.extra;
        CoverPolicy inputCoverPolicy = protectionInputs.coverPolicy;
        Context inputContext = protectionInputs.context;
        String title;
        // Title precedence: a cover policy beats an extra. A full-protection policy joins two
        // resource strings. Any other policy uses its section header title. An rc-insurance or
        // full-protection extra formats a resource with syralor_dot_com as its argument. Any other
        // extra gets an empty title, and with neither policy nor extra the title is null.
        if (inputCoverPolicy != null) {
            if (ChangedFlagsKt.isFullProtection(inputCoverPolicy)) {
                // CoverResources.load is called with the inputs' context before the shared
                // CoverResources instance is asked for a string, and the method keeps that pairing
                // throughout.
                CoverResources.load(inputContext);
                Object[] formatArgs = new Object[2];
                formatArgs[0] = coverResources.getString(R.string.androidp_preload_der_text_fullprotection);
                CoverResources.load(inputContext);
                formatArgs[1] = coverResources.getString(R.string.androidp_preload_peace_of_mind);
                // Example: parts "A" and "B" give the title "A - B".
                title = String.format("%1$s - %2$s", formatArgs);
            } else {
                title = inputCoverPolicy.getContent().getSectionHeaderTitle();
            }
        } else if (inputExtra != null) {
            if (ExtraTypeChecks.isRcInsurance(inputExtra)) {
                CoverResources.load(inputContext);
                CoverResources.load(inputContext);
                title = coverResources.getString(R.string.androidp_preload_rcinsurance_der_fp_by, coverResources.getString(R.string.syralor_dot_com));
            } else if (ExtraTypeChecks.isFullProtection(inputExtra)) {
                CoverResources.load(inputContext);
                CoverResources.load(inputContext);
                title = coverResources.getString(R.string.androidp_preload_der_fp_by, coverResources.getString(R.string.syralor_dot_com));
            } else {
                title = "";
            }
        } else {
            title = null;
        }
        textsBuilder.setTitle(title);
        String subtitle;
        if (inputCoverPolicy != null) {
            // A full-protection policy puts its powered-by text in the subtitle slot, while other
            // policies use the header subtitle. Extras use resource texts passed through
            // HandsetUtils.stripBraces, other extras get empty text, and the no-input case is
            // null.
            subtitle = ChangedFlagsKt.isFullProtection(inputCoverPolicy) ? inputCoverPolicy.getContent().getPoweredBy() : inputCoverPolicy.getContent().getSectionHeaderSubtitle();
        } else if (inputExtra != null) {
            if (ExtraTypeChecks.isRcInsurance(inputExtra)) {
                CoverResources.load(inputContext);
                subtitle = HandsetUtils.stripBraces(coverResources.getString(R.string.androidp_preload_rcinsurance_fp_social_protect2M));
            } else if (ExtraTypeChecks.isFullProtection(inputExtra)) {
                CoverResources.load(inputContext);
                subtitle = HandsetUtils.stripBraces(coverResources.getString(R.string.androidp_preload_fp_social_protect2M));
            } else {
                subtitle = "";
            }
        } else {
            subtitle = null;
        }
        textsBuilder.setSubtitle(subtitle);
        boolean isFullProtectionPolicy = ChangedFlagsKt.isFullProtection(inputCoverPolicy);
        InsuranceModel insuranceModel = protectionInputs.insuranceModel;
        String explanation;
        // Full-protection policies get the fixed explanation resource. A destination-cover policy
        // gets an empty explanation. Everything else asks the insurance model, so that model must
        // be non-null on those paths.
        if (isFullProtectionPolicy) {
            CoverResources.load(inputContext);
            explanation = coverResources.getString(R.string.androidp_preload_der_cheaper);
        } else {
            explanation = ChangedFlagsKt.isDestinationCover(inputCoverPolicy) ? "" : insuranceModel.getExplanation();
        }
        textsBuilder.setExplanation(explanation);
        String amountOfCover;
        if (inputCoverPolicy != null) {
            if (ChangedFlagsKt.isFullProtection(inputCoverPolicy)) {
                CoverResources.load(inputContext);
                amountOfCover = coverResources.getString(R.string.androidp_preload_protect_your_excess);
            } else if (inputCoverPolicy.getExcessValue() > 0.0d) {
                CoverResources.load(inputContext);
                amountOfCover = coverResources.getString(R.string.androidp_preload_rental_cover_worth, inputCoverPolicy.getExcessValueFormatted());
            } else {
                amountOfCover = "";
            }
        } else if (inputExtra != null) {
            if (ExtraTypeChecks.isRcInsurance(inputExtra)) {
                CoverResources.load(inputContext);
                amountOfCover = coverResources.getString(R.string.androidp_preload_rcinsurance_protect_your_excess);
            } else if (ExtraTypeChecks.isFullProtection(inputExtra)) {
                CoverResources.load(inputContext);
                amountOfCover = coverResources.getString(R.string.androidp_preload_protect_your_excess);
            } else {
                amountOfCover = "";
            }
        } else {
            amountOfCover = "";
        }
        textsBuilder.setWorthOfCover(amountOfCover);
        // The disclaimer applies only to policies that are not full protection. Its HTML is parsed
        // and then reduced to plain text by toString, so markup such as links does not survive
        // into setDisclaimer.
        textsBuilder.setDisclaimer((inputCoverPolicy != null && !ChangedFlagsKt.isFullProtection(inputCoverPolicy)) ? Html.fromHtml(inputCoverPolicy.getContent().getDisclaimer2(), Html.FROM_HTML_MODE_LEGACY).toString() : "");
        String footer;
        if (inputCoverPolicy != null) {
            if (ChangedFlagsKt.isFullProtection(inputCoverPolicy)) {
                // For full-protection policies the footer is disclaimer2 followed by disclaimer
                // with one space between, parsed from HTML to plain text. Other policies get an
                // empty footer.
                footer = Html.fromHtml(String.format("%1$s %2$s", inputCoverPolicy.getContent().getDisclaimer2(), inputCoverPolicy.getContent().getDisclaimer()), Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                footer = "";
            }
        } else if (ExtraTypeChecks.isRcInsurance(inputExtra)) {
            CoverResources.load(inputContext);
            Object[] formatArgs = new Object[2];
            formatArgs[0] = coverResources.getString(R.string.androidp_preload_rcinsurance_common_disclaimer_1);
            CoverResources.load(inputContext);
            formatArgs[1] = coverResources.getString(R.string.androidp_preload_rcinsurance_common_disclaimer_2);
            footer = String.format("%1$s %2$s", formatArgs);
        } else {
            footer = "";
        }
        textsBuilder.setFooter(footer);
        // One entry per ButtonType is filled below, and the same enum constants are used later to
        // read the texts back out of the built model.
        HashMap<ProtectionView.ButtonType, String> buttonTexts = new HashMap<>();
        boolean isRcInsurance = ExtraTypeChecks.isRcInsurance(inputExtra);
        boolean isQuote = protectionInputs.isQuote;
        String bookWithoutText;
        // Order of cases for the book-without text: rc insurance first, then destination cover,
        // then the standard-coverage wording. Throughout, isQuote swaps booking wording for quote
        // wording.
        if (isRcInsurance) {
            CoverResources.load(inputContext);
            bookWithoutText = coverResources.getString(isQuote ? R.string.androidp_preload_rcinsurance_quote_with_standard_coverage
                    : R.string.androidp_preload_rcinsurance_book_with_standard_coverage);
        } else if (ChangedFlagsKt.isDestinationCover(inputCoverPolicy)) {
            Object[] formatArgs = new Object[2];
            CoverResources.load(inputContext);
            formatArgs[0] = coverResources.getString(isQuote ? R.string.androidp_preload_get_a_quote : R.string.androidp_preload_go_to_book);
            CoverResources.load(inputContext);
            formatArgs[1] = coverResources.getString(R.string.androidp_preload_without_extra_cover);
            // Produces a text such as "[Go to book] without extra cover", with the brackets kept
            // in the string. The result is later passed through AssetTextLoader.styleText before
            // it reaches the button.
            bookWithoutText = String.format("[%1$s] %2$s", formatArgs);
        } else {
            CoverResources.load(inputContext);
            bookWithoutText = coverResources.getString(isQuote ? R.string.androidp_preload_quote_with_standard_coverage
                    : R.string.androidp_preload_book_with_standard_coverage);
        }
        ProtectionView.ButtonType bookWithoutButton = ProtectionView.ButtonType.BOOK_WITHOUT_BUTTON;
        buttonTexts.put(bookWithoutButton, bookWithoutText);
        String bookWithText;
        if (ChangedFlagsKt.isDestinationCover(inputCoverPolicy)) {
            Object[] formatArgs = new Object[2];
            CoverResources.load(inputContext);
            formatArgs[0] = coverResources.getString(isQuote ? R.string.androidp_preload_get_a_quote : R.string.androidp_preload_go_to_book);
            CoverResources.load(inputContext);
            formatArgs[1] = coverResources.getString(R.string.androidp_preload_with_extra_cover);
            bookWithText = String.format("[%1$s] %2$s", formatArgs);
        } else {
            // Unless the policy is destination cover, the book-with text comes from the insurance
            // model, in its quote or booking form.
            bookWithText = isQuote ? insuranceModel.getQuoteWithProtectionText() : insuranceModel.getBookWithProtectionText();
        }
        ProtectionView.ButtonType bookWithButton = ProtectionView.ButtonType.BOOK_WITH_BUTTON;
        buttonTexts.put(bookWithButton, bookWithText);
        String addText;
        // Any full-protection policy or extra gets the add-full-protection label. Otherwise rc
        // insurance takes the model's text, destination cover takes add-extra-cover, and
        // everything else takes the generic add-protection label.
        if (!ChangedFlagsKt.isFullProtection(inputCoverPolicy) && !ExtraTypeChecks.isFullProtection(inputExtra)) {
            if (ExtraTypeChecks.isRcInsurance(inputExtra)) {
                addText = insuranceModel.getAddProtectionText();
            } else if (ChangedFlagsKt.isDestinationCover(inputCoverPolicy)) {
                CoverResources.load(inputContext);
                addText = coverResources.getString(R.string.androidp_preload_add_extra_cover);
            } else {
                CoverResources.load(inputContext);
                addText = coverResources.getString(R.string.androidp_preload_add_protection);
            }
        } else {
            CoverResources.load(inputContext);
            addText = coverResources.getString(R.string.androidp_preload_add_full_protection);
        }
        ProtectionView.ButtonType addButton = ProtectionView.ButtonType.ADD_BUTTON;
        buttonTexts.put(addButton, addText);
        String removeText;
        // The remove label follows the same order as the book-without label: rc insurance, then
        // destination cover, then the generic text.
        if (ExtraTypeChecks.isRcInsurance(inputExtra)) {
            CoverResources.load(inputContext);
            removeText = coverResources.getString(R.string.androidp_preload_rcinsurance_remove_protection);
        } else if (ChangedFlagsKt.isDestinationCover(inputCoverPolicy)) {
            CoverResources.load(inputContext);
            removeText = coverResources.getString(R.string.androidp_preload_remove_extra_cover);
        } else {
            CoverResources.load(inputContext);
            removeText = coverResources.getString(R.string.androidp_preload_remove_protection);
        }
        ProtectionView.ButtonType removeButton = ProtectionView.ButtonType.REMOVE_BUTTON;
        buttonTexts.put(removeButton, removeText);
        // From here on the texts are read from the built model, not from the locals above.
        ProtectionViewUIModel protectionTexts = textsBuilder.setButtonText(buttonTexts).build();
        ((ProtectionView) insuranceExpandableCell.getView()).setTitle(protectionTexts.title());
        ((ProtectionView) insuranceExpandableCell.getView()).setSubtitle(protectionTexts.subtitle());
        ((ProtectionView) insuranceExpandableCell.getView()).setExplanation(protectionTexts.explanation());
        ProtectionView amountView = (ProtectionView) insuranceExpandableCell.getView();
        Context presenterContext = insuranceExpandableCell.context;
        presenterContext.getAssets();
        // Only the amount-of-cover text and the two book buttons go through
        // AssetTextLoader.styleText. Title, subtitle, explanation and the add and remove labels
        // are set unstyled.
        amountView.setAmountOfCover(AssetTextLoader.styleText(presenterContext, protectionTexts.worthOfCover()));
        List<ApiFee> fees = insuranceExpandableCell.fees;
        // Either fee may be missing from the list. Missing fees become zero in the first
        // full-protection section.
        ApiFee theftFee = FeeUtils.getFee(fees, "THEFT_EXCESS");
        ApiFee damageFee = FeeUtils.getFee(fees, "DAMAGE_EXCESS");
        CoverPolicy coverPolicy = insuranceExpandableCell.coverPolicy;
        // A full-protection policy must carry at least three content items, since items 0 to 2 are
        // read by index and fewer would throw. Item 0's text is a MessageFormat pattern whose {0}
        // is the damage fee and {1} the theft fee. Example: "Damage {0}, theft {1}" with a damage
        // fee of 300 and no theft fee becomes "Damage 300, theft 0".
        if (ChangedFlagsKt.isFullProtection(coverPolicy)) {
            List<CoverPolicyContentItem> contentItems = coverPolicy.getContent().getContentItems();
            Integer zero = 0;
            insuranceExpandableCell.showPolicyDocument(contentItems.get(0).getHeader(),
                    MessageFormat.format(contentItems.get(0).getText(),
                    new Object[]{damageFee != null ? damageFee.getDriveAwayPriceInDisplayCurrency() : zero,
                    theftFee != null ? theftFee.getDriveAwayPriceInDisplayCurrency() : zero}), InsuranceExpandableCell.getResourceString(1));
            // The three fixed sections are tagged with resource keys 1, 2 and 3. The loop for
            // generic policies further down starts its keys at 0.
            insuranceExpandableCell.showPolicyDocument(contentItems.get(1).getHeader(), contentItems.get(1).getText(), InsuranceExpandableCell.getResourceString(2));
            insuranceExpandableCell.showPolicyDocument(contentItems.get(2).getHeader(), contentItems.get(2).getText(), InsuranceExpandableCell.getResourceString(3));
            ((ProtectionView) insuranceExpandableCell.getView()).setPricePerDay(coverPolicy.getCoverDisplayPricePerDayFormatted());
        } else {
            boolean isFullInsurance = insuranceExpandableCell.isFullInsurance();
            ProtectionStringProvider protectionStringProvider = insuranceExpandableCell.stringProvider;
            Currency currency = insuranceExpandableCell.currency;
            FormattedPrepayableExtra formattedPrepayableExtra = insuranceExpandableCell.formattedPrepayableExtra;
            Extra extra = insuranceExpandableCell.extra;
            BookingSessionData bookingSessionData = insuranceExpandableCell.bookingSessionData;
            // Full insurance shows the IPID link text and the terms link. It then needs an Extra,
            // taken from the presenter or, failing that, mapped from the prepayable extra. When
            // neither exists the three sections are skipped, but the price is still set.
            if (isFullInsurance) {
                ProtectionView tellMeMoreView = (ProtectionView) insuranceExpandableCell.getView();
                CoverResources.load(presenterContext);
                tellMeMoreView.setTextForHyperLinkTellMeMore(coverResources.getString(R.string.androidp_preload_ipid));
                ((ProtectionView) insuranceExpandableCell.getView()).showTermsAndConditions();
                ProtectionView termsView = (ProtectionView) insuranceExpandableCell.getView();
                CoverResources.load(presenterContext);
                termsView.setTextForHyperLinkTermsAndConditions(coverResources.getString(R.string.androidp_preload_rcinsurance_common_fullPolicyWording));
                Extra insuranceExtra;
                if (extra != null) {
                    insuranceExtra = extra;
                } else {
                    FormattedPrepayableExtra prepayableExtra = insuranceExpandableCell.formattedPrepayableExtra;
                    if (prepayableExtra != null) {
                        insuranceExtra = TripBookingMapper.mapPrepayableExtra(prepayableExtra);
                    } else {
                        insuranceExtra = null;
                    }
                }
                if (insuranceExtra != null) {
                    String excessText;
                    // Both excess values have to be non-empty to use the wording that quotes them.
                    // If either is empty, the no-excess wording is used.
                    if (!TextUtils.isEmpty(insuranceExtra.getCDWExcess()) && !TextUtils.isEmpty(insuranceExtra.getTheftExcess())) {
                        CoverResources.load(presenterContext);
                        excessText = coverResources.getString(R.string.androidp_preload_rcinsurance_der_excess1_with_excess, insuranceExtra.getCDWExcess(),
                                insuranceExtra.getTheftExcess());
                    } else {
                        CoverResources.load(presenterContext);
                        excessText = coverResources.getString(R.string.androidp_preload_rcinsurance_der_excess1_no_excess);
                    }
                    String supplierText;
                    // For an amend or a prepayable booking, vehicle data comes from the amend
                    // options when present, otherwise from the trip. Proposition types "BP" or
                    // "RR", in any letter case, get getSyralorExcessText; every other type gets
                    // the supplier-named text.
                    if (bookingSessionData != null && (bookingSessionData.isAmendBooking || bookingSessionData.formattedPrepayableExtra != null)) {
                        AppAmend appAmend = bookingSessionData.appAmend;
                        VehicleInfo vehicleInfo;
                        if (appAmend != null) {
                            vehicleInfo = appAmend.getAmendOptions().getVehicleInfo();
                        } else {
                            vehicleInfo = bookingSessionData.trip.getVehicleInfo();
                        }
                        String supplierName = vehicleInfo.getSupplier().getName();
                        ApiVehicle vehicle = vehicleInfo.getVehicle();
                        supplierText = !"BP".equalsIgnoreCase(vehicle.getPropositionType())
                                && !"RR".equalsIgnoreCase(vehicle.getPropositionType()) ? ((InsuranceModel) protectionStringProvider).getSupplierExcessText(supplierName)
                                : ((InsuranceModel) protectionStringProvider).getSyralorExcessText();
                    } else {
                        // Other bookings decide by package: best-price or recommended packages get
                        // getSyralorExcessText, and others get the supplier-named text. With no
                        // session data the supplier part is empty, so the section body is the
                        // excess text followed by a space.
                        supplierText = bookingSessionData != null && (bookingSessionData.booking.getmVehicle().getmPackage().isBestPrice()
                                || bookingSessionData.booking.getmVehicle().getmPackage().isRcRecommends()) ? ((InsuranceModel) protectionStringProvider).getSyralorExcessText()
                                : bookingSessionData != null
                                ? ((InsuranceModel) protectionStringProvider).getSupplierExcessText(bookingSessionData.booking.getmVehicle().getmPackage().getmSupplier().getSupplierName())
                                : "";
                    }
                    CoverResources.load(presenterContext);
                    // The section body is the excess sentence and the supplier sentence joined by
                    // one space. A separator follows each of the three sections.
                    insuranceExpandableCell.showPolicyDocument(coverResources.getString(R.string.androidp_preload_rcinsurance_der_damage_theft_protect),
                            String.format("%1$s %2$s", excessText, supplierText), InsuranceExpandableCell.getResourceString(1));
                    ((ProtectionView) insuranceExpandableCell.getView()).addSeparator();
                    String bulletText = ((InsuranceModel) protectionStringProvider).getSecondBulletText();
                    CoverResources.load(presenterContext);
                    insuranceExpandableCell.showPolicyDocument(coverResources.getString(R.string.androidp_preload_rcinsurance_der_full_bullet2),
                            HandsetUtils.styleBetweenChars(presenterContext, bulletText, '[', ']').toString(), InsuranceExpandableCell.getResourceString(2));
                    ((ProtectionView) insuranceExpandableCell.getView()).addSeparator();
                    CoverResources.load(presenterContext);
                    String keyLossTitle = coverResources.getString(R.string.androidp_preload_rcinsurance_der_key_loss_protect);
                    CoverResources.load(presenterContext);
                    insuranceExpandableCell.showPolicyDocument(keyLossTitle, coverResources.getString(R.string.androidp_preload_rcinsurance_der_key_loss_explained, insuranceExtra.getmName()),
                            InsuranceExpandableCell.getResourceString(3));
                    ((ProtectionView) insuranceExpandableCell.getView()).addSeparator();
                }
                // A formatted prepayable price wins. Otherwise the extra's raw price string is
                // parsed as a double and formatted in the presenter's currency. Example: "12.5"
                // formats 12.5. This path needs a non-null extra with a numeric price, or it
                // throws.
                if (formattedPrepayableExtra != null) {
                    ((ProtectionView) insuranceExpandableCell.getView()).setPricePerDay(formattedPrepayableExtra.getFormattedPricePerDay());
                } else {
                    ((ProtectionView) insuranceExpandableCell.getView()).setPricePerDay(CurrencyFormatter.formatPrice(Double.parseDouble(extra.getmPrice()), currency));
                }
            } else if (insuranceExpandableCell.isFullProtection()) {
                ProtectionView tellMeMoreView = (ProtectionView) insuranceExpandableCell.getView();
                CoverResources.load(presenterContext);
                tellMeMoreView.setTextForHyperLinkTellMeMore(coverResources.getString(R.string.androidp_preload_der_view_terms));
                String excessText;
                if (extra != null && !TextUtils.isEmpty(extra.getCDWExcess()) && !TextUtils.isEmpty(extra.getTheftExcess())) {
                    CoverResources.load(presenterContext);
                    excessText = coverResources.getString(R.string.androidp_preload_der_excess1_with_excess, extra.getCDWExcess(), extra.getTheftExcess());
                } else {
                    CoverResources.load(presenterContext);
                    excessText = coverResources.getString(R.string.androidp_preload_der_excess1_no_excess);
                }
                String supplierText;
                if (bookingSessionData != null && (bookingSessionData.isAmendBooking || bookingSessionData.formattedPrepayableExtra != null)) {
                    AppAmend appAmend = bookingSessionData.appAmend;
                    VehicleInfo vehicleInfo;
                    if (appAmend != null) {
                        vehicleInfo = appAmend.getAmendOptions().getVehicleInfo();
                    } else {
                        vehicleInfo = bookingSessionData.trip.getVehicleInfo();
                    }
                    String supplierName = vehicleInfo.getSupplier().getName();
                    ApiVehicle vehicle = vehicleInfo.getVehicle();
                    supplierText = !"BP".equalsIgnoreCase(vehicle.getPropositionType())
                            && !"RR".equalsIgnoreCase(vehicle.getPropositionType()) ? ((InsuranceModel) protectionStringProvider).getSupplierExcessText(supplierName)
                            : ((InsuranceModel) protectionStringProvider).getSyralorExcessText();
                } else {
                    supplierText = bookingSessionData != null && (bookingSessionData.booking.getmVehicle().getmPackage().isBestPrice()
                            || bookingSessionData.booking.getmVehicle().getmPackage().isRcRecommends()) ? ((InsuranceModel) protectionStringProvider).getSyralorExcessText()
                            : bookingSessionData != null
                            ? ((InsuranceModel) protectionStringProvider).getSupplierExcessText(bookingSessionData.booking.getmVehicle().getmPackage().getmSupplier().getSupplierName()) : "";
                }
                CoverResources.load(presenterContext);
                insuranceExpandableCell.showPolicyDocument(coverResources.getString(R.string.androidp_preload_der_damage_theft_protect), String.format("%1$s %2$s", excessText, supplierText),
                        InsuranceExpandableCell.getResourceString(1));
                ((ProtectionView) insuranceExpandableCell.getView()).addSeparator();
                String bulletText = ((InsuranceModel) protectionStringProvider).getSecondBulletText();
                CoverResources.load(presenterContext);
                insuranceExpandableCell.showPolicyDocument(coverResources.getString(R.string.androidp_preload_der_full_bullet2), HandsetUtils.styleBetweenChars(presenterContext, bulletText, '[', ']').toString(), InsuranceExpandableCell.getResourceString(2));
                ((ProtectionView) insuranceExpandableCell.getView()).addSeparator();
                CoverResources.load(presenterContext);
                String keyLossTitle = coverResources.getString(R.string.androidp_preload_der_key_loss_protect);
                CoverResources.load(presenterContext);
                insuranceExpandableCell.showPolicyDocument(keyLossTitle, coverResources.getString(R.string.androidp_preload_der_key_loss_explained), InsuranceExpandableCell.getResourceString(3));
                ((ProtectionView) insuranceExpandableCell.getView()).addSeparator();
                if (formattedPrepayableExtra != null) {
                    ((ProtectionView) insuranceExpandableCell.getView()).setPricePerDay(formattedPrepayableExtra.getFormattedPricePerDay());
                } else {
                    ((ProtectionView) insuranceExpandableCell.getView()).setPricePerDay(CurrencyFormatter.formatPrice(Double.parseDouble(extra.getmPrice()), currency));
                }
            } else if (coverPolicy != null) {
                // Generic policies show every content item in order, each followed by a separator,
                // with resource keys counting from 0. Example: two items give keys 0 and 1 and two
                // separators. An empty item list adds nothing but still sets the price.
                int sectionIndex = 0;
                for (CoverPolicyContentItem coverPolicyContentItem : coverPolicy.getContent().getContentItems()) {
                    insuranceExpandableCell.showPolicyDocument(coverPolicyContentItem.getHeader(), coverPolicyContentItem.getText(), InsuranceExpandableCell.getResourceString(sectionIndex));
                    ((ProtectionView) insuranceExpandableCell.getView()).addSeparator();
                    sectionIndex++;
                }
                ((ProtectionView) insuranceExpandableCell.getView()).setPricePerDay(coverPolicy.getCoverDisplayPricePerDayFormatted());
            }
        }
        ((ProtectionView) insuranceExpandableCell.getView()).setLogo(coverPolicy != null ? R.drawable.rentalcover_shield : R.drawable.shield_fp);
        ((ProtectionView) insuranceExpandableCell.getView()).setDisclaimer(protectionTexts.disclaimer());
        ProtectionView bookWithoutView = (ProtectionView) insuranceExpandableCell.getView();
        presenterContext.getAssets();
        // The button texts are read from the model with the same enum keys used when it was built.
        bookWithoutView.setGoToBookWithoutProtectionButtonText(AssetTextLoader.styleText(presenterContext, protectionTexts.buttonText().get(bookWithoutButton)));
        ProtectionView bookWithView = (ProtectionView) insuranceExpandableCell.getView();
        presenterContext.getAssets();
        bookWithView.setGoToBookWithProtectionButtonText(AssetTextLoader.styleText(presenterContext, protectionTexts.buttonText().get(bookWithButton)));
        ((ProtectionView) insuranceExpandableCell.getView()).setAddProtectionButtonText(protectionTexts.buttonText().get(addButton));
        ((ProtectionView) insuranceExpandableCell.getView()).setRemoveProtectionButtonText(protectionTexts.buttonText().get(removeButton));
        // Only full insurance gets a link in the footer. The braces are removed, and the text
        // between them is coloured and given the presenter's footerLinkSpan. Every other case sets
        // the footer text unchanged.
        if (insuranceExpandableCell.isFullInsurance()) {
            String rawFooter = protectionTexts.footer();
            int indexOf = TextUtils.indexOf(rawFooter, "[");
            // The end index is taken one left of ']' because the opening '[' is gone after
            // stripping, which shifts that text left by one. Example: '[' at 5 and ']' at 11 give
            // a span from 5 to 10. A missing ']' gives -1 - 1 = -2, which fails the check below.
            int indexOf2 = TextUtils.indexOf(rawFooter, "]") - 1;
            SpannableString spannableString = new SpannableString(HandsetUtils.stripBraces(rawFooter));
            // Clamps the end so setSpan cannot be asked to run past the stripped text.
            if (indexOf2 > spannableString.length()) {
                indexOf2 = spannableString.length();
            }
            // No span is set when there is no '[' or when the range is empty or reversed, so
            // malformed footers show as plain text.
            if (indexOf != -1 && indexOf2 > indexOf) {
                spannableString.setSpan(insuranceExpandableCell.footerLinkSpan, indexOf, indexOf2, 0);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(presenterContext, R.color.rc_blue)), indexOf, indexOf2, 0);
            }
            ((ProtectionView) insuranceExpandableCell.getView()).setFooter(spannableString);
        } else {
            ((ProtectionView) insuranceExpandableCell.getView()).setFooter(protectionTexts.footer());
        }
        // Visibility is derived from the inputs alone. The steps after the model is built only
        // hide widgets, except for the certificate button and the banner, so a later call to
        // setPresenter does not bring back anything hidden earlier.
        RentalCoverViewStateModel.Builder visibilityBuilder = RentalCoverViewStateModel.builder();
        visibilityBuilder.setShowSubtitle(!ChangedFlagsKt.isFullProtection(inputCoverPolicy));
        visibilityBuilder.setShowLogo(ChangedFlagsKt.isFullProtection(inputCoverPolicy));
        visibilityBuilder.setShowPoweredBy(ChangedFlagsKt.isFullProtection(inputCoverPolicy));
        visibilityBuilder.setShowExplanation(ChangedFlagsKt.isFullProtection(inputCoverPolicy) || ExtraTypeChecks.isRcInsurance(inputExtra) || ExtraTypeChecks.isFullProtection(inputExtra));
        visibilityBuilder.setShowDisclaimer(!ChangedFlagsKt.isFullProtection(inputCoverPolicy));
        visibilityBuilder.setShowFooter(ChangedFlagsKt.isFullProtection(inputCoverPolicy) || ExtraTypeChecks.isRcInsurance(inputExtra));
        visibilityBuilder.setShowShield(ChangedFlagsKt.isFullProtection(inputCoverPolicy) || ExtraTypeChecks.isFullProtection(inputExtra) || ExtraTypeChecks.isRcInsurance(inputExtra));
        // Buttons collected here are hidden
        List<ProtectionView.ButtonType> hiddenButtonList = new ArrayList<>();
        boolean isProtectionAdded = protectionInputs.isProtectionAdded;
        boolean isAmendMode = protectionInputs.isAmendMode;
        boolean isBooked = protectionInputs.isBooked;
        // Outside amend mode the book buttons show and add and remove hide, unless in edit mode,
        // where only the one of add or remove that matches the current state stays. A booked amend
        // behaves like edit mode. An unbooked amend always hides remove and hides add too once
        // protection is added, leaving no action buttons.
        if (!isAmendMode) {
            if (protectionInputs.isEditMode) {
                hiddenButtonList.add(bookWithButton);
                hiddenButtonList.add(bookWithoutButton);
                if (isProtectionAdded) {
                    hiddenButtonList.add(addButton);
                } else {
                    hiddenButtonList.add(removeButton);
                }
            } else {
                hiddenButtonList.add(addButton);
                hiddenButtonList.add(removeButton);
            }
        } else {
            hiddenButtonList.add(bookWithButton);
            hiddenButtonList.add(bookWithoutButton);
            if (isBooked) {
                if (isProtectionAdded) {
                    hiddenButtonList.add(addButton);
                } else {
                    hiddenButtonList.add(removeButton);
                }
            } else {
                if (isProtectionAdded) {
                    hiddenButtonList.add(addButton);
                }
                hiddenButtonList.add(removeButton);
            }
        }
        // EnumSet.copyOf on an empty non-EnumSet collection throws. Each branch above adds at
        // least two types, so the list is never empty here.
        visibilityBuilder.setButtonShowState(EnumSet.copyOf(hiddenButtonList));
        // The certificate button is reserved for rc insurance that has been added, in amend mode,
        // before booking.
        visibilityBuilder.setShowCertificateButton(ExtraTypeChecks.isRcInsurance(inputExtra) && isProtectionAdded && isAmendMode && !isBooked);
        visibilityBuilder.setShowProtectionBanner(isBooked);
        // The price row is hidden only in amend mode for a trip that is not booked.
        visibilityBuilder.setShowPrice(!isAmendMode || isBooked);
        RentalCoverViewStateModel protectionVisibility = visibilityBuilder.build();
        if (!protectionVisibility.showPoweredBy()) {
            ((ProtectionView) insuranceExpandableCell.getView()).hidePoweredByLogo();
        }
        if (!protectionVisibility.showExplanation()) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideCoverExplanation();
        }
        if (!protectionVisibility.showFooter()) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideProtectionFooter();
        }
        if (!protectionVisibility.showShield()) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideProtectionLogo();
        }
        if (!protectionVisibility.showDisclaimer()) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideRentalCoverDisclaimer();
        }
        Set<? extends ProtectionView.ButtonType> set = protectionVisibility.buttonShowState();
        if (set.contains(addButton)) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideAddProtection();
        }
        if (set.contains(removeButton)) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideRemoveProtection();
        }
        if (set.contains(bookWithButton)) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideBookWithProtection();
        }
        if (set.contains(bookWithoutButton)) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideBookWithoutProtection();
        }
        if (!protectionVisibility.showPrice()) {
            ((ProtectionView) insuranceExpandableCell.getView()).hideRentalCoverPrice();
        }
        if (protectionVisibility.showCertificateButton()) {
            ((ProtectionView) insuranceExpandableCell.getView()).showViewCertificate();
        }
        // A booked trip always shows a banner: green when the presenter reports protection, red
        // otherwise.
        if (protectionVisibility.showProtectionBanner()) {
            if (insuranceExpandableCell.isProtected) {
                ((ProtectionView) insuranceExpandableCell.getView()).showProtectedBanner();
            } else {
                ((ProtectionView) insuranceExpandableCell.getView()).showNotProtectedBanner();
            }
        }
        ((ProtectionView) insuranceExpandableCell.getView()).updateAnalyticsEvents();
    }

    @Override
    public void setPricePerDay(String price) {
        this.pricePerDay.setText(price);
    }

    @Override
    public void setRemoveProtectionButtonText(CharSequence text) {
        this.removeProtection.setText(text);
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.protectionSubtitle.setText(subtitle);
    }

    @Override
    public void setTextForHyperLinkTellMeMore(String text) {
        this.tellMeMoreText.setText(text);
    }

    @Override
    public void setTextForHyperLinkTermsAndConditions(String text) {
        this.termsAndConditions.setText(text);
    }

    @Override
    public void setTitle(String title) {
        this.protectionTitle.setText(title);
    }

    @Override
    public final void hideAddProtection() {
        this.addProtection.setVisibility(View.GONE);
    }

    @Override
    public final void hideBookWithProtection() {
        this.bookWithProtection.setVisibility(View.GONE);
    }

    @Override
    public final void hideBookWithoutProtection() {
        this.bookWithoutProtection.setVisibility(View.GONE);
    }

    @Override
    public final void hideCoverExplanation() {
        this.coverExplanation.setVisibility(View.GONE);
    }

    @Override
    public final void hidePoweredByLogo() {
        this.poweredByLogo.setVisibility(View.GONE);
    }

    @Override
    public final void hideProtectionFooter() {
        this.protectionFooter.setVisibility(View.GONE);
    }

    @Override
    public final void hideProtectionLogo() {
        this.protectionLogo.setVisibility(View.GONE);
    }

    @Override
    public final void hideRemoveProtection() {
        this.removeProtection.setVisibility(View.GONE);
    }

    @Override
    public final void hideRentalCoverDisclaimer() {
        this.rentalCoverDisclaimer.setVisibility(View.GONE);
    }

    @Override
    public final void hideRentalCoverPrice() {
        this.rentalCoverPriceLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onExpandChanged(View view, boolean expanded) {
        new Handler().postDelayed(new DeferredAction(this, expanded, view, 1), 200L);
    }

    @Override
    public final void showMessage(String message) {
        // The context must be an Activity, because the cast is needed to find its content view for
        // the snackbar. Any other context throws a ClassCastException.
        Snackbar.make(((Activity) getContext()).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public final void showNotProtectedBanner() {
        // Styles the banner red with the warning icon and the not-protected text, then makes it
        // visible. The banner stays hidden unless setPresenter calls this method or
        // showProtectedBanner.
        this.protectionBanner.setStyleWithText(PromoBanner.PromoColor.RED, getContext().getString(R.string.rcicons_outlined_warning), getContext().getString(R.string.androidp_preload_excessnotprotected), null);
        this.protectionBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showProtectedBanner() {
        this.protectionBanner.setStyleWithText(PromoBanner.PromoColor.GREEN, getContext().getString(R.string.rcicons_outlined_info), getContext().getString(R.string.androidp_preload_you_are_protected), null);
        this.protectionBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showTermsAndConditions() {
        this.termsAndConditions.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showViewCertificate() {
        this.viewCertificate.setVisibility(View.VISIBLE);
    }

    @Override
    public final void updateAnalyticsEvents() {
        this.bookWithProtection.setCategory(getCategory());
        GAEventTrackedButton bookWithProtection = this.bookWithProtection;
        InsuranceExpandableCell presenter = this.presenter;
        CoverResources.load(presenter.context);
        CoverResources coverResources = CoverResources.INSTANCE;
        boolean isFullProtectionPolicy = ChangedFlagsKt.isFullProtection(presenter.coverPolicy);
        String removeEvent = null;
        boolean isQuote = presenter.isQuote;
        // For book-with, full protection (policy or flag) takes priority and picks the quote or
        // booking variant of the full-protection event. Otherwise full insurance picks its own
        // variant, and anything else gets null.
        bookWithProtection.setEvent(!isFullProtectionPolicy && !presenter.isFullProtection()
                ? presenter.isFullInsurance()
                ? coverResources.getString(isQuote ? R.string.analytics_event_get_a_quote_with_full_insurance
                : R.string.analytics_event_go_to_book_with_full_insurance) : null
                : coverResources.getString(isQuote ? R.string.analytics_event_get_a_quote_with_full_protection
                : R.string.analytics_event_go_to_book_with_full_protection));
        this.bookWithoutProtection.setCategory(getCategory());
        GAEventTrackedButton bookWithoutProtection = this.bookWithoutProtection;
        presenter = this.presenter;
        CoverResources.load(presenter.context);
        // Book-without shares one standard-coverage event for all three protection kinds, in its
        // quote or booking form.
        bookWithoutProtection.setEvent(!ChangedFlagsKt.isFullProtection(presenter.coverPolicy) && !presenter.isFullInsurance() && !presenter.isFullProtection() ? null
                : coverResources.getString(presenter.isQuote ? R.string.analytics_event_get_a_quote_with_standard_coverage
                : R.string.analytics_event_go_to_book_with_standard_coverage));
        this.addProtection.setCategory(getCategory());
        GAEventTrackedButton addProtection = this.addProtection;
        presenter = this.presenter;
        String addEvent;
        // Add and remove use the same three-way test, so either both carry an event or neither
        // does.
        if (!ChangedFlagsKt.isFullProtection(presenter.coverPolicy) && !presenter.isFullInsurance() && !presenter.isFullProtection()) {
            addEvent = null;
        } else {
            CoverResources.load(presenter.context);
            addEvent = coverResources.getString(R.string.analytics_event_add_protection);
        }
        addProtection.setEvent(addEvent);
        this.removeProtection.setCategory(getCategory());
        GAEventTrackedButton removeProtection = this.removeProtection;
        presenter = this.presenter;
        if (ChangedFlagsKt.isFullProtection(presenter.coverPolicy) || presenter.isFullInsurance() || presenter.isFullProtection()) {
            CoverResources.load(presenter.context);
            removeEvent = coverResources.getString(R.string.analytics_event_remove_protection);
        }
        removeProtection.setEvent(removeEvent);
    }

    @OnClick
    public void handleButtons(View view) {
        // The add and book-with buttons both report protection as added. Book-without cancels,
        // remove reports removal, and any other id does nothing.
        int id = view.getId();
        if (id == R.id.btn_add_rental_cover) {
            this.protectionStatusListener.onProtectionAdded();
        } else if (id != R.id.btn_book_with_cover) {
            if (id == R.id.btn_book_without_cover) {
                this.protectionStatusListener.cancel();
            } else if (id == R.id.btn_remove_rental_cover) {
                this.protectionStatusListener.onProtectionRemoved();
            }
        } else {
            this.protectionStatusListener.onProtectionAdded();
        }
    }

    @OnClick
    public void handleTellMeMoreTap() {
        // Full insurance is tracked as viewing key facts, and everything else as viewing policy
        // terms. The event is sent before any navigation below.
        trackProtectionEvent(getContext(), this.presenter.isFullInsurance() ? "ViewKeyFacts" : "ViewPolicyTerms", false);
        InsuranceExpandableCell insuranceExpandableCell = this.presenter;
        boolean isFullInsurance = insuranceExpandableCell.isFullInsurance();
        FormattedPrepayableExtra formattedPrepayableExtra = insuranceExpandableCell.formattedPrepayableExtra;
        Extra extra = insuranceExpandableCell.extra;
        if (isFullInsurance) {
            // The key-facts URL comes from the extra's insurance URLs, then from the nested
            // prepayable-extra chain. If neither source is present, an empty string is passed to
            // openUrl.
            insuranceExpandableCell.openUrl(extra != null && extra.getInsuranceUrls() != null ? extra.getInsuranceUrls().getKeyFactsUrl()
                    : formattedPrepayableExtra != null && formattedPrepayableExtra.getExtraInfo() != null && formattedPrepayableExtra.getExtraInfo().getExtra() != null
                    && formattedPrepayableExtra.getExtraInfo().getExtra().getInsuranceURLs() != null
                    ? formattedPrepayableExtra.getExtraInfo().getExtra().getInsuranceURLs().getKeyFactsUrl() : "");
        } else {
            boolean isFullProtection = insuranceExpandableCell.isFullProtection();
            Context context = insuranceExpandableCell.context;
            if (isFullProtection) {
                BookingSessionData bookingSessionData = insuranceExpandableCell.bookingSessionData;
                // Full protection with session data but no prepayable extra opens the
                // full-protection screen with the extra's min and max costs. Other sessions open
                // the information screen with the trip serialised to JSON by Gson. Without session
                // data nothing opens.
                if (bookingSessionData != null && formattedPrepayableExtra == null && extra != null) {
                    context.startActivity(FullProtectionActivity.createIntent(context, extra.getFmtDerMinCost(), extra.getFmtDerMaxCost(), false));
                } else if (bookingSessionData != null) {
                    context.startActivity(FullProtectionInformationActivity.createIntent(context, new Gson().toJson(bookingSessionData.trip)));
                }
            } else {
                // Any other case opens the policy URL in a custom tab, which needs a non-null
                // cover policy.
                CustomTabsLauncher.launchCustomTab(context, Uri.parse(insuranceExpandableCell.coverPolicy.getPolicyUrl()));
            }
        }
    }

    @OnClick
    public void handleTermsAndConditions() {
        trackProtectionEvent(getContext(), "TermsAndConditions", false);
        InsuranceExpandableCell insuranceExpandableCell = this.presenter;
        // The presenter resolves the URL from the extra and the prepayable extra, and this handler
        // only forwards it to openUrl.
        insuranceExpandableCell.openUrl(InsuranceExpandableCell.resolvePolicyUrl(insuranceExpandableCell.extra, insuranceExpandableCell.formattedPrepayableExtra));
    }

    @OnClick
    public void handleViewCertificateButtonPress() {
        InsuranceExpandableCell insuranceExpandableCell = this.presenter;
        Extra extra = insuranceExpandableCell.extra;
        // The extra is dereferenced without a check, so this button works only while the presenter
        // holds an Extra. It is shown only for rc-insurance extras. Missing insurance URLs produce
        // the general error snackbar instead of navigation.
        if (extra.getInsuranceUrls() != null) {
            insuranceExpandableCell.openUrl(extra.getInsuranceUrls().getCertificateUrl());
        } else {
            ProtectionView protectionView = (ProtectionView) insuranceExpandableCell.getView();
            CoverResources.load(insuranceExpandableCell.context);
            protectionView.showMessage(CoverResources.INSTANCE.getString(R.string.androidp_preload_errorRequestGeneral));
        }
    }

}
