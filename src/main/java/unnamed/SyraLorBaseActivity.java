package unnamed;

/**
 * Root of the app's activities (BaseLoginActivity builds on it).
 */
public abstract class SyraLorBaseActivity extends BaseCompatActivity {
}
