package unnamed;

/**
 * A one-fragment detail screen of the trips part (add a booking, rental cover): a
 * SingleFragmentActivity whose fragment container a screen may name by getContainerId, with an up
 * arrow on its bar.
 */
public abstract class BaseDetailActivity extends SingleFragmentActivity {

    public int getContainerId() {
        return super.getFragmentContainerId();
    }

    @Override
    public int getFragmentContainerId() {
        return getContainerId();
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }
}
