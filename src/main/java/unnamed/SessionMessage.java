/*
 * Protobuf-lite message from Kotlin's internal protobuf runtime, with one optional int32 field
 * numbered 1, extensions and kept unknown fields. The parsing constructor reads tags until the
 * end, storing field 1 and routing everything else through parseUnknownField. The Builder keeps a
 * presence bit and value, copies them into a new message in build, and merges by overwriting set
 * fields and concatenating unknown bytes. Serialized size and initialization state are cached,
 * with -1 meaning not yet computed.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class SessionMessage extends GeneratedMessageLite.ExtendableMessage<SessionMessage> {
   /**
    * Each parse goes through the stream constructor, so a parse error carries the partly read
    * message.
    */
   public static final AbstractMessageParser PARSER = new AbstractMessageParser() {
      @Override
      public final Object parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
         return new SessionMessage(input, registry);
      }
   };
   public static final SessionMessage DEFAULT_INSTANCE;
   /**
    * Bit 0 records whether value_ was present, so an explicit 0 read from input is still written
    * back out.
    */
   public int bitField;
   public int value_;
   public final ByteString unknownFields;
   /**
    * -1 means not yet checked, 0 means not initialized and 1 means initialized.
    */
   public byte memoizedIsInitialized;
   public int memoizedSize;

   public SessionMessage(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      this.value_ = 0;
      ByteString.UnknownFieldSetBuilder unknownFieldsOutput = new ByteString.UnknownFieldSetBuilder();
      CodedOutputStream output = CodedOutputStream.j(unknownFieldsOutput, 1);
      // Unrecognized fields are copied into output, which writes into unknownFieldsOutput.
      boolean done = false;

      try {
         while(!done) {
            int tag = input.readTag();
            // A tag of 0 marks the end of the input.
            if (tag == 0) {
               done = true;
            } else if (tag == 8) {
               this.bitField |= 1;
               this.value_ = input.readInt32();
            } else if (!this.parseUnknownField(input, output, registry, tag)) {
               done = true;
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // The partly parsed message is attached to the exception so mergeFromStream can still
         // merge the fields read before the error.
         e.a = this;
         throw e;
      } catch (IOException e) {
         // Any other IOException is rewrapped, so callers only see InvalidProtocolBufferException,
         // still carrying the partial message.
         InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
         wrapped.a = this;
         throw wrapped;
      } finally {
         // The inner finally assigns unknownFields even if output.i throws, so the final field is
         // set on every path, including failed parses.
         try {
            output.i();
         } catch (IOException ignored) {
         } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
         }

         // Extensions are frozen after every parse, successful or not.
         this.makeExtensionsImmutable();
      }
   }

   public SessionMessage(GeneratedMessageLite.ExtendableBuilder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      this.unknownFields = builder.unknownFields;
   }

   /**
    * The int parameter only selects this constructor, which builds a message with empty unknown
    * fields and is used for the default instance.
    */
   public SessionMessage(int unused) {
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      this.unknownFields = ByteString.EMPTY;
   }

   // Not meant to be called.
   public SessionMessage() {
      throw null;
   }

   @Override
   public final MessageLite2 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * No field of the message itself is checked; only extensions decide. The answer is cached after
    * the first call.
    */
   @Override
   public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else if (!this.extensionsAreInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * The size is the field-1 term from b (counted only when bit 0 is set), plus
    * extensionsSerializedSize, plus the unknown-field byte count. The total is stored in
    * memoizedSize.
    */
   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         int fieldsSize;
         if ((this.bitField & 1) == 1) {
            fieldsSize = CodedOutputStream.b(1, this.value_);
         } else {
            fieldsSize = 0;
         }

         int total = this.extensionsSerializedSize() + fieldsSize;
         size = this.unknownFields.size() + total;
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // This call fills the cached size before any bytes are written.
      this.getSerializedSize();
      GeneratedMessageLite.ExtendableMessage<SessionMessage>.ExtensionWriter writer = this.newExtensionWriter();
      if ((this.bitField & 1) == 1) {
         output.m(1, this.value_);
      }

      // Extensions with field numbers below 200 are written after field 1, and unknown fields go
      // last.
      writer.writeUntil(200, output);
      output.r(this.unknownFields);
   }

   @Override
   public final MessageLite2.Builder newBuilderForType() {
      return new SessionMessage.Builder();
   }

   @Override
   public final MessageLite2.Builder toBuilder() {
      SessionMessage.Builder builder = new SessionMessage.Builder();
      builder.mergeFrom(this);
      return builder;
   }

   static {
      // The default instance has value 0 and no presence bit set, so it serializes only extensions
      // and unknown fields, and both are empty.
      SessionMessage defaultInstance = new SessionMessage(0);
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.value_ = 0;
   }

   /**
    * Keeps the presence bit and value apart from any message until build or clone copies them into
    * one.
    */
   public static final class Builder extends GeneratedMessageLite.ExtendableBuilder {
      public int bitFieldBuilder;
      public int valueBuilder_;

      @Override
      public final MessageLite2 build() {
         SessionMessage message = new SessionMessage(this);
         int bits;
         // Only bit 0 moves across to the message, and any other builder bits are dropped.
         if ((this.bitFieldBuilder & 1) != 1) {
            bits = 0;
         } else {
            bits = 1;
         }

         message.value_ = this.valueBuilder_;
         message.bitField = bits;
         // Throws when extensions are not initialized. clone and cloneBuilder skip this check.
         if (!message.isInitialized()) {
            throw new UninitializedMessageException();
         }
         return message;
      }

      @Override
      public final AbstractMessageLite.Builder mergeFromCodedInput(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
         this.mergeFromStream(input, registry);
         return this;
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
         // A temporary message is built from this builder and merged into a fresh builder, so the
         // copy shares no mutable builder state with this one.
         SessionMessage.Builder copy = new SessionMessage.Builder();
         SessionMessage message = new SessionMessage(this);
         int bits = (this.bitFieldBuilder & 1) != 1 ? 0 : 1;
         message.value_ = this.valueBuilder_;
         message.bitField = bits;
         copy.mergeFrom(message);
         return copy;
      }

      @Override
      public final GeneratedMessageLite.Builder cloneBuilder() {
         SessionMessage.Builder copy = new SessionMessage.Builder();
         SessionMessage message = new SessionMessage(this);
         int bits = (this.bitFieldBuilder & 1) != 1 ? 0 : 1;
         message.value_ = this.valueBuilder_;
         message.bitField = bits;
         copy.mergeFrom(message);
         return copy;
      }

      @Override
      public final GeneratedMessageLite.Builder mergeFromMessage(GeneratedMessageLite message) {
         this.mergeFrom((SessionMessage)message);
         return this;
      }

      public final void mergeFrom(SessionMessage message) {
         // Merging the default instance does nothing. Otherwise a field is copied only when the
         // message has its bit set, so a builder holding 3 keeps 3 after merging a message without
         // field 1.
         if (message != SessionMessage.DEFAULT_INSTANCE) {
            if ((message.bitField & 1) == 1) {
               int value = message.value_;
               this.bitFieldBuilder |= 1;
               this.valueBuilder_ = value;
            }

            this.mergeExtensionFields(message);
            this.unknownFields = this.unknownFields.concat(message.unknownFields);
         }
      }

      @Override
      public final MessageLite2.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
         this.mergeFromStream(input, registry);
         return this;
      }

      /**
       * If parsing fails partway, the fields already read are merged into this builder before the
       * exception is rethrown.
       */
      public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
         SessionMessage partial = null;
         SessionMessage parsed;
         try {
            try {
               parsed = new SessionMessage(input, registry);
            } catch (InvalidProtocolBufferException e) {
               partial = (SessionMessage)e.a;
               throw e;
            }
         } catch (Throwable e) {
            // partial is non-null only when the failure was an InvalidProtocolBufferException
            // carrying a message. For other throwables, nothing is merged.
            if (partial != null) {
               this.mergeFrom(partial);
            }
            throw e;
         }

         this.mergeFrom(parsed);
      }
   }
}
