/*
 * Protocol-buffer message with a repeated ItemMessage in field 1 and a varint count in field 2,
 * together with its builder. The parsing constructor reads tags until the end of input or an
 * unhandled tag, and keeps the bytes of unknown fields. The builder merges messages and input
 * streams, then produces messages through buildPartial or build. bitField0 records whether count
 * was set. The serialised size and the initialisation result are cached on the message and never
 * cleared, so a message is not meant to change once it is built.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ItemListMessage extends t62 implements jh3 {
   public static final ItemListMessage DEFAULT_INSTANCE;
   public static final t2 PARSER;
   public int bitField0;
   public int count;
   public List<ItemMessage> items;
   /**
    * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
    */
   public byte memoizedIsInitialized = -1;
   /**
    * -1 means not yet computed; getSerializedSize fills this in on its first call.
    */
   public int memoizedSerializedSize = -1;
   public final ib0 unknownFields;

   static {
      PARSER = new t2() {
         @Override
         public final Object a(jm0 input, mt1 extensionRegistry) throws InvalidProtocolBufferException {
            return new ItemListMessage(input, extensionRegistry);
         }
      };
      DEFAULT_INSTANCE = new ItemListMessage();
      DEFAULT_INSTANCE.items = Collections.emptyList();
      // The default instance has no items and a count of -1. Its bitField0 stays 0, so that count
      // is never written.
      DEFAULT_INSTANCE.count = -1;
   }

   public ItemListMessage(t62.a builder) {
      super(0);
      // Only the unknown fields are taken from the builder here; buildPartial sets the other
      // fields afterwards.
      this.unknownFields = builder.a_4;
   }

   public ItemListMessage() {
      this.unknownFields = ib0.a;
   }

   public ItemListMessage(jm0 input, mt1 extensionRegistry) throws InvalidProtocolBufferException {
      this.items = Collections.emptyList();
      this.count = -1;
      ib0.b unknownFieldsOutput = new ib0.b();
      CodedOutputStream unknownFieldsStream = CodedOutputStream.j(unknownFieldsOutput, 1);
      int mutableBits = 0;

      try {
         boolean done = false;
         while (!done) {
            // A protobuf tag is the field number shifted left by 3, ORed with the wire type. So 0
            // marks the end of input, 10 is field 1 length-delimited, and 16 is field 2 as a
            // varint.
            int tag = input.n();
            if (tag == 0) {
               done = true;
            } else if (tag == 10) {
               // field 1: repeated items
               if ((mutableBits & 1) != 1) {
                  // The first item replaces the shared empty list with a new ArrayList.
                  // mutableBits records this so later items are appended to that list and the
                  // finally block wraps it.
                  this.items = new ArrayList<>();
                  mutableBits = 1;
               }
               ((List) this.items).add(input.g(ItemMessage.PARSER, extensionRegistry));
            } else if (tag == 16) {
               // field 2: count
               this.bitField0 |= 1;
               this.count = input.k();
            } else if (!input.q(tag, unknownFieldsStream)) {
               done = true;
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // Attaching the partly parsed message lets mergeFrom keep the fields read before the
         // error.
         e.a = this;
         throw e;
      } catch (IOException e) {
         InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
         wrapped.a = this;
         throw wrapped;
      } finally {
         // This runs even when parsing fails, so a partial message passed on through the exception
         // also holds an unmodifiable item list.
         if ((mutableBits & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
         }

         try {
            // unknownFields is set in the inner finally, so it holds the collected bytes even when
            // this call throws.
            unknownFieldsStream.i();
         } catch (IOException e) {
         } finally {
            this.unknownFields = unknownFieldsOutput.d();
         }
      }
   }

   public static ItemListBuilder newBuilder(ItemListMessage message) {
      ItemListBuilder builder = new ItemListBuilder();
      builder.mergeFromMessage(message);
      return builder;
   }

   @Override
   public final void b(CodedOutputStream output) throws IOException {
      // Called only to fill memoizedSerializedSize before any field is written.
      this.getSerializedSize();

      // Fields go out in field-number order: every item, then count only when its bit is set, then
      // the unknown-field bytes.
      for(int i = 0; i < this.items.size(); ++i) {
         output.o(1, this.items.get(i));
      }

      if ((this.bitField0 & 1) == 1) {
         output.m(2, this.count);
      }

      output.r(this.unknownFields);
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         int total = 0;
         for(int i = 0; i < this.items.size(); ++i) {
            total += CodedOutputStream.d(1, this.items.get(i));
         }

         size = total;
         if ((this.bitField0 & 1) == 1) {
            // count adds its tagged size only when bit 1 of bitField0 is set, so the default -1
            // adds nothing.
            size = total + CodedOutputStream.b(2, this.count);
         }

         size += this.unknownFields.size();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else {
         // The message counts as initialised only when every item is; the first item that fails
         // caches 0. An empty item list counts as initialised.
         for(int i = 0; i < this.items.size(); ++i) {
            if (!this.items.get(i).isInitialized()) {
               this.memoizedIsInitialized = 0;
               return false;
            }
         }

         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final hh3.a newBuilderForType() {
      return new ItemListBuilder();
   }

   @Override
   public final hh3.a toBuilder() {
      return newBuilder(this);
   }

   /**
    * In the builder, bit 1 of bitField0 means items is a private ArrayList that the builder may
    * change, and bit 2 means count was merged in.
    */
   public static final class ItemListBuilder extends t62.a implements jh3 {
      public int bitField0;
      public int count;
      public List<ItemMessage> items;

      public ItemListBuilder() {
         this.items = Collections.emptyList();
         this.count = -1;
      }

      public final ItemListMessage buildPartial() {
         ItemListMessage result = new ItemListMessage(this);
         int fromBits = this.bitField0;
         if ((fromBits & 1) == 1) {
            // The list is frozen and bit 1 cleared, so the built message shares the list. A later
            // merge then copies the list before appending, and the message never sees the change.
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0 &= -2;
         }

         result.items = this.items;
         byte toBits;
         // The builder's bit 2 becomes the message's bit 1, so count is written only when it was
         // merged from a message that had it set.
         if ((fromBits & 2) == 2) {
            toBits = 1;
         } else {
            toBits = 0;
         }

         result.count = this.count;
         result.bitField0 = toBits;
         return result;
      }

      public final void mergeFromMessage(ItemListMessage other) {
         // Merging the default instance would change nothing, so it is skipped by identity.
         if (other == ItemListMessage.DEFAULT_INSTANCE) {
            return;
         } else {
            if (!other.items.isEmpty()) {
               // An empty builder list borrows the other message's list without copying it. Bit 1
               // is cleared because the builder does not own that list. Example: merging A with
               // items [x] and then B with [y] first shares A's list; the second merge copies it
               // into a new ArrayList [x], sets bit 1 and appends y to give [x, y], while A keeps
               // [x].
               if (this.items.isEmpty()) {
                  this.items = other.items;
                  this.bitField0 &= -2;
               } else {
                  if ((this.bitField0 & 1) != 1) {
                     this.items = new ArrayList<>(this.items);
                     this.bitField0 |= 1;
                  }

                  this.items.addAll(other.items);
               }
            }

            if ((other.bitField0 & 1) == 1) {
               int otherCount = other.count;
               this.bitField0 |= 2;
               this.count = otherCount;
            }

            // Unknown fields from the other message are joined onto those already held by the
            // builder.
            this.a_4 = this.a_4.c(other.unknownFields);
         }
      }

      public final void mergeFrom(jm0 input, mt1 extensionRegistry) throws IOException {
         ItemListMessage unfinished = null;
         ItemListMessage parsed;
         try {
            try {
               parsed = new ItemListMessage(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               // The parsing constructor stored the partly read message in e.a.
               unfinished = (ItemListMessage) e.a;
               throw e;
            }
         } catch (Throwable e) {
            // keep whatever was read before the failure
            if (unfinished != null) {
               this.mergeFromMessage(unfinished);
            }

            throw e;
         }

         // Reached only when the whole input parsed without error.
         this.mergeFromMessage(parsed);
      }

      @Override
      public final hh3.a r(jm0 input, mt1 extensionRegistry) throws IOException {
         this.mergeFrom(input, extensionRegistry);
         return this;
      }

      @Override
      public final hh3 build() {
         ItemListMessage message = this.buildPartial();
         if (message.isInitialized()) {
            return message;
         } else {
            throw new UninitializedMessageException();
         }
      }

      @Override
      public final l2.a c_4(jm0 input, mt1 extensionRegistry) throws IOException {
         this.mergeFrom(input, extensionRegistry);
         return this;
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
         // Copies through a fresh builder merged from buildPartial. That call also freezes this
         // builder's item list, so this builder copies the list the next time it appends.
         ItemListBuilder copy = new ItemListBuilder();
         copy.mergeFromMessage(this.buildPartial());
         return copy;
      }

      @Override
      public final t62.a d_4() {
         // Makes the same copy as clone.
         ItemListBuilder copy = new ItemListBuilder();
         copy.mergeFromMessage(this.buildPartial());
         return copy;
      }

      @Override
      public final t62.a e(t62 message) {
         this.mergeFromMessage((ItemListMessage) message);
         return this;
      }
   }
}
