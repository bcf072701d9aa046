package unnamed;

import android.view.View;

import com.syralor.handset.R;
import com.syralor.handset.cancellation.TellUsMoreActivity;
import com.syralor.handset.cancellation.confirmCancel.ConfirmCancellationActivity;

/**
 * Continue on TellUsMoreActivity: a required comment that is empty is asked for on the box;
 * otherwise the confirm step opens with the comment (request 9001).
 */
public final class ContinueOnClickListener implements View.OnClickListener {

    private final TellUsMoreActivity activity;

    public ContinueOnClickListener(TellUsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String comment = activity.commentBox.getText().toString().trim();
        if (activity.cancelOption.getCommentBoxRequired() && comment.isEmpty()) {
            activity.commentBox.setError(activity.getString(R.string.androidp_preload_please_tell_us_more_required));
            return;
        }
        activity.startActivityForResult(ConfirmCancellationActivity.IntentBuilder.INSTANCE.createIntent(
                activity, activity.trip, activity.cancelOption, comment, activity.cancellationFee), 9001);
    }
}
