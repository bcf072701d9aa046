/*
 * Callbacks for going back or forward, choosing a lane, and finishing.
 */
package unnamed

interface PageCallbacks {

    fun onBack()

    fun onNext()

    fun onSelect(lane: Lane)

    fun onFinish()
}
