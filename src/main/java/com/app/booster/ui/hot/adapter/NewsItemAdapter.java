/*
 * Drives a RecyclerView feed that mixes news entries and self-rendered ad slots in one list of
 * IBasicCPUData. getItemViewType picks the row type from each item's type string, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder either wraps a news item in a
 * fresh NewsNativeCpuView, or attaches an ad to a ListAdItem on first bind and renders it through
 * one of several paths. addItems appends or replaces rows, and the owning NewsListFragment
 * supplies the list mode, event reporting and the ad-binding host. Ad request, show, click and
 * error events are all reported under pagePrefix + "nl_render_ad", so they share one placement
 * string.
 */
package com.app.booster.ui.hot.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.hot.NewsListFragment;
import com.app.booster.view.NewsNativeCpuView;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;
import com.milavia.ad.sdk.FunNativeView;
import com.milavia.ad.sdk.FunSimpleAdInteractionListener;
import com.milavia.ad.sdk.channel.ad.nativecpu.BasicCPUData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ydc.AdConfig;
import ydc.AdStatistics;
import ydc.AdShowListener;
import ydc.AdWrapper;
import ydc.ConfigReader;
import ydc.ConnectionChecker;
import ydc.EventTracker;
import ydc.ExpressAdParams;
import ydc.ListAdItem;
import ydc.NativeAdBinder;
import ydc.NewsCpuHelper;

public class NewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NewsListFragment + Adapter";
    private int nativeLockValue;
    private int sixRiskValue;
    /**
     * These flags belong to the adapter instance, so each milestone event fires at most once per
     * adapter. A newly created adapter reports again.
     */
    private boolean reportedView5 = false;
    private boolean reportedView10 = false;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_AD = 1;
    public static String LIST_SOURCE = "onlist";
    public static String ITEM_DATA_KEY = "item_data";
    private Activity activity;
    private NewsCpuHelper newsCpuHelper;
    private NewsListFragment fragment;
    /**
     * Rows in display order. The positions used by getItemViewType, onBindViewHolder and the click
     * tag in NewsItemViewHolder all index this list.
     */
    private List<IBasicCPUData> items = new ArrayList<>();
    private DataChangeListener listener;
    private String pagePrefix;
    private boolean locked;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int index) {
        // An item whose type is "SelfRenderAd" is an ad row. Such an item must also be a
        // ListAdItem, because onBindViewHolder casts it to that class.
        return "SelfRenderAd".equals(items.get(index).getType()) ? TYPE_AD : TYPE_NORMAL;
    }

    public List<IBasicCPUData> getItems() {
        return items;
    }

    /**
     * refresh and refreshMode together decide whether old rows are dropped. The list passed in is
     * appended after that.
     */
    public void addItems(List<IBasicCPUData> items, boolean refresh, boolean refreshMode) {
        // Only refresh == false together with refreshMode == true clears the list. Every other
        // combination keeps the existing rows.
        if (!refresh && refreshMode) {
            this.items.clear();
        }
        // The size is checked before adding. Example: with 10 rows and 5 new ones, the rows are
        // appended and notifyItemRangeInserted(10, 5) is sent. An empty list, whether never filled
        // or just cleared, takes the full notifyDataSetChanged, which also tells the view that any
        // cleared rows are gone.
        if (this.items.size() > 0) {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        } else {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder newsHolder = (NewsItemViewHolder) holder;
            IBasicCPUData bean = items.get(index);
            // Holders are recycled, so the previous row's view is removed first. A new
            // NewsNativeCpuView is then built and bound with the shared newsCpuHelper.
            newsHolder.newsItemView.removeAllViews();
            NewsNativeCpuView newsView = new NewsNativeCpuView(activity);
            if (newsView.getParent() != null) {
                ((ViewGroup) newsView.getParent()).removeView(newsView);
            }
            newsView.bind(bean, newsCpuHelper);
            newsHolder.newsItemView.addView(newsView);
            // The position stored here is what NewsItemViewHolder.onClick reads back to find the
            // clicked item.
            newsHolder.newsItemView.setTag(index);
            // View-count milestones are reported only when the owning fragment is in mode 0.
            if (fragment.mode == 0) {
                reportViewCount(index);
            }
            // The impression is reported on the container after the news view has been attached to
            // it.
            bean.onImpression(newsHolder.newsItemView);
        } else if (holder instanceof OneSelfRenderViewHolder) {
            OneSelfRenderViewHolder adHolder = (OneSelfRenderViewHolder) holder;
            ListAdItem listAdItem = (ListAdItem) items.get(index);
            AdWrapper adWrapper = listAdItem.getAdWrapper();
            // An ad is attached to a ListAdItem once, and later binds reuse the stored wrapper. A
            // FunNativeAd2 is tried first, then a FunNativeAd. If both are null, an "ad_data"
            // event with the current time appended is reported, and the row falls through to the
            // no-ad branch below. bindAdWrapper receives notifyDataSetChanged as its callback,
            // together with the position and the fragment.
            if (adWrapper == null) {
                FunNativeAd2 ad = FunAdSdk.getAdFactory().getNativeAd2(activity, "YOUR_AD_SID");
                if (ad != null) {
                    adWrapper = new AdWrapper(ad);
                    listAdItem.bindAdWrapper(index, adWrapper, this::notifyDataSetChanged, fragment);
                } else {
                    FunNativeAd ad1 = FunAdSdk.getAdFactory().getNativeAd(activity, "YOUR_AD_SID");
                    if (ad1 != null) {
                        adWrapper = new AdWrapper(ad1);
                        listAdItem.bindAdWrapper(index, adWrapper, this::notifyDataSetChanged, fragment);
                    } else {
                        long tmp = System.currentTimeMillis();
                        fragment.reportEvent("ad_data" + tmp);
                    }
                }
            }
            if (adWrapper != null) {
                // Resets the loading and express state, which a recycled holder may still carry
                // from an earlier bind of another row.
                adHolder.adContainer.setVisibility(View.VISIBLE);
                adHolder.expressContainer.setVisibility(View.GONE);
                adHolder.loadingView.setVisibility(View.GONE);
                adHolder.loadAnimation.setVisibility(View.GONE);
                adHolder.loadAnimation.k();
                FunNativeAd2 nativeAd2 = adWrapper.getNativeAd2();
                // A FunNativeAd2 with native info is self-rendered into the layout fields. A
                // FunNativeAd2 without info is shown only if its type is EXPRESS. Otherwise the
                // wrapper holds a FunNativeAd, which is rendered in the else branch.
                if (nativeAd2 != null) {
                    adHolder.adContainer.removeAllViews();
                    FunNativeInfo nativeInfo = nativeAd2.getNativeInfo();
                    if (nativeInfo != null) {
                        adHolder.interactionView.setVisibility(View.VISIBLE);
                        // TextUtils.isEmpty treats null as empty, so a missing description or
                        // title hides its view instead of showing blank text.
                        if (TextUtils.isEmpty(nativeInfo.getDescription())) {
                            adHolder.descView.setVisibility(View.GONE);
                        } else {
                            adHolder.descView.setText(nativeInfo.getDescription());
                            adHolder.descView.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(nativeInfo.getTitle())) {
                            adHolder.titleView.setVisibility(View.GONE);
                        } else {
                            adHolder.titleView.setText(nativeInfo.getTitle());
                            adHolder.titleView.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(nativeInfo.getIconUrl())) {
                            adHolder.iconView.setVisibility(View.GONE);
                        } else {
                            // The icon is loaded at its original size through Glide, which is
                            // scoped to the activity.
                            Glide
                                    .with(activity)
                                    .load(nativeInfo.getIconUrl())
                                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                    .into(adHolder.iconView);
                        }
                        // getCtaText returns null for interaction types it does not map, and the
                        // button is hidden in that case.
                        String interactionText = getCtaText(nativeInfo.getInteractionType());
                        if (interactionText == null) {
                            adHolder.interactionView.setVisibility(View.GONE);
                        } else {
                            adHolder.interactionView.setText(interactionText);
                        }
                        // A video takes precedence over images. Without a video, each image URL
                        // gets its own ImageView filling the images container.
                        View videoView = nativeInfo.getVideoView();
                        if (videoView == null) {
                            adHolder.videoContainer.setVisibility(View.GONE);
                            adHolder.imagesContainer.setVisibility(View.VISIBLE);
                            List<String> imageUrls = nativeInfo.getImageUrls();
                            if (imageUrls != null) {
                                adHolder.imagesContainer.removeAllViews();
                                for (String imageUrl : imageUrls) {
                                    ImageView iv = new ImageView(activity);
                                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    adHolder.imagesContainer.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    Glide.with(activity).load(imageUrl).into(iv);
                                }
                            }
                        } else {
                            // A view can have only one parent, and addView throws
                            // IllegalStateException otherwise. The video view is therefore
                            // detached from any earlier holder by clearing that parent.
                            if (videoView.getParent() != null) {
                                ((ViewGroup) videoView.getParent()).removeAllViews();
                            }
                            adHolder.imagesContainer.setVisibility(View.GONE);
                            adHolder.videoContainer.setVisibility(View.VISIBLE);
                            adHolder.videoContainer.removeAllViews();
                            adHolder.videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        // The logo comes from the first non-null field, checked in the order
                        // csjNative, ksNative, baiduNative. The first two use bundled drawables.
                        // The baiduNative logo is loaded from its URL, with a bundled drawable
                        // shown if that load fails.
                        ChannelNativeAds nativeAds = nativeInfo.getChannelNativeAds();
                        if (nativeAds.csjNative != null) {
                            if (adHolder.adLogoView != null) {
                                adHolder.adLogoView.setVisibility(View.VISIBLE);
                                Glide.with(activity.getApplicationContext()).load(R.drawable.csj_ad_logo).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(adHolder.adLogoView);
                            }
                        } else if (nativeAds.ksNative != null) {
                            if (adHolder.adLogoView != null) {
                                adHolder.adLogoView.setVisibility(View.VISIBLE);
                                Glide.with(activity.getApplicationContext()).load(R.drawable.ks_ad_logo).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(adHolder.adLogoView);
                            }
                        } else if (nativeAds.baiduNative != null) {
                            if (adHolder.adLogoView != null) {
                                adHolder.adLogoView.setVisibility(View.VISIBLE);
                                BasicCPUData basicCPUData = (BasicCPUData) nativeAds.baiduNative;
                                String adLogoUrl = basicCPUData.getAdLogoUrl();
                                Glide.with(activity.getApplicationContext()).load(adLogoUrl)
                                        .apply(new RequestOptions().error(R.drawable.baidu_ad_logo).override(Target.SIZE_ORIGINAL))
                                        .into(adHolder.adLogoView);
                            }
                        } else {
                            adHolder.adLogoView.setVisibility(View.GONE);
                        }
                        if (nativeAds.gdtNative == null) {
                            int childCount = adHolder.adContainer.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childAt = adHolder.adContainer.getChildAt(i);
                                if (!(childAt instanceof FunNativeView) && childAt.getId() != R.id.express_ad_view) {
                                    childAt.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            int childCount = adHolder.adContainer.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childAt = adHolder.adContainer.getChildAt(i);
                                if (!(childAt instanceof FunNativeView) && childAt.getId() != R.id.express_ad_view) {
                                    childAt.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // The binder carries the holder's clickable and impression view lists into
                        // the show call.
                        NativeAdBinder binder = new NativeAdBinder(nativeAd2, adHolder.clickableViews, adHolder.impressionViews);
                        // expressAdView is taken out of its layout parent, along with every other
                        // child of that parent, so it can be inflated into a FunNativeView. That
                        // FunNativeView is added to adContainer and handed to the binder.
                        ViewParent parent = adHolder.expressAdView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        FunNativeView funNativeView = FunNativeView.inflate(activity, adHolder.expressAdView);
                        adHolder.adContainer.addView(funNativeView);
                        binder.setFunNativeView(funNativeView);
                        // The request is reported just before show, using the same placement
                        // string that AdShowListener and AdInteractionListener report with.
                        AdStatistics.reportRequest("YOUR_AD_SID", pagePrefix + "nl_render_ad", "un_know", false);
                        nativeAd2.show(activity, binder, "YOUR_AD_SID", new AdShowListener(activity, nativeInfo.getChannelNativeAds(), pagePrefix + "nl_render_ad", new AdInteractionListener(pagePrefix)));
                    } else {
                        FunNativeAd2.NativeType nativeType = nativeAd2.getNativeType();
                        // An express ad renders into expressContainer and hides adContainer. Any
                        // other type without native info leaves the slot in the reset state set
                        // above.
                        if (nativeType == FunNativeAd2.NativeType.EXPRESS) {
                            adHolder.expressContainer.removeAllViews();
                            adHolder.adContainer.setVisibility(View.GONE);
                            adHolder.expressContainer.setVisibility(View.VISIBLE);
                            AdStatistics.reportRequest("YOUR_AD_SID", pagePrefix + "nl_render_ad", "un_know", false);
                            nativeAd2.show(activity, new ExpressAdParams.Builder(nativeAd2, adHolder.expressContainer), "YOUR_AD_SID", new AdInteractionListener(pagePrefix));
                        }
                    }
                } else {
                    // This path covers the FunNativeAd wrapper. It fills the layout as above,
                    // except that no title is set. show receives expressAdView directly along with
                    // the holder's view lists.
                    FunNativeAd nativeAd = adWrapper.getNativeAd();
                    adHolder.loadingView.setVisibility(View.GONE);
                    adHolder.loadAnimation.k();
                    // Makes the whole row visible explicitly before filling it.
                    adHolder.itemView.setVisibility(View.VISIBLE);
                    adHolder.adContainer.setVisibility(View.VISIBLE);
                    adHolder.interactionView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(nativeAd.getDescription())) {
                        adHolder.descView.setVisibility(View.GONE);
                    } else {
                        adHolder.descView.setText(nativeAd.getDescription());
                        adHolder.descView.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
                        adHolder.iconView.setVisibility(View.GONE);
                    } else {
                        Glide
                                .with(activity)
                                .load(nativeAd.getIconUrl())
                                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                .into(adHolder.iconView);
                    }
                    // As in the path above, an unmapped interaction type hides the call-to-action
                    // button.
                    String interactionText = getCtaText(nativeAd.getInteractionType());
                    if (interactionText == null) {
                        adHolder.interactionView.setVisibility(View.GONE);
                    } else {
                        adHolder.interactionView.setText(interactionText);
                    }
                    View videoView = nativeAd.getVideoView();
                    if (videoView == null) {
                        adHolder.videoContainer.setVisibility(View.GONE);
                        adHolder.imagesContainer.setVisibility(View.VISIBLE);
                        List<String> imageUrls = nativeAd.getImageUrls();
                        if (imageUrls != null) {
                            adHolder.imagesContainer.removeAllViews();
                            for (String imageUrl : imageUrls) {
                                ImageView iv = new ImageView(activity);
                                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                adHolder.imagesContainer.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                Glide.with(activity).load(imageUrl).into(iv);
                            }
                        }
                    } else {
                        if (videoView.getParent() != null) {
                            ((ViewGroup) videoView.getParent()).removeAllViews();
                        }
                        adHolder.imagesContainer.setVisibility(View.GONE);
                        adHolder.videoContainer.setVisibility(View.VISIBLE);
                        adHolder.videoContainer.removeAllViews();
                        adHolder.videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // The logo choice follows the same csjNative, ksNative, baiduNative order as
                    // the FunNativeAd2 path.
                    ChannelNativeAds nativeAds = nativeAd.getChannelNativeAds();
                    if (nativeAds.csjNative != null) {
                        if (adHolder.adLogoView != null) {
                            adHolder.adLogoView.setVisibility(View.VISIBLE);
                            Glide.with(activity.getApplicationContext()).load(R.drawable.csj_ad_logo).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(adHolder.adLogoView);
                        }
                    } else if (nativeAds.ksNative != null) {
                        if (adHolder.adLogoView != null) {
                            adHolder.adLogoView.setVisibility(View.VISIBLE);
                            Glide.with(activity.getApplicationContext()).load(R.drawable.ks_ad_logo).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(adHolder.adLogoView);
                        }
                    } else if (nativeAds.baiduNative != null) {
                        if (adHolder.adLogoView != null) {
                            adHolder.adLogoView.setVisibility(View.VISIBLE);
                            BasicCPUData basicCPUData = (BasicCPUData) nativeAds.baiduNative;
                            String adLogoUrl = basicCPUData.getAdLogoUrl();
                            Glide.with(activity.getApplicationContext()).load(adLogoUrl)
                                    .apply(new RequestOptions().error(R.drawable.baidu_ad_logo).override(Target.SIZE_ORIGINAL))
                                    .into(adHolder.adLogoView);
                        }
                    } else {
                        adHolder.adLogoView.setVisibility(View.GONE);
                    }
                    // With no gdtNative, the layout children of adContainer other than
                    // FunNativeView instances and express_ad_view are set INVISIBLE, so they keep
                    // their space but are not drawn. Otherwise those same children are made
                    // visible.
                    if (nativeAds.gdtNative == null) {
                        int childCount = adHolder.adContainer.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = adHolder.adContainer.getChildAt(i);
                            if (!(childAt instanceof FunNativeView) && childAt.getId() != R.id.express_ad_view) {
                                childAt.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        int childCount = adHolder.adContainer.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = adHolder.adContainer.getChildAt(i);
                            if (!(childAt instanceof FunNativeView) && childAt.getId() != R.id.express_ad_view) {
                                childAt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Reported before show with the shared placement string, matching the
                    // FunNativeAd2 path.
                    AdStatistics.reportRequest("YOUR_AD_SID", pagePrefix + "nl_render_ad", "un_know", false);
                    nativeAd.show(activity, adHolder.expressAdView, adHolder.clickableViews, adHolder.impressionViews, new AdShowListener(activity, nativeAds, pagePrefix + "nl_render_ad", new AdInteractionListener(pagePrefix)));
                }
            } else {
                // No ad is available. When connected, the slot is hidden. When offline,
                // adContainer is made INVISIBLE so it keeps its space, and the loading view and
                // its animation are shown.
                if (ConnectionChecker.isConnected()) {
                    adHolder.adContainer.setVisibility(View.GONE);
                    adHolder.loadingView.setVisibility(View.GONE);
                    adHolder.loadAnimation.setVisibility(View.GONE);
                } else {
                    adHolder.adContainer.setVisibility(View.INVISIBLE);
                    adHolder.loadingView.setVisibility(View.VISIBLE);
                    adHolder.loadAnimation.setVisibility(View.VISIBLE);
                    adHolder.loadAnimation.L();
                }
            }
        }
    }

    // Reports once when the user scrolls past the 5th and the 10th news item
    private void reportViewCount(int index) {
        // Worked example: the first bind with index 6 fires view_5_news, and index 11 fires
        // view_10_news. If index 11 is bound before index 6, both events fire in the same call.
        if (index > 5 && !reportedView5) {
            reportedView5 = true;
            EventTracker.getInstance(BoostApplication.getContext()).trackEvent("recommend_news_view", "view_5_news");
        }
        if (index > 10 && !reportedView10) {
            EventTracker.getInstance(BoostApplication.getContext()).trackEvent("recommend_news_view", "view_10_news");
            reportedView10 = true;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType returns only TYPE_NORMAL or TYPE_AD, so these two cases are the only
        // ones that reach this switch.
        switch (viewType) {
            case TYPE_NORMAL:
                viewHolder = new NewsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_item, parent, false));
                break;
            case TYPE_AD:
                viewHolder = new OneSelfRenderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_self_render_ad_view, parent, false));
                break;
        }
        return viewHolder;
    }

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public void setLockedState(boolean locked) {
        // The locked flag chooses which config key is read. Its value is stored in
        // nativeLockValue, and the SIX_RISK value in sixRiskValue.
        String configKey = locked ? "SID_NEWS_NATIVE_LOCK" : "SID_NEWS_NATIVE_UNLOCK";
        this.locked = locked;
        nativeLockValue = ConfigReader.read(AdConfig.configs.get(configKey)).value;
        sixRiskValue = ConfigReader.read(AdConfig.riskTypes.SIX_RISK).value;
    }

    /**
     * Maps the browse, dial and download interaction types to string resources. Any other type, or
     * null, yields null, which the callers treat as "hide the button".
     */
    public String getCtaText(FunNativeAd.InteractionType interactionType) {
        String text = null;
        if (interactionType == FunNativeAd.InteractionType.TYPE_BROWSE) {
            text = activity.getString(R.string.cta_browse);
        } else if (interactionType == FunNativeAd.InteractionType.TYPE_DIAL) {
            text = activity.getString(R.string.cta_dial);
        } else if (interactionType == FunNativeAd.InteractionType.TYPE_DOWNLOAD) {
            text = activity.getString(R.string.cta_download);
        }
        return text;
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The row container is its own click target, and this holder is its listener.
     */
    public class NewsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout newsItemView;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            this.newsItemView = (RelativeLayout) itemView.findViewById(R.id.news_item_view);
            this.newsItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag was set to the position in onBindViewHolder, and the cast unboxes it. The
            // click is then handed to the item's own handleClick.
            int index = (int) v.getTag();
            IBasicCPUData bean = items.get(index);
            bean.handleClick(v);
        }
    }

    public class OneSelfRenderViewHolder extends AdViewHolder {
        /**
         * Every view listed here is passed to the ad SDK as clickable. impressionViews holds only
         * interactionView.
         */
        public List<View> clickableViews = new ArrayList<>();
        public List<View> impressionViews = new ArrayList<>();
        public NativeAdContainer adContainer;
        public NativeAdContainer expressContainer;
        public TextView titleView;
        public TextView descView;
        public ImageView adLogoView;
        public ImageView iconView;
        public LinearLayout imagesContainer;
        public FrameLayout videoContainer;
        public TextView interactionView;
        public ConstraintLayout expressAdView;
        public RelativeLayout loadingView;
        public LottieAnimationView loadAnimation;

        public OneSelfRenderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            descView = itemView.findViewById(R.id.desc);
            iconView = itemView.findViewById(R.id.icon);
            imagesContainer = itemView.findViewById(R.id.images);
            adLogoView = itemView.findViewById(R.id.ad_logo);
            videoContainer = itemView.findViewById(R.id.video_container);
            interactionView = itemView.findViewById(R.id.interaction);
            expressAdView = itemView.findViewById(R.id.express_ad_view);
            loadingView = itemView.findViewById(R.id.rl_load);
            loadAnimation = itemView.findViewById(R.id.load_animation);
            adContainer = itemView.findViewById(R.id.ad_container);
            expressContainer = itemView.findViewById(R.id.ad_express);
            clickableViews.add(expressAdView);
            clickableViews.add(interactionView);
            clickableViews.add(videoContainer);
            clickableViews.add(imagesContainer);
            clickableViews.add(iconView);
            clickableViews.add(descView);
            clickableViews.add(titleView);
            clickableViews.add(adContainer);
            impressionViews.add(interactionView);
        }
    }

    /**
     * Static, so it holds no reference to the adapter, only the page prefix used to build the
     * placement string.
     */
    public static class AdInteractionListener extends FunSimpleAdInteractionListener {

        private String prefix;

        public AdInteractionListener(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public void onAdError(String adId) {
            // The superclass handler runs first, then the error is reported with the fixed
            // "un_know" value, false and 0.
            super.onAdError(adId);
            AdStatistics.reportError(adId, "show_error", prefix + "nl_render_ad", "un_know", false, 0);
        }

        @Override
        public void onAdShow(String adId, String type, String desc) {
            // Reports the show under the same placement string as the request reported before
            // show.
            super.onAdShow(adId, type, desc);
            AdStatistics.reportShow(adId, prefix + "nl_render_ad", "un_know", false, 0);
        }

        @Override
        public void onAdClicked(String adId, String type, String desc) {
            super.onAdClicked(adId, type, desc);
            // Click reports carry only the ad id, the placement string and "un_know".
            AdStatistics.reportClick(adId, prefix + "nl_render_ad", "un_know");
        }
    }

    /**
     * One NewsCpuHelper is created per adapter and shared by every news row bound through it.
     */
    public NewsItemAdapter(Activity context, NewsListFragment fragment, String prefix) {
        this.fragment = fragment;
        this.activity = context;
        this.newsCpuHelper = new NewsCpuHelper(activity);
        this.pagePrefix = prefix;
    }
}
