package unnamed

import com.syralor.handset.model.response.gson.ResidenceCountry

/**
 * The country-of-residence dialog's rules: the picker opens the country list; confirming a picked
 * country saves it (the hello is then revalidated), confirming the stored one just closes.
 */
class CountryOfResidencePresenter(val requestCode: Int) {
    var countryName: String? = null
    private var view: CountryOfResidenceView? = null

    fun attachView(view: CountryOfResidenceView) {
        this.view = view
    }

    fun getAttachedView(): CountryOfResidenceView = checkNotNull(view) { "no view attached" }

    fun onCountryPickerClicked() {
        getAttachedView().trackChooseRegionClick("ChooseRegion", "Click")
        getAttachedView().openCountrySelection()
    }

    fun onConfirmClicked(selectedCountry: ResidenceCountry?, selectedCountryName: String?) {
        if (selectedCountry == null) {
            getAttachedView().dismiss()
        } else {
            getAttachedView().showLoading()
            getAttachedView().saveCountry(selectedCountry)
        }
    }

    /** A country came back from the list: it is shown as the selection. */
    fun onCountryChosen(country: ResidenceCountry) {
        countryName = country.name
        getAttachedView().setCountryName(country.name)
        getAttachedView().applyGreyStyle()
    }

    /** The picked country is saved and the hello revalidated: the dialog is done. */
    fun onCountrySaved() {
        getAttachedView().dismiss()
    }
}
