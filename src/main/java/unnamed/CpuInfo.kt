/*
 * The processor count the runtime reports, read once when the object loads.
 */
package unnamed

internal object CpuInfo {
	@JvmField
	val processorCount: Int = Runtime.getRuntime().availableProcessors()
}
