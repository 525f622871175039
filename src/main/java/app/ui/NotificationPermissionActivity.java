/*
 * Screen that shows the notification-permission layout and starts its Lottie animation once, on
 * creation.
 */
package app.ui;

import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public class NotificationPermissionActivity extends BaseActivity4 {
    private void playPermissionAnimation() {
        LottieAnimationView animationView = findViewById(R.id.permission_animation);
        animationView.playAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_permission);

        // Must come after setContentView; before that, findViewById finds no animation view and
        // returns null.
        playPermissionAnimation();
    }
}
