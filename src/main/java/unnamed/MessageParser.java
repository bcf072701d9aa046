/*
 * Parses a message of the given type from input, using the lookup to resolve extensions.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageParser<MessageType> {
    MessageType parseFrom(MessageInput input, ExtensionLookup extensions) throws InvalidProtocolBufferException;
}
