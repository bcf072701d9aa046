/*
 * Array adapter of strings whose drop-down rows each post a ViewPostTask to their own view, so the
 * task runs later on the UI thread after getDropDownView has returned.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class ArrayAdapterWithHook extends ArrayAdapter<String>
{
    @Override
    public final View getDropDownView(int position, final View convertView, ViewGroup parent)
    {
        // The superclass inflates a row or reuses convertView and binds the string at position;
        // the posted task gets that same view.
        View dropDownView = super.getDropDownView(position, convertView, parent);

        ViewPostTask viewPostTask = new ViewPostTask(24, dropDownView);
        dropDownView.post(viewPostTask);
        return dropDownView;
    }

    public static final int defaultPosition;

    static
    {
        defaultPosition = 0;
    }

    public ArrayAdapterWithHook(Context context, int resource, int textViewResourceId, String[] objects)
    {
        super(context, resource, textViewResourceId, objects);
    }
}
