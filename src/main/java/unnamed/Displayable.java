package unnamed;

/**
 * Empty interface.
 */
public interface Displayable
{
}
