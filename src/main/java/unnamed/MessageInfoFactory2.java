/*
 * Supplies protobuf-lite message info for classes that extend GeneratedMessageLite, through one
 * shared instance. hasAdapter reports support, and findAdapter rejects any other class. Any
 * exception from building the info is wrapped in a RuntimeException that names the class.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageInfoFactory2 implements TypeAdapterLookup {

  public static final MessageInfoFactory2 INSTANCE = new MessageInfoFactory2();

  @Override
  public boolean hasAdapter(Class<?> clazz) {
    return GeneratedMessageLite.class.isAssignableFrom(clazz);
  }

  @Override
  public MessageInfo findAdapter(Class<?> clazz) {
    if (!GeneratedMessageLite.class.isAssignableFrom(clazz)) {
      throw new IllegalArgumentException("Unsupported message type: " + clazz.getName());
    }
    // The info is built from the class's default instance, so a missing or failing default
    // instance ends in the wrapping exception below.
    try {
      return (MessageInfo)
          GeneratedMessageLite.getDefaultInstance(clazz.asSubclass(GeneratedMessageLite.class))
              .buildMessageInfo();
    } catch (Exception e) {
      throw new RuntimeException("Unable to get message info for " + clazz.getName(), e);
    }
  }
}
