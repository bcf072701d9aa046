package unnamed

import com.syralor.handset.model.threeds.EnrollmentResult
import com.syralor.handset.threeds.response.ThreeDsEnrollmentCheckRS

/**
 * The enrollment-check step of the 3DS version 1 path: a card enrolled with the issuer gets the
 * issuer's page, shown by the challenge launcher with the redirect it must end on.
 */
class ThreeDsPreCheckStep(private val launcher: ThreeDsChallengeLauncher) : ThreeDsStateMapper {

    override fun map(result: SealedHolder<*>) {
        val response = (result as? SuccessResponse<*>)?.data as? ThreeDsEnrollmentCheckRS ?: return
        val redirect = response.redirect
        if (response.result == EnrollmentResult.ENROLLED && redirect != null) {
            launcher.send(null, redirect.redirectUrl, null)
        }
    }
}
