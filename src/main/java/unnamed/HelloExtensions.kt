package unnamed

import com.syralor.handset.model.response.Hello

/**
 * Rules read from the hello answer.
 */
object HelloExtensions {
    /** Protection is not offered without a hello or when the market has no full insurance. */
    @JvmStatic
    fun isProtectionHidden(hello: Hello?): Boolean = hello == null || !hello.isFullInsuranceAvailable
}
