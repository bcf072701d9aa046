package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities (BaseLoginActivity builds on it).
 */
public abstract class SyraLorBaseActivity extends AppCompatActivity {
}
