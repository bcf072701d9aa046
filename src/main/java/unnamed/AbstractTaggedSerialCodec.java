/*
 * Base for a codec that is both encoder and decoder and works by tags. Each encode-side element
 * method first calls pushElementTag(descriptor, index) and then the matching single-value encode
 * method, so a subclass sees the element's tag just before its value. The decode-side element
 * methods ignore the index and call the plain decode method. The untyped decode methods for
 * boolean, char, double, float and string throw SerializationException unless a subclass overrides
 * them. beginStructure and decodeInline return this same instance, so nested values share its
 * state. Static helpers read and write ints and longs in either byte order and split a BigInteger
 * into 32-bit and then 30-bit words.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlinx.serialization.SerializationException;

@com.google.android.datatransport.runtime.dagger.Module
public abstract class AbstractTaggedSerialCodec implements ValueDecoder, StructureEncoder, ValueEncoder, StructureDecoder {
    public AbstractTaggedSerialCodec() {
    }

    public AbstractTaggedSerialCodec(int i) {
    }

    @Override
    public abstract void encodeLong(long data);

    public abstract Object decodeTypedValue(LazyValue schema);

    public abstract void writeRecord(RecordEntry tag);

    public abstract boolean canEncode(SchemaCandidate schema);

    public abstract TwoWaySerializer findSerializerForList(ReflectedObject tag, List list);

    public abstract ValueDeserializer findDeserializer(String typeName, ReflectedObject schema);

    public abstract Object createInstance() throws InvocationTargetException, IllegalAccessException, InstantiationException;

    @Override
    public abstract short decodeShort();

    public abstract SchemaOutput encodeTypedSchema(TaggedMarker schema);

    public abstract void pushElementTag(TypeDescriptor containerDescriptor, int elementIndex);

    @Override
    public abstract void encodeSerializableValue(ValueSerializer serializer, Object value);

    public abstract void encodeMember(MemberNode descriptor);

    public abstract void replaceMember(MemberNode oldDescriptor, MemberNode newDescriptor);

    public abstract SchemaType decodeTypedSchema(TaggedMarker schema);

    public abstract List decodeStructureList(String typeName, List schemas) throws SSLPeerUnverifiedException;

    @Override
    public abstract int decodeInt();

    @Override
    public abstract void encodeByte(byte value);

    @Override
    public abstract void encodeInt(int value);

    @Override
    public abstract byte decodeByte();

    @Override
    public abstract long decodeLong();

    public abstract ValueSerializer findEncoder(ReflectedObject reflectedObject, Object obj);

    @Override
    public abstract void encodeShort(short value);

    @Override
    public abstract void encodeDouble(double value);

    @Override
    public abstract void encodeFloat(float value);

    @Override
    public abstract ValueEncoder encodeInlineDescriptor(TypeDescriptor inlineDescriptor);

    public abstract void writeBytes(byte[] value, int offset, int length) throws IOException;

    @Override
    public void encodeStringElement(TypeDescriptor descriptor, int index, String value) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        ParamChecks.checkNotNull(value, "value");
        // The tag goes first so the subclass can pair the next encodeString call with this
        // element. Every encode*Element method here keeps this push-then-encode order.
        pushElementTag(descriptor, index);
        encodeString(value);
    }

    @Override
    public StructureEncoder beginStructure(TypeDescriptor descriptor) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        // Returns this instance, so a nested structure's fields go through the same codec and its
        // tag handling rather than a new encoder.
        return this;
    }

    public void writeCollection(MemberNode member, Collection collection) {
        ParamChecks.checkNotNull(member, "member");
        // The collection is stored on the member as its overridden members; only the member is
        // null-checked.
        member.setOverriddenMembers(collection);
    }

    @Override
    public boolean decodeBooleanElement(TypeDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        // The index is not used. The value comes from decodeBoolean, which throws unless a
        // subclass overrides it.
        return decodeBoolean();
    }

    @Override
    public void encodeIntElement(int i, int i2, TypeDescriptor descriptor) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, i);
        encodeInt(i2);
    }

    @Override
    public void encodeCharElement(StructureDescriptor descriptor, int index, char value) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, index);
        encodeChar(value);
    }

    @Override
    public char decodeCharElement(StructureDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return decodeChar();
    }

    @Override
    public ValueEncoder encodeInlineElement(StructureDescriptor descriptor, int i) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, i);
        // After the tag for i is pushed, the returned encoder comes from encodeInlineDescriptor
        // for that element's own descriptor.
        return encodeInlineDescriptor(descriptor.getElementDescriptor(i));
    }

    @Override
    public double decodeDouble() {
        throwUnsupportedUntyped();
        // throwUnsupportedUntyped always throws, so this statement never runs; it only ends the
        // method without a return value.
        throw null;
    }

    @Override
    public char decodeChar() {
        throwUnsupportedUntyped();
        throw null;
    }

    @Override
    public boolean decodeNotNullMark() {
        // Always true here, so decodeNullableSerializableElement never returns null unless a
        // subclass overrides this.
        return true;
    }

    @Override
    public void encodeByteElement(StructureDescriptor descriptor, int index, byte value) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, index);
        encodeByte(value);
    }

    @Override
    public byte decodeByteElement(StructureDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return decodeByte();
    }

    @Override
    public float decodeFloatElement(StructureDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return decodeFloat();
    }

    @Override
    public ValueDecoder encodeStructureElement(StructureDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        // Despite its name, this returns a decoder: decodeInline for the element's descriptor,
        // which is this same instance unless overridden.
        return decodeInline(descriptor.getElementDescriptor(index));
    }

    @Override
    public Object decodeNullableSerializableElement(TypeDescriptor descriptor, int index, TwoWaySerializer deserializer, Object value) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        ParamChecks.checkNotNull(deserializer, "deserializer");
        // Null comes back only when the deserializer's type is non-nullable and decodeNotNullMark
        // is false. Nullable types always go on to decodeSerializableValue.
        if (!deserializer.getDescriptor().isNullable() && !decodeNotNullMark()) {
            return null;
        }
        return decodeSerializableValue(deserializer);
    }

    @Override
    public boolean decodeBoolean() {
        throwUnsupportedUntyped();
        throw null;
    }

    @Override
    public void endStructure(TypeDescriptor descriptor) {
        // Nothing needs closing, because beginStructure handed out this instance; only the
        // descriptor check runs.
        ParamChecks.checkNotNull(descriptor, "descriptor");
    }

    @Override
    public StructureDecoder beginDecodingStructure(TypeDescriptor descriptor) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        // Unlike beginStructure, the structure decoder comes from createStructureDecoder rather
        // than being this instance.
        return createStructureDecoder(descriptor);
    }

    @Override
    public double decodeDoubleElement(StructureDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return decodeDouble();
    }

    @Override
    public String decodeString() {
        throwUnsupportedUntyped();
        throw null;
    }

    @Override
    public Object decodeSerializableValue(ValueDeserializer deserializer) {
        ParamChecks.checkNotNull(deserializer, "deserializer");
        // This codec is handed to the deserializer, which reads its value by calling back into the
        // decode methods.
        return deserializer.deserialize(this);
    }

    @Override
    public short decodeShortElement(StructureDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return decodeShort();
    }

    @Override
    public void encodeDoubleElement(StructureDescriptor descriptor, int index, double data) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, index);
        encodeDouble(data);
    }

    @Override
    public Object decodeSerializableElement(TypeDescriptor descriptor, int index, ValueDeserializer deserializer, Object value) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        ParamChecks.checkNotNull(deserializer, "deserializer");
        // The index and the previous value are ignored; the value is always decoded fresh.
        return decodeSerializableValue(deserializer);
    }

    @Override
    public void encodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        ParamChecks.checkNotNull(serializer, "serializer");
        pushElementTag(descriptor, index);
        encodeSerializableValue(serializer, value);
    }

    @Override
    public void encodeShortElement(StructureDescriptor descriptor, int index, short data) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, index);
        encodeShort(data);
    }

    @Override
    public long decodeLongElement(StructureDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return decodeLong();
    }

    @Override
    public void encodeBooleanElement(TypeDescriptor descriptor, int index, boolean data) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, index);
        encodeBoolean(data);
    }

    @Override
    public ValueDecoder decodeInline(TypeDescriptor descriptor) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return this;
    }

    @Override
    public int decodeIntElement(TypeDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return decodeInt();
    }

    @Override
    public void encodeFloatElement(StructureDescriptor descriptor, int index, float data) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, index);
        encodeFloat(data);
    }

    @Override
    public void encodeNullableSerializableElement(TypeDescriptor descriptor, int index, TwoWaySerializer serializer, Object value) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        ParamChecks.checkNotNull(serializer, "serializer");
        pushElementTag(descriptor, index);
        // A nullable serializer gets the value as it is, even null. For a non-nullable serializer,
        // a null value is written with encodeNull and never reaches the serializer.
        if (serializer.getDescriptor().isNullable()) {
            encodeSerializableValue(serializer, value);
        } else if (value == null) {
            encodeNull();
        } else {
            encodeSerializableValue(serializer, value);
        }
    }

    @Override
    public float decodeFloat() {
        throwUnsupportedUntyped();
        throw null;
    }

    @Override
    public String decodeStringElement(TypeDescriptor descriptor, int index) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        return decodeString();
    }

    @Override
    public void encodeLongElement(StructureDescriptor descriptor, int index, long data) {
        ParamChecks.checkNotNull(descriptor, "descriptor");
        pushElementTag(descriptor, index);
        encodeLong(data);
    }

    @Override
    public abstract void encodeChar(char ordinal);

    @Override
    public abstract void encodeBoolean(boolean z);

    @Override
    public abstract void encodeString(String data);

    public void throwUnsupportedUntyped() {
        // The message names the runtime Kotlin class of the concrete subclass, which shows which
        // codec lacks the typed override.
        throw new SerializationException(KClassFactory.INSTANCE.getKotlinClass(getClass()) + " can't retrieve untyped values");
    }

    public static int readIntBigEndian(int i, byte[] bArr) {
        // Big-endian read: bArr[i] is the most significant byte. Its sign extension is pushed out
        // by the shift of 24, and the other bytes are masked with 255. For example, bytes 01 02 03
        // 04 give 0x01020304.
        return (bArr[i + 3] & 255) | (bArr[i] << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8);
    }

    public static void writeIntLittleEndian(int i, int i2, byte[] bArr) {
        // Little-endian write of value i into bArr[i2..i2+3], lowest byte first. The value comes
        // before the offset in the arguments.
        bArr[i2 + 3] = (byte) (i >>> 24);
        bArr[i2 + 2] = (byte) (i >>> 16);
        bArr[i2 + 1] = (byte) (i >>> 8);
        bArr[i2] = (byte) i;
    }

    public static int[] toIntArray(int numBits, BigInteger value) {
        // Negative values and values wider than numBits are rejected with
        // IllegalArgumentException.
        if (value.signum() < 0 || value.bitLength() > numBits) {
            throw new IllegalArgumentException();
        }
        // Word count is numBits rounded up to a multiple of 32, then divided by 32. For example,
        // 33 bits round to 64, giving 2 words; 0 bits gives an empty array.
        int i = ((numBits + 31) & (-32)) >> 5;
        int[] iArr = new int[i];
        for (int i2 = 0; i2 < i; i2++) {
            // intValue takes the low 32 bits, so words are stored least significant first. For
            // example, 2^32 + 5 with numBits 64 gives [5, 1].
            iArr[i2] = value.intValue();
            value = value.shiftRight(32);
        }
        return iArr;
    }

    public static void writeLongBigEndian(int i, long j, byte[] bArr) {
        // Writes 8 bytes big-endian: the high 32 bits at offset i and the low 32 bits at i + 4.
        writeIntBigEndian((int) (j >>> 32), i, bArr);
        writeIntBigEndian((int) j, i + 4, bArr);
    }

    public static int readIntLittleEndian(int i, byte[] bArr) {
        // Little-endian read: bArr[i] is the lowest byte, and bArr[i + 3] shifted by 24 supplies
        // the sign.
        return (bArr[i + 3] << 24) | (bArr[i] & 255) | ((bArr[i + 1] & 255) << 8) | ((bArr[i + 2] & 255) << 16);
    }

    public static long readLongLittleEndian(int i, byte[] bArr) {
        // Each half is masked to its low 32 bits so that a negative low int does not fill the
        // upper half with ones. The low word is read at i and the high word at i + 4.
        return (readIntLittleEndian(i, bArr) & 4294967295L) | ((readIntLittleEndian(i + 4, bArr) & 4294967295L) << 32);
    }

    public static void writeIntBigEndian(int i, int i2, byte[] bArr) {
        bArr[i2] = (byte) (i >>> 24);
        bArr[i2 + 1] = (byte) (i >>> 16);
        bArr[i2 + 2] = (byte) (i >>> 8);
        bArr[i2 + 3] = (byte) i;
    }

    /**
     * Repacks i bits held in little-endian 32-bit words of iArr into 30-bit words in iArr2,
     * writing ceil(i / 30) outputs. j buffers the pending bits, i3 counts how many bits it holds,
     * and i4 is the next input word. Trace for i = 64 and input [a, b]: first output is a's low 30
     * bits, leaving 2 bits; b is loaded above them and the second output takes those 2 bits plus
     * b's low 28; the third takes b's last 4 bits, and the loop ends.
     */
    public static void repackWords30(int i, int[] iArr, int[] iArr2) {
        long j = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (i > 0) {
            // A word is loaded only when the buffer holds fewer bits than the next output needs.
            // Since i3 is below 30 there, the shifted word fits in the long.
            if (i3 < Math.min(30, i)) {
                j |= (iArr[i4] & 4294967295L) << i3;
                i3 += 32;
                i4++;
            }
            // Each output keeps the low 30 bits (mask 2^30 - 1); the shift and subtractions then
            // consume them.
            iArr2[i2] = ((int) j) & 1073741823;
            j >>>= 30;
            i3 -= 30;
            i -= 30;
            i2++;
        }
    }
}
