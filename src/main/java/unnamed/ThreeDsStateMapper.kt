package unnamed

import com.syralor.handset.threeds.model.Redirect
import io.reactivex.Single

/**
 * Takes the answer of the 3DS enrollment check that ThreeDsPresenter.requestAuthStatus sends, and
 * shows the issuer's page of an enrollment's redirect (its Single ends when the page reports back).
 */
interface ThreeDsStateMapper {
    fun map(result: SealedHolder<*>)

    fun map(redirect: Redirect): Single<Any>
}
