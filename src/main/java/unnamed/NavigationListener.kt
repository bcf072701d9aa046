package unnamed

/**
 * Declares nothing of its own beyond what m40 provides.
 */
interface NavigationListener : m40
