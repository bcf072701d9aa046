/*
 * Interface that gives a message's default instance and reports whether the message is
 * initialized.
 */
package unnamed;

public interface MessageOrBuilder {

    Message2 getDefaultInstanceForType();

    boolean isInitialized();
}
