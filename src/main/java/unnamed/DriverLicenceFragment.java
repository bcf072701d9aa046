/*
 * Edits the driving licence of the host activity's driverNew as one step of a flow. onCreateView
 * fills the inputs from that licence and wires date pickers and a country picker to focus and
 * click. The button validates every input and then saves and asks the activity to move on. The
 * licence object is shared with the activity: picked dates go into it at once in onDateSet, while
 * number, country and state are copied only in saveDetails. The host must be an
 * AdditionalDriverDetailsActivity2, and the arguments must carry a non-zero MODE.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.feature.driver.AdditionalDriverDetailsActivity2;
import com.syralor.handset.model.response.DrivingLicense;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DriverLicenceFragment extends BaseFragment implements DriverDetailsFragmentInterface, DatePickerDialog.OnDateSetListener {
    /**
     * Set by cast in onAttach; onCreateView and saveDetails read driverNew and countries from it.
     */
    public AdditionalDriverDetailsActivity2 activity;
    /**
     * Same object as activity.driverNew.drivingLicense, taken in onCreateView, so date changes
     * reach the activity without saveDetails.
     */
    public DrivingLicense drivingLicense;
    public MaterialEditText numberInput;
    public MaterialEditText countryInput;
    public MaterialEditText stateInput;
    public MaterialEditText issueDateInput;
    public MaterialEditText expiryDateInput;
    /**
     * Read from the MODE argument and rejected when 0; handed to navigateFromStep after a save,
     * and the value 2 relabels the button.
     */
    public int mode;

    @Override
    public final int getMode() {
        return this.mode;
    }

    /**
     * Starts the picker at the given date, or at the current time when it is null, and tags the
     * dialog so onDateSet can tell which field the result belongs to.
     */
    public static void showDatePicker(DriverLicenceFragment fragment, String tag, Date date) {
        Calendar instance;
        if (date != null) {
            instance = Calendar.getInstance();
            instance.setTime(date);
        } else {
            instance = Calendar.getInstance();
        }
        DatePickerDialog.newInstance(fragment, instance, true).show(fragment.getFragmentManager(), tag);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A ClassCastException is thrown here if the host is any other activity type.
        this.activity = (AdditionalDriverDetailsActivity2) activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getInt gives 0 for a missing key, so the check below rejects both an absent MODE and an
        // explicit 0.
        this.mode = getArguments().getInt("MODE");
        if (this.mode == 0) {
            throw new IllegalArgumentException("Fragment must be passed mode.");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.android_preload_fragment_driver_licence, viewGroup, false);
        this.numberInput = (MaterialEditText) inflate.findViewById(R.id.license_number_input);
        this.issueDateInput = (MaterialEditText) inflate.findViewById(R.id.license_issue_input);
        this.expiryDateInput = (MaterialEditText) inflate.findViewById(R.id.license_expiry_input);
        this.countryInput = (MaterialEditText) inflate.findViewById(R.id.license_country_input);
        this.stateInput = (MaterialEditText) inflate.findViewById(R.id.license_state_input);
        // Everything below reads and writes this shared licence object directly.
        this.drivingLicense = this.activity.driverNew.drivingLicense;
        this.numberInput.setText(this.drivingLicense.number);
        // A null date leaves the input empty, so the button's blank check will flag it.
        if (this.drivingLicense.dateIssue != null) {
            this.issueDateInput.setText(HandsetUtils.formatDateOrPlaceholder(this.drivingLicense.dateIssue, this.activity));
        }
        if (this.drivingLicense.dateExpire != null) {
            String formatDateOrPlaceholder = HandsetUtils.formatDateOrPlaceholder(this.drivingLicense.dateExpire, this.activity);
            // An expiry that is not in the future keeps its text, so it passes the blank check,
            // but it is drawn in red across its full length.
            if (!ChangedFlagsKt.isFutureDate(this.drivingLicense.dateExpire)) {
                SpannableString coloredDate = HandsetUtils.colorSpan(formatDateOrPlaceholder, getResources().getColor(R.color.rc_bright_red), 0, formatDateOrPlaceholder.length());
                this.expiryDateInput.setText(coloredDate);
            } else {
                this.expiryDateInput.setText(formatDateOrPlaceholder);
            }
        }
        if (this.drivingLicense.countryCode != null) {
            this.countryInput.setText(HandsetUtils.getCountryName(this.drivingLicense.countryCode, this.activity.countries));
            // The comparison ignores case, so "US" and "us" both reveal the state input; this is
            // the only place shown that makes it visible.
            if (this.drivingLicense.countryCode.equalsIgnoreCase("us")) {
                this.stateInput.setVisibility(View.VISIBLE);
                this.stateInput.setText(this.drivingLicense.state);
            }
        }
        // Focus fires once each time the input gains focus, so the click listener is what reopens
        // the picker on later taps of an input that already has focus.
        this.issueDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    DriverLicenceFragment.showDatePicker(DriverLicenceFragment.this, DrivingLicense.ISSUE_DATE, DriverLicenceFragment.this.drivingLicense.dateIssue);
                }
            }
        });
        this.issueDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DriverLicenceFragment.showDatePicker(DriverLicenceFragment.this, DrivingLicense.ISSUE_DATE, DriverLicenceFragment.this.drivingLicense.dateIssue);
            }
        });
        this.expiryDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    DriverLicenceFragment.showDatePicker(DriverLicenceFragment.this, DrivingLicense.EXPIRY_DATE, DriverLicenceFragment.this.drivingLicense.dateExpire);
                }
            }
        });
        this.expiryDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DriverLicenceFragment.showDatePicker(DriverLicenceFragment.this, DrivingLicense.EXPIRY_DATE, DriverLicenceFragment.this.drivingLicense.dateExpire);
            }
        });
        // The country input uses the same focus-plus-click pairing and passes null to
        // openCountryPicker.
        this.countryInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    DriverLicenceFragment.this.activity.openCountryPicker(null);
                }
            }
        });
        this.countryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DriverLicenceFragment.this.activity.openCountryPicker(null);
            }
        });
        Button button = (Button) inflate.findViewById(R.id.button);
        // Other modes keep the label that the layout gives the button.
        if (this.mode == 2) {
            button.setText(R.string.androidp_preload_save);
        }
        // Marks every empty field and focuses the first one; saves only when all are filled in.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // focusRequested lets only the first blank input, in the order number, issue,
                // expiry, country, state, take focus. For example, with number filled and issue
                // and country blank, both get errors but only issue is focused.
                boolean focusRequested;
                boolean valid = true;
                if (StringUtils.isBlank(DriverLicenceFragment.this.numberInput.getText())) {
                    DriverLicenceFragment.this.numberInput.setError(DriverLicenceFragment.this.getString(R.string.androidp_preload_please_fill_in));
                    DriverLicenceFragment.this.numberInput.requestFocus();
                    focusRequested = true;
                    valid = false;
                } else {
                    DriverLicenceFragment.this.numberInput.setError(null);
                    focusRequested = false;
                }
                if (StringUtils.isBlank(DriverLicenceFragment.this.issueDateInput.getText())) {
                    DriverLicenceFragment.this.issueDateInput.setError(DriverLicenceFragment.this.getString(R.string.androidp_preload_please_fill_in));
                    valid = false;
                    if (!focusRequested) {
                        DriverLicenceFragment.this.issueDateInput.requestFocus();
                        focusRequested = true;
                    }
                } else {
                    DriverLicenceFragment.this.issueDateInput.setError(null);
                }
                if (StringUtils.isBlank(DriverLicenceFragment.this.expiryDateInput.getText())) {
                    DriverLicenceFragment.this.expiryDateInput.setError(DriverLicenceFragment.this.getString(R.string.androidp_preload_please_fill_in));
                    valid = false;
                    if (!focusRequested) {
                        DriverLicenceFragment.this.expiryDateInput.requestFocus();
                        focusRequested = true;
                    }
                } else {
                    DriverLicenceFragment.this.expiryDateInput.setError(null);
                }
                if (StringUtils.isBlank(DriverLicenceFragment.this.countryInput.getText())) {
                    valid = false;
                    DriverLicenceFragment.this.countryInput.setError(DriverLicenceFragment.this.getString(R.string.androidp_preload_please_fill_in));
                    if (!focusRequested) {
                        DriverLicenceFragment.this.countryInput.requestFocus();
                        focusRequested = true;
                    }
                } else {
                    DriverLicenceFragment.this.countryInput.setError(null);
                }
                // State is checked only while it is visible; a hidden state never blocks the save.
                if (DriverLicenceFragment.this.stateInput.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isBlank(DriverLicenceFragment.this.stateInput.getText())) {
                        DriverLicenceFragment.this.stateInput.setError(DriverLicenceFragment.this.getString(R.string.androidp_preload_please_fill_in));
                        valid = false;
                        if (!focusRequested) {
                            // focusRequested is not updated here because no input is checked after
                            // state.
                            DriverLicenceFragment.this.stateInput.requestFocus();
                        }
                    } else {
                        DriverLicenceFragment.this.stateInput.setError(null);
                    }
                }
                // saveDetails runs before navigateFromStep, so the activity already holds the
                // edited licence when it moves on.
                if (valid) {
                    DriverLicenceFragment.this.saveDetails();
                    DriverLicenceFragment.this.activity.navigateFromStep(DriverLicenceFragment.this.mode);
                }
            }
        });
        return inflate;
    }

    @Override
    public final void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
        String tag = datePickerDialog.getTag();
        // month is taken as GregorianCalendar's zero-based month, so 0 means January; the time
        // part is midnight of that day.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, dayOfMonth);
        String formatDateMillis = HandsetUtils.formatDateMillis(gregorianCalendar, this.activity);
        // The tag set in showDatePicker picks the input; an unmatched tag changes nothing.
        if (tag.equals(DrivingLicense.ISSUE_DATE)) {
            if (ChangedFlagsKt.isPastDate(gregorianCalendar.getTime())) {
                this.issueDateInput.setText(formatDateMillis);
                this.drivingLicense.dateIssue = gregorianCalendar.getTime();
            } else {
                this.issueDateInput.setText("");
                this.issueDateInput.setError(getString(R.string.androidp_preload_validator_invalid_issue_date));
            }
        }
        if (tag.equals(DrivingLicense.EXPIRY_DATE)) {
            // Expiry follows the same pattern, but only a future date is stored.
            if (ChangedFlagsKt.isFutureDate(gregorianCalendar.getTime())) {
                this.expiryDateInput.setText(formatDateMillis);
                this.drivingLicense.dateExpire = gregorianCalendar.getTime();
            } else {
                this.expiryDateInput.setText("");
                this.expiryDateInput.setError(getString(R.string.androidp_preload_validator_invalid_expiry_date));
            }
        }
    }

    @Override
    public final void saveDetails() {
        // Dates are not parsed from the text here; onDateSet has already stored them.
        this.drivingLicense.number = this.numberInput.getText().toString();
        // The code is looked up from the displayed country name against the activity's countries
        // list.
        this.drivingLicense.countryCode = HandsetUtils.getCountryCode(this.countryInput.getText().toString(), this.activity.countries);
        // While state is hidden, the licence keeps whatever state it already had.
        if (this.stateInput.getVisibility() == View.VISIBLE) {
            this.drivingLicense.state = this.stateInput.getText().toString();
        }
        // This is the object taken in onCreateView, so the assignment changes nothing unless
        // driverNew's licence was replaced in the meantime.
        this.activity.driverNew.drivingLicense = this.drivingLicense;
    }

    @Override
    public final String getAnalyticsKey() {
        return "CRMDriverLicenceDetails";
    }
}
