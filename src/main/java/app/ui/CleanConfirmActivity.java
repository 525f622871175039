package app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xyz.dom.R;

public class CleanConfirmActivity extends AdConfirmActivity {

    private static final long COUNTDOWN_TOTAL_MILLIS = 3000L;
    private static final long COUNTDOWN_TICK_MILLIS = 1000L;
    public static final String EXTRA_SOURCE2 = StringDecoder.decode("");

    private static final String TAG9 = CleanConfirmActivity.class.getSimpleName();

    private CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_TOTAL_MILLIS, COUNTDOWN_TICK_MILLIS) {
        public String tickText;
        @Override
        public void onFinish() {
            String key = getAdUnitId() + StringDecoder.decode("");
            EventTracker.reportSimpleD(key);
            onCountdownFinished(CleanConfirmActivity.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long curSecond = millisUntilFinished / 1000L + 1L;
            tickText = getString(R.string.clean_rubbish_dialog_confirm, curSecond);
            confirmButton.setText(tickText);
        }
    };

    private String appTitle;
    private boolean hasLogged = false;
    private String cachedSizeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceUtil.hideActivitySafely(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            appTitle = intent.getStringExtra(EXTRA_SOURCE2);
        }
        bindViews();
        initExtras();
    }

    private void initExtras() {
        dialogCloseIcon.setOnClickListener(this::onConfirmClick);
        confirmButton.setOnClickListener(this::onSkipClick);
    }

    private void bindViews() {
        getFragmentTitle();
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        contentView.setVisibility(View.GONE);
        showConfirmText(getFragmentTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasLogged) {
            EventTracker.reportSimpleD(TAG9);
            hasLogged = true;
        }
    }

    public static void onCountdownFinished(CleanConfirmActivity finished) {
        finished.showResultPanel();
    }

    private void showResultPanel() {
        dialogView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (fromAd) {
            requestAdDelayed(AdConfirmActivity.sDelayMillis);
        } else {
            showFragmentDelayed(AdConfirmActivity.sDelayMillis);
        }
    }

    private void onConfirmClick(View v) {
        EventTracker.reportSimpleA(getAdUnitId());
        countDownTimer.cancel();
        if (fromAd) {
            requestAdNow();
        } else {
            showFragmentNow();
        }
    }

    private void onSkipClick(View v) {
        countDownTimer.cancel();
        String key = getAdUnitId() + StringDecoder.decode("");
        EventTracker.reportSimpleD(key);
        showResultPanel();
    }

    private void showConfirmText(String sizeText) {
        countDownTimer.start();
        String content = getString(R.string.clean_rubbish_dialog_content, appTitle, sizeText);
        SpannableString ss = new SpannableString(content);

        int startIndex = content.indexOf(sizeText);
        int endIndex = startIndex + sizeText.length();
        int color = ContextCompat.getColor(this, R.color.color_EB3223);
        ss.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(appTitle)) {
            int subStartIndex = content.indexOf(appTitle);
            int subEndIndex = subStartIndex + appTitle.length();
            ss.setSpan(new StyleSpan(Typeface.BOLD), subStartIndex, subEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentText.setText(ss);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(getString(R.string.clean_rubbish_dialog_title, appTitle));

        dialogView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getSubtitle() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isAdAllowed() {
        return true;
    }

    @Override
    public boolean hasAdPermission() {
        return false;
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getFallbackAdId() {
        return AdSdk.getInstance(getApplication()).getAdConfig().fallbackAdId;
    }

    @Override
    public String getFragmentTitle() {
        if (cachedSizeText == null) {
            cachedSizeText = getConfigKey();
        }
        return cachedSizeText;
    }

    @Override
    public Fragment createFragment() {
        return CleaningFragment.newInstance(appTitle, getFragmentTitle(), fromAd);
    }

    @Override
    public void onBackPressed() {
        if (adShown) {
            return;
        }
        if (fromAd) {
            requestAdNow();
        } else {
            showFragmentNow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
