/*
 * A box that inflates a title, two explanation texts, an expand button and a ViewStub for its main
 * content into itself. Clicks on the box go to an ExpandableBoxClickListener that is given this
 * box. The static getters expose a given box's explanation layout and expand button. Callers
 * choose the stub's layout with setStubLayoutResource and then inflate it with inflateStub.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.handset.R;

import unnamed.ExpandableBoxClickListener;

public class ExpandableBoxView extends RelativeLayout {

  public ViewStub contentStub;
  public TextView titleView;
  public TextView explanationPt1View;
  public TextView explanationPt2View;
  public LinearLayout explanationLayout;
  public TextView expandButtonView;

  public ExpandableBoxView(Context context) {
    super(context);
    initViews(context);
  }

  public ExpandableBoxView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public final void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_expandable_box, this);

    contentStub = (ViewStub) findViewById(R.id.stub_main_content);
    titleView = (TextView) findViewById(R.id.txt_expandable_box_title);
    explanationPt1View = (TextView) findViewById(R.id.txt_expandable_box_explanation_pt1);
    explanationPt2View = (TextView) findViewById(R.id.txt_expandable_box_explanation_pt2);
    explanationLayout = (LinearLayout) findViewById(R.id.explanation);
    expandButtonView = (TextView) findViewById(R.id.expand_button);

    // The listener is attached to the box itself, not to expandButtonView.
    this.setOnClickListener(new ExpandableBoxClickListener(this));

  }

  public View inflateStub() {
    // A ViewStub can be inflated only once, because inflating removes it from its parent, so a
    // second call throws IllegalStateException. Returns the inflated content view.
    return contentStub.inflate();
  }

  public void setStubLayoutResource(int layoutResource) {
    // This only has an effect before inflateStub, since the stub is no longer in the layout after
    // inflation.
    contentStub.setLayoutResource(layoutResource);
  }

  public void setTitleText(int textId) {
    titleView.setText(textId);
  }

  public void setExplanationPt1Text(int textId) {
    explanationPt1View.setText(textId);
  }

  public void setExplanationPt1Text(CharSequence text) {
    explanationPt1View.setText(text);
  }

  public void setExplanationPt2Text(int textId) {
    explanationPt2View.setText(textId);
  }

  public void setExplanationPt2Text(CharSequence text) {
    explanationPt2View.setText(text);
  }

  public static LinearLayout getExplanationLayout(ExpandableBoxView expandableBoxView) {
    return expandableBoxView.explanationLayout;
  }

  public static TextView getExpandButton(ExpandableBoxView expandableBoxView) {
    return expandableBoxView.expandButtonView;
  }
}
