package unnamed;

import android.os.IInterface;

/**
 * Binder callback interface for the unused app restrictions backport.
 */
public interface UnusedAppRestrictionsCallback extends IInterface {
    /**
     * The '$' characters become dots; the resulting name must match the descriptor used on the
     * other binder side.
     */
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback"
            .replace('$', '.');
}
