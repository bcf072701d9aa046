/*
 * Reads one length-delimited message from a byte stream: a varint size prefix, then exactly that
 * many bytes handed to the subclass's parse method a. A clean end of stream before the first
 * prefix byte returns null instead of throwing. After parsing, codedInput.a(0) is called, and an
 * InvalidProtocolBufferException it raises gets the parsed message attached before being rethrown.
 * b then rejects a message that reports itself uninitialized, also attaching the message to the
 * exception.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public abstract class t2<MessageType extends hh3> implements
        x14<MessageType> {

    public final MessageType c(ByteArrayInputStream input,
                               mt1 extensionRegistry)
            throws InvalidProtocolBufferException {
        int size;
        try {
            int firstByte = input.read();
            if (firstByte == -1) {
                return null; // end of stream, no further messages
            }
            size = firstByte;
            // The size prefix is a base-128 varint; bits past 32 are read and discarded.
            if ((size & 0x80) != 0) {
                // Keeps the low 7 bits of the first byte, then each later byte adds 7 bits at
                // offsets 7, 14, 21 and 28; for example, bytes 0xAC 0x02 give 0x2C | (2 << 7) =
                // 300.
                size &= 0x7f;
                int offset = 7;
                readVarint:
                while (true) {
                    // Once offset passes 32, at most five more bytes are read only to find the
                    // terminating byte, so a prefix still continuing after ten bytes in total is
                    // rejected as malformed.
                    if (offset >= 32) {
                        for (; offset < 64; offset += 7) {
                            int next = input.read();
                            if (next == -1) {
                                throw InvalidProtocolBufferException.a();
                            }
                            if ((next & 0x80) == 0) {
                                break readVarint;
                            }
                        }
                        throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
                    }
                    int next = input.read();
                    if (next == -1) {
                        throw InvalidProtocolBufferException.a();
                    }
                    size |= (next & 0x7f) << offset;
                    if ((next & 0x80) == 0) {
                        break;
                    }
                    offset += 7;
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }

        // Bounds the stream so the parser sees only size bytes and cannot read into the next
        // message.
        l2.a.a_2 limitedInput = new l2.a.a_2(input, size);
        jm0 codedInput = new jm0(limitedInput);
        MessageType message = a(codedInput, extensionRegistry);
        try {
            codedInput.a(0);
        } catch (InvalidProtocolBufferException e) {
            e.a = message;
            throw e;
        }
        b(message);
        return message;
    }

    public static void b(hh3 message)
            throws InvalidProtocolBufferException {
        // A null message passes without a check.
        if (message != null && !message.isInitialized()) {
            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                    newUninitializedMessageException(message).getMessage());
            exception.a = message;
            throw exception;
        }
    }

    private static UninitializedMessageException newUninitializedMessageException(
            hh3 message) {
        if (message instanceof l2) {
            return new UninitializedMessageException();
        }
        return new UninitializedMessageException();
    }

}
