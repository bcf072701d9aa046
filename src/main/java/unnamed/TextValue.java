/*
 * Value holding an object that getValue returns cast to String; both variant branches do the same,
 * so a non-String object throws ClassCastException.
 */
package unnamed;

public class TextValue extends BaseValue {
    public final Object obj;
    public final int variant;

    public TextValue(int paramType, Object obj, boolean isOwned) {
        super(isOwned);
        this.variant = paramType;
        this.obj = obj;
    }

    public final String getValue() {
        switch (this.variant) {
            case 0:
                return (String) this.obj;
            default:
                return (String) this.obj;
        }
    }
}
