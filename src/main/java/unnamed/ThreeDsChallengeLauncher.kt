/*
 * Shows a challenge screen by adding a ThreeDsChallengeFragment over the activity content and
 * later removes it by tag. The send method puts the HTML and redirect URL into the fragment
 * arguments and sets analytics and the listener directly as fields; reset looks up the same tag.
 */
package unnamed

import android.os.Bundle

class ThreeDsChallengeLauncher(val activity: BaseActivity, val analytics: AnalyticsLogger) {

    fun send(html: String?, redirectUrl: String, listener: ChallengeListener?) {
        val fragment = ThreeDsChallengeFragment()
        fragment.analytics = analytics
        val bundle = Bundle()
        bundle.putString("extra_html", html)
        bundle.putString("extra_redirect_url", redirectUrl)
        // A null listener leaves the fragment's listener field as it was.
        listener?.let { fragment.listener = it }
        fragment.arguments = bundle

        val fragmentManager = activity.supportFragmentManager
        // The commit is asynchronous, and commit throws IllegalStateException if the activity has
        // already saved its state.
        fragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, THREE_DS_CHALLENGE_FRAGMENT_TAG)
            .commit()
    }

    fun reset() {
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(THREE_DS_CHALLENGE_FRAGMENT_TAG)
        // With no fragment under the tag, reset does nothing; commitAllowingStateLoss allows
        // removal even after state is saved.
        if (fragment != null) {
            fragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        private const val THREE_DS_CHALLENGE_FRAGMENT_TAG = "threeDsChallengeFragmentTag"
    }
}
