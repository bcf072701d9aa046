/*
 * Abstract base with no members of its own, adding nothing to BaseDataObject.
 */
package unnamed;

public abstract class AbstractBaseModel extends BaseDataObject{

}
