package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.credentials.Credential;
import com.syralor.datepickernew.R;
import com.syralor.handset.signin.fragments.SignInFragment;

/**
 * The legacy home's sign-in tab: it holds the sign-in form (tag "sign_in_fragment"), handing on the
 * saved credential it was given, and passes the sign-in results the home receives to the form.
 */
public class SignInContainerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(R.id.sign_in_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentByTag("sign_in_fragment") == null) {
            Credential credential = getArguments() != null ? getArguments().getParcelable("args.credential") : null;
            getChildFragmentManager().beginTransaction()
                    .add(R.id.sign_in_container, SignInFragment.newInstance(null, credential), "sign_in_fragment").commit();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode) {
        Fragment form = getChildFragmentManager().findFragmentByTag("sign_in_fragment");
        if (form != null) {
            form.onActivityResult(requestCode, resultCode, null);
        }
    }
}
