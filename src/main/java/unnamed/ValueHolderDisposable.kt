/*
 * On dispose, sends one event for the held value and clears it, so repeated calls do nothing.
 */
package unnamed

class ValueHolderDisposable(
    val value: gm3<LongValueHolder?>,
    val onDispose: LongValueHolderEventSink?
) : Disposable
{
    override fun dispose()
    {
        value.value?.let { valueHolderToDispose ->
            val event = LongValueHolderEvent(valueHolderToDispose = valueHolderToDispose)
            onDispose?.send(event)
            value.value = null
        }
    }
}
