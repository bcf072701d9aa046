/*
 * Sends a trip list request. The headers built for addCRMDetails become the object that
 * TripListData fills, that object is nested under the request name, and the delegate parses the
 * reply into TripListRS with a default Gson. The call is subscribed on secondProvider, and its
 * results are observed on firstProvider.
 */
package com.syralor.handset.repository.trips

import com.google.gson.GsonBuilder

import org.json.JSONObject

import unnamed.CrmRequestDelegate
import io.reactivex.Single
import unnamed.ProviderHolder
import unnamed.RequestHeaderProvider
import unnamed.SealedHolder

class TripListRQ(
    private val serviceHeaderGenerator: RequestHeaderProvider,
    private val scheduler: ProviderHolder,
) : TripListRQService {

    override fun doRequest(tripListData: TripListData): Single<SealedHolder<TripListRS>> =
        CrmRequestDelegate.doServiceRequest(
            JSONObject().put(
                tripListData.getRequestName(),
                tripListData.getJSONObj(
                    serviceHeaderGenerator.buildHeaders(tripListData.addCRMDetails)
                )
            ),
            serviceHeaderGenerator.tracker,
            GsonBuilder().create(),
            TripListRS::class.java
        )
            .subscribeOn(scheduler.secondProvider)
            .observeOn(scheduler.firstProvider)
}
