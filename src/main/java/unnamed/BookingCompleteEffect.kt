package unnamed

/**
 * One-off results of the confirmation's sign-up cell, handed to the screen once each.
 */
sealed class BookingCompleteEffect {
    object Error : BookingCompleteEffect()
    object AccountCreated : BookingCompleteEffect()
    object HideAccountCreated : BookingCompleteEffect()
    object OpenEmailApp : BookingCompleteEffect()
}
