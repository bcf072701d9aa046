/*
 * Holds the driver screen's view, an optional navigator, a DisposableBag for subscriptions and a
 * driver that stays null until assigned. DriverNavigator declares no members.
 */
package com.syralor.handset.feature.driver.view

import com.syralor.handset.model.response.DriverNew
import unnamed.DisposableBag

internal class DriverPresenter (@JvmField val view: DriverView, navigator: DriverNavigatorImpl?){
    @JvmField
    val navigator: DriverNavigator? = navigator
    @JvmField
    val subscriptions: DisposableBag = DisposableBag()
    @JvmField
    var driver: DriverNew? = null

    interface DriverView {
        fun onDetailsDismissed()

    }

    interface DriverNavigator {

    }
}
