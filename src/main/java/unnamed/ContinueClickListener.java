package unnamed;

import android.view.View;

import com.syralor.handset.account.AccountVerificationActivity;

/**
 * The verification screen's continue button: sends the approval e-mail again for the account
 * being signed in (callback 54), behind the loading screen.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final AccountVerificationActivity activity;

    public ContinueClickListener(AccountVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
        activity.requestController.doResendApprovalCodeRequest(activity, activity.secure, activity.secure.getEmailAddress());
    }
}
