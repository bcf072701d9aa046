package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Adds an image view for each logo drawable to a row of logos. */
public final class LogoViewFactory {

    private LogoViewFactory() {
    }

    /**
     * Hidden logos start transparent, for an animation to reveal them; without params each logo
     * takes its own size.
     */
    public static ArrayList<ImageView> addImageViews(LinearLayout container, Context context, List<Integer> logos, boolean hidden, LinearLayout.LayoutParams params) {
        ArrayList<ImageView> views = new ArrayList<>();
        for (Integer logo : logos) {
            ImageView view = new ImageView(context);
            view.setImageResource(logo);
            if (hidden) {
                view.setAlpha(0f);
            }
            container.addView(view, params != null ? params : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            views.add(view);
        }
        return views;
    }
}
