/*
 * Resumes continuation ae0 when a Task completes, with failure carrying the exception, with
 * success carrying the result, or through l(null) when the task is canceled.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class TaskContinuationListener<TResult>(
    private val continuation: ae0
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val exception = task.exception
        val cont = continuation
        // The exception is checked before isCanceled, so a canceled task that has an exception
        // resumes with failure.
        if (exception == null) {
            if (task.isCanceled) {
                cont.l(null)
            } else {
                cont.resumeWith(Result.success(task.result))
            }
        } else {
            cont.resumeWith(Result.failure(exception))
        }
    }
}
