/*
 * Lists the user's saved payment cards from a content provider query, default card first. Each row
 * is bound through CardViewHolder, which names the card type from the credit card list fetched
 * when the activity is created. The arg.mode argument picks the flow. In mode 121, adding goes to
 * the new-card-details booking step, and picking a card stores it in AppState and moves to the CCV
 * step. A cancelled result with no cards shown also jumps to the new-card step. In any other mode,
 * adding and picking open the add-card and delete-card activities with request code 2001.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.AccountDeleteCardActivity;
import com.syralor.handset.account.AddPaymentCardActivity;
import com.syralor.handset.bookingProcess.PaymentCardsSelectionActivity;
import com.syralor.handset.model.response.CardInfoData;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.provider.CardInfoDataColumns;

import java.util.ArrayList;

public class PaymentCardsFragment extends AbstractTripListFragment {
    public static final Object LOCK = new Object();
    /**
     * Set only when attached to a PaymentCardsSelectionActivity; the mode 121 paths use it, so in
     * that mode the fragment must be hosted by one.
     */
    public PaymentCardsSelectionActivity activity;
    /**
     * Set when a cancelled result in mode 121 sends the user on to enter a new card.
     */
    public boolean newCardRequested;
    /**
     * Card types and names used to label rows; an empty list until onActivityCreated replaces it.
     */
    public ArrayList<CreditCard> creditCards = new ArrayList<>();
    public int mode;
    public BookingIntentResolver navigator;

    public final class CardViewHolder extends TripItemViewHolder {
        public final String logTag = CardViewHolder.class.getSimpleName();
        public TextView holderNameText;
        public TextView lastDigitsText;
        public TextView expiryDateText;
        public TextView cardNameText;
        public ImageView cardImage;
        public View defaultBadge;

        @Override
        public final void bindViews(View view) {
            cardImage = view.findViewById(R.id.payment_card_icon);
            cardNameText = view.findViewById(R.id.payment_card_text);
            defaultBadge = view.findViewById(R.id.payment_card_default_badge);
            holderNameText = view.findViewById(R.id.payment_holder_text);
            lastDigitsText = view.findViewById(R.id.payment_card_last_digits);
            expiryDateText = view.findViewById(R.id.payment_card_expiry_date);
        }

        @Override
        public final void bindData(Context context, Cursor cursor) {
            try {
                // A missing or non-numeric card type throws NumberFormatException, which is logged
                // and leaves the icon and name unset while the rest of the row still binds. When
                // no credit card has the type, the name shown is empty.
                int cardType = Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                        "card_type")));
                cardImage.setImageResource(HandsetUtils.getCardIcon(cardType));
                String cardName = "";
                for (CreditCard tmpCard : creditCards) {
                    if (tmpCard.getmType() == cardType) {
                        cardName = tmpCard.getmName();
                        break;
                    }
                }
                cardNameText.setText(cardName);
            } catch (NumberFormatException nfe) {
                Logger3.log(logTag, nfe.getMessage(), true);
            }

            // Any non-zero is_default shows the badge. The last digits go through the leading-dots
            // format string, and each colon in the expiry date becomes a slash.
            defaultBadge.setVisibility(cursor
                    .getInt(cursor.getColumnIndex("is_default")) != 0 ? View.VISIBLE : View.GONE);

            holderNameText.setText(cursor.getString(cursor
                    .getColumnIndex("card_holder")));
            String[] strArray = {cursor.getString(cursor
                    .getColumnIndex("last_digits"))};
            lastDigitsText.setText(HandsetUtils.formatString(context,
                    R.string.payment_card_leading_dots, strArray));
            expiryDateText.setText(cursor
                    .getString(cursor.getColumnIndex("expiry_date"))
                    .replace(":", "/"));
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.payment_cards_list_fragment;
    }

    @Override
    public final int getTripType() {
        return 38;
    }

    @Override
    public final int[] getTripTypes() {
        // Holds the same single type that getTripType returns.
        int[] types = {
                38
        };
        return types;
    }

    @Override
    public final int getLoaderId() {
        return 2;
    }

    @Override
    public final String[] getProjection() {
        return CardInfoDataColumns.projection;
    }

    @Override
    public final String getSelection() {
        return null;
    }

    @Override
    public final String[] getSelectionArgs() {
        return null;
    }

    @Override
    public final String getSortOrder() {
        // Rows with a non-zero is_default come first, so the default card heads the list.
        return "is_default DESC";
    }

    @Override
    public final Uri getContentUri() {
        return CardInfoDataColumns.contentUri;
    }

    @Override
    public final TripItemViewHolder createViewHolder() {
        return new CardViewHolder();
    }

    @Override
    public final void onAddTripClicked() {
        // Does nothing without loginActivity or when the connection check fails.
        if (loginActivity != null) {
            if (loginActivity.checkInternetConnectionAndShowError()) {
                // The mode 121 path relies on navigator, built in onViewCreated. The other path
                // starts the add screen through loginActivity, so the result returns to that
                // activity.
                if (mode == 121) {
                    Intent intent = navigator.resolveTwoStepIntent(AppState.BookingFlowStep.CARD_LIST,
                            AppState.BookingFlowStep.NEW_CARD_DETAILS);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(loginActivity, AddPaymentCardActivity.class);
                    loginActivity.startActivityForResult(intent, 2001);
                }
            }
        }
    }

    public final void onSetupComplete() {
    }

    @Override
    public final void onItemSelected(View view, int position) {
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        CardInfoData card = new CardInfoData();
        // If the cursor is closed, the card is passed on with no fields set.
        if (!cursor.isClosed()) {
            card.setToken(cursor.getString(cursor.getColumnIndex("token")));
            card.setCard_type(cursor.getString(cursor.getColumnIndex("card_type")));
            card.setCard_holder(cursor.getString(cursor.getColumnIndex("card_holder")));
            card.setLast_digits(cursor.getString(cursor.getColumnIndex("last_digits")));
            card.setExpiry_date(cursor.getString(cursor.getColumnIndex("expiry_date")));
            card.setDeafultCard(cursor.getInt(cursor.getColumnIndex("is_default")) != 0);
        }
        // The delete screen uses the same request code, 2001, as the add screen.
        if (mode != 121) {
            Intent intent = new Intent(getActivity(), AccountDeleteCardActivity.class);
            intent.putExtra("extra.card", card);
            getActivity().startActivityForResult(intent, 2001);
        } else {
            AppState.from(activity).cardInfoData = card;
            Intent intent = navigator.resolveTwoStepIntent(AppState.BookingFlowStep.CARD_LIST,
                    AppState.BookingFlowStep.CCV);
            startActivity(intent);
        }
    }

    @Override
    public final void inflateEmptyContent(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a parent attaches the layout to it, so the text view is found through
        // parent.
        inflater.inflate(R.layout.left_right_top_text_layout, parent);
        TextView text = parent.findViewById(R.id.left_right_text_text);
        text.setText(R.string.androidp_preload_no_results_cards_label);
    }

    public final String getAnalyticsKey() {
        return null;
    }

    public final boolean logToAnalyticsOnCreation() {
        // Only mode 121, read from the arguments, logs on creation.
        return getArguments() != null
                && getArguments().getInt("arg.mode") == 121;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseLoginActivity or this cast throws ClassCastException.
        BaseLoginActivity activity = (BaseLoginActivity) getActivity();
        Context context = getContext();
        // When the user manager has no hello result, creditCards keeps its previous list.
        if (AppComponentHolder.INSTANCE.get(context).userManager().hello() != null) {
            creditCards = AppComponentHolder.INSTANCE.get(getContext()).userManager().hello().getCreditCards();
        }
    }

    @Override
    public final void onResult(int requestCode, int resultCode, boolean codeSuccess) {
        // Nothing happens, not even the base handling, while loginActivity is null.
        if (loginActivity != null) {
            // In mode 121 with no cards shown, a cancelled result launches the new-card step and
            // closes the selection activity; other results go to the base handler.
            if (mode == 121 && !hasDisplayedTrips() && resultCode == Activity.RESULT_CANCELED) {
                newCardRequested = true;
                Intent intent = navigator.resolveTwoStepIntent(AppState.BookingFlowStep.CARD_LIST,
                        AppState.BookingFlowStep.NEW_CARD_DETAILS);
                startActivity(intent);
                activity.finish();
            } else {
                super.onResult(requestCode, resultCode, codeSuccess);
            }
        }
    }

    @Override
    public final void onAttach(Activity act) {
        super.onAttach(act);
        if (act instanceof PaymentCardsSelectionActivity) {
            this.activity = (PaymentCardsSelectionActivity) act;
        }
    }

    @Override
    public final void onLoginNeedsVerification(Login resultLogin) {
    }

    @Override
    public final void onClick(View v) {
        // The switch handles no ids, so every click reaches the base handler.
        switch (v.getId()) {
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, or without the key, mode stays 0, which takes the non-booking
            // paths.
            mode = (int) getArguments().getInt("arg.mode");
        }
        // The list's add button (a new card), as the trip lists offer theirs.
        emptyStateConfig = new TripPresenter.EmptyStateConfig(R.string.androidp_preload_newCard);
        // Built from loginActivity, so navigator is null until the view has been created.
        navigator = new BookingIntentResolver(loginActivity);
    }
}
