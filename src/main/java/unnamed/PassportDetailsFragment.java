/*
 * Shows and edits the passport of the driver held by the hosting AdditionalDriverDetailsActivity.
 * onAttach keeps the activity, and onCreate requires a non-zero MODE argument. onCreateView fills
 * the fields from activity.driverNew.passport and wires the date and country pickers. Dates chosen
 * in the picker are validated in onDateSet and written into the passport at once. The number, city
 * and countries are copied from the fields only by saveDetails, which the save button runs before
 * activity.advanceStep(mode). The activity must be attached before onCreateView, because the
 * passport and country list are read from it.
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
import com.syralor.handset.account.AdditionalDriverDetailsActivity;
import com.syralor.handset.model.response.Passport;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PassportDetailsFragment extends BaseFragment
        implements DriverDetailsFragmentInterface, DatePickerDialog.OnDateSetListener {


    public MaterialEditText numberField;

    public MaterialEditText issueDateField;

    public MaterialEditText expiryDateField;

    public MaterialEditText birthDateField;

    public MaterialEditText issueCountryField;

    public MaterialEditText cityField;

    public MaterialEditText birthCountryField;

    public Button saveButton;

    /**
     * The same object as the activity's driverNew.passport, not a copy, so date changes made here
     * are seen by the activity immediately.
     */
    public Passport passport;

    /**
     * From the MODE argument: 0 is rejected, 2 switches the button to the Save label, and the
     * value is passed on to advanceStep.
     */
    public int mode;

    public AdditionalDriverDetailsActivity activity;

    // Opens the date picker with the given tag, starting at the given date or today
    public static void showDatePicker(PassportDetailsFragment fragment, String tag, Date date) {
        Calendar calendar;
        if (date != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } else {
            calendar = Calendar.getInstance();
        }
        // The tag given to show() is read back by onDateSet through view.getTag() to choose which
        // passport date to update.
        DatePickerDialog.newInstance(fragment, calendar, true).show(fragment.getFragmentManager(), tag);
    }

    @Override
    public int getMode() {
        return mode;
    }

    // Analytics key name for Passport details panel
    @Override
    public String getAnalyticsKey() {
        return "CRMDriverPassportDetails";
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AdditionalDriverDetailsActivity, or the cast throws
        // ClassCastException.
        this.activity = (AdditionalDriverDetailsActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getInt returns 0 for a missing key, so a missing MODE and an explicit 0 both fail
        // the check below.
        mode = getArguments().getInt("MODE");

        if (mode == 0) {
            throw new IllegalArgumentException("Fragment must be passed mode.");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.additional_driver_details_passport, container, false);

        // fields
        numberField =  view.findViewById(R.id.passport_number_field);
        issueDateField =  view.findViewById(R.id.issued_date_field);
        expiryDateField =  view.findViewById(R.id.expiry_date_field);
        birthDateField =  view.findViewById(R.id.birth_date_field);
        issueCountryField =  view.findViewById(R.id.country_issued_field);
        cityField =  view.findViewById(R.id.city_birth_field);
        birthCountryField =  view.findViewById(R.id.country_birth_field);

        saveButton =  view.findViewById(R.id.save_button);

        passport = activity.driverNew.passport;

        numberField.setText(passport.number);

        if (passport.dateIssue != null) {
            issueDateField.setText(HandsetUtils.formatDateOrPlaceholder(passport.dateIssue, activity));
        }

        if (passport.dateExpire != null) {
            String date = HandsetUtils.formatDateOrPlaceholder(passport.dateExpire, activity);
            // An expiry date that is not in the future is shown with the whole string in bright
            // red.
            if (!ChangedFlagsKt.isFutureDate(passport.dateExpire)) {
                SpannableString ss = HandsetUtils.colorSpan(date, getResources().getColor(R.color.rc_bright_red), 0, date.length());
                expiryDateField.setText(ss);
            } else {
                expiryDateField.setText(date);
            }
        }

        if (passport.countryCodeIssue != null) {
            // Countries are stored as codes but shown as names looked up in activity.countries;
            // saveDetails maps them back.
            String code = HandsetUtils.getCountryName(passport.countryCodeIssue, activity.countries);
            issueCountryField.setText(code);
        }

        if (passport.dateOfBirth != null) {
            birthDateField.setText(HandsetUtils.formatDateOrPlaceholder(passport.dateOfBirth, activity));
        }

        if (passport.cityOfBirth != null) {
            cityField.setText(passport.cityOfBirth);
        }

        if (passport.countryCodeBirth != null) {
            String code = HandsetUtils.getCountryName(passport.countryCodeBirth, activity.countries);
            birthCountryField.setText(code);
        }

        if (mode == 2) {
            saveButton.setText(R.string.androidp_preload_save);
        }

        // listeners
        issueDateField.setOnFocusChangeListener(new PassportIssueDateFocusListener(this));
        issueDateField.setOnClickListener(new PassportIssueDateClickListener(this));

        expiryDateField.setOnFocusChangeListener(new PassportExpiryFocusListener(this));
        expiryDateField.setOnClickListener(new PassportExpiryClickListener(this));

        birthDateField.setOnFocusChangeListener(new DateOfBirthFocusListener(this));
        birthDateField.setOnClickListener(new DateOfBirthClickListener(this));

        issueCountryField.setOnFocusChangeListener(new CountryOfIssueFocusListener(this));
        // Unlike the other fields, the issue country opens the activity's country picker directly,
        // with the tag COUNTRY_OF_ISSUE.
        issueCountryField.setOnClickListener(v -> activity.openCountryPicker("COUNTRY_OF_ISSUE"));

        birthCountryField.setOnFocusChangeListener(new CountryOfBirthFocusListener(this));
        birthCountryField.setOnClickListener(new CountryOfBirthClickListener(this));

        // Details are saved into the passport before the activity advances, so the next step sees
        // the edited values.
        saveButton.setOnClickListener(v -> { saveDetails(); activity.advanceStep(mode); });

        return view;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String tag = view.getTag();

        // monthOfYear is zero-based as in Calendar, so 0 is January, and the time is midnight
        // local time.
        GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        String formattedDate = HandsetUtils.formatDateMillis(calendar, activity);
        // The tag checks are independent; a tag that matches none of them changes nothing.
        if (tag.equals(Passport.ISSUE_DATE)) {
            // An invalid issue date clears the field and shows an error, leaving
            // passport.dateIssue as it was.
            if(ChangedFlagsKt.isPastDate(calendar.getTime())) {
                issueDateField.setText(formattedDate);
                passport.dateIssue = calendar.getTime();
            } else {
                issueDateField.setText("");
                issueDateField.setError(getString(R.string.androidp_preload_validator_invalid_issue_date));
            }
        }
        if (tag.equals(Passport.EXPIRY_DATE)) {
            if(ChangedFlagsKt.isFutureDate(calendar.getTime())) {
                expiryDateField.setText(formattedDate);
                passport.dateExpire = calendar.getTime();
            } else {
                expiryDateField.setText("");
                expiryDateField.setError(getString(R.string.androidp_preload_validator_invalid_expiry_date));
            }
        }

        if (tag.equals("DATE_OF_BIRTH")) {
            final Date dateOfBirth = calendar.getTime();
            final Date today = new Date();
            // Today's date is accepted, because its midnight is already before now; only future
            // dates are rejected.
            if (dateOfBirth != null && today.after(dateOfBirth)) {
                birthDateField.setText(formattedDate);
                passport.dateOfBirth = calendar.getTime();
            } else {
                birthDateField.setText("");
                birthDateField.setError(getString(R.string.androidp_preload_validator_invalid_date_of_birth));
            }
        }
    }

    @Override
    public void saveDetails() {
        // Dates are not touched here because onDateSet already stored them; country names are
        // turned back into codes.
        passport.number = numberField.getText().toString();
        passport.cityOfBirth = cityField.getText().toString();
        passport.countryCodeBirth = HandsetUtils.getCountryCode(birthCountryField.getText().toString(), activity.countries);
        passport.countryCodeIssue = HandsetUtils.getCountryCode(issueCountryField.getText().toString(), activity.countries);
        activity.driverNew.passport = passport;
    }
}
