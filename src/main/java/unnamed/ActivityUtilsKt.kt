/*
 * Gives any Activity its FeatureComponent through the AppComponent that AppComponentHolder returns
 * for it.
 */
package unnamed

import android.app.Activity

/**
 * The cast throws ClassCastException if AppComponentHolder.from returns something that is not an
 * AppComponent.
 */
internal inline val Activity.appComponent: FeatureComponent
    get() = (AppComponentHolder.from(this) as AppComponent).featureComponent()
