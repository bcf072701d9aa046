/*
 * A clickable row that inflates a title and subtitle layout into itself and reports clicks to the
 * Context it was built with. Each constructor runs init, which reads the title and subtitle
 * strings from the styled attributes and inflates the layout. onFinishInflate then binds the two
 * TextViews, fills them and makes the row its own click listener. The Context must implement
 * OnRowClickListener, because onClick casts it to that type.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.handset.R;


public class ContactInfoRow extends RelativeLayout implements View.OnClickListener {

	public String titleString;

	public String subtitleString;

	public Context clickListener;

	public TextView subtitleView;

	public ContactInfoRow(final Context context) {
		super(context);
		init(context, null, 0);
		// A row built in code is not inflated from XML, so no inflater calls onFinishInflate. This
		// constructor calls it to bind the views and register the click listener.
		onFinishInflate();
	}

	public final void init(final Context context, final AttributeSet attrs, final int defStyle) {
		clickListener = context;

		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ContactInfoRow, defStyle, 0);

		// Indices follow the order of R.styleable.ContactInfoRow: 2 is the title and 1 the
		// subtitle.
		titleString = a.getString(2);
		subtitleString = a.getString(1);
		a.getString(0);

		a.recycle();

		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.contact_info_row_layout, this);
	}

	public String getSubtitleString() {
		return subtitleString;
	}

	public String getTitleString() {
		return titleString;
	}

	@Override
	public void onClick(final View view) {
		((OnRowClickListener) clickListener).onRowClick(this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);

		final TextView title = (TextView) findViewById(R.id.txt_title);
		subtitleView = (TextView) findViewById(R.id.txt_subtitle);

		if (title != null) {
			title.setText(titleString);
		}
		if (subtitleView != null) {
			subtitleView.setText(subtitleString);
		}
	}

	public void setSubtitleString(final String subtitleString) {
		this.subtitleString = subtitleString;
		// If onFinishInflate has not bound subtitleView yet, the value is only stored here and
		// onFinishInflate applies it later.
		if (subtitleView != null) {
			subtitleView.setText(this.subtitleString);
		}
	}

	public ContactInfoRow(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public ContactInfoRow(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public interface OnRowClickListener {

		void onRowClick(final ContactInfoRow contactInfoRow);
	}
}
