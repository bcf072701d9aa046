/*
 * Activity whose creation only runs the base Activity setup and sets no content view.
 */
package com.syralor.handset.ui.activities.login;

import android.app.Activity;
import android.os.Bundle;

public class MockHelloActivity extends Activity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
