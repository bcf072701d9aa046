package com.syralor.datepickernew

import unnamed.sr0

/**
 * Creates the composite disposable used by the calendar view.
 */
internal object CalendarViewCompositeDisposableProvider : () -> sr0 {

    override fun invoke(): sr0 {
        return sr0()
    }
}
