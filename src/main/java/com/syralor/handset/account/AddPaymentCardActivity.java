/*
 * Collects a new payment card, checks it against card rules built from the Hello response, turns
 * it into a card-vault token, and adds that token to the account. onCreate either calls initForm
 * straight away with the cached Hello data, or first requests fresh Hello data and lets
 * helloSuccess call initForm. initForm builds the rules and wires the fields and buttons, so no
 * typing, validation or submit can reach the rules before it has run. On submit, onClick runs
 * validateForm and then buildCreditCard, sends the card to the vault, and posts the token.
 * handleResponse then either finishes with RESULT_OK or shows the form again with an error.
 */
package com.syralor.handset.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.cardvaultservice.CardVaultHelper;
import com.syralor.cardvaultservice.entity.CardVaultEntity;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.ui.SwitchTextView;
import com.syralor.network.controller.RequestController;

import java.util.Calendar;

import unnamed.AppComponentHolder;
import unnamed.ApiHeaderProvider;
import unnamed.AppState;
import unnamed.CardRules;
import unnamed.CommonHelper;
import unnamed.DateFormatter;
import unnamed.ErrorMessages;
import unnamed.FieldFocusHandler;
import unnamed.HandsetUtils;
import unnamed.HelloRequester;
import unnamed.HolderFocusHandler;
import unnamed.HomeActivityCallback;
import unnamed.MainScheduler;
import unnamed.MonthYearPickerDialog;
import unnamed.Observable3;
import unnamed.RangeChangeListener;
import unnamed.RequestParams;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.CardRequestFactory;
import unnamed.Logger3;
import unnamed.StringUtils;
import unnamed.TextHelper;
import unnamed.TouchHandler;

/**
 * Acts as its own listener for four things: typing in the card number (TextWatcher), the month and
 * year chosen in the expiry picker (RangeChangeListener), clicks on the submit, CVV-info and
 * expiry views, and spinner selections.
 */
public class AddPaymentCardActivity extends HomeActivityCallback implements RangeChangeListener, TextWatcher, AdapterView.OnItemSelectedListener, View.OnClickListener {
    public static final int INITIAL_STATE;
    /**
     * Built in initForm from the Hello response and null before that. afterTextChanged,
     * validateForm, buildCreditCard and updateLengthFilters all dereference it.
     */
    public CardRules cardRules;
    public MaterialEditText cardNumberField;
    public MaterialEditText holderField;
    public MaterialEditText expiryField;
    public MaterialEditText cvvField;
    public View infoView;
    public ScrollView formScroll;
    public View submitView;
    public View progressView;
    public RequestController requestController;
    public SwitchTextView saveSwitch;
    /**
     * Starts as the current instant. onRangeChanged replaces only its year and month, so the day
     * and time of day stay as they were when the activity was created.
     */
    public Calendar selectedDate = Calendar.getInstance();
    /**
     * Set only by onRangeChanged and both 0 until then. The month uses the zero-based
     * Calendar.MONTH scale, since validateForm compares it with Calendar.get(Calendar.MONTH).
     */
    public int expiryYear, expiryMonth;
    /**
     * Filled from the "booking" JSON extra that onActivityResult receives.
     */
    public CreditCard bookingCard;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_add_payment_card;
    }

    @Override
    public String getAnalyticsKey() {
        return "CRMPaymentCardEdit";
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_newCard;
    }

    public final AppState.BookingFlowStep getBookingFlowStep() {
        return AppState.BookingFlowStep.NEW_CARD_DETAILS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader overlay stays on screen until initForm hides it, which covers the wait for a
        // Hello refresh.
        findViewById(R.id.loader_overlay).setVisibility(View.VISIBLE);

        findViewById(R.id.vAdviceSVSep).setVisibility(View.GONE);
        findViewById(R.id.tvAdviceSV).setVisibility(View.GONE);

        findViewById(R.id.tvMemEn).setVisibility(View.GONE);
        findViewById(R.id.ivBanner).setVisibility(View.GONE);
        findViewById(R.id.rlCanWhenBanner).setVisibility(View.GONE);
        findViewById(R.id.banner_container).setVisibility(View.GONE);

        // Stale Hello data triggers a fresh request, and helloSuccess builds the form once it
        // arrives. Otherwise the cached response is used at once.
        if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(this).userManager().hello())) {
            doHello(103);
        } else {
            initForm(AppComponentHolder.INSTANCE.get(this).userManager().hello());
        }
    }

    /**
     * Initialises the form from the Hello response
     *
     * @param responseObj - Hello response object
     */
    public final void initForm(Hello responseObj) {
        findViewById(R.id.loader_overlay).setVisibility(View.GONE);

        formScroll = (ScrollView) findViewById(R.id.form_scroll);

        // Terms and the extra advice are shown only when there is no app state or no booking in
        // progress, that is when a card is added outside the booking flow.
        if (AppState.getState(this) == null || AppState.getState(this).booking == null) {
            findViewById(R.id.tvTermsAndConditions).setVisibility(View.VISIBLE);
            findViewById(R.id.auxAdviceContainer).setVisibility(View.VISIBLE);
        }
        // need to init rules before any form logic like validation(!)
        cardRules = new CardRules(responseObj);

        // Gathers the display name of each rule. If the response had no rules the array stays null
        // and the activity closes, because no number could ever pass validation.
        CardRules.CardRule[] rules = cardRules.rules;
        String[] types = null;
        if (rules != null) {
            types = new String[rules.length];
            for (int i = 0; i < rules.length; i++) {
                types[i] = rules[i].name;
            }
        }
        if (types == null) {
            finish();
        } else {
            final String[] final_types = types;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, final_types);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            cardNumberField = findViewById(R.id.inpCardNumber);
            // The watcher is attached only after cardRules exists, because afterTextChanged looks
            // up rules on every keystroke.
            cardNumberField.addTextChangedListener(this);
            cardNumberField.setOnFocusChangeListener(new FieldFocusHandler(0, this));

            holderField = findViewById(R.id.inpHolderName);
            holderField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            holderField.setOnFocusChangeListener(new HolderFocusHandler(2, this));

            expiryField = findViewById(R.id.inpExpiryDate);
            expiryField.setOnFocusChangeListener(new FieldFocusHandler(1, this));
            expiryField.setOnClickListener(this);

            cvvField = findViewById(R.id.inpCVV);
            cvvField.setOnTouchListener(new TouchHandler(2, this));
            cvvField = findViewById(R.id.inpCVV);
            infoView = findViewById(R.id.cvv_info);

            saveSwitch = (SwitchTextView) findViewById(R.id.save_card_switch);

            // With the "submitButton" experiment on, the red button is used and the default one is
            // hidden. In both cases submitView points at the button that is actually visible,
            // which onClick and handleResponse hide and show again during a submit.
            if (AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments().isEnabled("submitButton")) {
                submitView = findViewById(R.id.add_card_submit_red_btn);
                submitView.setVisibility(View.VISIBLE);

                Button greenButton = (Button) findViewById(R.id.add_card_submit_btn);
                greenButton.setVisibility(View.GONE);
            } else {
                submitView = findViewById(R.id.add_card_submit_btn);

            }
            submitView.setOnClickListener(this);

            findViewById(R.id.inpCardNumber).setOnClickListener(this);
            findViewById(R.id.cvv_info_button).setOnClickListener(this);

            progressView = findViewById(R.id.loader_overlay);
            formScroll = (ScrollView) findViewById(R.id.form_scroll);


            // The save-card switch is hidden unless CommonHelper.checkFlag passes for the app
            // component.
            saveSwitch.setVisibility(View.GONE);

            if (CommonHelper.checkFlag(AppComponentHolder.INSTANCE.get(this))) {
                saveSwitch.setVisibility(View.VISIBLE);
            }

            // The controller is built with the API header parameters. onClick later uses it to
            // post the vault token, and its outcome comes back through handleResponse.
            RequestParams requestPoster = ApiHeaderProvider.buildParams(this);
            requestController = new RequestController(this, requestPoster);

            // While this field is hidden, validateForm skips the CVV check and buildCreditCard
            // leaves the CCV null, because both test its visibility.
            cvvField.setVisibility(View.GONE);
        }
    }

    /**
     * Method retrieves and returns card data that is valid in the context of the
     * current state of the form
     *
     * @return {@link com.syralor.handset.model.response.CreditCard} object with the data from the current form
     */
    public final CreditCard buildCreditCard() {
        // If no rule matches the typed number, an empty CreditCard is returned. Through onClick
        // this method runs only after validateForm has passed, so a rule normally exists by then.
        CardRules.CardRule rule = cardRules.findRule(cardNumberField.getText().toString());
        CreditCard creditCard = new CreditCard();
        if (rule != null) {
            creditCard.setmCardHolder(holderField.getText().toString());
            int cardType = rule.type;
            creditCard.setmType(cardType);

            String cardName = "";
            // The card's name comes from the first card in the Hello list with the same type. If
            // no card in that list has this type, the name stays "".
            for (CreditCard i : AppComponentHolder.INSTANCE.get(this).userManager().hello().getCreditCards()) {
                if (i.getmType() == cardType) {
                    cardName = i.getmName();
                    break;
                }
            }
            creditCard.setmName(cardName);
            creditCard.setmNumber(cardNumberField.getText().toString());
            creditCard.setmExpiryDate(selectedDate);
            creditCard.setmCCV(null);
            if (cvvField.getVisibility() == View.VISIBLE) {
                creditCard.setmCCV(cvvField.getText().toString());
            }
        }

        return creditCard;
    }

    /**
     * Displays the card expiry date dialog
     */
    public final void showExpiryDatePicker() {
        // Passes the current selectedDate to the picker under "selected_date". The month and year
        // the user picks are stored by onRangeChanged, which this activity implements as a
        // RangeChangeListener.
        Calendar selectedDate = this.selectedDate;
        int yearStart = MonthYearPickerDialog.DEFAULT_INDEX;


        Bundle args = new Bundle();
        args.putSerializable("selected_date", selectedDate);
        MonthYearPickerDialog periodDatePicker = new MonthYearPickerDialog();
        periodDatePicker.setArguments(args);
        periodDatePicker.show(this.getSupportFragmentManager(), "dialog");
    }

    /***
     * Adds the maximum allowed characters to both, the Card Number field and the CVV field, according
     * the provided Card Number or considering the worst possible case just in case the Card Number is
     * not indicated yet.
    ***/
    public final void updateLengthFilters(String cardNumber) {
        // A blank number skips the rule lookup. Both the blank case and a number with no matching
        // rule fall back to the widest limits of 16 digits and a 3-digit CVV.
        CardRules.CardRule rule;
        if (!StringUtils.isBlank(cardNumber)) {
            rule = cardRules.findRule(cardNumber);
        } else {
            rule = null;
        }
        int maxLength = 16;
        int cvvLength = 3;
        if (rule != null) {
            // The card number limit is the largest of the rule's allowed lengths, which are stored
            // as strings. For example, lengths "13", "16" and "19" give 19. A length that is not
            // numeric makes Integer.valueOf throw NumberFormatException.
            maxLength = 0;
            for (String length : rule.lengths) {
                maxLength = Math.max(maxLength, Integer.valueOf(length).intValue());
            }
            cvvLength = rule.cvvLength;
        }

        // Each call replaces every existing input filter on both fields with a single length
        // filter.
        cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
        cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Validates the form and shows an error on each invalid field
     *
     * @return true if the form is valid
     */
    public boolean validateForm() {
        // Checks the number, holder, expiry and CVV in that order. Each invalid field gets its own
        // error, so the user sees every problem at once, and focusSet steers focus to the first
        // failing field among number and holder.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cardNumberField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        cardNumberField.clearFocus();

        boolean isValid = true;
        CardRules.CardRule rule = cardRules.findRule(cardNumberField.getText().toString());
        boolean focusSet = false;
        if (StringUtils.isNotEmpty(cardNumberField.getText()) && rule != null) {
            String cardNumber = cardNumberField.getText().toString();
            // a rule with a name is looked up again by its name, otherwise by the number
            CardRules.CardRule matchedRule;
            if (rule.name != null && rule.name.length() != 0) {
                matchedRule = cardRules.findRuleByName(rule.name);
            } else {
                matchedRule = cardRules.findRule(cardNumber);
            }
            // each allowed number length is a bit in the rule's length mask
            isValid = matchedRule != null && matchedRule.matches(cardNumber) && cardNumber != null
                    && cardNumber.matches("[0-9]+") && (matchedRule.lengthMask & 1 << cardNumber.length()) != 0;
            if (!isValid) {
                focusSet = true;
                cardNumberField.setError(getResources().getString(R.string.androidp_preload_validator_invalidCardNumber));
                cardNumberField.requestFocus();
            }
        } else {
            // An empty number, or one that no rule recognises, gets the same invalid-number error
            // as a number that fails the checks above.
            isValid = false;
            focusSet = true;
            cardNumberField.setError(getResources().getString(R.string.androidp_preload_validator_invalidCardNumber));
            cardNumberField.requestFocus();
        }

        holderField.clearFocus();

        // The holder is required. TextHelper.hasText decides whether the typed name counts as
        // filled in.
        if (!TextHelper.hasText(holderField.getText().toString())) {
            isValid = false;
            holderField.setError(getResources().getString(R.string.androidp_preload_please_fill_in));
            if (!focusSet) {
                focusSet = true;
                holderField.requestFocus();
            }
        }

        expiryField.clearFocus();
        // The field's text is written only by onRangeChanged, so an empty field means no month has
        // been picked yet.
        if (TextUtils.isEmpty(expiryField.getText())) {
            isValid = false;
            expiryField.setError(getResources().getString(R.string.androidp_preload_please_fill_in));
            if (!focusSet) {
                expiryField.requestFocus();
            }
        } else {
            int year = expiryYear;
            int month = expiryMonth;
            Calendar calendar = Calendar.getInstance();
            // A card stays valid through its whole expiry month. For example, with the current
            // month index at 5, a chosen month of 5 in the same year passes and a chosen month of
            // 4 fails. Any earlier year always fails.
            if (calendar.get(Calendar.YEAR) > year || calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) > month) {
                isValid = false;
                expiryField.setError(getResources().getString(R.string.androidp_preload_expiryerrorinfo_updated));
                if (!focusSet) {
                    expiryField.requestFocus();
                }
            }
        }

        cvvField.clearFocus();
        String cvv = cvvField.getText().toString();
        // A visible CVV must be at least the rule's cvvLength long, or 3 characters when no rule
        // matched the number.
        if (cvvField.getVisibility() == View.VISIBLE && (StringUtils.isBlank(cvv)
                || cvv.length() < (rule != null ? rule.cvvLength : 3))) {
            isValid = false;
            if (!focusSet) {
                cvvField.requestFocus();
            }
            cvvField.setError(getResources().getString(R.string.androidp_preload_validator_invalidCCV));
            imm.hideSoftInputFromWindow(cvvField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return isValid;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Every edit first resets the length limits for the number as it now stands, so the number
        // field's limit tightens once a rule is recognised.
        updateLengthFilters(s.toString());

        // With no matching rule the type is 0, and 0 still goes through getCardIcon. A rule whose
        // type is -1 leaves the current icon in place.
        int drawableId = cardRules.findRule(cardNumberField.getText().toString()) != null ? cardRules.findRule(cardNumberField.getText().toString()).type : 0;
        if (drawableId != -1) {
            drawableId = HandsetUtils.getCardIcon(drawableId);
            cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner change recalculates the limits from the number that is already typed in.
        updateLengthFilters(cardNumberField.getText().toString());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 99 for request 1 is handled here: its "bookingError" text is shown and then
        // removed from the intent. Other results for request 1 are ignored, and other request
        // codes go to the superclass.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 99:
                        showErrorSnackbar(data.getStringExtra("bookingError"));
                        data.removeExtra("bookingError");

                        // The booking JSON is parsed only when it is longer than one character.
                        // bookingCard keeps the card from that booking.
                        if (data.getStringExtra("booking") != null
                                && data.getStringExtra("booking").length() > 1) {
                            bookingCard = (new Gson()).fromJson(data.getStringExtra("booking"), Booking.class).getmCard();
                        }
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_card_submit_btn:
            case R.id.add_card_submit_red_btn:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cardNumberField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Before the vault call, the progress overlay replaces the form and the submit
                // button, so the button cannot be pressed again while a request is pending.
                if (validateForm()) {
                    CreditCard creditCard = buildCreditCard();
                    progressView.setVisibility(View.VISIBLE);
                    submitView.setVisibility(View.GONE);
                    formScroll.setVisibility(View.GONE);

                    // The card is serialised into a save-card proxy request for the vault. The
                    // result is observed on the main scheduler so that both callbacks can change
                    // views.
                    Observable3<CardVaultEntity> ob = new Observable3<>(CardVaultHelper.INSTANCE.generateCardToken(CardRequestFactory.getSaveCardProxyRQ(creditCard).toString()))
                            .observeOn(MainScheduler.get());

                    // The vault's token is added to the account (request 39); a failed token shows
                    // the form again with a validity error.
                    ob.subscribe(new ConsumerSingleObserver<CardVaultEntity>(
                            entity -> requestController.doAddCardRequest(this, RequestController.getCRMLoginSecure(this), entity.getToken(), false),
                            throwable -> {
                                // On failure the message is logged and the form, the button and
                                // the progress overlay are restored to their state before submit.
                                Logger3.log("AddPaymentCardActivity", throwable.getMessage());
                                progressView.setVisibility(View.GONE);
                                formScroll.setVisibility(View.VISIBLE);
                                submitView.setVisibility(View.VISIBLE);
                                showErrorSnackbar(getString(R.string.androidp_preload_validityerror));
                            }
                    ));
                }
                break;
            case R.id.cvv_info_button:
                HandsetUtils.hideKeyboard(this);

                // Each tap on the info button toggles the CVV explanation and hides the keyboard.
                if (infoView.getVisibility() == View.VISIBLE) {
                    infoView.setVisibility(View.GONE);
                } else {
                    infoView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.inpExpiryDate:
                showExpiryDatePicker();
                break;

        }
    }

    @Override
    public final void helloSuccess(int requestCode) {
        // Builds the form from the refreshed Hello data for any request code, because the only
        // Hello request here is the one sent from onCreate.
        initForm(AppComponentHolder.INSTANCE.get(this).userManager().hello());
    }

    @Override
    public final void handleResponse(int requestCode, int responseCode, Object responseObj) {
        // A response that arrives after the activity is finishing or destroyed is dropped, so no
        // views of a closing screen are changed.
        if (!(isDestroyed() || isFinishing())) {
            switch (requestCode) {
                case 39:
                    // Response code 0 closes the screen with RESULT_OK for the caller. Any other
                    // code brings the form back, provided initForm has assigned the views, and
                    // shows the mapped error.
                    if (responseCode == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (progressView != null && formScroll != null && submitView != null) {
                            progressView.setVisibility(View.GONE);
                            formScroll.setVisibility(View.VISIBLE);
                            submitView.setVisibility(View.VISIBLE);
                        }
                        ErrorMessages.showError(this, responseCode, responseObj);
                    }
                    break;
                default:
                    super.handleResponse(requestCode, responseCode, responseObj);
            }
        }
    }

    @Override
    public final void onRangeChanged(int year, int month) {
        // Stores the pick for validateForm, clears any earlier expiry error, and copies the year
        // and month into selectedDate, creating it first if it is null.
        this.expiryYear = year;
        this.expiryMonth = month;
        expiryField.setError(null);
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        String dateText = selectedDate != null ? DateFormatter.getMonthAndYearNumberAsString(selectedDate) : "--/--";
        // Writing the formatted month and year is what lets validateForm's empty-field check pass.
        expiryField.setText(dateText);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up button closes the screen without setting a result.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing the picker does nothing here, so the last chosen month, year and field text stay as
     * they were.
     */
    public void onRangeCleared() {

    }
}
