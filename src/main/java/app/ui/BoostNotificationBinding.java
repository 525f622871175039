/*
 * Binds the views of the boost_notification_layout resource to typed fields, so callers reach each
 * page container and its icon without repeated lookups. The inflate overloads inflate the layout
 * and hand its root to bind, which looks up every child id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The fields are set once in the private
 * constructor and never reassigned, so a binding stays tied to the one view tree it was built
 * from.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * Náhled zobrazení do: boost_notification_layout.xml
 */
public final class BoostNotificationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final RelativeLayout batteryPage;

  @NonNull
  public final RelativeLayout boostPage;

  @NonNull
  public final ImageView boostPageImage;

  @NonNull
  public final RelativeLayout cleanPage;

  @NonNull
  public final ImageView cleanPageImage;

  /**
   * The only text view in the binding; the other fields are page containers and their images.
   */
  @NonNull
  public final TextView cpuTempText;

  @NonNull
  public final RelativeLayout cpuCoolPage;

  @NonNull
  public final ImageView cpuCoolPageImage;

  @NonNull
  public final RelativeLayout shortVideoPage;

  @NonNull
  public final ImageView shortVideoImage;

  @NonNull
  public final RelativeLayout virusKillPage;

  @NonNull
  public final ImageView virusKillImage;

  /**
   * Private, so instances come only from bind, after all thirteen child views have been found
   * non-null.
   */
  private BoostNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView batteryImage,
      @NonNull RelativeLayout batteryPage, @NonNull RelativeLayout boostPage,
      @NonNull ImageView boostPageImage, @NonNull RelativeLayout cleanPage,
      @NonNull ImageView cleanPageImage, @NonNull TextView cpuTempText,
      @NonNull RelativeLayout cpuCoolPage, @NonNull ImageView cpuCoolPageImage,
      @NonNull RelativeLayout shortVideoPage, @NonNull ImageView shortVideoImage,
      @NonNull RelativeLayout virusKillPage, @NonNull ImageView virusKillImage) {
    this.rootView = rootView;
    this.batteryImage = batteryImage;
    this.batteryPage = batteryPage;
    this.boostPage = boostPage;
    this.boostPageImage = boostPageImage;
    this.cleanPage = cleanPage;
    this.cleanPageImage = cleanPageImage;
    this.cpuTempText = cpuTempText;
    this.cpuCoolPage = cpuCoolPage;
    this.cpuCoolPageImage = cpuCoolPageImage;
    this.shortVideoPage = shortVideoPage;
    this.shortVideoImage = shortVideoImage;
    this.virusKillPage = virusKillPage;
    this.virusKillImage = virusKillImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately lets the parent supply layout params
    // while attachment follows the flag; with attachToParent true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.boost_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout holding all thirteen ids; the
   * lookup order decides which id is reported, e.g. a tree lacking both the battery page and the
   * virus kill image reports the battery page, since the battery image is found first.
   */
  @NonNull
  public static BoostNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.boost_notification_battery_image;
      ImageView batteryImage = rootView.findViewById(id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.boost_notification_battery_page;
      RelativeLayout batteryPage = rootView.findViewById(id);
      if (batteryPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_boost_page;
      RelativeLayout boostPage = rootView.findViewById(id);
      if (boostPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_boost_page_image;
      ImageView boostPageImage = rootView.findViewById(id);
      if (boostPageImage == null) {
        break missingId;
      }

      id = R.id.boost_notification_clean_page;
      RelativeLayout cleanPage = rootView.findViewById(id);
      if (cleanPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_clean_page_image;
      ImageView cleanPageImage = rootView.findViewById(id);
      if (cleanPageImage == null) {
        break missingId;
      }

      id = R.id.boost_notification_cpu_temp_text;
      TextView cpuTempText = rootView.findViewById(id);
      if (cpuTempText == null) {
        break missingId;
      }

      id = R.id.boost_notification_cpucool_page;
      RelativeLayout cpuCoolPage = rootView.findViewById(id);
      if (cpuCoolPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_cpucool_page_image;
      ImageView cpuCoolPageImage = rootView.findViewById(id);
      if (cpuCoolPageImage == null) {
        break missingId;
      }

      id = R.id.boost_notification_short_video;
      RelativeLayout shortVideoPage = rootView.findViewById(id);
      if (shortVideoPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_short_video_image;
      ImageView shortVideoImage = rootView.findViewById(id);
      if (shortVideoImage == null) {
        break missingId;
      }

      id = R.id.boost_notification_virus_kill;
      RelativeLayout virusKillPage = rootView.findViewById(id);
      if (virusKillPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_virus_kill_image;
      ImageView virusKillImage = rootView.findViewById(id);
      if (virusKillImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is a different view type, even when every
      // child id was present.
      return new BoostNotificationBinding((LinearLayout) rootView, batteryImage, batteryPage,
          boostPage, boostPageImage, cleanPage, cleanPageImage, cpuTempText, cpuCoolPage,
          cpuCoolPageImage, shortVideoPage, shortVideoImage, virusKillPage, virusKillImage);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null;
    // getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
