/*
 * Holds one shared extension registry and, if it can be loaded, a full extension schema; both are
 * created once, when the class loads.
 */
package unnamed;

import com.google.protobuf.g;
import com.google.protobuf.h;

public final class ProtobufExtensions
{

    public static final h extensionRegistry;
    public static final g<?> extensionSchema;

    static
    {
        g<?> extensionSchemaFull;
        extensionRegistry = new h();
        // The full schema only exists when the full protobuf runtime is present.
        try
        {
            extensionSchemaFull =
                    (g<?>) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            // Any reflection failure leaves extensionSchema null, so code using it must handle its
            // absence.
            extensionSchemaFull = null;
        }
        extensionSchema = extensionSchemaFull;
    }
}
