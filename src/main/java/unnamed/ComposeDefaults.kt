/*
 * One SdkCompat instance shared across this module.
 */
package unnamed

internal val ComposeDefaults = SdkCompat()
