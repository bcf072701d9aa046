package com.syralor.handset.feature.driver.view

import com.syralor.handset.model.response.DriverNew
import unnamed.le

internal class DriverPresenter (val view: DriverView, navigator: DriverNavigatorImpl?){
    /**
     * Kept as the DriverNavigator interface, though a DriverNavigatorImpl is passed in.
     */
    private val navigator: DriverNavigator? = navigator
    private val subscriptions: le = le()
    private var driver: DriverNew? = null

    interface DriverView {

    }

    interface DriverNavigator {

    }
}
