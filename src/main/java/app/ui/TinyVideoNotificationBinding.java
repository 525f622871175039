/*
 * Binds tiny_video_notification_layout: a RelativeLayout root with an image view and two text
 * views held in final fields. inflate inflates detached, adds to the parent when asked, and calls
 * bind. bind finds iv_video, tx_info and tx_title in that order. If any is absent, it throws
 * NullPointerException naming the first missing id through getResourceName.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class TinyVideoNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  private TinyVideoNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView videoImage, @NonNull TextView infoText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.videoImage = videoImage;
    this.infoText = infoText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TinyVideoNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TinyVideoNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root itself is returned. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tiny_video_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TinyVideoNotificationBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error path can report which id failed.
    int id;
    missingId: {
      id = R.id.iv_video;
      ImageView videoImage = rootView.findViewById(id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.tx_info;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast unchecked; a non-RelativeLayout root throws ClassCastException.
      return new TinyVideoNotificationBinding((RelativeLayout) rootView, videoImage, infoText,
          titleText);
    }
    // Reached only by a break, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.a("").concat(missingId));
  }
}
