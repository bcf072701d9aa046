package unnamed

import com.syralor.handset.model.response.gson.ResidenceCountry

/** The countries of residence to choose from, in the order the server gives them. */
class CountriesUseCase(service: CountryRepository) {
    private val repository = GeoRepository(service)

    suspend fun countries(): ArrayList<ResidenceCountry> =
        repository.countries().mapTo(ArrayList()) { ResidenceCountry(it.getmCode(), it.name) }
}
