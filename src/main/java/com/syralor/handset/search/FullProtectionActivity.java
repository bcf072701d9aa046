/*
 * Shows the protection terms screen by filling its main content frame with one of two views,
 * chosen by extras that createIntent writes under the private keys at the end of the class.
 * Pay-local bookings get a CdiTermsAndConditionsView. Other bookings get a
 * FullProtectionTermsViewImpl that a ProtectionTermsPresenter fills with a title, an explanation,
 * four term sections and the price range. onCreate copies the extras into the public fields and
 * binds views before it builds either branch.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralor.datepickernew.R;
import com.syralor.handset.search.components.CdiTermsAndConditionsView;
import com.syralor.handset.search.components.FullProtectionTermsViewImpl;

import unnamed.BaseActivity;
import unnamed.BasePresenter2;
import unnamed.MessageView;
import unnamed.ProtectionTermsPresenter;
import unnamed.StringResolver;

public class FullProtectionActivity extends BaseActivity {

    @BindView(R.id.full_protection_main_content)
    FrameLayout mainContent;

    /**
     * The min and max prices stay as the raw strings from the intent, and are null when the extra
     * is missing.
     */
    public String priceMin;
    public String priceMax;
    public boolean isPayLocal;

    public FullProtectionActivity() {
        super();
    }

    /**
     * The extras are written under the same private keys that onCreate reads back.
     */
    public static Intent createIntent(Context context, String min, String max, boolean isPayLocal) {
        Intent intent = new Intent(context, FullProtectionActivity.class);
        intent.putExtra(FullProtectionActivity.EXTRA_PRICE_MIN, min);
        intent.putExtra(FullProtectionActivity.EXTRA_PRICE_MAX, max);
        intent.putExtra(FullProtectionActivity.EXTRA_IS_PAYLOCAL, isPayLocal);
        return intent;
    }

    @Override
    public String getAnalyticsKey() {
        return "FullProtectionDetailedInfoPreBooking";
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_full_protection;
    }

    @Override
    public int getToolbarTitle() {
        // The toolbar title follows isPayLocal, which is false until onCreate reads the extra.
        return isPayLocal
            ? R.string.androidp_preload_collisionDamageInsurance_updated
            : R.string.androidp_preload_der_text_fullprotection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        priceMin = intent.getStringExtra(EXTRA_PRICE_MIN);
        priceMax = intent.getStringExtra(EXTRA_PRICE_MAX);
        // A missing flag defaults to false, which selects the full-protection branch.
        isPayLocal = intent.getBooleanExtra(EXTRA_IS_PAYLOCAL, false);
        // The mainContent field is only set once the binding runs against the decor view, so it
        // must run before either addView.
        ButterKnife.bind(this, getWindow().getDecorView());

        if (isPayLocal) {
            final CdiTermsAndConditionsView cdiTermsAndConditionsView = new CdiTermsAndConditionsView(this);
            mainContent.addView(cdiTermsAndConditionsView);
        } else {
            final FullProtectionTermsViewImpl fullProtectionTermsView = new FullProtectionTermsViewImpl(this, null);
            String min = priceMin;
            String max = priceMax;
            Context context = fullProtectionTermsView.getContext();
            // The view is attached to the presenter before it is filled, and all later content
            // goes through presenter.getView().
            BasePresenter2 presenter = new ProtectionTermsPresenter(1);
            presenter.attachView(fullProtectionTermsView);
            // If the view did not attach, it is still added below, but with no text, sections or
            // prices.
            if (presenter.isViewAttached()) {
                // The resolver instance is captured once, and init is called again before each
                // lookup.
                StringResolver.init(context);
                StringResolver resolver = StringResolver.INSTANCE;
                // The title is joined as "title - subtitle", and the explanation as "counter. lose
                // why", with a period after the first part and a space before the last.
                String title = resolver.getString(R.string.androidp_preload_der_text_fullprotection);
                StringResolver.init(context);
                String subtitle = resolver.getString(R.string.androidp_preload_der_full_subtitle);
                ((MessageView) presenter.getView()).setTitle(title + " - " + subtitle);
                StringResolver.init(context);
                String atTheCounter = resolver.getString(R.string.androidp_preload_der_full_atthecounter);
                StringResolver.init(context);
                String youCouldLose = resolver.getString(R.string.androidp_preload_der_full_youcouldlose);
                StringResolver.init(context);
                String whyPayMore = resolver.getString(R.string.androidp_preload_der_full_whypaymore);
                ((MessageView) presenter.getView()).setExplanation(atTheCounter + ". " + youCouldLose + " " + whyPayMore);
                // Sections are added in this order: covered, not covered, included, not included.
                // Each takes a layout and a heading, then both price-range calls receive the same
                // min and max strings.
                MessageView coveredView = (MessageView) presenter.getView();
                StringResolver.init(context);
                coveredView.addSection(R.layout.full_protection_terms_covered, resolver.getString(R.string.androidp_preload_der_full_yee_docover_title));
                MessageView notCoveredView = (MessageView) presenter.getView();
                StringResolver.init(context);
                notCoveredView.addSection(R.layout.full_protection_terms_not_covered, resolver.getString(R.string.androidp_preload_der_full_yee_nocover_title));
                MessageView includedView = (MessageView) presenter.getView();
                StringResolver.init(context);
                includedView.addSection(R.layout.full_protection_terms_included, resolver.getString(R.string.androidp_preload_der_full_yee_included_title));
                MessageView notIncludedView = (MessageView) presenter.getView();
                StringResolver.init(context);
                notIncludedView.addSection(R.layout.full_protection_terms_not_included, resolver.getString(R.string.androidp_preload_der_full_not_included_title));
                ((MessageView) presenter.getView()).showPriceRange(min, max);
                ((MessageView) presenter.getView()).showCoverPriceRange(min, max);
            }
            // The terms view goes into the frame after it is filled, whether or not the presenter
            // attached.
            mainContent.addView(fullProtectionTermsView);
        }
    }

    private static final String EXTRA_PRICE_MIN = "extra.price_min";
    private static final String EXTRA_PRICE_MAX = "extra.price_max";
    private static final String EXTRA_IS_PAYLOCAL = "extra.is_paylocal";
}
