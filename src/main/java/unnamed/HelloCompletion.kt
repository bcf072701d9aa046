package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Hands the outcome of the remote-config fetch on: fetched or not, and the error's message.
 */
class HelloCompletion(private val onFetched: (Boolean, String?) -> Unit) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        onFetched(task.isSuccessful, task.exception?.localizedMessage)
    }
}
