/*
 * A one-argument function that forwards each Country it receives to its owner's onCountrySelected.
 */
package unnamed

import com.syralor.components.entities.onboarding.region.Country
import kotlin.jvm.internal.Lambda

class CountrySelectedHandler(val owner: CountrySelector) : Lambda<Unit>(
	1
), Function1<Country, Unit> {
	override fun invoke(country: Country) {
		this.owner.onCountrySelected.invoke(country)
	}
}
