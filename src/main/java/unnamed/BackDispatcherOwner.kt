/*
 * Interface for owners that expose a read-only onBackPressedDispatcher of type hv3, on top of u63.
 */
package unnamed

interface BackDispatcherOwner : u63
{
    val onBackPressedDispatcher: hv3
}
