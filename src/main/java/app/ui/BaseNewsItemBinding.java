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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.booster.R;
import com.baidu.mobads.sdk.api.IBasicCPUData;

/** The views and the cpuData variable of layout news_item (one news row of the content feed); NewsItemBinding is its implementation. */
public abstract class BaseNewsItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomFirstText;

    @NonNull
    public final TextView bottomFirstTextNew;

    @NonNull
    public final TextView bottomSecondText;

    @NonNull
    public final TextView bottomSecondTextNew;

    @NonNull
    public final CardView cvCount;

    @NonNull
    public final ImageView imageBig;

    @NonNull
    public final ImageView imageBigPic;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageMid;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final LinearLayout llThreeImage;

    @NonNull
    public final ConstraintLayout rlBigImage;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RelativeLayout rlNew;

    @NonNull
    public final TextView topTextView;

    @NonNull
    public final TextView topTextViewNew;

    @NonNull
    public final TextView txVideoCount;

    @NonNull
    public final View vLine;

    @NonNull
    public final ImageView videoPlay;

    @NonNull
    public final ImageView videoPlayOld;

    @Bindable
    protected IBasicCPUData cpuData;

    protected BaseNewsItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView bottomFirstText,
            TextView bottomFirstTextNew,
            TextView bottomSecondText,
            TextView bottomSecondTextNew,
            CardView cvCount,
            ImageView imageBig,
            ImageView imageBigPic,
            ImageView imageLeft,
            ImageView imageMid,
            ImageView imageRight,
            LinearLayout llThreeImage,
            ConstraintLayout rlBigImage,
            RelativeLayout rlBottom,
            RelativeLayout rlNew,
            TextView topTextView,
            TextView topTextViewNew,
            TextView txVideoCount,
            View vLine,
            ImageView videoPlay,
            ImageView videoPlayOld) {
        super(bindingComponent, root, localFieldCount);
        this.bottomFirstText = bottomFirstText;
        this.bottomFirstTextNew = bottomFirstTextNew;
        this.bottomSecondText = bottomSecondText;
        this.bottomSecondTextNew = bottomSecondTextNew;
        this.cvCount = cvCount;
        this.imageBig = imageBig;
        this.imageBigPic = imageBigPic;
        this.imageLeft = imageLeft;
        this.imageMid = imageMid;
        this.imageRight = imageRight;
        this.llThreeImage = llThreeImage;
        this.rlBigImage = rlBigImage;
        this.rlBottom = rlBottom;
        this.rlNew = rlNew;
        this.topTextView = topTextView;
        this.topTextViewNew = topTextViewNew;
        this.txVideoCount = txVideoCount;
        this.vLine = vLine;
        this.videoPlay = videoPlay;
        this.videoPlayOld = videoPlayOld;
    }

    public abstract void setCpuData(@Nullable IBasicCPUData cpuData);

    @Nullable
    public IBasicCPUData getCpuData() {
        return cpuData;
    }

    @NonNull
    public static BaseNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseNewsItemBinding>inflateInternal(inflater, R.layout.news_item, root, attachToRoot, component);
    }

    @NonNull
    public static BaseNewsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BaseNewsItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (BaseNewsItemBinding) bind(component, view, R.layout.news_item);
    }
}
