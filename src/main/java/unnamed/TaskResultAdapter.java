/*
 * Turns a finished Task into a Continuation result by handing it, with the stored
 * TaskCompletionSource, to a Crashlytics Utils helper. Mode 0 calls Utils.d and any other mode
 * calls Utils.c; that helper's return value is returned.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

public final class TaskResultAdapter implements Continuation {
    public final int mode;
    public final TaskCompletionSource completionSource;

    public TaskResultAdapter(int i, TaskCompletionSource taskCompletionSource) {
        this.mode = i;
        this.completionSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        switch (this.mode) {
            case 0:
                return Utils.d(this.completionSource, task);
            default:
                return Utils.c(this.completionSource, task);
        }
    }
}
