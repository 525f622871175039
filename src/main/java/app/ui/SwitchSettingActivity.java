/*
 * A settings screen for a single on/off option, chosen by the setting type passed in the launching
 * intent. bindViews labels the screen and loads the option's stored state from AppConfig into
 * switchOn. A tap on the option flips it at once when it is off; when it is on, a confirmation
 * dialog appears first, and its OK button flips it. After every tap, the counts of the clean and
 * speed-up options that are on and off are reported.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyz.dom.R;

public class SwitchSettingActivity extends Activity implements View.OnClickListener {

    /**
     * This is the intent extra key under which the launcher passes the setting type that the
     * branch chains below compare against.
     */
    public static final String EXTRA_SETTING_TYPE = StringDecoder.decode("");
    
    private AppConfig settingsManager;

    private ImageView backButton;

    private ImageView switchIcon;

    private View notificationButton;

    private TextView switchDesc;

    /**
     * This mirrors the stored state of the current option. toggleSetting writes its inverse to
     * AppConfig and then flips it, which keeps the two in step.
     */
    private boolean switchOn;

    /**
     * It is compared against the same chain of decoded keys in bindViews, toggleSetting and
     * showConfirmDialog, so a new option needs a matching branch in all three.
     */
    private String settingType;

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == notificationButton) {
            // Turning the option off goes through the confirmation dialog, while turning it on
            // applies immediately.
            if (switchOn) {
                showConfirmDialog();
            } else {
                toggleSetting();
            }
            // This runs right after the tap, so when the dialog is shown, the report reflects the
            // state before the user confirms.
            reportSwitchState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenecn_activity_setting);
        // The type has to be read before bindViews runs, because bindViews branches on it.
        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra(EXTRA_SETTING_TYPE);
        }
        bindViews();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        notificationButton = findViewById(R.id.notification_btn);
        notificationButton.setOnClickListener(this);
        switchIcon = findViewById(R.id.clean_switch);
        switchDesc = findViewById(R.id.switch_desc);
        settingsManager = AppConfig.getInstance();
        // If no branch matches, switchOn keeps its default of false and the icon shows the off
        // state.
        if (settingsManager != null) {
            String type = settingType;
            if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                switchDesc.setText(getResources().getString(R.string.title_clean));
                switchOn = settingsManager.isCleanEnabled();
            } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                switchDesc.setText(getResources().getString(R.string.title_speed_up));
                switchOn = settingsManager.isSpeedUpEnabled();
            } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                switchDesc.setText(getResources().getString(R.string.title_add_pack));
                switchOn = settingsManager.isAddPackEnabled();
            } else if (type.equals(StringDecoder.decode(""))) {
                switchDesc.setText(getResources().getString(R.string.title_del_pack));
                switchOn = settingsManager.isDelPackEnabled();
            } else if (type.equals(StringDecoder.decode(""))) {
                switchDesc.setText(getResources().getString(R.string.title_wifi));
                switchOn = settingsManager.isWifiEnabled();
            }
            switchIcon.setImageResource(switchOn ? R.drawable.ic_cb_on : R.drawable.ic_cb_off);
        }
    }

    private void reportSwitchState() {
        // Only the clean and speed-up options are counted, so each pair sums to 2; with clean on
        // and speed-up off, for example, the report is (1, 1).
        int onSum = 0;
        int offSum = 0;
        if (settingsManager.isCleanEnabled()) {
            onSum++;
        } else {
            offSum++;
        }
        if (settingsManager.isSpeedUpEnabled()) {
            onSum++;
        } else {
            offSum++;
        }
        EventTracker.reportIntPair(onSum, offSum);
    }

    private void toggleSetting() {
        // The store is only written when AppConfig is present, but the icon and switchOn flip in
        // either case.
        if (settingsManager != null) {
            String type = settingType;
            if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                settingsManager.setCleanEnabled(!switchOn);
            } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                settingsManager.setSpeedUpEnabled(!switchOn);
            } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                settingsManager.setAddPackEnabled(!switchOn);
            } else if (type.equals(StringDecoder.decode(""))) {
                settingsManager.setDelPackEnabled(!switchOn);
            } else if (type.equals(StringDecoder.decode(""))) {
                settingsManager.setWifiEnabled(!switchOn);
            }
        }
        // The icon is chosen from the negated old value before switchOn flips on the next line. An
        // old value of true shows ic_cb_off, and switchOn then becomes false.
        switchIcon.setImageResource(!switchOn ? R.drawable.ic_cb_on : R.drawable.ic_cb_off);
        switchOn = !switchOn;
    }

    private void showConfirmDialog() {
        // The dialog is created without being shown, so its content view and window size can be
        // set before show is called.
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(getApplication());
        View contentView =
                inflater.inflate(R.layout.turn_off_boost_dialog_layout, null, false);
        TextView okButton = contentView.findViewById(R.id.smart_charge_off_dialog_yes);
        TextView title = contentView.findViewById(R.id.smart_charge_off_dialog_title);
        TextView desc = contentView.findViewById(R.id.affirm_desc);
        String type = settingType;
        // Both the title and the description format the same option title into the shared affirm
        // strings.
        if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title,
                    getResources().getString(R.string.title_clean)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc,
                    getResources().getString(R.string.title_clean)));
        } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title,
                    getResources().getString(R.string.title_speed_up)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc,
                    getResources().getString(R.string.title_speed_up)));
        } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title,
                    getResources().getString(R.string.title_add_pack)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc,
                    getResources().getString(R.string.title_add_pack)));
        } else if (type.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title,
                    getResources().getString(R.string.title_del_pack)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc,
                    getResources().getString(R.string.title_del_pack)));
        } else if (type.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title,
                    getResources().getString(R.string.title_wifi)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc,
                    getResources().getString(R.string.title_wifi)));
        }
        // OK applies the toggle through confirmToggle and then dismisses the dialog. Cancel only
        // dismisses it, leaving both the store and switchOn unchanged.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmToggle(SwitchSettingActivity.this);
                confirmDialog.dismiss();
            }
        });
        TextView cancelButton = contentView.findViewById(R.id.smart_charge_off_dialog_later);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setView(contentView);
        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width and height are converted through ScreenUtils.toPixels with this activity and
        // written into the window attributes. The window is then centred before the dialog is
        // shown.
        lp.width = ScreenUtils.toPixels(this, 280);
        lp.height = ScreenUtils.toPixels(this, 190);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        confirmDialog.show();
    }

    /**
     * This static method is the entry point the dialog's OK listener uses; it delegates to the
     * private toggleSetting of the given activity.
     */
    public static void confirmToggle(SwitchSettingActivity settingActivity) {
        settingActivity.toggleSetting();
    }
}
