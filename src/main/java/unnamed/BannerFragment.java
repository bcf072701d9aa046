package unnamed;

import androidx.fragment.app.Fragment;

/** A fragment that shows a banner while its state has content. */
public class BannerFragment extends Fragment {
    public BannerView banner;
}
