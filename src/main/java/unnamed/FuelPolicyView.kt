/*
 * A view contract for showing and hiding fuel-policy loading and setting its text.
 */
package unnamed

interface FuelPolicyView : Marker2 {
    fun showFuelPolicyLoading()

    fun hideFuelPolicyLoading()

    fun setFuelPolicyTextFromFuelPolicy(fuelPolicy: String?)
}
