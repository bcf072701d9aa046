/*
 * Holds two shared instances, each created once when the class initialises.
 */
package unnamed;

public final class Singletons {

    public static final AsnTaggedValue primary = new AsnTaggedValue();

    public static final AsnValueSet secondary = new AsnValueSet();
}
