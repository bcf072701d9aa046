/*
 * Extends vy1 with buildChannel, which returns a vy1 for a given scope, capacity and
 * buffer-overflow setting.
 */
package unnamed

public interface ChannelBuilder<out T> : vy1<T> {

    public fun buildChannel(scope: dy0, capacity: Int, onBufferOverflow: s20): vy1<T>

}
