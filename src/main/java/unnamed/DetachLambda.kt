/*
 * Function of one argument that detaches the stored attachment from the given payment type and
 * returns null.
 */
package unnamed

class DetachLambda(val attachment: Attachment) : AbstractLambda(1), Transform<PaymentType, Any?> {
    override fun invoke(paymentType: PaymentType): Any? {
        paymentType.detach(attachment)
        return null
    }
}
