/*
 * Declares an AutoValue value type pairing a label string with a tag string.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LabelTagPair {
    public abstract String label();

    public abstract String tag();
}
