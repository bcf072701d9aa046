/*
 * Shows a full-screen loading state: a circular progress indicator centred both ways, announced to
 * accessibility services with a localized label.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.syralor.components.R

@Composable
internal fun LoadingScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Read here in the composable scope because stringResource cannot be called inside the
        // non-composable semantics lambda.
        val loading = stringResource(R.string.Components_Screens_Loading)

        CircularProgressIndicator(
            Modifier.semantics {
                contentDescription = loading
            }
        )
    }
}
