/*
 * Passes the insurance fragment's context and arguments to ArgumentUtils with one of two handlers,
 * chosen by whether the result Bundle carries the post-booking key.
 */
package unnamed

import android.os.Bundle
import com.syralor.handset.insurance.InsuranceDetailsFragment

/**
 * Handler for insurance arguments.
 */
class InsuranceArgumentsHandler(private val fragment: InsuranceDetailsFragment) : Function1<Bundle, Unit> {
    override fun invoke(result: Bundle) {
        // Only the key's presence counts; the value stored under it is never read.
        if (result.containsKey("arg.post_booking")) {
            val context = fragment.context
            val arguments = fragment.arguments
            InsuranceDetailsFragment.Companion
            ArgumentUtils.withContextAndArguments(context, arguments, InsuranceArgsHandler(fragment))
        } else {
            val context = fragment.context
            val arguments = fragment.arguments
            InsuranceDetailsFragment.Companion
            ArgumentUtils.withContextAndArguments(context, arguments, InsuranceArgsInitializer(fragment))
        }
    }
}
