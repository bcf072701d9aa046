/*
 * Holds one recent search: matching pu and do groups of location id, type, name, city, country and
 * date, plus search time, image and driver age.
 */
package unnamed

data class RecentSearchEntity(
    val puLocationId: Long,
    val puLocationType: String,
    val puLocation: String,
    val puCity: String,
    val puCountry: String,
    val puDate: String,
    val doLocationId: Long,
    val doLocationType: String,
    val doLocation: String,
    val doCity: String,
    val doCountry: String,
    val doDate: String,
    val timeOfSearch: String,
    val locationImage: String,
    val driverAge: Int
)
