package unnamed

import com.syralor.handset.model.response.gson.ResidenceCountry

/** The country picked in the list, handed to the dialog's presenter. */
class ChooseCountryAction(private val presenter: CountryOfResidencePresenter, private val country: ResidenceCountry) : (ResidenceCountry) -> Unit {
    override fun invoke(chosen: ResidenceCountry) {
        presenter.onCountryChosen(chosen)
    }
}
