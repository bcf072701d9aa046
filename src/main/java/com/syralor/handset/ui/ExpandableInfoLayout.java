package com.syralor.handset.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralor.handset.R;

import unnamed.AnalyticsHelper;
import unnamed.AppComponent;
import androidx.core.content.ContextCompat;
import unnamed.StringUtils;
import unnamed.ValidationUtils;
import unnamed.ViewVisibility;

/**
 * Class for creating an expandable view that consists of a title, subtitle and optional sub-content that is
 * expanded/collapsed when the title is pressed. The title can be set by
 * {@link #setTitleAndSubtitle(String, String)}. The content can either be an {@link CharSequence}, {@link View}
 * or a layout resource ID by using one of the {@link #setContent(int) }, {@link #setContent(View) } or
 * {@link #setContent(CharSequence) } methods.
 */
public class ExpandableInfoLayout extends RelativeLayout {
	public boolean expanded;

	@BindView(R.id.txt_opt_in_der_info_title) public TextView mTxtTitle;
	@BindView(R.id.txt_opt_in_der_info_subtitle) public TextView mTxtSubtitle;
	@BindView(R.id.txt_opt_in_full_protection_expand) public TextView mImgExpand;

	@BindView(R.id.lyt_opt_in_der_content) public ViewGroup mLytContent;

	public OnExpandListener expandListener;
	public String gaCategory;
	public String gaLabel;

	public ExpandableInfoLayout(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public ExpandableInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public ExpandableInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}
	

	public final void initAttributes(Context context, AttributeSet attrs) {
		// Get XML attributes
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GAEventTrackedButton);
		if (a.hasValue(0)) {
			gaCategory = a.getString(0);
		}

		if (a.hasValue(2)) {
			gaLabel = a.getString(2);
		}
		a.recycle();


		// The A/B flag picks between two layouts. Both must hold every @BindView id, or binding
		// fails.
		boolean fullProtectionImprovementEnabled = AppComponent.get(context).experimentsModule().getExperiments()
				.isEnabled("fullProtectionPanelImprovement");

		final View view;
		if (fullProtectionImprovementEnabled) {
			view = LayoutInflater.from(context).inflate(R.layout.view_opt_in_full_protection_expandable_lyt_iteration_2, this);
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.view_opt_in_full_protection_expandable_lyt, this);
		}

		// Views are bound before setExpanded, which dereferences mImgExpand and mLytContent.
		ButterKnife.bind(this, view);

		// Starts collapsed, with no listener call and no analytics.
		setExpanded(false);
	}

	/**
	 * Removes the current content from form, then inflates the layout into the content and shows.
	 *
	 * @param layoutId Layout resource ID
	 */
	public void setContent(final int layoutId) {
		// Remove any children in case we're getting called again to change the layout.
		mLytContent.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attached to mLytContent, so it joins the tree right away.
		inflater.inflate(layoutId, mLytContent, true);
	}

	/**
	 * Sets the contents of the view.
	 *
	 * @param content Text to set.
	 */
	public void setContent(final CharSequence content) {
		// Create a content view and just set the text to it.
		final TextView contentView = (TextView) LayoutInflater.from(getContext())
				.inflate(R.layout.lyt_opt_in_der_info, mLytContent)
				.findViewById(R.id.txt_opt_in_der_info_content);
		// This overload does not clear mLytContent first, so repeated calls add more rows.
		contentView.setText(content);
	}

	/**
	 * Sets the contents of the view.
	 *
	 * @param view View that can be used a content.
	 */
	public void setContent(final View view) {
		// Replaces any earlier content. The view must not already have a parent.
		mLytContent.removeAllViews();
		mLytContent.addView(view);
	}

	/**
	 * Handle the toggle side of the click. Analytics report start/end actions if and only if the relevant value is set.
	 */
	@OnClick({R.id.img_opt_in_der_left, R.id.txt_opt_in_der_info_title, R.id.txt_opt_in_der_info_subtitle, R.id.img_opt_in_full_protection_expand})
	public void handleClick() {
		if (expandListener != null) {
			// Given the state it is about to have. expanded still holds the old value here.
			expandListener.onExpandChanged(this, !expanded);

			// The action is picked from the old state: collapsed means "ExpandAccordion".
			final String action = expanded ? "CollapseAccordion" : "ExpandAccordion";

			// Tracked only when category and label are both set, and only when a listener is
			// present.
			if (ValidationUtils.areAllValid(gaCategory, action, gaLabel)) {
				AnalyticsHelper.getInstance(getContext()).logEvent(gaCategory, action, gaLabel, "1");
			}
		}

		// Toggles even without a listener.
		setExpanded(!expanded);
	}

	/**
	 * Set the click listener to be called back when items are expanded / collapsed.
	 *
	 * @param listener Listener to notify, or {@code null} to remove.
	 */
	public void setExpandableListener(final OnExpandListener listener) {
		expandListener = listener;
	}

	/**
	 * Set the category to use with any Analytics events sent.
	 *
	 * @param category Analytic category.
	 */
	public void setGACategory(final String category) {
		gaCategory = category;
	}

	/**
	 * Set the label to use with any Analytics events sent.
	 *
	 * @param label The name of the component to trigger the tracking on
	 */
	public void setGALabel(final String label) {
		gaLabel = label;
	}

	/**
	 * Allows for the font colour of the title text to be set at runtime.
	 *
	 * @param colour The id to a colour resource
	 */
	public void setTitleTextColour(final int colour) {
		mTxtTitle.setTextColor(ContextCompat.getColor(getContext(), colour));
	}

	/**
	 * Allows for the size of the font colour of the title text to be set at runtime.
	 *
	 * @param size Size to set. Allowed to be absolute (values typically less than 1) or relative (generally 1+).
	 */
	public void setTitleTextSize(final float size) {
		mTxtTitle.setTextSize(size);
	}

	/**
	 * Sets the title and subtitle. The subtitle will be hidden if not present.
	 *
	 * @param title    Title text of the section.
	 * @param subtitle Sub-title text of the section (if not null or empty).
	 */
	public void setTitleAndSubtitle(final String title, final String subtitle) {
		mTxtTitle.setText(title);
		mTxtSubtitle.setText(subtitle);
		// hide the subtitle view if it's empty
		if (StringUtils.isBlank(subtitle)) {
			// Never made visible again, so a later non-blank subtitle stays hidden.
			mTxtSubtitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Allows the compound drawables at the title text view to be cleared at runtime.
	 */
	public void removeTitleDrawables() {
		mTxtTitle.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * Sets whether the content is shown or not.
	 *
	 * @param expanded True to show the content view, false to collapse.
	 */
	public final void setExpanded(final boolean expanded) {
		this.expanded = expanded;
		if (this.expanded) {
			// Use expanded class.
			mImgExpand.setText(R.string.rcicons_outlined_chevron_up);
		} else {
			// Use collapsed class.
			mImgExpand.setText(R.string.rcicons_outlined_chevron_down);
		}

		// Pseudo set as selected. Likely to be useful.
		mImgExpand.setSelected(this.expanded);

		if (expanded) {
			// Whatever visibility the helpers set, it is overridden right after.
			ViewVisibility.expand(mLytContent);
		} else {
			ViewVisibility.collapse(mLytContent);
		}

		// Visibility is forced straight away, so the end state holds even if the expand or
		// collapse helper animates.
		mLytContent.setVisibility(expanded ? VISIBLE : GONE);
	}

	public interface OnExpandListener {

		void onExpandChanged(final View view, final boolean willBeExpanded);
	}
}
