/*
 * Abstract BoundFunctionReference that also implements VoidFun, passing every constructor argument
 * unchanged to the superclass.
 */
package unnamed;

public abstract class FunctionReferenceBase extends BoundFunctionReference implements VoidFun {

	public FunctionReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
		super(receiver, owner, name, signature, flags);
	}
}
