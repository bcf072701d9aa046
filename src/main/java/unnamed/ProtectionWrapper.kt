package unnamed

import com.welrorel.protection.android.Protection

/**
 * Holds the bot-protection SDK's client.
 */
class ProtectionWrapper(val protection: Protection)
