/*
 * Resumes a suspended delete-user request: it keeps the resumed value and re-enters
 * DeactivateAccountDialog.sendDeleteUserRequest with itself as continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Continuation of [DeactivateAccountDialog.sendDeleteUserRequest].
 */
class SendDeleteUserRequestContinuation(val owner: DeactivateAccountDialog,
continuation: Continuation<Any?>) : rw0(continuation) {
  public var result: Any? = null

  public var label: Int = 0

  public var dialog: DeactivateAccountDialog? = null

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    // Setting the top bit leaves the lower bits of label unchanged.
    label = label or Int.MIN_VALUE
    return DeactivateAccountDialog.sendDeleteUserRequest(owner, this)
  }
}
