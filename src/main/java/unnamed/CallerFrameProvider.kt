/*
 * Each provider exposes another provider as its callerFrame, or null when there is none, which
 * forms a chain.
 */
package unnamed

public interface CallerFrameProvider {
    val callerFrame: CallerFrameProvider?
}
