package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class NetworkResultDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final HeaderBarBinding expandableActionBar;

  @NonNull
  public final InfoItemBinding layoutBandwidth;

  @NonNull
  public final InfoItemBinding layoutChannelInterference;

  @NonNull
  public final InfoItemBinding layoutDownload1gbVideo;

  @NonNull
  public final InfoItemBinding layoutExternalIp;

  @NonNull
  public final InfoItemBinding layoutInternalIp;

  @NonNull
  public final InfoItemBinding layoutIsp;

  @NonNull
  public final InfoItemBinding layoutOnlineDevices;

  @NonNull
  public final InfoItemBinding layoutSend5mbFile;

  @NonNull
  public final InfoItemBinding layoutSignalStrength;

  private NetworkResultDetailInfoBinding(@NonNull LinearLayout rootLayout,
      @NonNull HeaderBarBinding expandableActionBar, @NonNull InfoItemBinding layoutBandwidth,
      @NonNull InfoItemBinding layoutChannelInterference,
      @NonNull InfoItemBinding layoutDownload1gbVideo, @NonNull InfoItemBinding layoutExternalIp,
      @NonNull InfoItemBinding layoutInternalIp, @NonNull InfoItemBinding layoutIsp,
      @NonNull InfoItemBinding layoutOnlineDevices, @NonNull InfoItemBinding layoutSend5mbFile,
      @NonNull InfoItemBinding layoutSignalStrength) {
    this.rootLayout = rootLayout;
    this.expandableActionBar = expandableActionBar;
    this.layoutBandwidth = layoutBandwidth;
    this.layoutChannelInterference = layoutChannelInterference;
    this.layoutDownload1gbVideo = layoutDownload1gbVideo;
    this.layoutExternalIp = layoutExternalIp;
    this.layoutInternalIp = layoutInternalIp;
    this.layoutIsp = layoutIsp;
    this.layoutOnlineDevices = layoutOnlineDevices;
    this.layoutSend5mbFile = layoutSend5mbFile;
    this.layoutSignalStrength = layoutSignalStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NetworkResultDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkResultDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_network_result_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkResultDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandable_action_bar;
      View expandableActionBar = rootView.findViewById(id);
      if (expandableActionBar != null) {
        HeaderBarBinding binding_expandableActionBar = HeaderBarBinding.bind(expandableActionBar);
        id = R.id.layout_bandwidth;
        View layoutBandwidth = rootView.findViewById(id);
        if (layoutBandwidth != null) {
          InfoItemBinding binding_layoutBandwidth = InfoItemBinding.bind(layoutBandwidth);
          id = R.id.layout_channel_interference;
          View layoutChannelInterference = rootView.findViewById(id);
          if (layoutChannelInterference != null) {
            InfoItemBinding binding_layoutChannelInterference = InfoItemBinding.bind(layoutChannelInterference);
            id = R.id.layout_download_1gb_video;
            View layoutDownload1gbVideo = rootView.findViewById(id);
            if (layoutDownload1gbVideo != null) {
              InfoItemBinding binding_layoutDownload1gbVideo = InfoItemBinding.bind(layoutDownload1gbVideo);
              id = R.id.layout_external_ip;
              View layoutExternalIp = rootView.findViewById(id);
              if (layoutExternalIp != null) {
                InfoItemBinding binding_layoutExternalIp = InfoItemBinding.bind(layoutExternalIp);
                id = R.id.layout_internal_ip;
                View layoutInternalIp = rootView.findViewById(id);
                if (layoutInternalIp != null) {
                  InfoItemBinding binding_layoutInternalIp = InfoItemBinding.bind(layoutInternalIp);
                  id = R.id.layout_isp;
                  View layoutIsp = rootView.findViewById(id);
                  if (layoutIsp != null) {
                    InfoItemBinding binding_layoutIsp = InfoItemBinding.bind(layoutIsp);
                    id = R.id.layout_online_devices;
                    View layoutOnlineDevices = rootView.findViewById(id);
                    if (layoutOnlineDevices != null) {
                      InfoItemBinding binding_layoutOnlineDevices = InfoItemBinding.bind(layoutOnlineDevices);
                      id = R.id.layout_send_5mb_file;
                      View layoutSend5mbFile = rootView.findViewById(id);
                      if (layoutSend5mbFile != null) {
                        InfoItemBinding binding_layoutSend5mbFile = InfoItemBinding.bind(layoutSend5mbFile);
                        id = R.id.layout_signal_strength;
                        View layoutSignalStrength = rootView.findViewById(id);
                        if (layoutSignalStrength != null) {
                          InfoItemBinding binding_layoutSignalStrength = InfoItemBinding.bind(layoutSignalStrength);
                          return new NetworkResultDetailInfoBinding((LinearLayout) rootView,
                              binding_expandableActionBar, binding_layoutBandwidth,
                              binding_layoutChannelInterference, binding_layoutDownload1gbVideo,
                              binding_layoutExternalIp, binding_layoutInternalIp, binding_layoutIsp,
                              binding_layoutOnlineDevices, binding_layoutSend5mbFile,
                              binding_layoutSignalStrength);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
