/*
 * Shows one payment card, read from the "extra.card" intent extra, and lets the user delete it.
 * The delete menu item opens a confirmation dialog with request code 123 and this activity as a
 * listener. onRightClicked shows a loading dialog and sends a delete request with the signed-in
 * person's Secure data and the card token. handleResponse closes the loading dialog and, for
 * request id 40, either finishes with RESULT_OK or shows an error.
 */
package com.syralor.handset.account;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.CardInfoData;
import com.syralor.handset.model.response.Secure;
import com.syralor.network.controller.RequestController;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponentHolder;
import unnamed.BaseLoginActivity;
import unnamed.ConfirmDialogFragment;
import unnamed.ErrorMessages;
import unnamed.HandsetUtils;
import unnamed.IconDrawable;
import unnamed.LoadingDialogFragment;
import unnamed.StringUtils;

public class AccountDeleteCardActivity extends BaseLoginActivity {
    public static final int defaultCode;
    /**
     * onCreate and onRightClicked both dereference the card, so the launching intent must carry
     * the extra.
     */
    public CardInfoData cardInfo;
    public MaterialEditText cardHolderField;
    public MaterialEditText expiryField;
    public MaterialEditText lastDigitsField;
    /**
     * Null until a delete is started; handleResponse checks for null before dismissing it.
     */
    public LoadingDialogFragment loadingDialog;
    /**
     * Created in onCreate with headers built from this activity.
     */
    public RequestController requestController;

    static {
        defaultCode = 0;
    }

    @Override
    public final String getAnalyticsKey() {
        return "CRMPaymentCardDetails";
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_account_delete_card;
    }

    /**
     * The left-button callback does nothing here, so no request is sent.
     */
    @Override
    public final void onLeftClicked(int i) {
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_carddetails;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.cardInfo = (CardInfoData) getIntent().getParcelableExtra("extra.card");
        this.requestController = new RequestController(this, ApiHeaderProvider.from(this));
        this.lastDigitsField = (MaterialEditText) findViewById(R.id.card_last_digits);
        this.cardHolderField = (MaterialEditText) findViewById(R.id.card_holder);
        this.cardHolderField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.expiryField = (MaterialEditText) findViewById(R.id.card_expiry);
        // An empty card_type gives -1, which means no icon is set. A numeric string such as "2"
        // gives 2, and HandsetUtils.getCardIcon(2) is drawn on the right side of the field. A
        // non-numeric string throws NumberFormatException.
        int parseInt = StringUtils.isNotEmpty(this.cardInfo.getCard_type()) ? Integer.parseInt(this.cardInfo.getCard_type()) : -1;
        if (parseInt != -1) {
            this.lastDigitsField.setCompoundDrawablesWithIntrinsicBounds(0, 0, HandsetUtils.getCardIcon(parseInt), 0);
        }
        this.lastDigitsField.setText(getString(R.string.payment_card_leading_dots, new Object[]{this.cardInfo.getLast_digits()}));
        this.cardHolderField.setText(this.cardInfo.getCard_holder());
        // Each ':' in the stored expiry is shown as '/'.
        this.expiryField.setText(this.cardInfo.getExpiry_date().replace(":", "/"));
    }

    @Override
    public final void handleResponse(int requestId, int responseCode, Object response) {
        // The loading dialog is closed first for every response. Allowing state loss keeps the
        // dismiss from failing when the response arrives after the activity's state is saved.
        DialogFragment dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        // Once the activity is destroyed or finishing, the response is dropped after the dialog is
        // closed.
        if (!(!isDestroyed() && !isFinishing())) {
            return;
        }
        // For request 40, response code 0 returns RESULT_OK to the caller and closes the screen,
        // and any other code goes to ErrorMessages. Other request ids go to the base class.
        if (requestId == 40) {
            if (responseCode == 0) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            ErrorMessages.showError(this, responseCode, response);
            return;
        }
        super.handleResponse(requestId, responseCode, response);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete, menu);
        MenuItem findItem = menu.findItem(R.id.menu_delete_one);
        findItem.setVisible(true);
        IconDrawable iconDrawable = new IconDrawable(this, getString(R.string.rcicons_outlined_bin), Typeface.createFromAsset(getAssets(), "fonts/rc-icons-outlined.ttf"));
        iconDrawable.setColorResource(R.color.white);
        iconDrawable.setTextSizeResource(R.dimen.rc_icon_text_normal_text_size);
        findItem.setIcon(iconDrawable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than delete go to the base class. Delete only opens the confirmation and
        // returns true, so no request is sent at this point.
        if (menuItem.getItemId() != R.id.menu_delete_one) {
            return super.onOptionsItemSelected(menuItem);
        }
        HandsetUtils.runOnHandler(this, ConfirmDialogFragment.newInstance(getString(R.string.androidp_preload_deletecard), getString(R.string.androidp_preload_delete_card_conf), getString(R.string.androidp_preload_cancel), getResources().getString(R.string.androidp_preload_delete), 123, this), getSupportFragmentManager());
        return true;
    }

    @Override
    public final void onRightClicked(int i) {
        // Kept in a field so handleResponse can dismiss it when the response arrives.
        this.loadingDialog = LoadingDialogFragment.newInstance(getResources().getString(R.string.androidp_preload_loading));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        HandsetUtils.runOnHandler(this, this.loadingDialog, supportFragmentManager);
        // This chain assumes a stored login with an identity and a person; a null anywhere along
        // it throws.
        Secure secure = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getSecure();
        this.requestController.cancelRequestNew(this);
        this.requestController.doDeleteCardRequest(this, secure, this.cardInfo.getToken());
    }
}
