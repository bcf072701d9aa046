/*
 * Screen for viewing and editing the passport of the driver held by the host
 * AdditionalDriverDetailsActivity2. onCreateView binds the fields and fills them from
 * activity.driverNew.passport. Text and country fields are copied back only when saveDetails runs,
 * while dates picked through showDatePicker are checked in onDateSet and written straight into the
 * passport. Country names are mapped to and from codes with the activity's countries list, and a
 * non-zero MODE argument is required.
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
import com.syralor.handset.model.response.Passport;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Fragment that lets the user enter Passport details.
 */
public class PassportDetailsFragment2 extends BaseFragment implements DriverDetailsFragmentInterface, DatePickerDialog.OnDateSetListener {

    /**
     * Set in onAttach and used for driverNew, countries and date formatting.
     */
    public AdditionalDriverDetailsActivity2 activity;
    public Button saveButton;
    public MaterialEditText numberField;
    public MaterialEditText issueDateField;
    public MaterialEditText expiryDateField;
    public MaterialEditText birthCityField;
    public MaterialEditText issueCountryField;
    public MaterialEditText birthCountryField;
    public MaterialEditText birthDateField;
    /**
     * The same object as activity.driverNew.passport, so date changes from onDateSet reach the
     * activity at once, before any save.
     */
    public Passport passport;
    /**
     * Taken from the MODE argument; 0 is rejected in onCreate, and 2 switches the save button
     * label.
     */
    public int mode;

    @Override
    public final String getAnalyticsKey() {
        return "CRMDriverPassportDetails";
    }

    @Override
    public final void onAttach(Activity a) {
        super.onAttach(a);

        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (AdditionalDriverDetailsActivity2) a;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing MODE key reads as 0 and is rejected like an explicit 0. A fragment created
        // without arguments fails here, because getArguments then returns null.
        Bundle args = getArguments();
        mode = args.getInt("MODE");
        if (mode == 0) {
            throw new IllegalArgumentException("Fragment must be passed mode.");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment, container, false);

        numberField = (MaterialEditText) view.findViewById(R.id.passport_number);
        issueDateField = (MaterialEditText) view.findViewById(R.id.passport_issue_date);
        expiryDateField = (MaterialEditText) view.findViewById(R.id.passport_expiry_date);
        issueCountryField = (MaterialEditText) view.findViewById(R.id.passport_issue_country);
        birthDateField = (MaterialEditText) view.findViewById(R.id.passport_date_of_birth);
        birthCityField = (MaterialEditText) view.findViewById(R.id.passport_city_of_birth);
        birthCountryField = (MaterialEditText) view.findViewById(R.id.passport_birth_country);
        saveButton = (Button) view.findViewById(R.id.save_passport_button);

        // Requires driverNew and its passport to be non-null; no copy is made.
        passport = activity.driverNew.passport;

        // The number is set even when null, while every other field stays blank when its value is
        // null.
        numberField.setText(passport.number);
        if (passport.dateIssue != null) {
            issueDateField.setText(HandsetUtils.formatDateOrPlaceholder(passport.dateIssue, activity));
        }
        if (passport.dateExpire != null) {
            String formattedExpiryDate = HandsetUtils.formatDateOrPlaceholder(passport.dateExpire, activity);

            // An expired passport date is shown in red
            if (!ChangedFlagsKt.isFutureDate(passport.dateExpire)) {
                // The red span covers the whole formatted string, from index 0 to its length.
                SpannableString coloredExpiryDate = HandsetUtils.colorSpan(formattedExpiryDate, getResources().getColor(R.color.rc_bright_red), 0, formattedExpiryDate.length());
                expiryDateField.setText(coloredExpiryDate);
            } else {
                expiryDateField.setText(formattedExpiryDate);
            }
        }
        if (passport.countryCodeIssue != null) {
            issueCountryField.setText(HandsetUtils.getCountryName(passport.countryCodeIssue, activity.countries));
        }
        if (passport.dateOfBirth != null) {
            birthDateField.setText(HandsetUtils.formatDateOrPlaceholder(passport.dateOfBirth, activity));
        }
        if (passport.cityOfBirth != null) {
            birthCityField.setText(passport.cityOfBirth);
        }
        if (passport.countryCodeBirth != null) {
            birthCountryField.setText(HandsetUtils.getCountryName(passport.countryCodeBirth, activity.countries));
        }
        if (mode == 2) {
            saveButton.setText(R.string.androidp_preload_save);
        }

        issueDateField.setOnFocusChangeListener(new PassportFocusListener(this));
        issueDateField.setOnClickListener(new IssueDateClickListener(this));
        expiryDateField.setOnFocusChangeListener(new ExpiryFocusListener(this));
        expiryDateField.setOnClickListener(new ExpiryDateClickListener(this));
        birthDateField.setOnFocusChangeListener(new BirthDateFocusListener(this));
        birthDateField.setOnClickListener(new BirthDateClickListener(this));
        issueCountryField.setOnFocusChangeListener(new IssueCountryFocusListener(this));
        issueCountryField.setOnClickListener(new CountryOfIssueClickListener(this));
        birthCountryField.setOnFocusChangeListener(new BirthCountryFocusListener(this));
        birthCountryField.setOnClickListener(new BirthCountryClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));

        return view;
    }

    @Override
    public final int getMode() {
        return mode;
    }

    @Override
    public final void saveDetails() {
        // Only text and country fields are read here; dates are skipped because onDateSet has
        // already written them to the passport.
        passport.number = numberField.getText().toString();
        passport.cityOfBirth = birthCityField.getText().toString();
        // Displayed country names are turned back into codes through activity.countries, the
        // reverse of getCountryName in onCreateView.
        passport.countryCodeBirth = HandsetUtils.getCountryCode(birthCountryField.getText().toString(), activity.countries);
        passport.countryCodeIssue = HandsetUtils.getCountryCode(issueCountryField.getText().toString(), activity.countries);
        activity.driverNew.passport = passport;
    }

    @Override
    public final void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        String tag = datePickerDialog.getTag();
        // GregorianCalendar treats the month as 0-based, so monthOfYear 0 means January.
        GregorianCalendar date = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        String formattedDateText = HandsetUtils.formatDateMillis(date, activity);

        // The tag given to showDatePicker decides which field the picked date belongs to.
        if (tag.equals(Passport.ISSUE_DATE)) {
            // An issue date must lie in the past. Otherwise the field is cleared, an error is
            // shown, and passport.dateIssue keeps its old value.
            if (ChangedFlagsKt.isPastDate(date.getTime())) {
                issueDateField.setText(formattedDateText);
                passport.dateIssue = date.getTime();
            } else {
                issueDateField.setText("");
                issueDateField.setError(getString(R.string.androidp_preload_validator_invalid_issue_date));
            }
        }
        if (tag.equals(Passport.EXPIRY_DATE)) {
            // An expiry date must lie in the future, the opposite rule to the issue date; a
            // rejected pick leaves passport.dateExpire unchanged.
            if (ChangedFlagsKt.isFutureDate(date.getTime())) {
                expiryDateField.setText(formattedDateText);
                passport.dateExpire = date.getTime();
            } else {
                expiryDateField.setText("");
                expiryDateField.setError(getString(R.string.androidp_preload_validator_invalid_expiry_date));
            }
        }
        if (tag.equals("DATE_OF_BIRTH")) {
            Date dateOfBirth = date.getTime();

            // The picked date is at local midnight, so it must be strictly before now; picking
            // today is therefore accepted any time after midnight.
            if (dateOfBirth != null && new Date().after(dateOfBirth)) {
                birthDateField.setText(formattedDateText);
                passport.dateOfBirth = date.getTime();
            } else {
                birthDateField.setText("");
                birthDateField.setError(getString(R.string.androidp_preload_validator_invalid_date_of_birth));
            }
        }
    }

    /**
     * Opens the picker on the given date, or on the current date when date is null; the tag is
     * what onDateSet later reads to route the result.
     */
    public static void showDatePicker(final PassportDetailsFragment2 fragment, String tag, Date date) {
        Calendar calendar;

        if (date != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } else {
            calendar = Calendar.getInstance();
        }

        DatePickerDialog.newInstance(fragment, calendar, true)
                .show(fragment.getFragmentManager(), tag);
    }
}
