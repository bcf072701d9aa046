/*
 * ListView subclass that also implements AdapterView.OnItemClickListener, built through a single
 * protected constructor that takes only a Context.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class YearPickerView extends ListView implements AdapterView.OnItemClickListener {

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    if (position != 0) {
      throw null;
    }
    throw null;
  }

  protected YearPickerView(Context context) {
    super(context);
  }
}
