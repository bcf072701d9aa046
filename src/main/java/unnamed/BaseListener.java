package unnamed;

/** Common type of the app's listener interfaces (ErrorListener, CancelListener, ...); it has no members. */
public interface BaseListener {
}
