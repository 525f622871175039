/*
 * View binding for a notification layout with a RelativeLayout root, whose six child views are
 * kept in final fields. Callers either inflate through one of the inflate overloads or bind a view
 * that is already inflated. Both routes end in bind, which fails at once if any expected child is
 * absent.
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

public final class NewsNotificationBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconNews;

  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final LinearLayout lyHeader;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvTitle;

  private NewsNotificationBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView iconNews,
      @NonNull ImageView imgNews, @NonNull LinearLayout lyHeader, @NonNull TextView tvContent,
      @NonNull TextView tvNews, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconNews = iconNews;
    this.imgNews = imgNews;
    this.lyHeader = lyHeader;
    this.tvContent = tvContent;
    this.tvNews = tvNews;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsNotificationBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a miss leaves the labelled block with the failing id in
    // hand; lookups stop at the first miss.
    missingId: {
      id = R.id.icon_news;
      ImageView iconNews = rootView.findViewById(R.id.icon_news);
      if (iconNews == null) {
        break missingId;
      }

      id = R.id.img_news;
      ImageView imgNews = rootView.findViewById(R.id.img_news);
      if (imgNews == null) {
        break missingId;
      }

      id = R.id.ly_header;
      LinearLayout lyHeader = rootView.findViewById(R.id.ly_header);
      if (lyHeader == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_news;
      TextView tvNews = rootView.findViewById(R.id.tv_news);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException
      // even when every child is found.
      return new NewsNotificationBinding2((RelativeLayout) rootView, iconNews, imgNews, lyHeader,
          tvContent, tvNews, tvTitle);
    }
    // Reached only after a break; the resource name of the recorded id is appended to a decoded
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }

  @NonNull
  public static NewsNotificationBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters and is joined by hand
    // on request; bind always receives the layout root.
    View root = inflater.inflate(R.layout.layout_news_notification_miui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
