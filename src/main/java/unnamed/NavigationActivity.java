package unnamed;

/**
 * Host of the app's fragments: BaseFragment casts every host activity to this type.
 */
public class NavigationActivity extends BaseActivity {
}
