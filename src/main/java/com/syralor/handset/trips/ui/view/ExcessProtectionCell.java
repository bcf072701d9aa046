/*
 * Shows a protection card and turns its two button clicks into actions driven by a
 * ProtectionCardPresenter. The constructor inflates the layout and binds its views, and the
 * presenter then fills the card through the ProtectionCardView setters once setPresenter hands it
 * this view. The add click either asks the amend handler for an amendment or applies the offered
 * cover policy and prepayable extra, sending guests to login first. The about click opens one of
 * three information screens, chosen by whether the presenter has a cover policy or a protection
 * extra.
 */
package com.syralor.handset.trips.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralor.datepickernew.R;
import com.syralor.handset.insurance.AboutFullInsuranceActivity;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.trips.AboutRentalCoverActivity;
import com.syralor.handset.trips.FullProtectionInformationActivity;
import com.syralor.handset.ui.FontTextView;
import com.syralor.handset.ui.analytics.GAEventTrackedButton;
import com.syralor.handset.ui.analytics.GAEventTrackedFontTextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AmendHandler;
import unnamed.AppComponentHolder;
import unnamed.BookingDetailsFragment;
import androidx.core.content.ContextCompat;
import unnamed.CoverPolicyInvoker;
import unnamed.ExtraTypeChecks;
import unnamed.LoginNavigator;
import unnamed.PrepayableExtraInvoker;
import unnamed.ProtectionCardPresenter;
import unnamed.ProtectionCardView;
import unnamed.TripBookingMapper;

public class ExcessProtectionCell extends FrameLayout implements ProtectionCardView {
    /**
     * Null until setPresenter runs, and both click handlers read it without a check, so a click
     * before that throws NullPointerException.
     */
    public ProtectionCardPresenter presenter;
    /**
     * Bound fields are package-private and non-final so ExcessProtectionCell_ViewBinding can
     * assign them and later set them to null.
     */
    @BindView(R.id.excess_protection_divider_bottom)
    View dividerBottom;

    @BindView(R.id.excess_protection_btn_add)
    GAEventTrackedButton btnAddProtection;
    @BindView(R.id.excess_protection_btn_about)
    GAEventTrackedFontTextView btnAboutProtection;
    @BindView(R.id.excess_protection_txt_title)
    TextView txtTitle;
    @BindView(R.id.excess_protection_txt_protected)
    FontTextView txtProtected;
    @BindView(R.id.excess_protection_txt_unprotected)
    TextView txtUnprotected;
    @BindView(R.id.excess_protection_txt_description)
    TextView txtDescription;

    /**
     * Layout inflation calls this two-argument form for views declared in XML; it delegates with
     * no default style attribute.
     */
    public ExcessProtectionCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExcessProtectionCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_excess_protection_cell, this);
        // Fills the @BindView fields and attaches the click listeners, so it must come after the
        // inflate that creates those child views.
        ButterKnife.bind(this, this);
    }

    @OnClick
    public void handleAddProtectionClick() {
        ProtectionCardPresenter presenter = this.presenter;
        // Comparing with Boolean.TRUE treats a null isAmendment as not an amendment, so only an
        // explicit true takes this path.
        if (Intrinsics.areEqual(presenter.isAmendment, Boolean.TRUE)) {
            AmendHandler amendHandler = presenter.amendHandler;
            // A null handler makes the click do nothing, and the handler is cast to
            // BookingDetailsFragment, so any other AmendHandler throws ClassCastException here.
            if (amendHandler != null) {
                ((BookingDetailsFragment) amendHandler).requestAmend();
            }
        } else {
            CoverPolicyInvoker coverPolicyInvoker = new CoverPolicyInvoker(presenter);
            CoverPolicy offeredCoverPolicy = presenter.offeredCoverPolicy;
            Boolean addProtectionFlag = presenter.addProtectionFlag;
            // The cover policy step needs both the policy and the flag, and it does not stop the
            // prepayable-extra step below, so one click can run both.
            if (offeredCoverPolicy != null && addProtectionFlag != null) {
                coverPolicyInvoker.invoke(offeredCoverPolicy, addProtectionFlag);
            }
            FormattedPrepayableExtra prepayableExtra = presenter.prepayableExtra;
            if (prepayableExtra != null) {
                Activity activity = presenter.activity;
                boolean isGuest = LoginNavigator.isGuest(
                        AppComponentHolder.componentProvider.get(activity).sessionManager().userStore.getUser());
                // Guests who are not logged in are sent to login first
                if (Intrinsics.areEqual(presenter.isLoggedIn, Boolean.FALSE) && isGuest) {
                    // Only an explicit FALSE for isLoggedIn together with a guest user reaches
                    // this line, while a null isLoggedIn goes to the else branch. The login result
                    // returns to the activity with request code 401, and the extra is not applied
                    // on this click.
                    activity.startActivityForResult(LoginNavigator.createLoginIntent(activity, true, null), 401);
                } else {
                    PrepayableExtraInvoker prepayableExtraInvoker = new PrepayableExtraInvoker(presenter, prepayableExtra);
                    // Without a flag the invoker is built but never called, so the extra is left
                    // as it was.
                    if (addProtectionFlag != null) {
                        prepayableExtraInvoker.invoke(addProtectionFlag);
                    }
                }
            }
        }
    }

    @OnClick
    public void handleAllAboutProtectionClick() {
        ProtectionCardPresenter presenter = this.presenter;
        ArrayList<ApiFee> fees = presenter.unfilteredFees;
        Activity activity = presenter.activity;
        CoverPolicy coverPolicy = presenter.coverPolicy;
        // A cover policy takes precedence, and the protection extra is consulted only when no
        // cover policy is set.
        if (coverPolicy != null) {
            int i = AboutRentalCoverActivity.DEFAULT_FLAG;
            Intent intent = new Intent(activity, AboutRentalCoverActivity.class);
            // The started activity must read these same string keys, and
            // putParcelableArrayListExtra requires ApiFee to be Parcelable.
            intent.putExtra("extra.cover_policy", coverPolicy);
            intent.putParcelableArrayListExtra("extra.unfiltered_fees", fees);
            activity.startActivity(intent);
        } else {
            ApiExtra protectionExtra = presenter.protectionExtra;
            if (protectionExtra != null) {
                // The extra is mapped only to classify it; the original ApiExtra is what gets
                // passed on.
                Extra extra = TripBookingMapper.mapExtra(protectionExtra);
                // Full protection is tested before full insurance, and an extra that is neither
                // opens nothing.
                if (ExtraTypeChecks.isFullProtection(extra)) {
                    activity.startActivity(FullProtectionInformationActivity.createIntent(activity, presenter.fullProtectionInfo));
                } else if (ExtraTypeChecks.isFullInsurance(extra)) {
                    int i = AboutFullInsuranceActivity.DEFAULT_VALUE;
                    Intent intent = new Intent(activity, AboutFullInsuranceActivity.class);
                    intent.putExtra("extra.protection_added_extra", protectionExtra);
                    intent.putExtra("extra.supplier_name", presenter.supplierName);
                    // For an ArrayList this putExtra call resolves to the Serializable overload,
                    // and the key differs from the cover-policy branch.
                    intent.putExtra("extra.unfiltered_fees_tc", fees);
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void hide() {
        // GONE removes the whole card from layout rather than leaving blank space.
        this.setVisibility(View.GONE);
    }

    @Override
    public void setAddProtectionButtonText(String text) {
        this.btnAddProtection.setText(text);
    }

    @Override
    public final void setAddProtectionButtonVisible(boolean visible) {
        this.btnAddProtection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAllAboutProtectionButtonText(String text) {
        this.btnAboutProtection.setText(text);
    }

    @Override
    public final void setAboutProtectionButtonVisible(boolean visible) {
        this.btnAboutProtection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setProtectedIcon(int colorRes, String text) {
        // colorRes is a color resource id resolved with this view's context; the icon color is set
        // before the icon text.
        this.txtProtected.setIconColor(colorRes, this.getContext());
        this.txtProtected.setIconText(this.getContext(), text);
    }

    @Override
    public final void setProtectedTextVisible(boolean visible) {
        this.txtProtected.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void hideBottomDivider() {
        this.dividerBottom.setVisibility(View.GONE);
    }

    @Override
    public void setProtectedText(String text) {
        this.txtProtected.setText(text);
    }

    @Override
    public final void setUnprotectedTextVisible(boolean visible) {
        this.txtUnprotected.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDescriptionText(String text) {
        this.txtDescription.setText(text);
    }

    @Override
    public void setSpannableDescriptionText(String text) {
        // Not used by this cell.
    }

    @Override
    public void setYouAreProtectedTextColor(int i) {
        // The argument is a color resource id, not a color value, and ContextCompat turns it into
        // a color.
        this.txtProtected.setTextColor(ContextCompat.getColor(this.getContext(), i));
    }

    @Override
    public void setTitle(String text) {
        this.txtTitle.setText(text);
    }

    @Override
    public void setUnprotectedText(String text) {
        this.txtUnprotected.setText(text);
    }

    @Override
    public void setAnalyticsEventLabelForAboutProtectionButton(String label) {
        this.btnAboutProtection.setEvent(label);
    }

    @Override
    public void setAnalyticsEventLabelForAddProtectionButton(String label) {
        this.btnAddProtection.setEvent(label);
    }

    @Override
    public void setPresenter(ProtectionCardPresenter presenter) {
        // The field is assigned before bindView, so anything triggered during binding already sees
        // this presenter.
        this.presenter = presenter;
        // bindView attaches this view and fills it from the presenter.
        this.presenter.bindView(this);
    }
}
