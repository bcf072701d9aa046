package unnamed

/** The error of a failed answer ("error": {"code", "message"}), read with Gson. */
data class CrmError(val code: Int, val message: String?)
