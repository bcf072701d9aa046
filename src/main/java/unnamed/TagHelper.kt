package unnamed

import com.syralor.handset.model.response.Vehicle

/** The value a vehicle has for each results filter group (its key in that group). */
class TagHelper {
    fun getTag(vehicle: Vehicle, category: VehicleSearchFilterCategory): String? {
        val pkg = vehicle.getmPackage() ?: return null
        return when (category) {
            VehicleSearchFilterCategory.SUPPLIER -> pkg.getmSupplier()?.getSupplierName()
            VehicleSearchFilterCategory.FUEL_TYPE -> pkg.getmFuelType()
            VehicleSearchFilterCategory.SUPPLIER_LOCATION -> pkg.getPlOnAirportType()
            VehicleSearchFilterCategory.BAGS -> pkg.getmNumberLargeBags()
            VehicleSearchFilterCategory.SEATS -> pkg.getmNumberSeats()
            VehicleSearchFilterCategory.PAYMENT_CARDS -> if (pkg.isAcceptsDebitCards()) "Debit Card" else "Credit Card"
            VehicleSearchFilterCategory.CAR_SPECIFICATION -> pkg.getmTransmission()
            VehicleSearchFilterCategory.SUPPLIER_RATING -> pkg.getReview()?.getRatingsRankInt()?.toString()
            VehicleSearchFilterCategory.CAR_TYPE -> vehicle.reducedCategories.firstOrNull()
        }
    }

    companion object {
        /** The label shown for a tag: the tag itself. */
        fun tagLabel(res: VehicleResourceProvider, tag: String): String = tag
    }
}
