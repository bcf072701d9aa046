/*
 * Shows a SimpleToolbar titled with the currencies string; its enabled back button calls
 * onBackClick through a lambda that is remembered once per onBackClick instance.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syralor.components.R.string

@Composable
fun CurrenciesToolbar(onBackClick: () -> Unit) {
    SimpleToolbar(
        title = ComposeUtil.stringResource(string.Components_Currencies_Toolbar_Title),
        backEnabled = true,
        backClick = remember(onBackClick) { { onBackClick() } }
    )
}
