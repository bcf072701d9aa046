/*
 * Two-valued enum, DO or DONT, with no fields or behaviour.
 */
package com.syralor.handset.amend.summary.ui.model

enum class SummaryType {
    DO,
    DONT
}
