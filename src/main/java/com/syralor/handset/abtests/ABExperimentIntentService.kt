/*
 * Stores experiment batches, marks experiments as seen, and re-sends seen marks that were never
 * reported, choosing the path from the intent action. markExperimentsSeen writes each experiment's
 * seen state to the "experiment" table and copies it onto the matching object in the application's
 * cachedItems. It logs one analytics event per experiment and then, only when a network is
 * available, sends a single seen request for the whole batch. If that request returns null or an
 * error, seenReported is reset to false in both the table and the cache, so the
 * "action.seen_offline" query finds those rows again. Work arrives through enqueue, which passes
 * the intent to JobIntentService under one fixed job id.
 */
package com.syralor.handset.abtests

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.text.TextUtils

import androidx.core.app.JobIntentService

import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.response.BaseResponse
import com.syralor.network.controller.RequestController

import java.util.ArrayList
import java.util.Calendar

import unnamed.ExperimentStore
import unnamed.ABExperimentContract
import unnamed.ApiHeaderProvider
import unnamed.ListUtils
import unnamed.AnalyticsHelper
import unnamed.NetworkChecker
import unnamed.BaseRequest
import unnamed.Logger
import unnamed.ExperimentSeenRequest

class ABExperimentIntentService : JobIntentService() {

    /**
     * Unknown actions and missing or empty extras are ignored without logging.
     */
    public override fun onHandleWork(intent: Intent) {
        val action = intent.action
        val store = ExperimentStore.getInstance(this)
        if ("action.hello" == action) {
            val experiments = intent.getParcelableArrayListExtra<ABExperiment>("extra.experiments")
            if (experiments != null && experiments.isNotEmpty()) {
                store.store(experiments)
            }
        } else if ("action.seen" == action) {
            // The single experiment is wrapped in a list so that this path and the offline path
            // share markExperimentsSeen.
            val seenExperiment = intent.getParcelableExtra<ABExperiment>("extra.experiment")
            val experiments = ArrayList<ABExperiment>()
            if (seenExperiment != null) {
                experiments.add(seenExperiment)
                markExperimentsSeen(experiments, store)
            }
        } else if ("action.seen_offline" == action) {
            // These rows were marked seen while no network was available, or their seen request
            // failed.
            val experiments = store.query("seen = 1 " +
                    " AND seen_reported = 0 ")
            // Rows retried here get a new timestamp from markExperimentsSeen, so the time they
            // were first marked seen is overwritten.
            if (ListUtils.isListNotEmpty(experiments)) {
                markExperimentsSeen(experiments, store)
            }
        }
    }

    /**
     * The whole batch shares one timestamp. seenReported records whether a network was
     * available at marking time, and is cleared again when the seen request fails.
     */
    fun markExperimentsSeen(experiments: ArrayList<ABExperiment>, store: ExperimentStore) {
        // Checked once, so every row in the batch and the later choice to send the request use the
        // same answer.
        val isConnectionAvailable = NetworkChecker.isNetworkAvailable(this)
        val timestamp = Calendar.getInstance().timeInMillis
        for (seenExperiment in experiments) {
            // The objects are changed in place, so the same values reach the table row, the
            // analytics event and the request payload.
            seenExperiment.seen = true
            seenExperiment.seenAtMillis = timestamp
            seenExperiment.seenReported = isConnectionAvailable
            try {
                // The row is matched on both id and name.
                store.database
                    .update("experiment", ABExperimentContract.toContentValues(seenExperiment),
                        "experiment_id = ? AND name = ? ", arrayOf(
                            seenExperiment.id.toString(),
                            seenExperiment.name))
            } catch (e: SQLiteException) {
                // A failed write is only logged, and the loop still updates the cache, logs, and
                // tracks this experiment.
                Logger.log("g", e.toString(), true)
            }
            // Keep the in-memory copy held by the application in sync
            if (!TextUtils.isEmpty(seenExperiment.name)) {
                (applicationContext as SyraLorApp).cachedItems
                    ?.firstOrNull { it.name == seenExperiment.name }
                    ?.apply {
                        // Only the first cached entry with the same name is changed, and it is
                        // matched by name alone, not by id and name as in the table.
                        seen = true
                        seenReported = isConnectionAvailable
                        seenAtMillis = timestamp
                    }
            }
            Logger.log("ABExperimentIntentService", "Experiment seen: " + seenExperiment.name)
            AnalyticsHelper.getInstance(this).trackEvent(
                "Experiment",
                seenExperiment.variant.value,
                seenExperiment.id.toString(), "1")
        }
        // Offline batches skip the request with seenReported already false, which makes them match
        // the offline query later.
        if (isConnectionAvailable) {
            val requestController = RequestController(this, ApiHeaderProvider.getHeaderMap(applicationContext))
            val request =
                BaseRequest(ExperimentSeenRequest(experiments), ApiHeaderProvider.getHeaderMap(this),
                    RequestController.getTrackingCode(this), null, 98)
            // A null response and an error response are logged differently, but both count as a
            // failure in the check below.
            val response: BaseResponse? = requestController.doRequestFuture(request)
            if (response != null) {
                if (response.hasError()) {
                    val message = "${response.error.id} - ${response.error.message}"
                    Logger.log("ABExperimentIntentService",
                        "Error while sending experiment seen event: $message", true)
                }
            } else {
                Logger.log("ABExperimentIntentService",
                    "Error while sending experiment seen event: response == null", true)
            }
            // Only seenReported is reverted, while seen stays true, so the rows match "seen = 1
            // AND seen_reported = 0" and are retried by "action.seen_offline".
            if (response == null || response.hasError()) {
                for (seenExperiment in experiments) {
                    seenExperiment.seenReported = false
                    try {
                        store.database
                            .update("experiment", ABExperimentContract.toContentValues(seenExperiment),
                                "experiment_id = ? AND name = ? ", arrayOf(
                                    seenExperiment.id.toString(),
                                    seenExperiment.name))
                    } catch (e: SQLiteException) {
                        Logger.log("g", e.toString(), true)
                    }
                    // As in the first loop, the cache is matched by name only, and entries without
                    // a name are skipped.
                    if (!TextUtils.isEmpty(seenExperiment.name)) {
                        (applicationContext as SyraLorApp).cachedItems
                            ?.firstOrNull { it.name == seenExperiment.name }
                            ?.seenReported = false
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Callers set one of the three actions and its extra on the intent, and every call uses
         * the same job id.
         */
        fun enqueue(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context,
                ABExperimentIntentService::class.java,
                69637,
                intent)
        }
    }
}
