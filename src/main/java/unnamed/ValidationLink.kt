package unnamed

/** The three parts of an e-mail validation link. */
data class ValidationLink(val userId: String?, val emailId: String?, val code: String?)
