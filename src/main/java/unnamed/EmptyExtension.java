/*
 * Final BaseExtension subclass that adds nothing and uses only inherited behaviour.
 */
package unnamed;

public final class EmptyExtension extends BaseExtension {
}
