/*
 * Receiver lambda that sets Tls.useOptimizedMatmul to true on the setter it runs on.
 */
package unnamed

val EnableFlagAction: KeyValueSetter.() -> Unit = { this[Tls.useOptimizedMatmul] = true }
