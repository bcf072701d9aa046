/*
 * Holds state shared by the activity and its result handlers: the view, data source, currency
 * code, loaded driver, the two arrival flags and the subscriptions that onDestroy clears.
 */
package com.syralor.handset.feature.driver

import com.syralor.handset.model.response.DriverNew
import unnamed.DisposableBag

class DriverDetailsPresenter(@JvmField val view: DriverDetailsView, repository: DriverRepository) {

    lateinit var currencyCode: String

    lateinit var driver: DriverNew

    var countriesAvailable: Boolean = false

    var driverLoaded: Boolean = false

    val dataSource: DriverDetailsDataSource = repository

    val disposables: DisposableBag = DisposableBag()

    interface DriverDetailsDataSource

    interface DriverDetailsView
}
