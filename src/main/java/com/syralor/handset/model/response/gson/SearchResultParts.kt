package com.syralor.handset.model.response.gson

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The search's extra facts on one result (AppSearchRS "additionalInfo"). */
class AppSearchRS_AdditionalInfo : Serializable {
    /** The prices' display currency an amendment keeps (its code). */
    var displayPrices: DisplayPrices? = null

    @SerializedName("debitCardAllowed")
    var isDebitCardAllowed: Boolean = false

    /** The rental's days as the server counts them; 0 leaves the count to the search dates. */
    var bookingLength: Int = 0

    var bestSupplier: String? = null

    @SerializedName("rentalCover")
    var isRentalCover: Boolean = false

    /** The supplier's customer rating an amendment shows beside the supplier's name. */
    var supplierRating: com.syralor.handset.model.response.Review? = null
}

/** The display prices of an amendment: the currency code they are shown in. */
class DisplayPrices : Serializable {
    var displayCurrency: String? = null
}

/** The extras a result offers. */
class ExtraInfoList : Serializable

/** The fees of a result; copied with the result. */
class Fees : Serializable, Cloneable {
    public override fun clone(): Any = super.clone()
}

/** The fuel policy of a result; copied with the result. */
class FuelPolicy : Serializable, Cloneable {
    var type: String? = null
    public override fun clone(): Any = super.clone()
}

/** The payment methods a result accepts. */
class PaymentMethodsApi : Serializable {
    val paymentMethods: List<PaymentMethods>? = null
}

/** One result of a search: the vehicle, price and supplier, with the search's extra facts. */
class ApiSearchVehicleInfo : Serializable {
    var vehicleInfo: VehicleInfo? = null
    var additionalInfo: AppSearchRS_AdditionalInfo? = null
}
