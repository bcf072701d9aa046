/*
 * Edits a driving licence in place on the hosting activity's driver object. onCreateView fills the
 * fields from it, and each date field opens a picker whose tag tells onDateSet which field and
 * licence date to set. The advance button checks every field, then saveDetails copies the text
 * fields back and the activity moves to the next step. onAttach must run before onCreateView,
 * because the activity reference supplies both the licence and the country list. onCreate requires
 * a nonzero mode argument, and mode 2 relabels the button as save.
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
import com.syralor.handset.model.response.DrivingLicense;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DrivingLicenseFragment extends BaseFragment implements DriverDetailsFragmentInterface, DatePickerDialog.OnDateSetListener {

  /**
   * Step mode read from the arguments: zero is rejected, 2 relabels the advance button, and the
   * value is handed back to advanceStep.
   */
  public int mode;

  public DrivingLicense license;

  public AdditionalDriverDetailsActivity activity;

  public MaterialEditText licenseNumberField;
  public MaterialEditText issueDateField;
  public MaterialEditText expiryDateField;
  public MaterialEditText countryField;
  public MaterialEditText stateField;

  @Override
  public final String getAnalyticsKey() {
    return "CRMDriverLicenceDetails";
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Any other host activity throws ClassCastException here, and onCreateView, onDateSet and
    // saveDetails all depend on this reference.
    this.activity = (AdditionalDriverDetailsActivity) activity;
  }

  @Override
  public final void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // getInt yields 0 when MODE is absent, so a missing argument is caught by the check below.
    mode = getArguments().getInt("MODE");
    if (mode == 0) {
      throw new IllegalArgumentException("Fragment must be passed mode.");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    View view = inflater.inflate(R.layout.fragment_driver_details_license, container, false);
    licenseNumberField = view.findViewById(R.id.driver_license_number);
    issueDateField = view.findViewById(R.id.driver_license_issue_date);
    expiryDateField = view.findViewById(R.id.driver_license_expiry_date);
    countryField = view.findViewById(R.id.driver_license_country);
    stateField = view.findViewById(R.id.driver_license_state);

    // This is the activity's own object, not a copy, so dates picked in onDateSet are written into
    // it before saveDetails runs.
    this.license = activity.driverNew.drivingLicense;
    licenseNumberField.setText(license.number);
    if (license.dateIssue != null) {
      issueDateField.setText(HandsetUtils.formatDateOrPlaceholder(license.dateIssue, activity));
    }
    if (license.dateExpire != null) {
      String date = HandsetUtils.formatDateOrPlaceholder(license.dateExpire, activity);
      if (!ChangedFlagsKt.isFutureDate(license.dateExpire)) {
        // An expired licence date is shown in red
        int expiredColor = getResources().getColor(R.color.rc_bright_red);
        // The span runs from index 0 to the string's length, so a 10-character date is red on all
        // 10 characters.
        SpannableString d = HandsetUtils.colorSpan(date, expiredColor, 0, date.length());
        expiryDateField.setText(d);
      } else {
        expiryDateField.setText(date);
      }
    }
    if (license.countryCode != null) {
      // Turns the stored code into a display name with the activity's country list, and
      // saveDetails reverses this with getCountryCode on the same list.
      countryField.setText(HandsetUtils.getCountryName(license.countryCode, activity.countries));

      // Only US licences show the state field. Both validation and saveDetails ignore the field
      // while it is hidden.
      if (license.countryCode.equalsIgnoreCase("us")) {
        stateField.setVisibility(View.VISIBLE);
        stateField.setText(license.state);
      }
    }

    // A focus listener fires only when focus is gained, so the click listener below is what
    // reopens the picker when the field is tapped while it already has focus.
    issueDateField.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        // Passes the current licence date so the picker opens on it, and the ISSUE_DATE tag is how
        // onDateSet routes the result.
        showDatePicker(this, DrivingLicense.ISSUE_DATE, license.dateIssue);
      }
    });
    issueDateField.setOnClickListener(View -> showDatePicker(this, DrivingLicense.ISSUE_DATE, license.dateIssue));
    expiryDateField.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        showDatePicker(this, DrivingLicense.EXPIRY_DATE, license.dateExpire);
      }
    });
    expiryDateField.setOnClickListener(View -> showDatePicker(this, DrivingLicense.EXPIRY_DATE, license.dateExpire));
    countryField.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        // Passes a null key, unlike the passport listener, which passes COUNTRY_OF_ISSUE.
        activity.openCountryPicker(null);
      }
    });
    countryField.setOnClickListener(View -> activity.openCountryPicker(null));
    Button advanceButton = view.findViewById(R.id.driver_license_next);
    if (mode == 2) {
      advanceButton.setText(R.string.androidp_preload_save);
    }

    advanceButton.setOnClickListener(it -> {
      // Flags every empty field and focuses the first one; only advances when all are filled
      boolean allGood = true, scroll = true;

      // One message is shared by every empty-field error.
      String duplicateErrorMsg = getString(R.string.androidp_preload_please_fill_in);

      if (StringUtils.isBlank(licenseNumberField.getText())) {
        licenseNumberField.setError(duplicateErrorMsg);
        licenseNumberField.requestFocus();
        // Once scroll is false, later empty fields still get an error but not focus: a blank
        // number and a blank country focus only the number field.
        allGood = scroll = false;

      } else {
        licenseNumberField.setError(null);
      }

      if (StringUtils.isBlank(issueDateField.getText())) {
        issueDateField.setError(duplicateErrorMsg);
        if (scroll) {
          issueDateField.requestFocus();
          scroll = false;
        }
        allGood = false;

      } else {
        issueDateField.setError(null);
      }

      if (StringUtils.isBlank(expiryDateField.getText())) {
        expiryDateField.setError(duplicateErrorMsg);
        if (scroll) {
          expiryDateField.requestFocus();
          scroll = false;
        }
        allGood = false;

      } else {
        expiryDateField.setError(null);
      }

      if (StringUtils.isBlank(countryField.getText())) {
        countryField.setError(duplicateErrorMsg);
        if (scroll) {
          countryField.requestFocus();
          scroll = false;
        }
        allGood = false;

      } else {
        countryField.setError(null);
      }

      // A blank visible state returns without checking allGood, so the click ends here whatever
      // the other fields hold, and the state field takes focus only if no earlier field did.
      if (stateField.getVisibility() == View.VISIBLE) {
        if (StringUtils.isBlank(stateField.getText())) {
          stateField.setError(duplicateErrorMsg);
          if (scroll) {
            stateField.requestFocus();
          }
          return;
        } else {
          stateField.setError(null);
        }

      }

      if (allGood) {
        // Only the text fields are copied here, because onDateSet has already written accepted
        // dates into the licence.
        saveDetails();
        activity.advanceStep(mode);
      }
    });

    return view;
  }

  /**
   * Shows a date picker tagged with the given key, prefilled with the given date or today.
   */
  public static void showDatePicker(DrivingLicenseFragment fragment, String tag, Date prefillDate) {
    Calendar preFillDate = null;
    if (prefillDate != null) {
      preFillDate = Calendar.getInstance();
      preFillDate.setTime(prefillDate);
    }

    if (preFillDate == null) {
      preFillDate = Calendar.getInstance();
    }
    // The fragment is the listener, so the result comes back to onDateSet, which reads this tag
    // through getTag.
    DatePickerDialog.newInstance(fragment, preFillDate, true).show(fragment.getFragmentManager(), tag);
  }

  @Override
  public final void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
    String format = datePickerDialog.getTag();
    // month goes straight to GregorianCalendar, which counts months from 0 (0 is January), and the
    // time of day is midnight.
    Calendar calendar = new GregorianCalendar(year, month, day);
    String formattedDate = HandsetUtils.formatDateMillis(calendar, activity);

    // A date that isPastDate rejects clears the field and sets an error but leaves
    // license.dateIssue as it was, so the blank field fails the next validation.
    if (format.equals(DrivingLicense.ISSUE_DATE)) {
      if (ChangedFlagsKt.isPastDate(calendar.getTime())) {
        issueDateField.setText(formattedDate);
        license.dateIssue = calendar.getTime();
      } else {
        issueDateField.setText("");
        issueDateField.setError(getString(R.string.androidp_preload_validator_invalid_issue_date));
      }
    }
    // A date that isFutureDate rejects is handled the same way: the field is blanked, an error is
    // shown, and license.dateExpire is unchanged.
    if (format.equals(DrivingLicense.EXPIRY_DATE)) {
      if (ChangedFlagsKt.isFutureDate(calendar.getTime())) {
        expiryDateField.setText(formattedDate);
        license.dateExpire = calendar.getTime();
      } else {
        expiryDateField.setText("");
        expiryDateField.setError(getString(R.string.androidp_preload_validator_invalid_expiry_date));
      }
    }
  }

  @Override
  public final void saveDetails() {
    // Number and country are always overwritten from the fields, but state only while its field is
    // visible, so a hidden field never erases a stored state.
    license.number = licenseNumberField.getText().toString();

    // Maps the displayed name back to a code through the activity's country list.
    license.countryCode = HandsetUtils.getCountryCode(countryField.getText().toString(), activity.countries);

    if (stateField.getVisibility() == View.VISIBLE) {
      license.state = stateField.getText().toString();
    }

    // license was read from this same slot in onCreateView, so this write hands the activity that
    // same object again.
    AdditionalDriverDetailsActivity dda = activity;
    dda.driverNew.drivingLicense = license;
  }

  @Override
  public final int getMode() {
    // Returns the mode read in onCreate.
    return mode;
  }

}
