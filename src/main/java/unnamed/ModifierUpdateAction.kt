/*
 * Callback that passes keyedValue's value, with its receiver, to applyKeyedValue.
 */
package unnamed

class ModifierUpdateAction(private val keyedValue: KeyedValue) : Function1<KeyValueSetter, Unit> {

    override fun invoke(layoutNode: KeyValueSetter) {
        applyKeyedValue(layoutNode, keyedValue.value)
    }
}
