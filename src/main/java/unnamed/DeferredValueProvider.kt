/*
 * Calls the source's provider on each invoke and resolves that result through the owner.
 */
package unnamed

internal class DeferredValueProvider(
    private val owner: PaymentType,
    private val source: DeferredSource
) : Function0<Any> {
    override fun invoke(): Any {
        val nameValue = source.provider();
        return owner.resolve(nameValue);
    }
}
