package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.booster.R;
import com.umeng.analytics.MobclickAgent;

/**
 * The app's activity base: keeps ActivityStack up to date and reports page time to Umeng.
 */
public class BaseActivity4 extends AppCompatActivity {

    public BaseActivity4() {
        super();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
    }

    /** Binds the shared header's back button (header_bar), if the layout has one. */
    public void initBaseViews() {
        View backButton = findViewById(R.id.back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
