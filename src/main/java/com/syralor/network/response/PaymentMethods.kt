/*
 * Records whether credit and debit cards are accepted; the flags are set from JSON objects through
 * populate and carried as a Parcel of two ints.
 */
package com.syralor.network.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import com.syralor.handset.model.utils.JSONParser

data class PaymentMethods(
    var creditCardAccepted: Boolean = false,
    var debitCardAccepted: Boolean = false
) : Parcelable, Serializable {

    /**
     * For example, {type: CREDIT_CARD, accepted: 1} sets creditCardAccepted; accepted 0, or any
     * other type, leaves both flags unchanged, so repeated calls accumulate.
     */
    fun populate(jsonObject: JSONObject?) {
        try {
            if (JSONParser.parseStringField(jsonObject, "type") == "CREDIT_CARD") {
                if (JSONParser.parseIntField(jsonObject, "accepted") == 1) {
                    creditCardAccepted = true
                }
            }
            if (JSONParser.parseStringField(jsonObject, "type") == "DEBIT_CARD") {
                if (JSONParser.parseIntField(jsonObject, "accepted") == 1) {
                    debitCardAccepted = true
                }
            }
        } catch (ex: JSONException) {
            // A JSONException clears both flags, discarding what earlier calls recorded as well.
            creditCardAccepted = false
            debitCardAccepted = false
        }
    }

    /**
     * Booleans go out as 1 or 0 in credit-then-debit order, and createFromParcel reads them back
     * in that order, treating any non-zero value as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (creditCardAccepted) 1 else 0)
        parcel.writeInt(if (debitCardAccepted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentMethods> {
        override fun createFromParcel(parcel: Parcel): PaymentMethods {
            return PaymentMethods(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PaymentMethods?> = arrayOfNulls(size)
    }
}
