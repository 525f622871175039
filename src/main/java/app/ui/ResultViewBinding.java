package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ui.similar_image.DeepResultView;
import com.app.booster.ui.similar_image.NormalResultView;
import com.app.booster.ui.similar_image.ResultViewTopLayout;
import com.app.booster.view.FontTextView;

public final class ResultViewBinding implements ViewBinding {
  @NonNull
  private final ResultViewTopLayout rootView;

  @NonNull
  public final NormalResultView huangguan;

  @NonNull
  public final DeepResultView jiangpai;

  @NonNull
  public final FontTextView v11Real;

  @NonNull
  public final FontTextView v12Real;

  @NonNull
  public final FontTextView v13Real;

  @NonNull
  public final FontTextView v21Real;

  @NonNull
  public final FontTextView v22Real;

  private ResultViewBinding(@NonNull ResultViewTopLayout rootView,
      @NonNull NormalResultView huangguan, @NonNull DeepResultView jiangpai,
      @NonNull FontTextView v11Real, @NonNull FontTextView v12Real, @NonNull FontTextView v13Real,
      @NonNull FontTextView v21Real, @NonNull FontTextView v22Real) {
    this.rootView = rootView;
    this.huangguan = huangguan;
    this.jiangpai = jiangpai;
    this.v11Real = v11Real;
    this.v12Real = v12Real;
    this.v13Real = v13Real;
    this.v21Real = v21Real;
    this.v22Real = v22Real;
  }

  @Override
  @NonNull
  public ResultViewTopLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result_view_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.huangguan;
      NormalResultView huangguan = (NormalResultView) rootView.findViewById(id);
      if (huangguan == null) {
        break missingId;
      }

      id = R.id.jiangpai;
      DeepResultView jiangpai = (DeepResultView) rootView.findViewById(id);
      if (jiangpai == null) {
        break missingId;
      }

      id = R.id.v1_1_real;
      FontTextView v11Real = (FontTextView) rootView.findViewById(id);
      if (v11Real == null) {
        break missingId;
      }

      id = R.id.v1_2_real;
      FontTextView v12Real = (FontTextView) rootView.findViewById(id);
      if (v12Real == null) {
        break missingId;
      }

      id = R.id.v1_3_real;
      FontTextView v13Real = (FontTextView) rootView.findViewById(id);
      if (v13Real == null) {
        break missingId;
      }

      id = R.id.v2_1_real;
      FontTextView v21Real = (FontTextView) rootView.findViewById(id);
      if (v21Real == null) {
        break missingId;
      }

      id = R.id.v2_2_real;
      FontTextView v22Real = (FontTextView) rootView.findViewById(id);
      if (v22Real == null) {
        break missingId;
      }

      return new ResultViewBinding((ResultViewTopLayout) rootView, huangguan, jiangpai, v11Real,
          v12Real, v13Real, v21Real, v22Real);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCodec.decode("").concat(missingId));
  }
}
