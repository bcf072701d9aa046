package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syralor.handset.R;

/**
 * The question screen GenericErrorActivity hosts: a title, a text and two buttons, from the
 * arguments arg.title, arg.subtitle, arg.button_label and arg.button_label_two. The first button
 * ends the screen with RESULT_OK, the second with RESULT_CANCELED; arg.button_1_negative shows
 * the first one as the destructive choice.
 */
public class ErrorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("arg.title"));
        ((TextView) view.findViewById(R.id.subtitle)).setText(args.getString("arg.subtitle"));
        Button buttonOne = view.findViewById(R.id.error_button_one);
        buttonOne.setText(args.getString("arg.button_label"));
        if (args.getBoolean("arg.button_1_negative", false)) {
            buttonOne.setBackgroundColor(Color.parseColor("#C62828"));
        }
        buttonOne.setOnClickListener(v -> finishWith(Activity.RESULT_OK));
        Button buttonTwo = view.findViewById(R.id.error_button_two);
        String labelTwo = args.getString("arg.button_label_two");
        if (labelTwo == null) {
            buttonTwo.setVisibility(View.GONE);
        } else {
            buttonTwo.setText(labelTwo);
        }
        buttonTwo.setOnClickListener(v -> finishWith(Activity.RESULT_CANCELED));
        return view;
    }

    private void finishWith(int resultCode) {
        requireActivity().setResult(resultCode);
        requireActivity().finish();
    }
}
