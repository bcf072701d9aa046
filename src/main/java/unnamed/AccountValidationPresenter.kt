package unnamed

import android.net.Uri
import io.reactivex.disposables.CompositeDisposable

/** Drives the e-mail validation screen for the link it was opened with. */
class AccountValidationPresenter(val repository: AccountValidationRepository, val uri: Uri?) :
    BasePresenter<AccountValidationView>(0) {
    val disposables = CompositeDisposable()
}
