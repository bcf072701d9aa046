// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package app.tango.support;

public final class ExceptionMapper {
    private ExceptionMapper() {
    }

    /** Hands back the exception in args[0] as it is; the other arguments only select the call. */
    public static Object dispatch(Object[] args, int index, int state, int seed) {
        return args[0];
    }
}
