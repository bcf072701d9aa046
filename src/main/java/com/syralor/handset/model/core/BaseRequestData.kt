package com.syralor.handset.model.core

import org.json.JSONObject

/** The body of one legacy API request: its payload key and its JSON. */
abstract class BaseRequestData {
    abstract fun getJSONObj(): JSONObject
    abstract fun getRequestName(): String
}
