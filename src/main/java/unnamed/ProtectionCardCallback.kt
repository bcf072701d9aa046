package unnamed

/**
 * Told by a protection card about the protection the user adds.
 */
interface ProtectionCardCallback
