package unnamed;

import android.view.View;

/** Stores the passport form into the screen's driver and moves on from the passport step. */
public final class SaveClickListener implements View.OnClickListener {
    public final PassportDetailsFragment2 fragment;

    public SaveClickListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The passport is stored before navigating so the next step sees it.
        this.fragment.saveDetails();
        this.fragment.activity.navigateFromStep(this.fragment.mode);
    }
}
