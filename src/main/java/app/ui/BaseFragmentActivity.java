package app.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the scene-SDK activities (BaseActivity3, OrderBaseActivity): a plain fragment activity.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
