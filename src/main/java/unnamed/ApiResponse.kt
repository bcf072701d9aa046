package unnamed

import java.io.Serializable

/**
 * Base of the responses of the newer service calls.
 */
open class ApiResponse : Serializable
