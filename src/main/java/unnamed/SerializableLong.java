package unnamed;

import java.io.Serializable;

/**
 * Wraps a mutable long in a Serializable holder whose string form is just that number.
 */
public final class SerializableLong implements Serializable {

    public long millis;

    @Override
    public final String toString() {
        return String.valueOf(millis);
    }

}
