/*
 * An empty type with no fields or behaviour.
 */
package com.syralor.datepickernew.view.delegate

class MonthBodyDelegate
