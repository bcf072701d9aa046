package unnamed;

/**
 * A step of the additional-driver screen: its mode (1 editing, 2 viewing) and, for the form
 * steps, storing what was typed into the screen's driver before it moves to another step.
 */
public interface DriverDetailsFragmentInterface {
    int getMode();

    default void saveDetails() {
    }
}
