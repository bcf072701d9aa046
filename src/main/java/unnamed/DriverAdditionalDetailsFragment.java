/*
 * Summary screen for an additional driver's address, driving licence and passport, all read from
 * the host activity's driverNew. onAttach stores the host, onCreate reads the required MODE
 * argument, and onCreateView fills the text views and registers this fragment as listener on the
 * three section layouts, the save button and the confirmation toggle. Clicks on a section hand
 * control back to the host to open that section's editor, and save hands the driver to the host's
 * request controller. The options menu carries a bin icon whose item opens a deletion confirmation
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.AdditionalDriverDetailsActivity;
import com.syralor.handset.model.response.AddressNew;
import com.syralor.handset.model.response.DrivingLicense;
import com.syralor.handset.model.response.Passport;
import com.syralor.handset.ui.SwitchTextView;

public class DriverAdditionalDetailsFragment extends BaseFragment implements SwitchTextView.CheckChangeListener, View.OnClickListener, DriverDetailsFragmentInterface {

    /**
     * Read from the MODE argument in onCreate; zero is rejected there, so any fragment that gets
     * past onCreate holds a nonzero value.
     */
    public int mode;
    public Button saveButton;
    /**
     * Set in onAttach by casting, so attaching to any other activity type fails with
     * ClassCastException. onCreateView and onClick read driverNew, countries and the request
     * controller through it, so they rely on onAttach having run first.
     */
    public AdditionalDriverDetailsActivity activity;
    /**
     * Both views are looked up in onCreateView; a save click hides content and shows the progress
     * bar in its place.
     */
    public View progressBar;
    public View content;

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public String getAnalyticsKey() {
        return "CRMDriverAdditionalDetailsSummary";
    }

    public void onEmptyStateShown() {
    }

    /**
     * Driven by the confirmation toggle: on restores full opacity and clickability of save, off
     * dims it to half opacity and blocks clicks, the same state onCreateView starts from when
     * details are complete.
     */
    @Override
    public void onCheckChanged(SwitchTextView view, boolean checked) {
        if (checked) {
            saveButton.setAlpha(1);
            saveButton.setClickable(true);
        } else {
            saveButton.setAlpha(0.5f);
            saveButton.setClickable(false);
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = (AdditionalDriverDetailsActivity) activity;
    }

    /**
     * Save sends the host's driverNew with the signed-in account's credentials, then swaps the content
     * for the progress bar. Each section layout opens its editing fragment, passing false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adyen_encrypted_plugin_button_save:
                activity.requestController.doSaveDriverDetails(activity, activity.driverNew, AppComponentHolder.INSTANCE.get(activity).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getSecure());
                // The content is hidden and the progress bar shown right after the request is
                // issued; nothing in this fragment switches them back.
                content.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.layoutAddress:
                activity.showAddressFragment(false);
                break;
            case R.id.layoutDrivingLicence:
                activity.showDrivingLicenseFragment(false);
                break;
            case R.id.layoutPassport:
                activity.showPassportFragment(false);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Context context = requireContext();
        if (AppComponentHolder.INSTANCE.get(context).getFeatures().contextMenu.isEnabled()) {
            setHasOptionsMenu(true);
        }
        // getArguments must be non-null, and Bundle.getInt yields 0 for a missing key, so a
        // fragment built without MODE fails here with IllegalArgumentException instead of later.
        mode = getArguments().getInt("MODE");
        if (mode == 0) {
            throw new IllegalArgumentException("Fragment must be passed mode.");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the delete menu, then replaces the delete item's icon with a glyph drawn from
        // the bundled outlined icon font, tinted white at the normal icon text size.
        inflater.inflate(R.menu.menu_delete, menu);
        MenuItem itemDelete = menu.findItem(R.id.action_delete_all);
        Typeface icon = Typeface.createFromAsset(getContext().getAssets(), "fonts/rc-icons-outlined.ttf");
        IconDrawable iconDrawable = new IconDrawable(R.string.rcicons_outlined_bin, getContext(), icon);
        iconDrawable.setColorResource(R.color.white);
        iconDrawable.setTextSizeResource(R.dimen.rc_icon_text_normal_text_size);
        itemDelete.setIcon(iconDrawable);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.c_additional_driver_details_summary, container, false);
        // driverNew and its address, licence and passport must all be non-null here, since their
        // fields are read without checks.
        AddressNew address = activity.driverNew.address;
        DrivingLicense drivingLicense = activity.driverNew.drivingLicense;
        Passport passport = activity.driverNew.passport;

        ((TextView) view.findViewById(R.id.textViewAddress1)).setText(address.street);
        ((TextView) view.findViewById(R.id.textViewPostCode)).setText(address.postCode);
        ((TextView) view.findViewById(R.id.textViewAddress23)).setText(address.city + ", " + HandsetUtils.getCountryName(address.country, activity.countries));

        ((TextView) view.findViewById(R.id.textViewDrivingLicenceNum)).setText(drivingLicense.number);
        TextView txtDrivingLicenceExpiryDate = (TextView) view.findViewById(R.id.textViewDrivingLicenceExpiryDate);
        // The prefix length marks where the color span starts. Example: a prefix string "Expiry"
        // becomes "Expiry " of length 7, so the span runs from index 7 to the end of the full
        // text, coloring only the date and leaving the label plain.
        String drivingLicenceExpiryDatePrefix = getString(R.string.androidp_preload_expiry) + " ";
        int drivingLicenceExpiryDatePrefixPosition = drivingLicenceExpiryDatePrefix.length();
        String drivingLicenceExpiryDate = drivingLicenceExpiryDatePrefix + HandsetUtils.formatDateOrPlaceholder(drivingLicense.dateExpire, activity);
        int endPosition = drivingLicenceExpiryDate.length();
        // Dates that ChangedFlagsKt.isFutureDate does not accept are shown in bright red. Future
        // dates stay plain.
        if (!ChangedFlagsKt.isFutureDate(drivingLicense.dateExpire)) {
            txtDrivingLicenceExpiryDate.setText(HandsetUtils.colorSpan(drivingLicenceExpiryDate, getResources().getColor(R.color.rc_bright_red), drivingLicenceExpiryDatePrefixPosition, endPosition));
        } else {
            txtDrivingLicenceExpiryDate.setText(drivingLicenceExpiryDate);
        }
        ((TextView) view.findViewById(R.id.textViewDrivingLicenceCountry)).setText(HandsetUtils.getCountryName(drivingLicense.countryCode, activity.countries));

        ((TextView) view.findViewById(R.id.textViewPassportNum)).setText(passport.number);

        TextView txtPassportExpiryDate = (TextView) view.findViewById(R.id.textViewPassportExpiryDate);
        // The passport expiry line repeats the licence steps: same prefix, same span bounds and
        // same color rule.
        String passportExpiryDatePrefix = getString(R.string.androidp_preload_expiry) + " ";
        int passportExpiryDatePrefixPosition = passportExpiryDatePrefix.length();
        String passportExpiryDate = passportExpiryDatePrefix + HandsetUtils.formatDateOrPlaceholder(passport.dateExpire, activity);
        // endPosition is reused from the licence line and must be recomputed here, because the
        // passport text can have a different length.
        endPosition = passportExpiryDate.length();
        if (!ChangedFlagsKt.isFutureDate(passport.dateExpire)) {
            txtPassportExpiryDate.setText(HandsetUtils.colorSpan(passportExpiryDate, getResources().getColor(R.color.rc_bright_red), passportExpiryDatePrefixPosition, endPosition));
        } else {
            txtPassportExpiryDate.setText(passportExpiryDate);
        }
        ((TextView) view.findViewById(R.id.textViewPassportCountry)).setText(HandsetUtils.getCountryName(passport.countryCodeIssue, activity.countries));

        SwitchTextView toggle = (SwitchTextView) view.findViewById(R.id.toggle_switch);
        toggle.setOnCheckChangedListener(this);

        saveButton = (Button) view.findViewById(R.id.adyen_encrypted_plugin_button_save);
        saveButton.setOnClickListener(this);

        // With complete details the toggle is shown and save starts disabled, so the user must
        // switch the toggle on first; otherwise the toggle is hidden and save is usable straight
        // away.
        if (activity.detailsComplete) {
            toggle.setVisibility(View.VISIBLE);
            saveButton.setAlpha(0.5f);
            saveButton.setClickable(false);
        } else {
            toggle.setVisibility(View.GONE);
            saveButton.setAlpha(1);
            saveButton.setClickable(true);
        }

        LinearLayout layoutAddress = (LinearLayout) view.findViewById(R.id.layoutAddress);
        LinearLayout layoutDrivingLicense = (LinearLayout) view.findViewById(R.id.layoutDrivingLicence);
        LinearLayout layoutPassport = (LinearLayout) view.findViewById(R.id.layoutPassport);

        layoutAddress.setOnClickListener(this);
        layoutDrivingLicense.setOnClickListener(this);
        layoutPassport.setOnClickListener(this);

        progressBar = view.findViewById(com.adyen.threeds2.R.id.progressBar);
        content = view.findViewById(R.id.content);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the delete item, so any other item is left to normal menu
        // handling. The dialog gets a DeleteConfirmListener bound to this fragment and is shown
        // through HandsetUtils.runOnHandler with the activity's fragment manager.
        if (item.getItemId() == R.id.action_delete_all) {
            ConfirmDialogFragment newFragment = ConfirmDialogFragment.newInstance("", getString(R.string.androidp_preload_confirm_prereg_deletion), getString(R.string.androidp_preload_cancel), getString(R.string.androidp_preload_delete), 123, new DeleteConfirmListener(this));
            FragmentManager fm = getActivity().getSupportFragmentManager();
            HandsetUtils.runOnHandler(getContext(), newFragment, fm);
            return true;
        }
        return false;
    }
}
