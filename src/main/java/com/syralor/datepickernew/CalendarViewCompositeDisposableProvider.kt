package com.syralor.datepickernew

import io.reactivex.disposables.CompositeDisposable

/**
 * Creates the composite disposable used by the calendar view.
 */
internal object CalendarViewCompositeDisposableProvider : () -> CompositeDisposable {

    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
