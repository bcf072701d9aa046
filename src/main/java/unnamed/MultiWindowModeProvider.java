/*
 * Lets callers subscribe and unsubscribe consumers of multi-window mode change information.
 */
package unnamed;

public interface MultiWindowModeProvider {
    void addOnMultiWindowModeChangedListener(Consumer2<MultiWindowModeInfo> consumer2);

    void removeOnMultiWindowModeChangedListener(Consumer2<MultiWindowModeInfo> consumer2);
}
