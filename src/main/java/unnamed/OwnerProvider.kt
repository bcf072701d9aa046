package unnamed

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val provider: FragmentProvider) : () -> ViewModelStoreOwner {
    /**
     * The cast always succeeds because Fragment implements ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = provider.invoke() as ViewModelStoreOwner
}
