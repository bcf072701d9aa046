package unnamed;

import android.view.View;

/**
 * A {@link android.view.View.OnClickListener} that forwards onClick event to the target
 * {@link CdwPresenter} passed in the constructor.
 */
public final class CdwClickListener implements View.OnClickListener {

    public final int whichFee;
    public final CdwPresenter presenter;

    public CdwClickListener(CdwPresenter presenter, int whichFee) {
        this.whichFee = whichFee;
        this.presenter = presenter;

    }

    @Override
    public void onClick(View view) {
        // whichFee 0 is default and 1 is gold; any other value, negatives included, goes to super.
        switch (whichFee) {
            case 0:
                presenter.onDefaultClicked();
                break;
            case 1:
                presenter.onGoldClicked();
                break;
            default:
                presenter.onSuperClicked();
                break;
        }
    }
}
