/*
 * Creates one MessageSchema per message class and caches it in a concurrent map; DEFAULT is a
 * shared instance. getSchema returns the cached schema if there is one. Otherwise it checks the
 * class, asks the MessageInfoFactory's delegate for the class's MessageInfo and builds a schema.
 * It picks the lite or full variant by whether the class extends n and, for info that is not
 * generated, by whether the syntax is PROTO2. The new schema is stored with putIfAbsent, so once a
 * class is cached, every caller gets that same instance.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.a0;
import androidx.datastore.preferences.protobuf.e0;
import androidx.datastore.preferences.protobuf.j;
import androidx.datastore.preferences.protobuf.n;
import androidx.datastore.preferences.protobuf.p;
import androidx.datastore.preferences.protobuf.s;
import androidx.datastore.preferences.protobuf.z;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public final ConcurrentHashMap<Class<?>, MessageSchema<?>> cache = new ConcurrentHashMap<>();
    public static final SchemaRegistry DEFAULT = new SchemaRegistry();

    public final MessageInfoFactory factory = new MessageInfoFactory();

    public final <T> MessageSchema<T> getSchema(Class<T> messageType) {
        p.a(messageType, "messageType");
        MessageSchema<T> schema = (MessageSchema<T>) cache.get(messageType);
        if (schema != null) {
            return schema;
        }

        MessageInfoFactory factory = this.factory;
        Class<?> protoMessage = e0.a;
        // A class is rejected only when it does not extend n and e0.a is set and the class does
        // not extend e0.a either; when e0.a is null, any class passes this check.
        if (!n.class.isAssignableFrom(messageType) && protoMessage != null && !protoMessage.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
        }

        MessageInfo messageInfo = factory.delegate.messageInfoFor(messageType);
        if (messageInfo.isGenerated()) {
            if (n.class.isAssignableFrom(messageType)) {
                schema = new a0<>(e0.d, ExtensionRegistries.lite, messageInfo.getFields());
            } else {
                // Classes that don't extend n need ExtensionRegistries.full; if it is null, an
                // IllegalStateException is thrown instead of a schema being built.
                j b = ExtensionRegistries.full;
                if (b == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                } else {
                    schema = new a0<>(e0.b, b, messageInfo.getFields());
                }
            }
        } else {
            if (n.class.isAssignableFrom(messageType)) {
                if (messageInfo.getSyntax() == ProtoSyntax.PROTO2) {
                    // PROTO2 syntax passes the lite extension registry, and any other syntax
                    // passes null.
                    schema = z.w(messageInfo, FieldInfoRegistry.includeds, s.b, e0.d, ExtensionRegistries.lite, ProtoSchemas.schemaLite);
                } else {
                    schema = z.w(messageInfo, FieldInfoRegistry.includeds, s.b, e0.d, null, ProtoSchemas.schemaLite);
                }
            } else if (messageInfo.getSyntax() == ProtoSyntax.PROTO2) {
                j b = ExtensionRegistries.full;
                if (b == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                } else {
                    schema = z.w(messageInfo, FieldInfoRegistry.fieldInfos, s.a, e0.b, b, ProtoSchemas.schemaFull);
                }
            } else {
                // Non-PROTO2 classes that don't extend n use e0.c and no extension registry, so
                // ExtensionRegistries.full is not needed on this path.
                schema = z.w(messageInfo, FieldInfoRegistry.fieldInfos, s.a, e0.c, null, ProtoSchemas.schemaFull);
            }
        }

        // Another thread may have registered a schema in the meantime; prefer that one.
        MessageSchema<T> previous = (MessageSchema<T>) cache.putIfAbsent(messageType, schema);
        // The schema built by the thread that lost the race is discarded, and the one already
        // cached is returned.
        if (previous != null) {
            schema = previous;
        }
        return schema;
    }
}
