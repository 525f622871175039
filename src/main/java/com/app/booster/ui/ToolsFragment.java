/*
 * Tools page with two entries, junk cleaning and notification management, each opening its own
 * activity. onCreateView inflates the layout and calls bindClickListeners to make this fragment
 * the click handler for both rows. onClick drops rapid repeats through ClickGuard, then chooses
 * the activity by view ID.
 */
package com.app.booster.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;

import app.ui.ClickGuard;

public class ToolsFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private static final String TAG = ToolsFragment.class.getSimpleName();

    private void bindClickListeners() {
        // Called from onCreateView after rootView is inflated; an earlier call would dereference a
        // null rootView.
        RelativeLayout notificationBtn = rootView.findViewById(R.id.notification_clean_btn);
        RelativeLayout junkBtn = rootView.findViewById(R.id.junk_clean_btn);

        notificationBtn.setOnClickListener(this);
        junkBtn.setOnClickListener(this);
    }

    public static ToolsFragment newInstance() {
        return new ToolsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // If ClickGuard.isFastClick returns true, the click is dropped before any activity starts.
        if (ClickGuard.isFastClick(v)) return;
        // Only the two bound row IDs start an activity; any other view is ignored.
        switch (v.getId()) {
            case R.id.junk_clean_btn:
                Intent junkIntent = new Intent(this.getContext(), YDCCleanActivity.class);
                startActivity(junkIntent);
                break;
            case R.id.notification_clean_btn:
                Intent notifyIntent = new Intent(this.getContext(), YDCNotificationManagerActivity.class);
                startActivity(notifyIntent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tools, container, false);
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onUriPicked(Uri uri) {
    }

    public interface UriCallback {

        void onUriReceived(Uri uri);
    }
}
