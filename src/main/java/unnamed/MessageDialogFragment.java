/*
 * Builds its view in code, with no layout file: a centred vertical column with the message text
 * above the button.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A message ("arg.message") with one button ("arg.button_label"), shown in a screen's loading
 * container; the button calls the listener.
 */
public class MessageDialogFragment extends Fragment {
    /**
     * This is read only once, when the view is built, so it must be assigned before onCreateView
     * runs; a later assignment does not reach the existing button.
     */
    public View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(inflater.getContext());
        // The fragment needs an arguments bundle, because getArguments() is null without one and
        // this line would throw.
        message.setText(getArguments().getString("arg.message"));
        layout.addView(message);
        Button button = new Button(inflater.getContext());
        button.setText(getArguments().getString("arg.button_label"));
        button.setOnClickListener(listener);
        layout.addView(button);
        return layout;
    }
}
