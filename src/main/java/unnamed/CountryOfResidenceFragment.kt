/*
 * A full-screen dialog that asks the user to confirm or pick a country of residence. On view
 * creation it reads the country from the stored hello record, creates a presenter with it, shows
 * either that country or an unknown-country prompt, and records a screen view. The picker opens a
 * selection activity with request code 212. Its result sets selectedCountry and
 * selectedCountryName and runs ChooseCountryAction. saveCountry writes the chosen code into the
 * stored record and requests a new hello. Success runs SaveCountryAction, and failure ends through
 * finishWithResult.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.gson.ResidenceCountry
import com.syralor.handset.navigationDrawer.geoNonblocking.view.CountryOfResidenceSelectionActivity
import com.syralor.handset.navigationDrawer.geoNonblocking.view.CustomViewLocationPicker
import com.syralor.handset.ui.FontTextView

class CountryOfResidenceFragment : DialogFragment(), CountryOfResidenceView, HelloRequester.HelloCallback {
    /**
     * This is the name shown and checked on confirm. It is set from the stored record at view
     * creation and from the picker result.
     */
    private var selectedCountryName: String? = null
    /**
     * This stays null until a country comes back from the selection activity, and helloSuccess
     * does nothing while it is null.
     */
    private var selectedCountry: ResidenceCountry? = null
    private lateinit var presenter: CountryOfResidencePresenter

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_country_of_residence, parent, false)
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to match its parent in both directions; this is skipped if
        // there is no dialog or no window.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an activity, setup stops here: the presenter stays unset and no click listeners
        // are attached.
        if (activity == null) return

        val activityCompat = requireActivity()
        val hello = AppComponent.get(activityCompat).helloModule().helloStore.get()
        selectedCountryName = hello?.country
        presenter = CountryOfResidencePresenter(1)
        presenter.countryName = selectedCountryName
        presenter.attachView(this)

        val countryName = selectedCountryName
        // A null or blank name, for example "  ", falls through to the unknown-country text.
        if (countryName != null && !StringUtils.isBlank(countryName)) {
            showSelectedCountry(countryName)
            setCountryName(countryName)
        } else {
            showUnknownCountry()
        }

        AppDatabase.getInstance(requireContext()).dao().trackScreen("ChooseRegionAlert")

        (ViewFinder.find(this, R.id.country_confirm_button) as Button).setOnClickListener {
            // A null or empty name shows the error state instead of calling the presenter. When
            // the name came only from the stored record, selectedCountry can still be null here.
            if (!selectedCountryName.isNullOrEmpty()) {
                presenter.onConfirmClicked(selectedCountry, selectedCountryName)
            } else {
                showError()
            }
        }

        (ViewFinder.find(this, R.id.country_of_residence_selector) as CustomViewLocationPicker).setOnClickListener {
            presenter.onCountryPickerClicked()
        }
    }

    override fun openCountrySelection() {
        val activityCompat = requireActivity()
        val intent = Intent(activityCompat, CountryOfResidenceSelectionActivity::class.java)
        intent.putExtra("args.from_onboarding", true)
        // onActivityResult matches 212 to recognise the result of this request.
        startActivityForResult(intent, 212)
    }

    override fun saveCountry(selectedCountry: ResidenceCountry) {
        val hello = AppComponent.get(requireActivity()).helloModule().helloStore.get()
        // If no record is stored, hello is null, so setCOR is skipped and null is passed to save.
        hello?.setCOR(selectedCountry.code)

        val activityCompat = requireActivity()
        AppComponent.get(activityCompat).helloModule().helloStore.save(hello, true)
        // This fragment is the callback, so the outcome arrives in helloSuccess, helloFailure or
        // one of the upgrade methods.
        HelloRequester().requestHello(activityCompat, this@CountryOfResidenceFragment, 0)
    }

    override fun finishWithResult() {
        // The host activity must be a BaseLoginActivity, or the cast throws.
        ErrorMessages.showError(activity as BaseLoginActivity, -1, null)
    }

    override fun trackChooseRegionClick(label: String, actionName: String) {
        // The analytics helper is initialised with the activity before the fixed click event is
        // logged.
        AnalyticsHelper.getInstance(activity)
        AnalyticsHelper.logEvent("ChooseRegionAlert", "ChooseRegion", "Click", "1")
    }

    fun showSelectedCountry(countryName: String) {
        var countryNameText = this.getString(R.string.androidp_preload_geo_select_cor_body)
        // The resource text is used as a format with the country name as its argument; if
        // formatting throws, the raw text is kept. The result is then styled between the '[' and
        // ']' markers.
        countryNameText = try {
            String.format(countryNameText, countryName)
        } catch (formattedException: Exception) {
            countryNameText
        }

        (ViewFinder.find(this, R.id.country_dialog_title) as TextView).text =
            HandsetUtils.styleBetweenChars(activity, countryNameText, '[', ']')
    }

    fun showUnknownCountry() {
        (ViewFinder.find(this, R.id.country_dialog_title) as TextView).text =
            getString(R.string.androidp_preload_geo_select_cor_body_cor_unknown)
    }

    override fun setCountryName(selectedCountryName: String) {
        (ViewFinder.find(this, R.id.country_selector_description) as FontTextView).text = selectedCountryName
    }

    /**
     * Puts the picker in its neutral look: grey text, border and icon colours, and a right-chevron
     * icon.
     */
    override fun applyGreyStyle() {
        val customView = ViewFinder.find(this, R.id.country_of_residence_selector) as CustomViewLocationPicker
        (ViewFinder.find(R.id.country_selector_description, customView) as FontTextView).setTextColor(ContextCompat.getColor(customView.context, R.color.rc_med_grey))
        ViewFinder.find(R.id.border, customView)!!.setBackgroundColor(ContextCompat.getColor(customView.context, R.color.rc_dim_grey))
        (ViewFinder.find(R.id.country_selector_description, customView) as FontTextView).setIconColor(R.color.rc_med_grey2, customView.context)
        (ViewFinder.find(R.id.country_selector_description, customView) as FontTextView).setIconText(customView.context, customView.context.getString(R.string.rcicons_solid_chevron_right))
    }

    /**
     * Styles the same elements as applyGreyStyle but in the error colour, and replaces the
     * description with a please-select message. applyGreyStyle does not restore the country name
     * text.
     */
    override fun showError() {
        val customView = ViewFinder.find(this, R.id.country_of_residence_selector) as CustomViewLocationPicker
        (ViewFinder.find(R.id.country_selector_description, customView) as FontTextView).setTextColor(ContextCompat.getColor(customView.context, com.adyen.threeds2.R.color.error_color_material_light))
        ViewFinder.find(R.id.border, customView)!!.setBackgroundColor(ContextCompat.getColor(customView.context, com.adyen.threeds2.R.color.error_color_material_light))
        (ViewFinder.find(R.id.country_selector_description, customView) as FontTextView).setIconColor(com.adyen.threeds2.R.color.error_color_material_light, customView.context)
        (ViewFinder.find(R.id.country_selector_description, customView) as FontTextView).text = customView.context.getString(R.string.androidp_preload_geo_please_select_error)
        (ViewFinder.find(R.id.country_selector_description, customView) as FontTextView).setIconText(customView.context, customView.context.getString(R.string.rcicons_solid_chevron_right))
    }

    /**
     * Hides the body and shows the progress view. Both must be ConstraintLayouts, or the cast
     * throws.
     */
    override fun showLoading() {
        (ViewFinder.find(this, R.id.detail_body) as ConstraintLayout).visibility = View.GONE
        (ViewFinder.find(this, com.adyen.threeds2.R.id.progressBar) as ConstraintLayout).visibility = View.VISIBLE
    }

    override fun helloSuccess(syraLorAPI: Int) {
        // Uses the country picked in the selection activity; if none was picked, a hello success
        // has no effect here.
        selectedCountry?.let { SaveCountryAction(presenter, it, selectedCountryName).invoke(it) }
    }

    override fun helloMustUpgrade(syraLorAPI: Int) {
        // No-op
    }

    override fun helloFailure(syraLorAPI: Int) {
        // The call goes through the view attached in onViewCreated, which is this fragment, so it
        // ends in finishWithResult.
        presenter.getAttachedView().finishWithResult()
    }

    override fun helloCanUpgrade(syraLorAPI: Int) {
        // No-op
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 212) {
            // The chosen country must be a serializable ResidenceCountry stored under
            // CountryChosen. A cancelled result or a missing extra leaves the selection unchanged.
            if (resultCode == Activity.RESULT_OK && data?.getSerializableExtra("CountryChosen") != null) {
                val country = data.getSerializableExtra("CountryChosen") as ResidenceCountry
                selectedCountry = country
                selectedCountryName = country.name
                ChooseCountryAction(presenter, country).invoke(country)
            }
        } else {
            // Other request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
