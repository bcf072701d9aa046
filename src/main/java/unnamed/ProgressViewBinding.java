/*
 * View binding for a progress layout: bind looks up the progress bar and the message text by id
 * under a root and wraps the three views. The root must be a RelativeLayout. A missing child
 * raises NullPointerException naming the first id that was not found.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syralor.components.R;

public final class ProgressViewBinding {
    public final View rootView;
    public final Object progressBar;
    public final Object txtProgressMsg;

    public ProgressViewBinding(View rootView, Object progressBar, Object txtProgressMsg) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.txtProgressMsg = txtProgressMsg;
    }

    public View getRoot() {
        return (View) rootView;
    }

    public static ProgressViewBinding bind(View view) {
        int id = R.id.progress_bar;
        // id is reassigned before each lookup so that the exception below names the view that was
        // missing.
        ProgressBar progress_bar = (ProgressBar)ViewBindings.findChildViewById(view, id);
        if (progress_bar != null) {
            id = R.id.txt_progress_msg;
            TextView txt_progress_msg = (TextView)ViewBindings.findChildViewById(view, id);
            if (txt_progress_msg != null) {
                // If the root is not a RelativeLayout, this cast throws ClassCastException.
                return new ProgressViewBinding((RelativeLayout)view, progress_bar, txt_progress_msg);
            }
        }

        String missingId = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(missingId);
        throw new NullPointerException(message);
    }
}
