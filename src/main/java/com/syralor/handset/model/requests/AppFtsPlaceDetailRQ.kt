/*
 * Wraps a caller-built JSON body as the place detail request, sent under its own request name.
 */
package com.syralor.handset.model.requests

import com.syralor.handset.model.core.BaseRequestData
import org.json.JSONObject
import java.io.Serializable

class AppFtsPlaceDetailRQ(private val json: JSONObject) : BaseRequestData(), Serializable {

    private val requestName = RQ_APP_FTS_PLACE_DETAIL

    /**
     * Returns the same object passed in, so later caller edits show up.
     */
    override fun getJSONObj(): JSONObject {
        return json
    }

    override fun getRequestName(): String {
        return requestName
    }

    companion object {
        private const val RQ_APP_FTS_PLACE_DETAIL = "AppFtsPlaceDetailRQ"
    }
}
