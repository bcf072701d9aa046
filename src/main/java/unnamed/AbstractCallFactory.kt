/*
 * Abstract factory that creates CollectionSource calls, either from a client and arguments or from
 * a request alone.
 */
package unnamed

abstract class AbstractCallFactory : ClassDescriptorRef {
    abstract fun newCall(client: SubstitutionRules, arguments: PaymentType): CollectionSource

    abstract fun newCallForRequest(request: PaymentType): CollectionSource
}
