/*
 * Adapts a Play Services task completion to a two-argument Kotlin function.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function2;

public final class TaskCompletionListener implements OnCompleteListener {

    public final Function2 onCompletion;

    public TaskCompletionListener(Function2 onCompletion) {
        this.onCompletion = onCompletion;
    }

    @Override
    public final void onComplete(Task task) {
        Function2 onCompletion = this.onCompletion;
        // Passes the success flag and the exception's localized message, or null when the task has
        // no exception.
        onCompletion.invoke(task.isSuccessful(), task.getException() != null ? task.getException().getLocalizedMessage() : null);
    }
}
