package unnamed;

/**
 * Base of the fragments shown as pages of a pager: the host tells a page when it is shown or hidden.
 */
public abstract class BasePageFragment extends BaseFragment {

    public void onPageShown() {}

    public void onPageHidden() {}
}
