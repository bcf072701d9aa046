package unnamed

import androidx.compose.ui.Modifier

/**
 * [Modifier] element that can provide a generic value.
 */
public interface ValueModifierNode : Modifier.Element {
    /**
     * Returns the value this element provides, which may be null.
     */
    public fun provideValue(): Any?
}
