package unnamed

/**
 * The app's handle on bot protection.
 */
class ProtectionClient(val wrapper: ProtectionWrapper)
