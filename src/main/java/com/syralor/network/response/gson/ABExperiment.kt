package com.syralor.network.response.gson

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Data class representing an experiment that we're bucketing for A/B testing
 */
@Keep
@Parcelize
data class ABExperiment(
    // Experiment ID number
    @SerializedName("experimentId")
    var id: Int,
    // Descriptive name of the experiment
    @SerializedName("experimentName")
    var name: String,
    // A or B
    var variant: ExperimentVariant,
    // A/B test status
    var status: ExperimentStatus,
    // Has this experiment been seen yet?
    var seen: Boolean,
    // When the experiment was seen
    var seenAtMillis: Long,
    // Has the seen event been reported yet?
    var seenReported: Boolean
) : Parcelable {

    /**
     * value holds the variant's string form, kept apart from the enum constant name.
     */
    enum class ExperimentVariant(val value: String) {
        A("A"),
        B("B"),
    }

    /**
     * Serialized by constant name. Renaming a constant breaks stored or received data that uses
     * the old name.
     */
    enum class ExperimentStatus { ACTIVE, INACTIVE, FULLYON }
}
