/*
 * Shows the apps from AppTaskUtils.getTrackableApps in one RecyclerView, split into a locked
 * section and an unlocked section, each under a title row, and lets the user toggle an app's lock
 * state by tapping its lock icon. onCreate loads the app list once and wires the views. onResume
 * rebuilds both lists from the locked package set in SharedPrefs and the PackageWhitelist set,
 * sorts them and hands the same list objects to the adapter, which then changes them directly on
 * taps. Two checks gate a guide dialog and a warning on the first title: usage access through
 * AppTaskUtils.hasOpsPermission, and a runtime permission held in storageGranted. Permission
 * requests pass through requestUsageAccess, requestStoragePermission and the two result callbacks
 * until both checks pass and refreshPermissionState runs.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCGuideDialogActivity;
import com.app.booster.ui.activity.YDCLockAppSearchActivity;
import com.app.booster.ui.activity.YDCLockSettingActivity;
import com.app.booster.ui.activity.YDCLockerAnswerSetActivity;
import com.app.booster.utils.AppTaskUtils;
import com.app.booster.utils.SettingsPermissionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public class LockAppListActivity extends BaseActivity4 implements View.OnClickListener {
    /**
     * Loaded only in onCreate; every onResume classifies these same AppItem objects again and sets
     * their suggested and systemApp flags in place.
     */
    private List<AppItem> allApps;
    /**
     * Cached results of the two permission checks, read by the title binding and
     * handleGuideAction. onResume refreshes them only while guideDialog exists;
     * refreshPermissionState always refreshes them.
     */
    private boolean usageAccessGranted;
    private boolean storageGranted;
    /**
     * Re-read from SharedPrefs on each onResume and scanned once per app to decide its section.
     */
    private Set<String> lockedPackages;
    private Set<String> suggestedPackages;
    /**
     * After updateData this is the same list object the adapter holds, so lock toggles made in the
     * adapter change it too.
     */
    private List<AppItem> lockedApps;
    private ImageView rightButton;
    private RecyclerView appList;
    private ConstraintLayout securityQuestionLayout;
    private List<AppItem> unlockedApps;
    private AppListAdapter adapter;
    private RelativeLayout headerBar;
    /**
     * The value 4 is also passed as a literal to SettingsPermissionHelper in requestUsageAccess,
     * and 5 serves both the runtime request and the settings fallback; onActivityResult tells the
     * two flows apart by these codes.
     */
    private static final int REQUEST_GUIDE_SETTINGS = 4;
    private static final int REQUEST_PERMISSION = 5;
    /**
     * Stays null when both checks pass in onCreate, so the null checks elsewhere skip dialog
     * updates in that case.
     */
    private GuideDialogFragment guideDialog;
    private SecurityQuestionDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_app_list);
        this.headerBar = findViewById(R.id.header_bar_root);
        getWindow().setStatusBarColor(getResources().getColor(R.color.similar_pic_title_bar_color));
        this.headerBar.setBackgroundColor(getResources().getColor(R.color.similar_pic_title_bar_color));
        this.securityQuestionLayout = findViewById(R.id.cl_set_security_question);
        this.rightButton = findViewById(R.id.right_btn);
        this.rightButton.setOnClickListener(this);
        this.securityQuestionLayout.setOnClickListener(this);
        this.appList = findViewById(R.id.rv_list);
        findViewById(R.id.cl_search).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        this.lockedApps = new ArrayList();
        // Queried only here; later resumes sort these same items into sections rather than
        // reloading them.
        this.allApps = AppTaskUtils.getInstance(getApplicationContext()).getTrackableApps(getApplicationContext(), true);
        this.unlockedApps = new ArrayList();
        this.suggestedPackages = PackageWhitelist.getPackages();
        this.usageAccessGranted = AppTaskUtils.getInstance(this).hasOpsPermission(this);
        // Compares against 0, the value of PackageManager.PERMISSION_GRANTED.
        this.storageGranted = ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == 0;
        // The guide dialog appears when either check fails. Its button runs handleGuideAction,
        // which asks for usage access first and for the other permission only once usage access is
        // held.
        if (!this.usageAccessGranted || !this.storageGranted) {
            this.guideDialog = new GuideDialogFragment(this.usageAccessGranted, this.storageGranted);
            this.guideDialog.setOnButtonClick(() -> handleGuideAction());
            this.guideDialog.show(getSupportFragmentManager());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.appList.setLayoutManager(linearLayoutManager);
        // The adapter's lists are supplied later by updateData in onResume, which the activity
        // lifecycle runs after onCreate.
        this.adapter = new AppListAdapter();
        this.appList.setAdapter(this.adapter);
    }

    /**
     * Flattens the two lists into one position space. Position 0 is the locked title, 1..L are
     * locked apps, L+1 is the unlocked title and L+2..L+U+1 are unlocked apps, where L and U are
     * the list sizes. For L=3 and U=5 there are 10 rows, with titles at 0 and 4.
     */
    public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final static int VIEW_TYPE_TITLE = 1;
        public final static int VIEW_TYPE_APP = 2;
        public List<AppItem> unlockedApps;
        public List<AppItem> lockedApps;

        public AppListAdapter() {
        }

        /**
         * Keeps the passed references as they are, so later removals and additions in the click
         * handler act on the caller's lists, then rebinds every row.
         */
        public void updateData(List<AppItem> locked, List<AppItem> unlocked) {
            this.lockedApps = locked;
            this.unlockedApps = unlocked;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return lockedApps.size() + unlockedApps.size() + 2; // Plus the two section titles.
        }

        @Override
        public int getItemViewType(int pos) {
            // Position 0 and position lockedApps.size() + 1 hold the section titles
            return (pos == 0 || pos == lockedApps.size() + 1) ? VIEW_TYPE_TITLE : VIEW_TYPE_APP;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            RecyclerView.ViewHolder holder;
            if (VIEW_TYPE_TITLE == viewType) {
                View titleView = inflater.inflate(R.layout.item_title, parent, false);
                holder = new TitleViewHolder(titleView);
            } else {
                View view = inflater.inflate(R.layout.item_lock_app, parent, false);
                holder = new AppViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof TitleViewHolder) {
                if (position == 0) {
                    ((TitleViewHolder) holder).getTitle().setText(getString(R.string.locked_apps_num, lockedApps.size()));
                    // Only the locked title can show the warning. The early return keeps it
                    // visible, while every other title binding falls through to hide it, which
                    // also clears a warning left on a recycled holder.
                    if (!storageGranted || !usageAccessGranted) {
                        ((TitleViewHolder) holder).getWarningLayout().setVisibility(View.VISIBLE);
                        ((TitleViewHolder) holder).getWarningLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same order as handleGuideAction: usage access is requested
                                // before the other permission.
                                if (!usageAccessGranted) {
                                    requestUsageAccess();
                                } else if (!storageGranted) {
                                    requestStoragePermission();
                                }
                            }

                        });
                        return;
                    }

                } else {
                    ((TitleViewHolder) holder).getTitle().setText(getString(R.string.unlocked_apps_num, unlockedApps.size()));

                }
                ((TitleViewHolder) holder).getWarningLayout().setVisibility(View.GONE);

            } else if (holder instanceof AppViewHolder) {
                // Hides the divider under the last row of each section; with L=3 and U=5 that is
                // positions 3 and 9.
                if (position == lockedApps.size() || position == lockedApps.size() + unlockedApps.size() + 1) {
                    (((AppViewHolder) holder)).getDivider().setVisibility(View.GONE);
                } else {
                    (((AppViewHolder) holder)).getDivider().setVisibility(View.VISIBLE);
                }
                // Locked rows use index position-1, so with L=3, positions 1..3 map to indices
                // 0..2.
                if (position > 0 && position <= lockedApps.size()) {
                    AppItem lockedAppItem = lockedApps.get(position - 1);
                    (((AppViewHolder) holder)).getIconView().setImageDrawable(lockedAppItem.icon);
                    (((AppViewHolder) holder)).getName().setText(lockedAppItem.label);
                    (((AppViewHolder) holder)).getLockIcon().setImageResource(R.drawable.icon_lock_app);
                    // system app tag
                    (((AppViewHolder) holder)).getSystemTag().setText(lockedAppItem.systemApp ? StringDecoder.decode("") : StringDecoder.decode(""));
                    // suggested tag
                    if (!lockedAppItem.suggested) {
                        (((AppViewHolder) holder)).getSuggestionText().setVisibility(View.GONE);
                    } else {
                        (((AppViewHolder) holder)).getSuggestionText().setVisibility(View.VISIBLE);
                    }
                } else {
                    // Subtracts L and the two title rows; with L=3, position 5 maps to index 0 and
                    // position 9 to index 4.
                    AppItem unlockedAppItem = unlockedApps.get(position - lockedApps.size() - 2);
                    (((AppViewHolder) holder)).getIconView().setImageDrawable(unlockedAppItem.icon);
                    (((AppViewHolder) holder)).getName().setText(unlockedAppItem.label);
                    (((AppViewHolder) holder)).getLockIcon().setImageResource(R.drawable.icon_unlock_app);
                    // system app tag
                    (((AppViewHolder) holder)).getSystemTag().setText(unlockedAppItem.systemApp ? StringDecoder.decode("") : StringDecoder.decode(""));
                    // suggested tag
                    if (!unlockedAppItem.suggested) {
                        (((AppViewHolder) holder)).getSuggestionText().setVisibility(View.GONE);
                    } else {
                        (((AppViewHolder) holder)).getSuggestionText().setVisibility(View.VISIBLE);
                    }
                }
                (((AppViewHolder) holder)).getLockIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time. The app is removed from its
                        // section, appended to the other, the change is written to SharedPrefs and
                        // a toast is built from its label.
                        if (position > 0 && position <= lockedApps.size()) {
                            AppItem lockedAppItem = lockedApps.remove(position - 1);
                            unlockedApps.add(lockedAppItem);
                            SharedPrefs.removeLockedPackage(getApplicationContext(), lockedAppItem.packageName);
                            ToastUtils.show(lockedAppItem.label + StringDecoder.decode(""));
                        } else {
                            // The event is logged only when locking, not when unlocking.
                            LockEventLogger.logEvent();
                            AppItem unlockedAppItem = unlockedApps.remove(position - lockedApps.size() - 2);
                            lockedApps.add(unlockedAppItem);
                            SharedPrefs.addLockedPackage(getApplicationContext(), unlockedAppItem.packageName);
                            ToastUtils.show(unlockedAppItem.label + StringDecoder.decode(""));
                        }
                        // Re-sorting moves the appended item into place by suggested flag and
                        // label. notifyDataSetChanged then rebinds every row, so the captured
                        // positions and both title counts match the new lists.
                        sortApps(lockedApps);
                        sortApps(unlockedApps);
                        notifyDataSetChanged();
                    }

                });

            }
        }

        /**
         * Looks up the title text and the warning layout once per inflated title row.
         */
        public class TitleViewHolder extends RecyclerView.ViewHolder {
            private final TextView title;
            private final ConstraintLayout warningLayout;

            public TitleViewHolder(View titleView) {
                super(titleView);
                this.title = titleView.findViewById(R.id.tv_title);
                this.warningLayout = titleView.findViewById(R.id.cl_warning);
            }

            public TextView getTitle() {
                return title;
            }

            public ConstraintLayout getWarningLayout() {
                return warningLayout;
            }
        }

        /**
         * Caches the child views of one app row so that rebinding does not repeat findViewById.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            private final ImageView icon;
            private final TextView name;
            private final TextView systemTag;
            private final ImageView lockIcon;
            private final TextView suggestionText;
            private final View divider;

            public AppViewHolder(View view) {
                super(view);
                this.icon = view.findViewById(R.id.iv_app_icon);
                this.name = view.findViewById(R.id.tv_app_name);
                this.systemTag = view.findViewById(R.id.tv_is_system_app);
                this.lockIcon = view.findViewById(R.id.iv_lock);
                this.suggestionText = view.findViewById(R.id.tv_suggestion);
                this.divider = view.findViewById(R.id.line_view);
            }

            public ImageView getIconView() {
                return icon;
            }

            public TextView getName() {
                return name;
            }

            public ImageView getLockIcon() {
                return lockIcon;
            }

            public TextView getSystemTag() {
                return systemTag;
            }

            public TextView getSuggestionText() {
                return suggestionText;
            }

            public View getDivider() {
                return divider;
            }
        }
    }

    /**
     * Hands DelayedTasks a runnable with a delay of 100 that opens YDCGuideDialogActivity with an
     * extra of 4. It then asks SettingsPermissionHelper to open settings with 100 and 4; the 4
     * equals REQUEST_GUIDE_SETTINGS, the code onActivityResult handles.
     */
    private void requestUsageAccess() {
        DelayedTasks.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent guide = new Intent(LockAppListActivity.this, YDCGuideDialogActivity.class);
                guide.putExtra(StringDecoder.decode(""), 4);

                startActivity(guide);
            }

        }, 100);
        SettingsPermissionHelper.startSettingsForResult(this, 100, 4);
    }

    /**
     * If the permission is already granted, moves on to usage access or, when that is held too, to
     * refreshPermissionState. Otherwise it chooses between the system prompt and a dialog that
     * leads to settings.
     */
    private void requestStoragePermission() {
        boolean shouldRationale = false;
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            if (!AppTaskUtils.getInstance(this).hasOpsPermission(this)) {
                requestUsageAccess();
            } else {
                refreshPermissionState();
            }
            return;
        }
        // Android returns false here both before the first request and after the user asked not to
        // be asked again, so both cases take the settings dialog path; only true goes straight to
        // the system prompt.
        shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""));
        if (shouldRationale) {
            requestPermissionsOrSettings(true);
        } else {
            String sd_card_permission_title = this.getResources().getString(R.string.access_app_lock_title);
            String sd_card_permission_message = this.getResources().getString(R.string.access_storage_go_setting_message);
            String sd_card_permission_allow = this.getResources().getString(R.string.to_setting);
            String sd_card_permission_deny = this.getResources().getString(R.string.no_and_cancel);

            // The positive button opens settings through requestPermissionsOrSettings(false); the
            // negative button only dismisses the guide dialog, if there is one.
            DialogBuilder builder = new DialogBuilder();
            builder.setActivity(this);
            builder.setTitle(sd_card_permission_title);
            builder.setMessage(sd_card_permission_message);
            builder.setPositiveText(sd_card_permission_allow);
            builder.setNegativeText(sd_card_permission_deny);
            builder.setPositiveAction(
                    () -> openStorageSettings());
            builder.setNegativeAction(
                    () -> dismissGuideDialog());
            DialogFactory.create(builder).show();
        }
    }

    private void openStorageSettings() {
        requestPermissionsOrSettings(false);
    }

    private void dismissGuideDialog() {
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    /**
     * Re-reads both checks and rebinds only row 0, the locked title that holds the warning, then
     * dismisses the guide dialog.
     */
    private void refreshPermissionState() {
        usageAccessGranted = AppTaskUtils.getInstance(this).hasOpsPermission(this);
        storageGranted = ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == 0;
        adapter.notifyItemChanged(0);
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    /**
     * Does nothing when both flags are already set, so a stale flag leaves the button without
     * effect until the flags are refreshed.
     */
    private Unit handleGuideAction() {
        if (!usageAccessGranted) {
            requestUsageAccess();
        } else if (!storageGranted) {
            requestStoragePermission();
        }
        return null;
    }

    /**
     * true shows the system prompt for code 5, answered in onRequestPermissionsResult. false asks
     * SettingsPermissionHelper, with 102 and code 5, to open settings, a path onActivityResult
     * checks for code 5.
     */
    private void requestPermissionsOrSettings(boolean useAlternateSettings) {
        if (useAlternateSettings) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{StringDecoder.decode("")},
                    REQUEST_PERMISSION
            );
        } else {
            SettingsPermissionHelper.startSettingsForResult(
                    this,
                    102,
                    REQUEST_PERMISSION,
                    StringDecoder.decode("")
            );
        }
    }

    /**
     * Built fresh on each call. Positive opens YDCLockerAnswerSetActivity, negative finishes this
     * activity, and neutral only dismisses the dialog.
     */
    private void showSecurityQuestionDialog() {
        confirmDialog = new SecurityQuestionDialog(this);
        confirmDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lock mode 1 is stored only when the dialog's checkbox is ticked, on the positive
                // or the negative path.
                if (confirmDialog.getCheckBox().isChecked()) {
                    SharedPrefs.getInstance().setLockMode(1);
                }
                Intent intent = new Intent(getApplicationContext(), YDCLockerAnswerSetActivity.class);
                startActivity(intent);
                confirmDialog.dismiss();
            }

        });
        confirmDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog.getCheckBox().isChecked()) {
                    SharedPrefs.getInstance().setLockMode(1);
                }
                finish();
            }

        });
        confirmDialog.setNeutralListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }

        });
        confirmDialog.show();
    }

    /**
     * Sorts in place, so callers pass the same list objects the adapter displays.
     */
    private void sortApps(List<AppItem> packages) {
        Collections.sort(packages, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem lhs, AppItem rhs) {
                // The reversed operands put suggested apps first: when lhs is suggested and rhs is
                // not, false.compareTo(true) gives -1, so lhs sorts ahead.
                int result = Boolean.valueOf(rhs.suggested).compareTo(Boolean.valueOf(lhs.suggested));
                if (result != 0) {
                    return result;
                }
                // Ties fall back to the ascending natural order of label.
                return lhs.label.compareTo(rhs.label);
            }

        });
    }

    /**
     * For code 4, stops if usage access is still missing and requests the other permission if only
     * that is missing. For code 5, stops if that permission is missing and requests usage access
     * if only that is missing. Any other code returns. Only when both checks pass does it reach
     * refreshPermissionState.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GUIDE_SETTINGS) {
            if (!AppTaskUtils.getInstance(this).hasOpsPermission(this)) {
                return;
            }
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) != 0) {
                requestStoragePermission();
                return;
            }
        } else if (requestCode != REQUEST_PERMISSION || ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) != 0) {
            return;
        } else {
            if (!AppTaskUtils.getInstance(this).hasOpsPermission(this)) {
                requestUsageAccess();
                return;
            }
        }
        refreshPermissionState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current grant state rather than grantResults, then either continues to usage
        // access or refreshes; a denial is left as it is.
        if (requestCode == REQUEST_PERMISSION && ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == 0) {
            if (!AppTaskUtils.getInstance(this).hasOpsPermission(this)) {
                requestUsageAccess();
            } else {
                refreshPermissionState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is allowed once AnimationPrefs holds a saved pair or at least one app is locked;
        // otherwise the security question dialog is shown instead.
        if (AnimationPrefs.loadSavedPair() != null || SharedPrefs.getInstance().getLockCount() > 0) {
            super.onBackPressed();
        } else {
            showSecurityQuestionDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are the objects already held by the adapter and are refilled below, so
        // clearing them keeps each app from being added again on every resume.
        this.lockedApps.clear();
        this.unlockedApps.clear();
        if (guideDialog != null) {
            usageAccessGranted = AppTaskUtils.getInstance(this).hasOpsPermission(this);
            storageGranted = ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == 0;
            guideDialog.setUsageGranted(usageAccessGranted);
            guideDialog.setStorageGranted(storageGranted);
        }
        // Closes a confirm dialog still open from before, once a saved pair exists.
        if (confirmDialog != null && AnimationPrefs.loadSavedPair() != null) {
            confirmDialog.dismiss();
        }
        lockedPackages = SharedPrefs.getLockedPackages(getApplicationContext());
        for (AppItem app : allApps) {
            Iterator suggestedIterator = suggestedPackages.iterator();
            while (true) {
                if (!suggestedIterator.hasNext()) {
                    break;
                }
                String suggestedPackage = (String) suggestedIterator.next();
                // Only sets the flag, so an app once marked suggested keeps it for the life of
                // this activity.
                if (app.packageName.equals(suggestedPackage)) {
                    app.suggested = true;
                    break;
                }
            }
            // Marks apps whose ApplicationInfo carries FLAG_SYSTEM; the adapter picks its system
            // tag text from this flag.
            if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                app.systemApp = true;
            }
            // Linear scan of the locked set: a match adds the app to lockedApps, and running out
            // sets isUnlocked, so each app ends in exactly one list.
            Iterator lockedIterator = lockedPackages.iterator();
            boolean isUnlocked = false;
            while (true) {
                if (lockedIterator.hasNext()) {
                    if (app.packageName.equals(lockedIterator.next())) {
                        this.lockedApps.add(app);
                        break;
                    }
                } else {
                    isUnlocked = true;
                    break;
                }
            }
            if (isUnlocked) {
                this.unlockedApps.add(app);
            }
        }
        sortApps(this.lockedApps);
        sortApps(this.unlockedApps);
        // Passes the refilled lists to the adapter and rebinds all rows.
        this.adapter.updateData(this.lockedApps, this.unlockedApps);
        LockEventLogger.logEvent();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_btn:
                // Same condition as onBackPressed, so the button and the system back key behave
                // the same.
                if (AnimationPrefs.loadSavedPair() != null || SharedPrefs.getInstance().getLockCount() > 0) {
                    finish();
                } else {
                    showSecurityQuestionDialog();
                }
                return;
            // Returns straight after starting the search screen, so the fade transition applies
            // only to it.
            case R.id.cl_search:
                startActivity(new Intent(getApplicationContext(), YDCLockAppSearchActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            // This case and the security question case only choose the Intent; both share the
            // startActivity call after the switch.
            case R.id.right_btn:
                intent = new Intent(this, YDCLockSettingActivity.class);
                break;
            case R.id.cl_set_security_question:
                intent = new Intent(this, YDCLockerAnswerSetActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
