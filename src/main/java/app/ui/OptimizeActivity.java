/*
 * Fills a device-information screen once, at creation: CPU, RAM and storage usage bars, phone and
 * CPU details, memory space, screen size, multi-touch and sensor support. onCreate sets the
 * layout, reads the source extra and calls initViews. initViews calls each section filler in turn,
 * and nothing refreshes the screen afterwards. The only state shared between fillers is
 * storageInfo. updateStorageUsage writes it and showMemorySpace reads it, so their order in
 * initViews matters. Most device values come from DeviceProfile bound to the application context;
 * the CPU bar takes its figure from SystemInfo2.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.utils.AppTaskUtils;

import java.util.Map;

public class OptimizeActivity extends BaseActivity4 implements View.OnClickListener {
    private static final String TAG = OptimizeActivity.class.getSimpleName();
    /**
     * Key of the int extra read in onCreate; if the extra is absent, sourceType stays 0.
     */
    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    private int sourceType = 0;
    /**
     * Set by updateStorageUsage. Index 0 is used as the total, 1 as the available and 2 as the
     * used amount. It stays null until that method runs.
     */
    private long[] storageInfo;
    private ImageView backButton;

    private void updateCpuUsage() {
        ProgressBar cpuProgress = (ProgressBar) findViewById(R.id.cpu_progress);
        TextView cpuUsage = (TextView) findViewById(R.id.cpu_usage);
        // Truncated to a whole percent; for example, a ratio of 0.437 gives 43.
        int cpuUsageRatio = (int) (SystemInfo2.getInstance().getRandomRatio() * 100);
        // Below 50 the bar uses the cpu_usage drawable, and from 50 up the memory_usage one; the
        // RAM and storage bars follow the same rule.
        if (cpuUsageRatio < 50) {
            cpuProgress.setProgressDrawable(getResources().getDrawable(R.drawable.cpu_usage));
        } else {
            cpuProgress.setProgressDrawable(getResources().getDrawable(R.drawable.memory_usage));
        }
        cpuProgress.setProgress(cpuUsageRatio);
        cpuUsage.setText(cpuUsageRatio + StringDecoder.decode(""));
    }

    private void showCpuInfo() {
        LinearLayout hardwareLayout = (LinearLayout) findViewById(R.id.cpu_hardware_layout);
        TextView hardware = (TextView) findViewById(R.id.cpu_hardware);
        TextView cpuModel = (TextView) findViewById(R.id.cpu_model);
        TextView cores = (TextView) findViewById(R.id.cpu_cores);
        TextView frequency = (TextView) findViewById(R.id.cpu_frequency);
        Log.d(TAG, StringDecoder.decode("") + DeviceProfile.forContext(BoostApplication.getInstance()).getCpuInfo() +
                StringDecoder.decode("") + DeviceProfile.forContext(BoostApplication.getInstance()).getCpuCores() + StringDecoder.decode("") + DeviceProfile.forContext(BoostApplication.getInstance()).getCpuFrequency() + StringDecoder.decode("") + DeviceProfile.forContext(BoostApplication.getInstance()).getCpuHardware());
        // The model, core count and hardware fields all come from this single map.
        Map<String, String> cpuInfo = DeviceProfile.forContext(BoostApplication.getInstance()).getCpuInfo();
        cpuModel.setText(cpuInfo.get(StringDecoder.decode("")));
        // The core text is the map entry joined with a suffix; a missing entry is printed as the
        // text null.
        cores.setText(cpuInfo.get(StringDecoder.decode("")) + StringDecoder.decode(""));
        if (DebugConfig.DEBUG) {
            Log.d(TAG, StringDecoder.decode("") + cpuInfo.get(StringDecoder.decode("")));
        }
        // TextUtils.isEmpty is true for both null and empty, so a missing hardware entry hides the
        // whole row instead of showing blank text.
        if (!TextUtils.isEmpty(cpuInfo.get(StringDecoder.decode("")))) {
            hardware.setText(cpuInfo.get(StringDecoder.decode("")));
        } else {
            hardwareLayout.setVisibility(View.GONE);
        }
        // Frequency comes from getCpuFrequency directly, not from the map used above.
        frequency.setText(DeviceProfile.forContext(BoostApplication.getInstance()).getCpuFrequency());
    }

    /**
     * Both divisions truncate; for example, 3,000,000 bytes gives 2929, then 2.
     */
    private long toMegabytes(long sizeBytes) {
        return sizeBytes / 1024 / 1024;
    }

    private void showPhoneInfo() {
        TextView phoneBrand = (TextView) findViewById(R.id.phone_brand);
        TextView androidVersion = (TextView) findViewById(R.id.android_version);
        TextView rootState = (TextView) findViewById(R.id.root_state);
        TextView firmware = (TextView) findViewById(R.id.firmware);
        String phoneModel = Build.MODEL;
        String androidBrand = Build.MANUFACTURER;
        String androidVersionStr = Build.VERSION.RELEASE;
        String firmwareStr = Build.DISPLAY;
        if (DebugConfig.DEBUG) {
        }
        androidVersion.setText(StringDecoder.decode("") + androidVersionStr);
        // The manufacturer is upper-cased and joined to the model with a single space.
        phoneBrand.setText(androidBrand.toUpperCase() + " " + phoneModel);
        firmware.setText(firmwareStr);
        LinearLayout imeiLayout = (LinearLayout) findViewById(R.id.imei_layout);
        // The IMEI row and both camera rows are hidden whatever the device reports.
        imeiLayout.setVisibility(View.GONE);
        // The text is picked by isRooted, rooted or not_rooted.
        rootState.setText(getString((DeviceProfile.forContext(BoostApplication.getInstance()).isRooted()) ? R.string.rooted : R.string.not_rooted));
        View backCameraLayout = findViewById(R.id.back_camera_layout);
        View frontCameraLayout = findViewById(R.id.front_camera_layout);
        backCameraLayout.setVisibility(View.GONE);
        frontCameraLayout.setVisibility(View.GONE);
    }

    private void showScreenInfo() {
        TextView screenResolution = (TextView) findViewById(R.id.screen_resolution);
        TextView screenDensity = (TextView) findViewById(R.id.screen_density);
        String resolutionFormat = getString(R.string.screen_resolution_data);
        // Adds the status bar height to AdConfig's screen height; for example, 1920 plus 63 shows
        // 1983.
        int height = AdConfig.getScreenHeight() + getStatusBarHeight(this);
        // Width goes into the format first and height second, both passed as strings.
        screenResolution.setText(String.format(resolutionFormat, "" + AdConfig.getScreenWidth(this), "" + height));
        screenDensity.setText(AdConfig.getScreenDensity() + StringDecoder.decode(""));
    }

    private void showSensorInfo() {
        TextView accelerometer = (TextView) findViewById(R.id.accelerometer_sensor);
        TextView magnetic = (TextView) findViewById(R.id.magnetic_field_sensor);
        TextView orientation = (TextView) findViewById(R.id.orientation_sensor);
        TextView gyroscope = (TextView) findViewById(R.id.gyroscope_sensor);
        TextView lightSensor = (TextView) findViewById(R.id.light_sensor);
        TextView proximitySensor = (TextView) findViewById(R.id.distance_sensor);
        TextView temperatureSensor = (TextView) findViewById(R.id.temperature_sensor);

        // Each sensor row checks hasSensor with the matching platform Sensor type constant and
        // shows supported or not_supported.
        accelerometer.setText((DeviceProfile.forContext(BoostApplication.getInstance()).hasSensor(Sensor.TYPE_ACCELEROMETER)) ? getString(R.string.supported) : getString(R.string.not_supported));
        magnetic.setText((DeviceProfile.forContext(BoostApplication.getInstance()).hasSensor(Sensor.TYPE_MAGNETIC_FIELD)) ? getString(R.string.supported) : getString(R.string.not_supported));
        orientation.setText((DeviceProfile.forContext(BoostApplication.getInstance()).hasSensor(Sensor.TYPE_ORIENTATION)) ? getString(R.string.supported) : getString(R.string.not_supported));
        gyroscope.setText((DeviceProfile.forContext(BoostApplication.getInstance()).hasSensor(Sensor.TYPE_GYROSCOPE)) ? getString(R.string.supported) : getString(R.string.not_supported));
        lightSensor.setText((DeviceProfile.forContext(BoostApplication.getInstance()).hasSensor(Sensor.TYPE_LIGHT)) ? getString(R.string.supported) : getString(R.string.not_supported));
        proximitySensor.setText((DeviceProfile.forContext(BoostApplication.getInstance()).hasSensor(Sensor.TYPE_PROXIMITY)) ? getString(R.string.supported) : getString(R.string.not_supported));
        temperatureSensor.setText((DeviceProfile.forContext(BoostApplication.getInstance()).hasSensor(Sensor.TYPE_TEMPERATURE)) ? getString(R.string.supported) : getString(R.string.not_supported));
    }

    /**
     * Returns 0 when getIdentifier finds no matching dimension resource, and otherwise that
     * resource's size in pixels; the identifier is looked up once for the check and again for use.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) != 0) {
            int resourceId = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            Log.d(TAG, StringDecoder.decode("") + resourceId);
            Log.d(TAG, StringDecoder.decode("") + context.getResources().getDimensionPixelSize(resourceId));
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Order matters: updateStorageUsage must run before showMemorySpace, which indexes storageInfo
     * and would fail on a null array.
     */
    private void initViews() {
        ((ImageView) findViewById(R.id.main_title_left_button)).setOnClickListener(this);
        ((LottieAnimationView) findViewById(R.id.optimize_animation)).playAnimation();
        RelativeLayout ad_container = (RelativeLayout) findViewById(R.id.optimize_ad_container);
        // Each helper fetches its own views and data, so the helpers share no state beyond
        // storageInfo.
        updateCpuUsage();
        updateRamUsage();
        updateStorageUsage();
        showPhoneInfo();
        showCpuInfo();
        showMemorySpace();
        showScreenInfo();
        showMultiTouch();
        showSensorInfo();
    }

    private void updateRamUsage() {
        ProgressBar ramProgress = (ProgressBar) findViewById(R.id.ram_progress);
        TextView ramUsage = (TextView) findViewById(R.id.ram_usage);
        String ramUsageStr = getString(R.string.ram_usage);
        long totalRam = DeviceProfile.forContext(BoostApplication.getInstance()).getTotalRam();
        String totalRamStr = FileSizeFormatter.formatBytes(totalRam);
        // Used RAM is derived as total minus available, from two separate DeviceProfile reads.
        long usedRam = totalRam - DeviceProfile.forContext(BoostApplication.getInstance()).getAvailableRam();
        String usedRamStr = FileSizeFormatter.formatBytes(usedRam);
        ramUsage.setText(String.format(ramUsageStr, usedRamStr, totalRamStr));
        // The bar percent comes from getRamUsageRatio, separate from the used and total text
        // above, truncated to an int.
        int ramUsageRatio = (int) (DeviceProfile.forContext(BoostApplication.getInstance()).getRamUsageRatio() * 100);
        if (ramUsageRatio < 50) {
            ramProgress.setProgressDrawable(getResources().getDrawable(R.drawable.cpu_usage));
        } else {
            ramProgress.setProgressDrawable(getResources().getDrawable(R.drawable.memory_usage));
        }
        ramProgress.setProgress(ramUsageRatio);
    }

    private void updateStorageUsage() {
        String sdState = Environment.getExternalStorageState();
        // Only a matching external storage state fills the storage bar; any other state takes the
        // else branch.
        boolean sdReady = sdState.equals(StringDecoder.decode(""));
        if (sdReady) {
            storageInfo = DeviceProfile.forContext(BoostApplication.getInstance()).getStorageSizes();
            ProgressBar storageProgress = (ProgressBar) findViewById(R.id.storage_progress);
            TextView storageUsage = (TextView) findViewById(R.id.storage_usage);
            // The text shows the used amount (index 2) against the total (index 0), each formatted
            // by FileSizeFormatter.
            String storageStr = String.format(getString(R.string.storage_usage), FileSizeFormatter.formatBytes(storageInfo[2]), FileSizeFormatter.formatBytes(storageInfo[0]));
            // Float division keeps the fraction; for example, 24 GB used of 64 GB gives 0.375,
            // shown as 37. A zero total yields NaN or infinity, which the int cast below turns
            // into 0 or Integer.MAX_VALUE.
            float usedStorageRatio = (float) storageInfo[2] / (float) storageInfo[0];
            storageUsage.setText(storageStr);
            int storageUsageRatio = (int) (usedStorageRatio * 100);
            if (storageUsageRatio < 50) {
                storageProgress.setProgressDrawable(getResources().getDrawable(R.drawable.cpu_usage));
            } else {
                storageProgress.setProgressDrawable(getResources().getDrawable(R.drawable.memory_usage));
            }
            storageProgress.setProgress(storageUsageRatio);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + storageInfo[0] + StringDecoder.decode("") + storageInfo[1] + StringDecoder.decode("") + storageInfo[2]);
            }
        } else {
            // Zero-filled so that showMemorySpace can still index it, which then prints 0 for the
            // ROM figures.
            storageInfo = new long[3];
            ((RelativeLayout) findViewById(R.id.storage_layout)).setVisibility(View.GONE);
        }
    }

    public void showCameraInfo() {
        TextView backCameraPixel = (TextView) findViewById(R.id.back_camera_pixel);
        TextView frontCameraPixel = (TextView) findViewById(R.id.front_camera_pixel);
        // The back camera row is filled only when its id is 0, and the front row only when its id
        // is 1; any other id hides that row.
        if (CameraHelper.getBackCameraId() == 0) {
            backCameraPixel.setText(CameraHelper.describeCamera(0));
        } else {
            LinearLayout backCameraLayout = (LinearLayout) findViewById(R.id.back_camera_layout);
            backCameraLayout.setVisibility(View.GONE);
        }
        if (CameraHelper.getFrontCameraId() == 1) {
            frontCameraPixel.setText(CameraHelper.describeCamera(1));
        } else {
            LinearLayout frontCameraLayout = (LinearLayout) findViewById(R.id.front_camera_layout);
            frontCameraLayout.setVisibility(View.GONE);
        }
    }

    public void showMemorySpace() {
        TextView ramSpace = (TextView) findViewById(R.id.ram_space);
        TextView romSpace = (TextView) findViewById(R.id.rom_space);
        TextView sdSpace = (TextView) findViewById(R.id.sd_space);
        long ramTotal = toMegabytes(DeviceProfile.forContext(BoostApplication.getInstance()).getTotalRam());
        long ramAvailable = toMegabytes(DeviceProfile.forContext(BoostApplication.getInstance()).getAvailableRam());
        // Available RAM is formatted first and total second, both truncated to whole megabytes.
        ramSpace.setText(String.format(getString(R.string.ram_use), "" + ramAvailable, ramTotal + StringDecoder.decode("")));
        // Reads storageInfo, so it relies on updateStorageUsage having run first.
        long romTotal = toMegabytes(storageInfo[0]);
        long romAvailable = toMegabytes(storageInfo[1]);
        String romSpaceStr = String.format(getString(R.string.rom_use), "" + romAvailable, romTotal + StringDecoder.decode(""));
        romSpace.setText(romSpaceStr);
        // The SD row repeats the ROM text exactly; both come from the same storageInfo entries.
        sdSpace.setText(romSpaceStr);
    }

    public void showMultiTouch() {
        TextView multiTouch = (TextView) findViewById(R.id.screen_multi_touch);
        // Multi-touch support is asked of DeviceProfile with this activity as the context.
        boolean supportMultiTouch = DeviceProfile.forContext(BoostApplication.getInstance()).isMultiTouchSupported(this);
        multiTouch.setText(getString(supportMultiTouch ? R.string.supported : R.string.not_supported));
    }

    @Override
    public void finish() {
        super.finish();
        // Paired with the startActivity override so that leaving slides the opposite way from
        // launching.
        overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies to every launch made through this activity's startActivity.
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTaskUtils.dismissActivity(this);
        setContentView(R.layout.activity_optimize);
        // Window.setStatusBarColor exists only from API level 21 on.
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_FF4278F8));
        Intent intent = getIntent();
        // getIntent is checked for null; the extra defaults to 0 when it is absent.
        if (intent != null) {
            sourceType = intent.getIntExtra(EXTRA_SOURCE, 0);
        }
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title bar's left button is handled; it finishes the activity, which plays the
        // exit animation set in finish.
        if (id == R.id.main_title_left_button) {
            this.finish();
        }
    }
}
