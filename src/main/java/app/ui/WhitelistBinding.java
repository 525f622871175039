package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class WhitelistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final ListView lvWhitelist;

    @NonNull
    public final RelativeLayout whitelistHeader;

    @NonNull
    public final TextView whitelistTaps;

    private WhitelistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
            @NonNull Button btnOk, @NonNull ListView lvWhitelist,
            @NonNull RelativeLayout whitelistHeader, @NonNull TextView whitelistTaps) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnOk = btnOk;
        this.lvWhitelist = lvWhitelist;
        this.whitelistHeader = whitelistHeader;
        this.whitelistTaps = whitelistTaps;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhitelistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WhitelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_whitelist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhitelistBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.lv_whitelist;
            ListView lvWhitelist = rootView.findViewById(id);
            if (lvWhitelist == null) {
                break missingId;
            }

            id = R.id.whitelist_header;
            RelativeLayout whitelistHeader = rootView.findViewById(id);
            if (whitelistHeader == null) {
                break missingId;
            }

            id = R.id.whitelist_taps;
            TextView whitelistTaps = rootView.findViewById(id);
            if (whitelistTaps == null) {
                break missingId;
            }

            return new WhitelistBinding((RelativeLayout) rootView, btnBack, btnOk, lvWhitelist,
                    whitelistHeader, whitelistTaps);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
