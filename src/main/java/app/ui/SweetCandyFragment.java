/*
 * Hosts one screen that inflates its own layout and, when enabled, installs an ExitSwipeConsumer
 * on the host activity. It also adds the fragment supplied by AdController into hotNewsContainer
 * and sends a refresh broadcast limited to this app's package. The enabled flag comes from the
 * arguments built by newInstance. Each onResume reports an exposure, throttled to at most one per
 * second and only while the screen is on, and then reports scene 3 through EventTracker3, which
 * flushes immediately.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.orange.apple.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SweetCandyFragment extends Fragment {
    private static final String TAG = StringDecoder.decode("") + SweetCandyFragment.class.getSimpleName();

    private static final String KEY_ENABLED = StringDecoder.decode("");

    /**
     * Stays true when no arguments are set. If arguments exist without the key, getBoolean returns
     * false.
     */
    private boolean enabled = true;

    /**
     * Starts at 0, so the first resume after creation always passes the throttle.
     */
    private long lastExposureTime;

    public SweetCandyFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sweet_candy, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            enabled = getArguments().getBoolean(KEY_ENABLED);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupImageLoader();
        AdController adController = AdController.getInstance(getContext());
        // If AdController returns null, no child is added and the container stays empty.
        Fragment experimentalFragment = adController.getHotNewsFragment();
        if (experimentalFragment != null) {
            // This uses getFragmentManager, not the child manager, so the added fragment belongs
            // to the manager that holds this fragment.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.hotNewsContainer, experimentalFragment);
            ft.commit();
        }
        sendRefreshBroadcast();
    }

    private void sendRefreshBroadcast() {
        String pkgName = getContext().getPackageName();
        // The action is the package name plus a fixed suffix. setPackage limits delivery to
        // receivers in this same package.
        Intent refreshBroadcast = new Intent(pkgName + StringDecoder.decode(""));
        refreshBroadcast.setPackage(pkgName);
        getContext().sendBroadcast(refreshBroadcast);
    }

    /**
     * Despite its name, this only configures swipe handling: it clears the activity's consumers,
     * adds ExitSwipeConsumer, sets a move factor of 0.5 and enables direction 1.
     */
    private void setupImageLoader() {
        if (enabled) {
            SwipeBuilder.wrap(getActivity())
                .removeAllConsumers()
                .addConsumer(new ExitSwipeConsumer(getActivity()))
                .setMoveFactor(0.5f)
                .enableDirection(1)
                .asType(ExitSwipeConsumer.class);
        }
    }

    public static SweetCandyFragment newInstance(boolean enabled) {
        SweetCandyFragment fragment = new SweetCandyFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ENABLED, enabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exposure is reported before the scene, so the scene's flush also covers the exposure
        // event.
        reportExposure();
        EventTracker3.reportScene(getContext().getApplicationContext(), EventTracker3.SCENE_3);
    }

    private void reportExposure() {
        // The system service is cast to PowerManager. While the screen is off, no exposure is
        // counted or reported.
        PowerManager pm = (PowerManager) getContext().getSystemService(StringDecoder.decode(""));
        if (!pm.isScreenOn()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Throttle example: an exposure at 10000 ms blocks a resume at 10600 because the gap is
        // only 600. A resume at 11100 passes because the gap is 1100.
        if (now - lastExposureTime > 1000L) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), AdController.REPORT_VALUE);
            } catch (JSONException e) {
            }
            // Read-modify-write of the stored count, incremented once for each exposure that
            // passes the throttle.
            AdPreferences.getInstance(getContext()).setExposureCount(AdPreferences.getInstance(getContext()).getExposureCount() + 1);
            EventTracker3.reportEventJson(getContext().getApplicationContext(), StringDecoder.decode(""), object);
            // The timestamp is taken after reporting, so the one-second window starts when the
            // report finishes.
            lastExposureTime = System.currentTimeMillis();
        }
    }
}
