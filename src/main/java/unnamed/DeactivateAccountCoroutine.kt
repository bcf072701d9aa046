/*
 * Suspends while the given dialog's deactivateAccount call runs.
 */
package unnamed

suspend fun DeactivateAccountCoroutine(dialog: DeactivateAccountDialog) {
    dialog.deactivateAccount()
}
