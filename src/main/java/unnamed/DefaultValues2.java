/*
 * A ConstantsBase subclass that declares the int constant ZERO as 0.
 */
package unnamed;

public final class DefaultValues2 extends ConstantsBase {

	public static final int ZERO = (0);

}
