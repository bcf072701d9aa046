/*
 * Dialog fragment that shows an error with an icon, title, subtitle and one button, all read from
 * its arguments bundle. onCreateView removes the window title and fills the views; the button only
 * dismisses the dialog. onStart then stretches the window to full width with wrapped height.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syralor.handset.R;

public class ErrorDialogFragment extends BaseDialogFragment
{
	public static ButtonListener sInstance;

	public interface ButtonListener
	{
	}

    public ErrorDialogFragment()
    {
    	super();
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Window dialogWindow = getDialog().getWindow();
		// A window feature must be requested before content is set on the window, which is why
		// this runs here in onCreateView.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.show_error_dialog, container, false);

        TextView icon = (TextView) view.findViewById(R.id.icon);
        // The arguments must hold arg.icon as a string resource id and arg.icon_title_color as a
        // color resource id.
        icon.setText(getArguments().getInt("arg.icon"));
        icon.setTextColor(getResources().getColor(getArguments().getInt("arg.icon_title_color")));

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getArguments().getString("arg.title"));

        TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
        // The subtitle is read as a CharSequence, so styled text keeps its spans.
        subtitle.setText(getArguments().getCharSequence("arg.subtitle"));

        TextView button_text = (TextView) view.findViewById(R.id.button_text);
        button_text.setText(getArguments().getString("arg.button_label"));

        button_text.setOnClickListener(v -> dismiss());

		return view;
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		// enforce width and wrap height of dialog
		Dialog dialog = getDialog();
		// getDialog() is null when the fragment is shown embedded rather than as a dialog, so the
		// layout is only forced when a dialog exists.
		if (dialog != null)
		{
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}
}
