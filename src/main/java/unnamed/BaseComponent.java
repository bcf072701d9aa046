/*
 * Abstract base class with no state; it declares only an empty public no-argument constructor.
 */
package unnamed;

public abstract class BaseComponent {

    public BaseComponent() {
    }
}
