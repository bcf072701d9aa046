/*
 * Shows a full-screen message page set up entirely from its arguments bundle. newInstance packs
 * the icon, title, colors, subtitle, partial error, button labels and visibility, and intents into
 * arguments. onViewCreated reads them back to set up the toolbar, the texts, an optional error
 * banner, one of two main buttons and an optional bottom button. Every button click goes through
 * onClick, which prefers an assigned listener and then falls back to a stored intent, and most
 * paths finish the hosting activity held in freebies. getArguments() is read without null checks,
 * so the fragment needs arguments shaped like those newInstance builds.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.PromoBanner;

public class MessageFragment extends BaseToolbarFragment implements View.OnClickListener {
    /**
     * Overrides the default handling of both main buttons. It is read at click time, so it can be
     * set after the view exists.
     */
    public View.OnClickListener primaryClickListener;
    /**
     * Overrides the bottom button. When it is null and no secondary intent is stored, a click on
     * that button does nothing.
     */
    public View.OnClickListener secondaryClickListener;

    /**
     * A parent fragment that implements this takes over main-button clicks when
     * primaryClickListener is null, and then the activity is not finished.
     */
    public interface NavigationListener {
        void onNavigationRequested();
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    public final boolean shouldShowNavicon() {
        // Reads the same flag onViewCreated uses to set up the toolbar; it defaults to false when
        // missing.
        return getArguments().getBoolean("arg.show_navicon", false);
    }

    /**
     * The three intents are stored only when non-null, so later containsKey checks show whether
     * each one was given. The secondary label is stored only when non-empty, and without it the
     * bottom button stays hidden even if showSecondary is true. iconRes is later used as a string
     * resource for the title text, and iconTitleColor as a color resource id.
     */
    public static MessageFragment newInstance(int iconRes, String title, int iconTitleColor, CharSequence subtitle, String buttonLabel, int buttonBg, int buttonTextColor, CharSequence partialError, boolean hasNavicon, int naviconRes, Intent navIntent, Intent buttonIntent, boolean stickyButton, String secondaryButtonLabel, boolean showSecondary, Intent secondaryButtonIntent) {
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg.icon", iconRes);
        bundle.putString("arg.title", title);
        bundle.putInt("arg.icon_title_color", iconTitleColor);
        bundle.putCharSequence("arg.subtitle", subtitle);
        bundle.putString("arg.button_label", buttonLabel);
        bundle.putInt("arg.button_bg", buttonBg);
        bundle.putInt("arg.button_text_color", buttonTextColor);
        bundle.putCharSequence("arg.partial_error", partialError);
        bundle.putBoolean("arg.show_navicon", hasNavicon);
        bundle.putInt("arg.navicon", naviconRes);
        if (navIntent != null) {
            bundle.putParcelable("arg.nav_intent", navIntent);
        }
        if (buttonIntent != null) {
            bundle.putParcelable("arg.button_intent", buttonIntent);
        }
        bundle.putBoolean("arg.sticky_button", stickyButton);
        if (!TextUtils.isEmpty(secondaryButtonLabel)) {
            bundle.putString("arg.button_label_secondary", secondaryButtonLabel);
        }
        bundle.putBoolean("arg.button_visibility_secondary", showSecondary);
        if (secondaryButtonIntent != null) {
            bundle.putParcelable("arg.button_intent_secondary", secondaryButtonIntent);
        }
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (v.getId()) {
            // Both main button ids share this branch; only one of the two is shown, depending on
            // arg.sticky_button.
            case R.id.primary_button:
            case R.id.secondary_button:
                View.OnClickListener onClickListener = this.primaryClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    return;
                } else if (getParentFragment() instanceof NavigationListener) {
                    ((NavigationListener) getParentFragment()).onNavigationRequested();
                    return;
                } else if (getArguments().containsKey("arg.button_intent")) {
                    startActivity((Intent) getArguments().getParcelable("arg.button_intent"));
                    this.freebies.finish();
                    return;
                } else {
                    this.freebies.finish();
                    return;
                }
            // The bottom button has no parent-fragment fallback, and it finishes the activity only
            // after launching its intent.
            case R.id.secondary_button_bottom:
                View.OnClickListener onClickListener2 = this.secondaryClickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                    return;
                } else {
                    if (getArguments().containsKey("arg.button_intent_secondary")) {
                        startActivity((Intent) getArguments().getParcelable("arg.button_intent_secondary"));
                        this.freebies.finish();
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar setup is skipped when the host has no support action bar, but the texts and
        // buttons below are still set up.
        if (this.freebies.getSupportActionBar() != null) {
            this.freebies.getSupportActionBar().setTitle((CharSequence) null);
            if (getArguments().getBoolean("arg.show_navicon", false)) {
                this.freebies.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The text of the string resource in arg.navicon is drawn with the outlined icon
                // font asset.
                IconDrawable fontIconDrawable = new IconDrawable(getContext(), getString(getArguments().getInt("arg.navicon")), Typeface.createFromAsset(getResources().getAssets(), "fonts/rc-icons-outlined.ttf"));
                // icon size: 24dp converted to pixels
                fontIconDrawable.size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, fontIconDrawable.context.getResources().getDisplayMetrics());
                // Requests a redraw so the new size is used.
                fontIconDrawable.invalidateSelf();
                fontIconDrawable.setColorResource(R.color.rc_blue);
                this.freebies.getSupportActionBar().setHomeAsUpIndicator(fontIconDrawable);
                // Navigation clicks start arg.nav_intent if it is present, and always finish the
                // host activity.
                this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        if (MessageFragment.this.getArguments().containsKey("arg.nav_intent")) {
                            MessageFragment.this.startActivity((Intent) MessageFragment.this.getArguments().getParcelable("arg.nav_intent"));
                        }
                        MessageFragment.this.freebies.finish();
                    }
                });
            } else {
                this.freebies.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
        TextView textView = (TextView) view.findViewById(R.id.title);
        // arg.icon is used as a string resource id for the title view's text.
        textView.setText(getArguments().getInt("arg.icon"));
        // arg.icon_title_color holds a color resource id, not a color value, and both the title
        // and the message use it.
        textView.setTextColor(getResources().getColor(getArguments().getInt("arg.icon_title_color")));
        TextView messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(getArguments().getString("arg.title"));
        messageView.setTextColor(getResources().getColor(getArguments().getInt("arg.icon_title_color")));
        ((TextView) view.findViewById(R.id.subtitle)).setText(getArguments().getCharSequence("arg.subtitle"));
        // The banner is shown only when there is a partial error, and its title is cleared so only
        // the body appears.
        if (StringUtils.isNotEmpty(getArguments().getCharSequence("arg.partial_error"))) {
            PromoBanner promoBanner = (PromoBanner) view.findViewById(R.id.partial_error_banner);
            promoBanner.setBody(getArguments().getCharSequence("arg.partial_error"));
            promoBanner.setTitle(null);
            promoBanner.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.partial_error_banner).setVisibility(View.GONE);
        }
        // Sticky mode puts the main label on secondary_button and hides primary_button. That
        // button keeps its own color and background, and arg.button_text_color and arg.button_bg
        // are ignored.
        if (getArguments().getBoolean("arg.sticky_button", false)) {
            Button button = (Button) view.findViewById(R.id.secondary_button);
            button.setText(TextHelper.orEmpty(getArguments().getString("arg.button_label")));
            button.setOnClickListener(this);
            button.setVisibility(View.VISIBLE);
            view.findViewById(R.id.primary_button).setVisibility(View.GONE);
        } else {
            Button primaryButton = (Button) view.findViewById(R.id.primary_button);
            primaryButton.setText(TextHelper.orEmpty(getArguments().getString("arg.button_label")));
            primaryButton.setTextColor(getResources().getColor(getArguments().getInt("arg.button_text_color")));
            primaryButton.setBackgroundResource(getArguments().getInt("arg.button_bg"));
            primaryButton.setOnClickListener(this);
            primaryButton.setVisibility(View.VISIBLE);
            view.findViewById(R.id.secondary_button).setVisibility(View.GONE);
        }
        // The bottom button appears only when a secondary label was stored and the visibility flag
        // is true. Bundles built by newInstance always contain the flag key.
        if (!getArguments().containsKey("arg.button_label_secondary") || !getArguments().containsKey("arg.button_visibility_secondary") || !getArguments().getBoolean("arg.button_visibility_secondary")) {
            view.findViewById(R.id.secondary_button_bottom).setVisibility(View.GONE);
            return;
        }
        Button bottomButton = (Button) view.findViewById(R.id.secondary_button_bottom);
        bottomButton.setVisibility(View.VISIBLE);
        bottomButton.setText(getArguments().getString("arg.button_label_secondary"));
        bottomButton.setOnClickListener(this);
    }
}
