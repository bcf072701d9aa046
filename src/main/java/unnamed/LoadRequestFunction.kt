/*
 * Serves as a DisposableEffect body that registers an activity-result callback under key and
 * stores the launcher in a shared holder. When the effect leaves composition, it unregisters
 * through that holder. The callback reads stateRef.value only when a result arrives, so the newest
 * handler gets each result without registering again.
 */
package unnamed

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

/**
 * 注册结果回调，并把得到的 launcher 存入 [launcherHolder]
 */
class LoadRequestFunction(
    @JvmField val launcherHolder: LauncherHolder<Any?>,
    @JvmField val dataModel: ActivityResultRegistry,
    @JvmField val key: String,
    @JvmField val contract: ActivityResultContract<Any?, Any?>,
    @JvmField val stateRef: State<(Any?) -> Unit>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val launcher = dataModel.register(key, contract) { stateRef.value(it) }
        launcherHolder.launcher = launcher
        return scope.onDispose {
            launcherHolder.unregister()
        }
    }
}
