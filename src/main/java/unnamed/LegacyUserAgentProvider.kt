package unnamed

/**
 * The User-Agent of the legacy service requests (ClosureHolder.closure).
 */
interface LegacyUserAgentProvider : Closure
