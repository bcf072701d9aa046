/*
 * Exposes one getter that returns a datastore protobuf n object.
 */
package unnamed;

public interface PreferencesProvider {
   androidx.datastore.preferences.protobuf.n getPreferences();
}
