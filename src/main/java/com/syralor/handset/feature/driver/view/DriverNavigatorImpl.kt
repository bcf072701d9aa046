/*
 * Implements the empty DriverNavigator interface and only stores its RequestHeaderProvider.
 */
package com.syralor.handset.feature.driver.view

import unnamed.RequestHeaderProvider

internal class DriverNavigatorImpl(@JvmField val dependencies: RequestHeaderProvider):DriverPresenter.DriverNavigator{
}
