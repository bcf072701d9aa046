package unnamed

import com.syralor.handset.model.response.gson.ResidenceCountry

/** The picked country was saved and the hello revalidated: the presenter closes the dialog. */
class SaveCountryAction(private val presenter: CountryOfResidencePresenter, private val country: ResidenceCountry, private val countryName: String?) : (ResidenceCountry) -> Unit {
    override fun invoke(saved: ResidenceCountry) {
        presenter.onCountrySaved()
    }
}
