/*
 * Playback contract with one listener and six lifecycle commands.
 */
package unnamed

interface PlaybackController {
  fun setListener(listener: PlaybackListener)

  fun start()

  fun show()

  fun pause()

  fun stop()

  fun reset()

  fun release()
}
