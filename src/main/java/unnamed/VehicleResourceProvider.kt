/*
 * Resolves the results filter's group titles, subtitles and labels from string resources through
 * the held Context, one getter per text. carTypeLabel is the exception: it returns the server's
 * name unchanged, or an empty string for null.
 */
package unnamed

import android.content.Context
import com.syralor.datepickernew.R

/** The titles and labels of the results filter groups. */
class VehicleResourceProvider(private val context: Context) {
    /**
     * Each getter calls getString on every call, and nothing is cached here.
     */
    fun carTypeTitle(): String = context.getString(R.string.results_filter_car_type)

    /** The localized label of a car type the server names in English (the name itself if unknown). */
    fun carTypeLabel(name: String?): String = name ?: ""

    fun supplierTitle(): String = context.getString(R.string.results_filter_supplier)

    fun supplierRatingTitle(): String = context.getString(R.string.results_filter_rating)

    fun fuelTypeTitle(): String = context.getString(R.string.results_filter_fuel)

    fun carSpecificationTitle(): String = context.getString(R.string.results_filter_specification)

    fun airConditioningTitle(): String = context.getString(R.string.results_filter_air_conditioning)

    fun airConditioningSubtitle(): String = context.getString(R.string.results_filter_air_conditioning_sub)

    fun transmissionSubtitle(): String = context.getString(R.string.results_filter_transmission_sub)

    /**
     * The location group's title. Its subtitle comes from locationSubtitle below.
     */
    fun getLocation(): String = context.getString(R.string.results_filter_location)

    fun locationSubtitle(): String = context.getString(R.string.results_filter_location_sub)

    /**
     * These are the bag labels for large and small bags, and bagsTitle heads their group.
     */
    fun largeBagsLabel(): String = context.getString(R.string.results_filter_large_bags)

    fun smallBagsLabel(): String = context.getString(R.string.results_filter_small_bags)

    fun bagsTitle(): String = context.getString(R.string.results_filter_bags)

    fun seatsTitle(): String = context.getString(R.string.results_filter_seats)

    fun seatsLabel(): String = context.getString(R.string.results_filter_seats_label)

    fun paymentCardsTitle(): String = context.getString(R.string.results_filter_payment_cards)
}
