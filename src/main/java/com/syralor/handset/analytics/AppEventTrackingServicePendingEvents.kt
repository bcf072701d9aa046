package com.syralor.handset.analytics

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import com.google.gson.Gson
import com.syralor.network.requests.gson.EventType
import com.syralor.network.requests.gson.MicroConversionEvent

import unnamed.AppComponent
import unnamed.AppLog
import unnamed.CallEventMapper
import unnamed.ComponentProvider
import unnamed.ListUtils

/*
 * Piece of AppEventTrackingService.EventIntents (kept out of the build): the offline report of
 * stored micro conversions. Nothing calls it, and it waits for ComponentProvider, AppLog,
 * CallEventMapper and SPManager's stored events (callEvents, getEvents).
 */
object AppEventTrackingServicePendingEvents {

		/**
		 * This first folds any stored call events into the stored micro conversions. It then
		 * queues a single offline report if any micro conversions are stored.
		 */
		fun sendPendingEvents(context: Context) {
			// Pending call events are converted to micro conversions and stored with them
			(ComponentProvider.from(context) as AppComponent).dependencies().spManager().let { spManager ->
				spManager.callEvents.let { callEvents ->
					if (!ListUtils.isListEmpty(callEvents)) {
						val pendingMicroConversions: List<MicroConversionEvent> = CallEventMapper().map(callEvents)
						// The key is fixed, so the when below always resolves to the
						// micro-conversions entry and its empty fallback is never used here.
						EventType.MICRO_CONVERSION_EVENT.let { k ->
							spManager.getEvents(k).let { events ->
								events.addAll(pendingMicroConversions)

								// The merged list is written before the stored calls are removed,
								// so the calls stay available until their conversions have been
								// saved.
								spManager.editor.apply {
									putString(when (k) {
										EventType.CONVERSION_EVENT -> "app_event_tracking.events"
										EventType.MICRO_CONVERSION_EVENT -> "app_event_tracking.micro_conversions"
										EventType.VISIT_EVENT -> "app_event_tracking.visits"
										else -> ""
									}, Gson().toJson(events)).apply()
									AppLog.log("SPManager", "Storing event - pending cnt: ${events.size} , events: $events")
									remove("app_event_tracking.calls")
									commit()
								}
							}
						}
					}
				}
			}

			((ComponentProvider.from(context) as AppComponent).dependencies().spManager().getEvents(EventType.MICRO_CONVERSION_EVENT)).let {
				// This re-reads storage, so a report is also queued for micro conversions stored
				// before this call, even when there were no call events.
				if (ListUtils.isListNotEmpty(it)) {
					enqueue(context, Intent(context, AppEventTrackingService::class.java).apply {
						putExtra("extra.app_event_type", Type.OFFLINE_CONTACT_POINTS_REPORT as Parcelable)
					})
				}
			}
		}

}
