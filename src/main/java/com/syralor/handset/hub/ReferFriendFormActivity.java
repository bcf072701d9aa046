/*
 * Collects names and e-mail addresses of one or more friends in stacked ReferAFriendForm views,
 * sends them in one request with id 87, and opens a confirmation screen chosen by the reply's
 * success flags. onCreate puts one form in formContainer with its remove button hidden; the add
 * button appends more, and those can be removed with an animation through onRemoveFriendClicked.
 * Submitting checks every form, gathers the valid ones in friends and sends only when none failed.
 * handleResponse joins the failed addresses into bold text and picks the success, partial or
 * failure screen.
 */
package com.syralor.handset.hub;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AppLoyaltyReferAFriendRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.FriendInfo;
import com.syralor.handset.model.response.Person;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.ui.ReferAFriendForm;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;

import unnamed.ApiHeaderProvider;
import unnamed.AnalyticsHelper;
import unnamed.RequestParams;
import unnamed.BaseLoginActivity;
import unnamed.AppComponentHolder;
import unnamed.HandsetUtils;
import unnamed.FriendsRequest;
import unnamed.BaseRequest;
import unnamed.StringUtils;
import unnamed.ErrorMessages;
import unnamed.ChangedFlagsKt;

public class ReferFriendFormActivity extends BaseLoginActivity implements View.OnClickListener, ReferAFriendForm.RemoveFriendListener {

    /**
     * Reward shown on the success screen, read from the extra.points int extra with 500 when
     * absent.
     */
    public int                     points;
    public ScrollView              scrollView;
    public Button                  submitButton;
    public View                    progressView;
    public LinearLayout            formContainer;
    public RequestController       requestController;
    /**
     * Rebuilt from the forms on every submit; holds only forms that passed the checks.
     */
    public ArrayList<FriendInfo>   friends;

    /**
     * Swaps the progress view with the form and submit button, so submit cannot be pressed again
     * while a request runs.
     */
    public final void setLoading(final boolean isLoading) {
        this.progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.scrollView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        this.submitButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_hub_refer_friend_form;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_hub_refer_a_friend;
    }

    @Override
    public final String getAnalyticsKey() {
        return "HubReferFriendForm";
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.requestController  = new RequestController(this, ApiHeaderProvider.getRequestParams(this));

        // The home screen puts this extra as an int; a missing extra gives 500.
        this.points     = this.getIntent().getIntExtra("extra.points", 500);
        this.progressView = this.findViewById(R.id.pb_common_loading);
        this.scrollView     = (ScrollView) this.findViewById(R.id.common_loading_view);
        this.submitButton = (Button) this.findViewById(R.id.hub_refer_friend_form_submit);
        this.friends = new ArrayList<>();
        this.formContainer = (LinearLayout) this.findViewById(R.id.hub_refer_friend_container);

        // Add first friends box view
        final ReferAFriendForm view = new ReferAFriendForm(this, this);
        // Hide remove button for the first view
        view.removeButton.setVisibility(View.GONE);
        // Only this first form has its remove button hidden; forms added by the add button keep
        // theirs.
        this.formContainer.addView(view);

        // The add and submit buttons share onClick, which tells them apart by view id.
        this.findViewById(R.id.hub_refer_friend_form_add).setOnClickListener(this);
        this.submitButton.setOnClickListener(this);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.requestController != null) {
            this.requestController.cancelRequestNew(this);
        }
    }


    @Override
    public void onClick(final View v) {

        final int id = v.getId();
        if (id == R.id.hub_refer_friend_form_add) {
            // Track adding a new friend
            AnalyticsHelper.getInstance(this).trackEvent("Hub", "ReferFriend", "Add", "1");

            // Add the friends view
            this.formContainer.addView(new ReferAFriendForm(this, this));
        } else if (id == R.id.hub_refer_friend_form_submit) {
            // Hide the keyboard
            HandsetUtils.hideKeyboard(this);

            // Tracking Send invite(s)
            AnalyticsHelper.getInstance(this).trackEvent("Hub", "ReferFriend", "Send invite(s)", "1");

            // Clear friends list
            this.friends.clear();

            // Check the forms are valid if not show errors
            int valid = 1;
            // Each child of the container is cast to ReferAFriendForm, so the container must hold
            // nothing else. Every form is checked even after one fails, so all invalid forms show
            // their errors at once.
            for (int index = 0; index < this.formContainer.getChildCount(); index++) {
                final ReferAFriendForm item = (ReferAFriendForm) this.formContainer.getChildAt(index);

                // A form is accepted when both names are non-empty and the e-mail is valid.
                if (ChangedFlagsKt.isValidEmail(item.emailField.getText().toString())
                        && StringUtils.isNotEmpty(item.firstNameField.getText().toString())
                        && StringUtils.isNotEmpty(item.secondNameField.getText().toString())) {
                    // A valid form is added even when another form fails; that list is then not
                    // sent and is cleared on the next submit.
                    this.friends.add(item.getFriendInfo());

                } else {

                    // Errors are set on each failing field separately, so one form can show up to
                    // three messages.
                    if(StringUtils.isEmpty(item.secondNameField.getText().toString())) {
                        item.secondNameField.setError(item.getResources().getString(R.string.androidp_preload_validator_mustNotBeEmpty));
                    }

                    if(StringUtils.isEmpty(item.firstNameField.getText().toString())) {
                        item.firstNameField.setError(item.getResources().getString(R.string.androidp_preload_validator_mustNotBeEmpty));
                    }

                    if(!ChangedFlagsKt.isValidEmail(item.emailField.getText().toString())) {
                        item.emailField.setError(item.getResources().getString(R.string.androidp_preload_validator_invalidEmail));
                    }

                    // A single invalid form blocks the whole request.
                    valid = 0;
                }
            }

            // Example: with two forms, one complete and one lacking a first name, friends holds
            // one entry, valid is 0 and nothing is sent.
            if (valid != 0) {
                this.setLoading(true);
                final FriendsRequest request = new FriendsRequest(this.friends);
                final RequestParams params = ApiHeaderProvider.getRequestParams(this);
                final String trackingCode = RequestController.getTrackingCode(this);
                final Secure secure = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin() != null
                        ? AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getSecure()
                        : null;
                // Secure is null when no login is stored; 87 is the id the reply comes back with
                // in handleResponse.
                this.requestController.doRequest(this, new BaseRequest(request, params, trackingCode, secure, 87), this);
            }
        }
    }

    @Override
    public final void handleResponse(final int messageId, final BaseResponse response) {

        switch (messageId) {
        case 87:
            // The form is shown again for every reply with this id, error or not.
            this.setLoading(false);
            if (!response.hasError()) {
                AppLoyaltyReferAFriendRS appLoyaltyReferAFriendRS = (AppLoyaltyReferAFriendRS) response;

                final Person aCurrentUser = AppComponentHolder.INSTANCE.get(this)
                        .loginModule()
                        .getLoginStore()
                        .getLogin()
                        .getIdentity()
                        .getPerson();

                String failedEmails = "";

                // Joins the addresses of referees whose isSuccess is false with ", "; for referees
                // a (sent), b and c (both failed) the result is "b, c".
                for (int i = 0; i < appLoyaltyReferAFriendRS.getReferees().size(); i++) {
                    if (!appLoyaltyReferAFriendRS.getReferees().get(i).isSuccess()) {
                        if (failedEmails.length() > 0) {
                            failedEmails += ", ";
                        }
                        failedEmails += appLoyaltyReferAFriendRS.getReferees().get(i).getEmailAddress();
                    }
                }

                // The failed list is wrapped in brackets so the bold range can be found after
                // formatting. The bracket positions are taken before stripBraces; the end is moved
                // back by one for the removed opening bracket to give the span range in the stripped text.
                String strPartialError = HandsetUtils.formatString(this, R.string.androidp_preload_hub_refer_partially_failed, new String[] { "[" + failedEmails + "]" });
                // Example: for "X [ab] Y" the start is 2 and the end 5 - 1 = 4; with the brackets
                // removed the text is "X ab Y", where 2 to 4 covers "ab". indexOf gives -1 when a
                // bracket is absent.
                int startBraketIndex = TextUtils.indexOf(strPartialError, "[");
                int endBraketIndex = TextUtils.indexOf(strPartialError, "]") - 1;
                // Clamped to the stripped text, which the span is set on.
                if (endBraketIndex > HandsetUtils.stripBraces(strPartialError).length()) {
                    endBraketIndex = HandsetUtils.stripBraces(strPartialError).length();
                }
                final SpannableString partialError = new SpannableString(HandsetUtils.stripBraces(strPartialError));

                // Bold the failed e-mail addresses
                if (startBraketIndex != -1 && endBraketIndex > startBraketIndex) {
                    // With no failures the text holds "[]", so the end equals the start and no
                    // bold is set.
                    partialError.setSpan(new StyleSpan(Typeface.BOLD), startBraketIndex, endBraketIndex, 0);
                }

                // The two flags choose the screen: success with the partial flag finishes with no
                // error text, partial without success finishes with the bold list, and any other
                // pair, success without the partial flag included, stays here and opens a failure
                // screen.
                if(appLoyaltyReferAFriendRS.isSuccess() && appLoyaltyReferAFriendRS.isPartialSuccess()) {
                    final Intent intent = GenericConfirmationActivity.buildIntent(this, R.string.rcicons_outlined_tick_in_circle, getString(R.string.androidp_preload_hub_refer_friend_success), R.color.rc_blue, HandsetUtils.formatString(this, R.string.androidp_preload_hub_refer_friend_success_earn_text, new String[] { "" + this.points }), getString(R.string.androidp_preload_hub_refer_friend_success_button_text), false, null, null, null, true);
                    // The cast picks the CharSequence overload, so the extra is present but null.
                    intent.putExtra("extra.partial_error",(CharSequence)null);
                    this.startActivity(intent);
                    // Finishing closes the form, so going back from the confirmation does not
                    // return to it.
                    this.finish();
                } else if(!appLoyaltyReferAFriendRS.isSuccess() && appLoyaltyReferAFriendRS.isPartialSuccess()) {
                    final Intent intent = GenericConfirmationActivity.buildIntent(this, R.string.rcicons_outlined_tick_in_circle, getString(R.string.androidp_preload_hub_refer_friend_success), R.color.rc_blue, HandsetUtils.formatString(this, R.string.androidp_preload_hub_refer_friend_success_earn_text, new String[] { "" + this.points }), getString(R.string.androidp_preload_hub_refer_friend_success_button_text), false, null, null, null, true);
                    intent.putExtra("extra.partial_error",partialError);
                    this.startActivity(intent);
                    this.finish();
                } else {
                    // The failure path keeps the first form, drops every other form, empties the
                    // kept form's fields and adds it back, leaving one blank form behind the
                    // failure screen.
                    final ReferAFriendForm form = ((ReferAFriendForm)this.formContainer.getChildAt(0));
                    this.formContainer.removeAllViews();
                    form.firstNameField.setText(null);
                    form.secondNameField.setText(null);
                    form.emailField.setText(null);
                    this.formContainer.addView(form);
                    // The failure title gets the user's first name, or an empty string when it is
                    // empty; the body is the bold failed-address text.
                    this.startActivity(GenericConfirmationActivity.buildIntent(this, R.string.rcicons_outlined_cross_in_circle, HandsetUtils.formatString(this, R.string.androidp_preload_hub_sorry_failed, new String[] { StringUtils.isNotEmpty(aCurrentUser.getFirstName()) ? aCurrentUser.getFirstName() : "" }), R.color.rc_bright_red, partialError, getString(R.string.androidp_preload_hub_refer_other_friends), true, null, null, null, true));
                }
            } else {
                // On an error response the entered forms stay as they are and only a snackbar with
                // the server's message is shown.
                this.showErrorSnackbar(ErrorMessages.getFallbackMessage(this, response.getError().getId(), response.getError().getMessage()));
            }
            break;
        default:
            super.handleResponse(messageId, response);
            break;
        }
    }

    /**
     * Removal runs on both end and cancel, so a cancelled animation still drops the form.
     */
    @Override
    public void onRemoveFriendClicked(final View friendView) {
        // Tracking Remove
        AnalyticsHelper.getInstance(this).trackEvent("Hub", "ReferFriend", "Remove", "1");

        // Set pivot
        friendView.setPivotY(0);

        // With the pivot on the top edge, scaling Y to 0 shrinks the form upward while alpha fades
        // it over 600 ms.
        final PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
        final PropertyValuesHolder pvAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);

        // Set up removal animation
        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(friendView, pvScaleY, pvAlpha);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(600L);
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) { }

            @Override
            public void onAnimationRepeat(final Animator animation) { }

            @Override
            public void onAnimationCancel(final Animator animation) {
                // Hide and remove the friend's form
                friendView.setVisibility(View.INVISIBLE);
                // Once removed, the form's fields leave the submit checks, which walk the
                // container's children.
                ReferFriendFormActivity.this.formContainer.removeView(friendView);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Hide and remove the friend's form
                friendView.setVisibility(View.INVISIBLE);
                ReferFriendFormActivity.this.formContainer.removeView(friendView);
            }
        });

        objectAnimator.start();
    }
}
