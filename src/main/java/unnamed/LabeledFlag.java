/*
 * A BaseFlag that also holds a fixed label string.
 */
package unnamed;

public class LabeledFlag extends BaseFlag {

    public final String label;

    public LabeledFlag(boolean enabledByDefault, String str) {
        super(enabledByDefault);
        this.label = str;
    }
}
