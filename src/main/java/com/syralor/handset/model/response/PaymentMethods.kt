/*
 * Records whether credit and debit cards are accepted, sets those flags from JSON objects, and can
 * be parcelled or serialized. populate only ever turns a flag on, so calling it once per JSON
 * entry builds up acceptance across several entries. For example, a CREDIT_CARD entry followed by
 * a DEBIT_CARD entry leaves both flags true.
 */
package com.syralor.handset.model.response

import android.os.Parcel
import android.os.Parcelable
import com.syralor.handset.model.utils.JSONParser
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

data class PaymentMethods(var creditCardAccepted: Boolean = false, var debitCardAccepted: Boolean = false) : Parcelable,
    Serializable {

    fun populate(apiResponse: JSONObject?) {
        // A null response leaves both flags as they were.
        if (apiResponse == null) {
            return
        }

        try {
            // A flag changes only when type matches exactly and accepted is 1. Any other value
            // leaves it unchanged.
            if (JSONParser.parseStringField(apiResponse, "type") == "CREDIT_CARD" && JSONParser.parseIntField(
                    apiResponse,
                    "accepted"
                ) == 1
            ) {
                creditCardAccepted = true
            }

            if (JSONParser.parseStringField(apiResponse, "type") == "DEBIT_CARD" && JSONParser.parseIntField(
                    apiResponse,
                    "accepted"
                ) == 1
            ) {
                debitCardAccepted = true
            }
        } catch (e: JSONException) {
            // If the parser throws JSONException, both flags are cleared, including any set by
            // earlier calls.
            creditCardAccepted = false
            debitCardAccepted = false
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (creditCardAccepted) 1 else 0)
        parcel.writeInt(if (debitCardAccepted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentMethods> {
        override fun createFromParcel(parcel: Parcel): PaymentMethods {
            // Reads the credit flag, then the debit flag, in the order they were written.
            return PaymentMethods(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PaymentMethods?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethods> = Creator()
    }
}
