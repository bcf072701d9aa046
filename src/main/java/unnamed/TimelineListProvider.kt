/*
 * Returns the model's current item list each time it is invoked.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class TimelineListProvider(
    private val model: TimelineFeature.Model
) : Lambda<List<*>>(0), Function0<List<*>> {
    override fun invoke(): List<*> = model.itemsState.value
}
