/*
 * Runs one toast cycle: it calls toggle(false) on toastState, installs the content, animates to
 * visible and calls onShown. It then waits 30 000 ms when longDuration is true, or duration
 * otherwise. Only a toast that is still targeted visible and not animating after the wait is timed
 * out.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class ShowToastCoroutine(
    private val toastState: ToastState,
    private val content: Function2<Composer, Int, Unit>,
    private val onShown: p42<Unit>,
    private val duration: Long,
    private val scopeHolder: ToastLayout.ToastDelegate,
    private val onDismissed: Transform<DismissReason, Unit>,
    private val contentState: gm3<Function2<Composer, Int, Unit>?>,
    private val longDuration: ObservableState<Boolean>
) {

    suspend operator fun invoke() {
        toastState.toggle(false)

        contentState.value = content
        toastState.animateTo(true)
        onShown.invoke()
        // Delay to show toast
        CoroutineDelays.delay(if (longDuration.value) 30_000L else duration)

        if (toastState.targetVisible && !toastState.animating) {
            val dismissState = scopeHolder.toastState
            // A dismiss coroutine is launched only when the delegate's toast state is targeted
            // visible, but onDismissed receives TIMEOUT either way.
            if (dismissState.targetVisible) {
                val job = DismissToastCoroutine(
                    dismissState,
                    scopeHolder.contentState,
                    null
                )
                CoroutineLauncher.launch(
                    scopeHolder.scope, null,
                    null, job, 3
                )
            }
            onDismissed.invoke(DismissReason.TIMEOUT)
        }
    }

}
