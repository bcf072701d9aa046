/*
 * Holds two shared map-field schemas built once when the class loads: one full-runtime schema
 * created reflectively and one lite schema created directly.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.MapFieldSchema;
import androidx.datastore.preferences.protobuf.MapFieldSchemaLite;

public final class ProtoSchemas {
   /**
    * Callers must allow for schemaFull being null.
    */
   public static final MapFieldSchema schemaFull = loadFullSchema();
   public static final MapFieldSchemaLite schemaLite = new MapFieldSchemaLite();

   // Null when the full protobuf runtime is not on the classpath.
   private static MapFieldSchema loadFullSchema() {
      try {
         Class schemaClass = Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull");
         return (MapFieldSchema)schemaClass.getDeclaredConstructor().newInstance();
      } catch (Exception e) {
         return null;
      }
   }
}
