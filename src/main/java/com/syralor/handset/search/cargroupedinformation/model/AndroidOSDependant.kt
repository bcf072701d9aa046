package com.syralor.handset.search.cargroupedinformation.model

/**
 * Interface that gives access to Android dependent state.
 */
interface AndroidOSDependant {
    /**
     * @return true if the activity is still alive, false otherwise.
     */
    fun isActivityAlive(): Boolean
}
