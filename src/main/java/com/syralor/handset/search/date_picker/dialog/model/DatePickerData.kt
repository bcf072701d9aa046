/*
 * Declares a read-write analytics helper property that date picker data holders expose.
 */
package com.syralor.handset.search.date_picker.dialog.model

import unnamed.AnalyticsHelper

interface DatePickerData {
    var analyticsLogger: AnalyticsHelper
}
