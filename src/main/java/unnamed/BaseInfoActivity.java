package unnamed;

import android.os.Bundle;

/**
 * A one-fragment information screen (full protection information): a SingleFragmentActivity whose
 * window a screen may customise before its content is shown.
 */
public abstract class BaseInfoActivity extends SingleFragmentActivity {

    public void customizeWindow() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        customizeWindow();
        super.onCreate(savedInstanceState);
    }
}
