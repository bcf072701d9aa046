/*
 * Single-method interface for objects that can supply their current text.
 */
package unnamed;

public interface TextSource {
    CharSequence getText();
}
