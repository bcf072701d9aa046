package unnamed;

/**
 * Holds a presenter's session data; the presenter casts it back to the type it stored.
 */
public final class SessionHolder {

    public Object data;
}
