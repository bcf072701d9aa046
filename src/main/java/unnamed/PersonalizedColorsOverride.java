/*
 * Applies a Material color remapping by adding a resources loader for the mapping and layering the
 * PersonalizedColors theme overlay. applyIfPossible changes the given context in place.
 * wrapContextIfPossible builds a themed wrapper and returns it only if the loader was added, and
 * otherwise returns the original context. Holder supplies one shared instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.color.ColorResourcesOverride;
import com.google.android.material.color.ThemeUtils;

import java.util.Map;

public final class PersonalizedColorsOverride implements ColorResourcesOverride {


    @Override
    public final boolean applyIfPossible(Context context, Map<Integer, Integer> colorMapping) {
        // The overlay is applied only after the loader succeeds, so a failed mapping leaves the
        // theme untouched.
        if (ResourcesLoaderHelper.addResourcesLoader(context, colorMapping)) {
            ThemeUtils.applyThemeOverlay(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
            return true;
        }
        return false;
    }

    @Override
    public final Context wrapContextIfPossible(Context context, Map<Integer, Integer> colorMapping) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
        // An override configuration gives the wrapper its own Resources, so the loader is added
        // there and not to the base context's resources.
        themedContext.applyOverrideConfiguration(new Configuration());
        return ResourcesLoaderHelper.addResourcesLoader(themedContext, colorMapping) ? themedContext: context;
    }

    public static final class Holder {
        public final static PersonalizedColorsOverride INSTANCE = new PersonalizedColorsOverride();
    }
}
