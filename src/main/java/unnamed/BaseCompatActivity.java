package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat activity the app's activities build on (the type the deep-link and drawable
 * helpers take).
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
}
