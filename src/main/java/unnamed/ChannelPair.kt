/*
 * Creates and holds two separate MessageChannel instances per ChannelPair2.
 */
package unnamed

class ChannelPair2 {
    val incoming = MessageChannel()
    val outgoing = MessageChannel()
}
