/*
 * Composable content that decides whether either of two fixed packages is installed and then shows
 * the cross-product screen. It reads the header provider and client settings from the network
 * component and builds a CrossProductViewModel factory from them and the installed flag. It
 * obtains the view model from the current ViewModelStoreOwner inside a replaceable group and
 * passes it to CrossProductScreen.Content.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.Composer
import com.syralor.components.network.data.HeaderProvider

class BookingAppInstalledCheck(val context: Context) : Lambda2(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer reports skipping, the whole body
        // is skipped, so neither the package check nor the view model lookup runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val registry = ComponentRegistry.Provider
            val headerProvider: HeaderProvider = (registry.component() as NetworkComponent).headerProvider()
            val clientSettings = (registry.component() as NetworkComponent).clientSettings()

            // True when either the release or the dev package is installed
            val isAppInstalledCheck = try {
                context.packageManager.getPackageInfo("com.booking", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                // The second lookup runs only when the first package is missing; an exception of
                // any other type propagates out of both tries.
                try {
                    context.packageManager.getPackageInfo("com.booking.dev", 0)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }

            val factory = CrossProductViewModel.Factory(headerProvider, clientSettings, isAppInstalledCheck)
            // Start and end calls must stay paired; if no owner is found, the exception is thrown
            // between them.
            composer.startReplaceableGroup(1729797275)
            val owner = ViewModelOwners.current(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Owners that are not DefaultExtrasOwner get ExtrasBundle.Empty as creation extras.
            val extras = if (owner is DefaultExtrasOwner) owner.defaultViewModelCreationExtras else ExtrasBundle.Empty
            val viewModel = ModelLookup.get(CrossProductViewModel::class.java, owner, factory, extras, composer)
            composer.endReplaceableGroup()
            CrossProductScreen.Content(viewModel as CrossProductViewModel, composer, 8)
        }
    }
}
