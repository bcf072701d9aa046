/*
 * Returns newMutableInstance() of the message's generated class; an argument that is not a
 * GeneratedMessageLite fails the cast with ClassCastException.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class MutableInstanceFactory implements MutableInstanceFactoryContract {
    @Override
    public final GeneratedMessageLite toMutableCopy(MessageLite messageLite) {
        return ((GeneratedMessageLite) messageLite).newMutableInstance();
    }
}
