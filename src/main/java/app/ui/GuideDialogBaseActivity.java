package app.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.booster.R;


// The overlay shown over a system settings page (device admin, usage access) pointing at the switch to turn on; closes on tap or after 5 s
public class GuideDialogBaseActivity extends BaseActivity {

    private RelativeLayout dialogContainer;
    private ImageView activeIcon;
    private ConstraintLayout contentLayout;


    private void setupAndAnimate() {
        activeIcon = findViewById(R.id.icon_active);
        contentLayout = findViewById(R.id.cl_content);
        contentLayout.setOnClickListener(this::onContentClick);
        ValueAnimator animator = ValueAnimator.ofInt(0, -15, 0, 15, 0, -15, 0, 15, 0);
        animator.addUpdateListener(animator2 -> rotateIcon(animator2));
        animator.setRepeatCount(8);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(625L);
        animator.start();
        DelayedTasks.postDelayed(this::finish, 5000);
    }

    private void onContentClick(View view) {
        finish();
    }

    private void rotateIcon(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        activeIcon.setRotation(value);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_guide_dialog);
        dialogContainer = findViewById(R.id.dialog_container);
        setupAndAnimate();
    }
}
