/*
 * Declares an internal singleton object that has no members.
 */
package com.syralor.datepickernew.utils

internal object DisplayUtils
