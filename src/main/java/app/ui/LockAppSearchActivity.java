/*
 * Search screen for choosing which installed apps are locked. onCreate loads the trackable apps
 * and marks each one as suggested if PackageWhitelist lists it, as system if FLAG_SYSTEM is set,
 * and as locked if it is in the saved set. Every change in the search box rebuilds filteredApps
 * from allApps by label substring. Tapping a row's lock icon flips its flag, saves the change
 * through SharedPrefs, shows a toast and redraws that row.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.utils.AppTaskUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class LockAppSearchActivity extends BaseActivity3 {

    private RecyclerView appList;
    private AppListAdapter adapter;
    private TextView cancelView;
    private TextView countView;
    private List<AppItem> installedApps;
    private List<AppItem> lockedApps;
    /**
     * The adapter holds this same list object, so filterApps clears and refills exactly what is on
     * screen.
     */
    private List<AppItem> filteredApps;
    /**
     * The full list that every search starts from. Its AppItem objects are shared with
     * filteredApps, so lock toggles survive a new search.
     */
    private List<AppItem> allApps;


    public class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
        public List<AppItem> apps;

        public void setApps(List<AppItem> list) {
            this.apps = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // apps is null until setApps runs. onCreate calls it right after setAdapter, before
            // the first layout pass asks for a count.
            return apps.size();
        }

        @NonNull
        @NotNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_lock_app, parent, false);
            return new AppViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull AppViewHolder holder, int position) {
            AppItem app = apps.get(position);
            holder.iconView.setImageDrawable(app.icon);
            holder.nameView.setText(app.label);
            // 设置是否是系统应用
            holder.systemTagView.setText(StringDecoder.decode((app.systemApp ? "" : "")));
            if (app.isLocked) {
                holder.lockView.setImageResource(R.drawable.icon_lock_app);
            } else {
                holder.lockView.setImageResource(R.drawable.icon_unlock_app);
            }
            // The listener captures this row's app and its position at bind time.
            // notifyItemChanged rebinds the row so the icon shows the new isLocked value and a
            // fresh listener is attached.
            holder.lockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (app.isLocked) {
                        app.isLocked = false;
                        SharedPrefs.unlockPackage(getApplicationContext(), app.packageName);
                        ToastUtils.show(app.label + StringDecoder.decode(""));
                    } else {
                        app.isLocked = true;
                        SharedPrefs.lockPackage(getApplicationContext(), app.packageName);
                        ToastUtils.show(app.label + StringDecoder.decode(""));
                    }
                    notifyItemChanged(position);
                }
            });
            // The suggestion tag is shown only for packages that onCreate marked from the
            // whitelist.
            holder.suggestionView.setVisibility(app.suggested ? View.VISIBLE : View.GONE);

        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView systemTagView;
        private final ImageView lockView;
        private final TextView suggestionView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            systemTagView = itemView.findViewById(R.id.tv_is_system_app);
            lockView = itemView.findViewById(R.id.iv_lock);
            suggestionView = itemView.findViewById(R.id.tv_suggestion);

        }


    }


    /**
     * Matches a case-sensitive substring of the label. An empty term matches every app, and that
     * is how the full list first appears.
     */
    private void filterApps(String searchTerm) {
        filteredApps.clear();
        for (AppItem app : allApps) {
            if (app.label.contains(searchTerm)) {
                filteredApps.add(app);
            }
        }
        countView.setText(getString(R.string.find_apps_num, filteredApps.size()));
        countView.setVisibility(View.VISIBLE);
        adapter.setApps(filteredApps);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.common_white));
        // 设置状态栏文字颜色及图标为暗色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_lock_app_search);
        // Created before the adapter and before any text change, because filterApps clears this
        // list.
        filteredApps = new ArrayList<>();
        EditText searchView = findViewById(R.id.search_view);

        cancelView = findViewById(R.id.tv_cancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        // Focuses the search box and asks the input method to show the keyboard at once.
        searchView.requestFocus();
        searchView.setFocusable(true);
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(StringDecoder.decode(""));
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // 读取全部包名
        allApps = AppTaskUtils.getInstance(getApplicationContext()).getTrackableApps(getApplicationContext(), true);
        Set<String> lockedPkgs = SharedPrefs.getLockedPackages(getApplicationContext());
        Set<String> whitelistPkgs = PackageWhitelist.getPackages();

        // Registered before appList, countView and adapter are assigned, and filterApps needs all
        // three. The only text set from code comes at the end of onCreate, after they exist.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterApps(editable.toString());
            }
        });



        appList = findViewById(R.id.rv_list);
        countView = findViewById(R.id.tv_find_apps_num);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appList.setLayoutManager(layoutManager);

        adapter = new AppListAdapter();
        appList.setAdapter(adapter);
        adapter.setApps(filteredApps);

        // Flags are set once here, before the first filter runs. The locked loop stops at its
        // first match, while the whitelist loop checks every entry.
        for (AppItem pkg : allApps) {
            for (String whitePkg : whitelistPkgs) {
                if (pkg.packageName.equals(whitePkg)) {
                    pkg.suggested = true;
                }
            }
            if (((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)) != 0) {
                pkg.systemApp = true;
            }
            for (String lockPkg : lockedPkgs) {
                if (pkg.packageName.equals(lockPkg)) {
                    pkg.isLocked = true;
                    break;
                }
            }
        }

        // Fires afterTextChanged, and its empty-term filter fills the list with every app and
        // shows the count.
        searchView.setText("");
    }
}
