/*
 * Captures an owner and a message at construction and, when run, passes that message to the
 * owner's showMessage.
 */
package unnamed;

public final class MessageRunnable implements Runnable {
    public final MessageOwner owner;
    public final String message;

    public MessageRunnable(MessageOwner messageOwner, String str) {
        this.owner = messageOwner;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.showMessage(this.message);
    }
}
