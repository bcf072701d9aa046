/*
 * Playback control contract covering title, subtitle, transport actions, repeat, shuffle and mute
 * toggles, and release.
 */
package unnamed

interface MediaControls {
    fun setTitle(title: String)
    fun setSubtitle(subtitle: String?)
    fun start()
    fun resume()
    fun pause()
    fun stop()
    fun next()
    fun previous()
    fun seekForward()
    fun seekBackward()
    fun setRepeat(repeat: Boolean)
    fun setShuffle(shuffle: Boolean)
    fun setMuted(muted: Boolean)
    fun release()
}
