/*
 * Builds its screen in onCreateView by inflating fragment_me. bindViews then fills two
 * HTML-formatted texts, a count of days since install and a saved-space figure, both read from the
 * PrefsStore singleton, and registers the fragment as the click listener for five rows. onClick
 * drops rapid repeat clicks through ClickGuard. It opens one of three activities for the
 * device-status, settings and about rows, and builds intents from StringDecoder values for the
 * feedback and share rows.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCAboutActivity;
import com.app.booster.ui.activity.YDCMenuActivity;
import com.app.booster.ui.activity.YDCMyDeviceStatusActivity;

public class MeFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private static final String TAG = MeFragment.class.getSimpleName();

    private void openFeedback() {
        // The action, data URI and both extras all come from StringDecoder.
        Intent feedbackIntent = new Intent(StringDecoder.decode(""));
        feedbackIntent.setData(Uri.parse(StringDecoder.decode("")));
        feedbackIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        feedbackIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(feedbackIntent);
    }

    private void bindViews() {
        TextView thanksForYou = (TextView) rootView.findViewById(R.id.being_with_us_for_days);
        String tempHtml = getResources().getString(R.string.thanks_for_you_being_with_us);
        long time = PrefsStore.getInstance()
                .getInstallTime();
        // Whole days since install plus one, so the first day shows 1. Installed 36 hours ago
        // gives 129600000 / 86400000 = 1, then 2.
        int daysNum = (int) ((System.currentTimeMillis() - time) / 86400000L) + 1;
        // The day count is joined with a decoded suffix into a string before it is formatted into
        // the HTML template.
        thanksForYou.setText(Html.fromHtml(String.format(tempHtml, daysNum + StringDecoder.decode(""))));

        TextView weHaveHelpTv = (TextView) rootView.findViewById(R.id.we_have_helped_save_space);
        tempHtml = getResources().getString(R.string.we_have_helped_save_for);
        long freeSpaceLong = PrefsStore.getInstance()
                .getSavedSpace();
        // With nothing stored, a random figure from 10000 to 19999 is generated once and saved, so
        // later views show the same value.
        if (freeSpaceLong == 0) {
            freeSpaceLong = (long) (Math.random() * 10000 + 10000);
            PrefsStore.getInstance()
                    .setSavedSpace(freeSpaceLong);
        }
        weHaveHelpTv.setText(Html.fromHtml(String.format(tempHtml, FileSizeFormatter.formatBytes(freeSpaceLong))));

        ((RelativeLayout) rootView.findViewById(R.id.my_device_status)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.setting_btn)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.feedback_btn)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.share_btn)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.about_btn)).setOnClickListener(this);
    }

    public MeFragment() {
    }

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    private void shareApp() {
        Intent share = new Intent(StringDecoder.decode(""));
        share.setType(StringDecoder.decode(""));
        // The share text is the share_content string formatted with this app's package name.
        String content = String.format(getResources().getString(R.string.share_content), getActivity().getPackageName());
        share.putExtra(StringDecoder.decode(""), content);
        // Wrapped in a chooser whose title comes from StringDecoder, so the target app is picked
        // each time.
        startActivity(Intent.createChooser(share, StringDecoder.decode("")));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard.isFastClick flags are ignored before any intent is built.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        Intent intent = null;
        // The feedback and share rows start their own activities and leave intent null, so only
        // the three activity rows reach the startActivity below.
        switch (v.getId()) {
            case R.id.my_device_status:
                intent = new Intent(getContext(), YDCMyDeviceStatusActivity.class);
                break;
            case R.id.setting_btn:
                intent = new Intent(getContext(), YDCMenuActivity.class);
                break;
            case R.id.feedback_btn:
                openFeedback();
                break;
            case R.id.share_btn:
                shareApp();
                break;
            case R.id.about_btn:
                intent = new Intent(getContext(), YDCAboutActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; rootView must be set before bindViews, which
        // looks up every view through it.
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        bindViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface UriCallback {
        void onUri(Uri uri);
    }

    public void handleUri(Uri p) {
    }
}
