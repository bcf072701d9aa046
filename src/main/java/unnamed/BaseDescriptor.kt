/*
 * Abstract base joining ThrowableHandler with DescriptorContract, adding no members itself.
 */
package unnamed

abstract class BaseDescriptor : ThrowableHandler(), DescriptorContract
