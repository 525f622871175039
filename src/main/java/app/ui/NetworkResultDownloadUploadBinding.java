/*
 * Binds the six text views of layout_network_result_download_upload under a LinearLayout root: a
 * value, a unit and a unit-value view for download and the same three for upload. inflate creates
 * the view tree and hands the root to bind. bind checks each id in turn and throws a
 * NullPointerException naming the first missing resource; otherwise it returns a binding whose
 * fields are all non-null.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class NetworkResultDownloadUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadUnit;

  @NonNull
  public final TextView downloadUnitValue;

  @NonNull
  public final TextView downloadValue;

  @NonNull
  public final TextView uploadUnit;

  @NonNull
  public final TextView uploadUnitValue;

  @NonNull
  public final TextView uploadValue;

  private NetworkResultDownloadUploadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadUnit, @NonNull TextView downloadUnitValue,
      @NonNull TextView downloadValue, @NonNull TextView uploadUnit,
      @NonNull TextView uploadUnitValue, @NonNull TextView uploadValue) {
    this.rootView = rootView;
    this.downloadUnit = downloadUnit;
    this.downloadUnitValue = downloadUnitValue;
    this.downloadValue = downloadValue;
    this.uploadUnit = uploadUnit;
    this.uploadUnitValue = uploadUnitValue;
    this.uploadValue = uploadValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkResultDownloadUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added through
   * parent.addView after inflating with attachToRoot false.
   */
  @NonNull
  public static NetworkResultDownloadUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_network_result_download_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view can be passed, but the cast at the end requires a LinearLayout. A root of another
   * type that has all six ids fails with ClassCastException rather than NullPointerException.
   */
  @NonNull
  public static NetworkResultDownloadUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_download_unit;
      TextView downloadUnit = rootView.findViewById(id);
      if (downloadUnit == null) {
        break missingId;
      }

      id = R.id.tv_download_unit_value;
      TextView downloadUnitValue = rootView.findViewById(id);
      if (downloadUnitValue == null) {
        break missingId;
      }

      id = R.id.tv_download_value;
      TextView downloadValue = rootView.findViewById(id);
      if (downloadValue == null) {
        break missingId;
      }

      id = R.id.tv_upload_unit;
      TextView uploadUnit = rootView.findViewById(id);
      if (uploadUnit == null) {
        break missingId;
      }

      id = R.id.tv_upload_unit_value;
      TextView uploadUnitValue = rootView.findViewById(id);
      if (uploadUnitValue == null) {
        break missingId;
      }

      id = R.id.tv_upload_value;
      TextView uploadValue = rootView.findViewById(id);
      if (uploadValue == null) {
        break missingId;
      }

      return new NetworkResultDownloadUploadBinding((LinearLayout) rootView, downloadUnit,
          downloadUnitValue, downloadValue, uploadUnit, uploadUnitValue, uploadValue);
    }
    // Reached only through a break, so id names the first of the six lookups that returned null.
    // For example, if tv_download_unit is present but tv_download_unit_value is not, the message
    // names tv_download_unit_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
