package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun ComposeContent(content: @Composable (ty4) -> Unit) {
    val registry = az4.a_4.current

    // The holder is kept across saves and restored against the current registry
    val holder: k53 = w80.N(arrayOf<Any?>(registry), qz4(l53.a, m53(registry))) {
        k53(registry, fp1.a)
    }

    // Content below this point receives the holder through the same local the registry was read
    // from.
    CompositionLocalProvider(az4.a_4 provides holder) {
        val stateHolder = r8.y0()
        holder.b.value = stateHolder
        content(holder)
    }
}
