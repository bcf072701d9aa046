/*
 * A cell that inflates a title, a description and an expand button into itself and toggles the
 * description when the button is tapped. The button's click goes to onClick, which switches both
 * the chevron text and whether the description is shown.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.handset.R;

import unnamed.ViewVisibility;

public class ExpandableAlertCellView extends LinearLayout implements View.OnClickListener {
  public TextView expandButton;
  public TextView titleView;
  public TextView descriptionView;

  public ExpandableAlertCellView(final Context context) {
    super(context);
    initViews(context);
  }

  public ExpandableAlertCellView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public ExpandableAlertCellView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public final void initViews(final Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_expandable_alert_cell, this);

    titleView = (TextView) findViewById(R.id.txt_title);
    descriptionView = (TextView) findViewById(R.id.txt_description);
    expandButton = (TextView) findViewById(R.id.btn_expand);

    // The inflated layout must contain btn_expand, or this call throws a NullPointerException.
    expandButton.setOnClickListener(this);
  }

  public void setTitleAndDescription(final String title, final String description) {
    titleView.setText(title);
    descriptionView.setText(description);
  }

  @Override public void onClick(View v) {
    // The chevron is chosen from the visibility before the toggle. A visible description gets the
    // down chevron and is collapsed, while a hidden one gets the up chevron and is expanded.
    expandButton.setText(descriptionView.getVisibility() == VISIBLE ? R.string.rcicons_solid_chevron_down
        : R.string.rcicons_solid_chevron_up);
    if (descriptionView.getVisibility() == VISIBLE) {
      ViewVisibility.collapse(descriptionView);
    } else {
      ViewVisibility.expand(descriptionView);
    }
  }

}
