/*
 * Keeps unsent feature feedback as one JSON array string in SharedPreferences. save merges new
 * items with the stored ones, getUnsentFeatureFeedback parses them back, and clear deletes the key
 * so the next read is empty.
 */
package com.syralor.handset.featureFeedback.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syralor.handset.featureFeedback.model.FeatureFeedback
import unnamed.FeatureFeedbackStorage

class FeatureFeedbackSharedPrefsWrapper(private val sharedPreferences: SharedPreferences) : FeatureFeedbackStorage  {	class FeatureFeedbackSeenSetTypeToken : TypeToken<Set<String>>()
    private val gson: Gson = Gson()

    override fun save(featureFeedbackList: List<FeatureFeedback>) {
        val allFeatureFeedback = featureFeedbackList.toMutableList()
        /**
         * New items come first, then the stored ones: stored [A] plus save([B]) writes [B, A].
         * Nothing is deduplicated.
         */
        allFeatureFeedback.addAll(getUnsentFeatureFeedback())
        sharedPreferences.edit {
            putString("unsent_feature_feedback", gson.toJson(allFeatureFeedback))
        }
    }

    override fun clear() {
        sharedPreferences.edit {
            remove("unsent_feature_feedback")
        }
    }

    fun getUnsentFeatureFeedback(): List<FeatureFeedback> {
        val featureFeedbackListJson = sharedPreferences.getString("unsent_feature_feedback","")
        // A missing key reads as "" and, like any blank string, yields an empty list without
        // calling Gson.
        return if (featureFeedbackListJson.isNullOrBlank()) {
            emptyList()
        } else {
            val outputType = object : TypeToken<List<FeatureFeedback>>() {}.type
            Gson().fromJson<List<FeatureFeedback>>(featureFeedbackListJson, outputType)!!
        }
    }

}
