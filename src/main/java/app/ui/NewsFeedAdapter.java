/*
 * Fills a RecyclerView with a mixed list of news entries and ad slots, all held as IBasicCPUData
 * in one backing list. getItemViewType splits the items into two view types, and
 * onCreateViewHolder inflates a matching holder. onBindViewHolder either wraps a news entry in a
 * fresh NewsNativeCpuView or fills the ad holder from the FunNativeAd2 or FunNativeAd cached in
 * the item's AdHolder. When an ad item has no holder yet, a native ad is requested from FunAdSdk
 * and handed to AdItem.loadAd along with notifyDataSetChanged as its callback. Ad shows are logged
 * through AdLogger, and AdEventListener logs clicks, errors and shows tagged with sourceTag.
 */
package app.ui;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;
import com.milavia.ad.sdk.FunNativeView;
import com.milavia.ad.sdk.FunSimpleAdInteractionListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions in items map one-to-one to adapter positions, so every lookup in this class indexes
 * items directly by the bound or tagged position.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type values that onCreateViewHolder compares against; getItemViewType returns the same
     * numbers as literals (0 for news, 1 for ads).
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_AD = 1;
    private static final String DEFAULT_KEY = StringDecoder.decode("");
    public static String SOURCE_KEY = StringDecoder.decode("");
    public static String PLACEMENT_KEY = StringDecoder.decode("");
    /**
     * Backing list shared with NewsViewHolder.onClick through itemsOf. Entries whose view type is
     * TYPE_AD are cast to AdItem when bound.
     */
    private List<IBasicCPUData> items = new ArrayList<>();
    private Activity activity;
    /**
     * Built once in the constructor and passed to each NewsNativeCpuView.bindData call.
     */
    private CpuAdConfig cpuAdConfig;
    private AdapterCallback listener;
    /**
     * Supplies channelPosition, which gates the scroll reports, and is passed to AdItem.loadAd.
     */
    private NewsListFragment fragment;
    /**
     * Written only by setExpressMode from AdConfig4 settings.
     */
    private int csjFlag = 0, sixRiskValue = 0;
    /**
     * Latches that let each scroll report in preloadAds fire once per adapter instance.
     */
    private boolean adShownA = false, adShownB = false;
    /**
     * Appended to the log tags of every AdLogger call and passed to each AdEventListener.
     */
    private String sourceTag;
    private boolean expressMode = false;

    /**
     * The activity is used both as the ad-show host and as the Glide context for per-item images.
     */
    public NewsFeedAdapter(Activity activity, NewsListFragment fragment, String sourceTag) {
        this.fragment = fragment;
        this.activity = activity;
        this.cpuAdConfig = new CpuAdConfig(activity);
        this.sourceTag = sourceTag;
    }

    /**
     * Static accessor used by the inner holder classes to reach the backing list.
     */
    public static List itemsOf(NewsFeedAdapter adapter) {
        return adapter.items;
    }

    public static Activity activityOf(NewsFeedAdapter adapter) {
        return adapter.activity;
    }

    // Reports once when the feed is scrolled past position 5 and once past position 10.
    private void preloadAds(int position) {
        // Both checks run on each call, so a first bind at position 11 sends both reports at once
        // (11 > 5 and 11 > 10). A first bind at position 7 sends only the first.
        if (position > 5 && !adShownA) {
            adShownA = true;
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (position > 10 && !adShownB) {
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
            adShownB = true;
        }
    }

    /**
     * Maps an ad's interaction type to a call-to-action label. Any other type, including null,
     * yields null, and both ad branches in onBindViewHolder hide the CTA view in that case.
     */
    public String getCtaText(FunNativeAd.InteractionType interactionType) {
        String str = null;
        if (interactionType == FunNativeAd.InteractionType.TYPE_BROWSE) {
            str = activity.getString(R.string.cta_browse);
        } else if (interactionType == FunNativeAd.InteractionType.TYPE_DIAL) {
            str = activity.getString(R.string.cta_dial);
        } else if (interactionType == FunNativeAd.InteractionType.TYPE_DOWNLOAD) {
            str = activity.getString(R.string.cta_download);
        }
        return str;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = this.items.get(position).getType();
        return StringDecoder.decode("").equals(type) ? 1 : 0;
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the
     * RecyclerView by this adapter.
     */
    public List<IBasicCPUData> getItems() {
        return this.items;
    }

    /**
     * With clear false and firstPage true, the list is emptied before appending. The empty check
     * below then sends the full refresh path, so stale rows are dropped.
     */
    public void addItems(List<IBasicCPUData> list, boolean clear, boolean firstPage) {
        if (!clear && firstPage) {
            this.items.clear();
        }

        // An empty list gets a full notifyDataSetChanged. Otherwise only the appended range is
        // announced: with 10 items and 5 new ones, notifyItemRangeInserted(10, 5).
        if (this.items.size() <= 0) {
            this.items.addAll(list);
            notifyDataSetChanged();
        } else {
            this.items.addAll(list);
            notifyItemRangeInserted(this.items.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int childCount;
        if (viewHolder instanceof NewsViewHolder) {
            NewsViewHolder newViewHolder = (NewsViewHolder) viewHolder;
            IBasicCPUData iBasicCPUData = this.items.get(position);
            // Holders are recycled, so the previous row's NewsNativeCpuView is removed before the
            // new one is added.
            newViewHolder.newsItemView.removeAllViews();
            NewsNativeCpuView newsNativeCpuView = new NewsNativeCpuView(this.activity);
            if (newsNativeCpuView.getParent() != null) {
                ((ViewGroup) newsNativeCpuView.getParent()).removeView(newsNativeCpuView);
            }
            newsNativeCpuView.bindData(iBasicCPUData, this.cpuAdConfig);
            newViewHolder.newsItemView.addView(newsNativeCpuView);
            // The bind-time position is stored as the tag; NewsViewHolder.onClick reads it back to
            // find the clicked item.
            newViewHolder.newsItemView.setTag(position);
            // Only the first channel contributes to the scroll-depth reports.
            if (fragment.channelPosition == 0) {
                preloadAds(position);
            }
            // Impression is reported on each bind, so a row that is scrolled away and rebound
            // reports again.
            iBasicCPUData.onImpression(newViewHolder.newsItemView);
        } else if (viewHolder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;

            AdItem adItem = (AdItem) this.items.get(position);
            AdHolder cpuAdHolder = adItem.getAdHolder();
            FunNativeInfo nativeInfo;
            FunNativeAd2 ad;
            String str;
            List<String> strings;
            // First bind of this ad slot: a native ad is requested from the SDK factory. If the
            // factory returns null, cpuAdHolder stays null and the loading branch at the end runs
            // instead.
            if (cpuAdHolder == null) {
                ad = FunAdSdk.getAdFactory().getNativeAd2(this.activity, StringDecoder.decode(""));
                if (ad != null) {
                    cpuAdHolder = new AdHolder(ad);
                    adItem.loadAd(position, cpuAdHolder, this::notifyDataSetChanged, this.fragment);
                }
            }

            // A holder exists, so the loading placeholder and its Lottie animation are hidden and
            // stopped before the ad is rendered.
            if (cpuAdHolder != null) {
                adViewHolder.adContainerView.setVisibility(View.VISIBLE);
                adViewHolder.expressContainer.setVisibility(View.GONE);
                adViewHolder.loadingView.setVisibility(View.GONE);
                adViewHolder.loadingAnimation.setVisibility(View.GONE);
                adViewHolder.loadingAnimation.cancelAnimation();
                // FunNativeAd2 is preferred. If the holder has none, the else branch renders the
                // holder's FunNativeAd.
                ad = cpuAdHolder.getNativeAd2();
                if (ad != null) {
                    // A new FunNativeView is added to this container on each bind, so the
                    // container is cleared first to keep views from piling up across rebinds.
                    adViewHolder.adContainerView.removeAllViews();
                    nativeInfo = ad.getNativeInfo();
                    // Non-null native info means the app renders the ad itself. Null info with
                    // type EXPRESS means the SDK renders into expressContainer. Any other
                    // combination leaves the cleared container empty.
                    if (nativeInfo != null) {
                        adViewHolder.ctaView.setVisibility(View.VISIBLE);
                        // Empty or null text hides the matching view instead of leaving an empty
                        // line.
                        if (!TextUtils.isEmpty(nativeInfo.getDescription())) {
                            adViewHolder.descView.setText(nativeInfo.getDescription());
                            adViewHolder.descView.setVisibility(View.VISIBLE);
                        } else {
                            adViewHolder.descView.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(nativeInfo.getTitle())) {
                            adViewHolder.titleView.setText(nativeInfo.getTitle());
                            adViewHolder.titleView.setVisibility(View.VISIBLE);
                        } else {
                            adViewHolder.titleView.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(nativeInfo.getIconUrl())) {
                            RequestBuilder<Drawable> imageRequestBuilder = ImageLoader3.with(this.activity).load(nativeInfo.getIconUrl());
                            // In Glide, override(Integer.MIN_VALUE) is the SIZE_ORIGINAL value, so
                            // the icon loads at its source size rather than the view's size.
                            imageRequestBuilder.apply(new RequestOptions().override(Integer.MIN_VALUE)).into(adViewHolder.iconView);
                        } else {
                            adViewHolder.iconView.setVisibility(View.GONE);
                        }

                        str = getCtaText(nativeInfo.getInteractionType());
                        if (str == null) {
                            adViewHolder.ctaView.setVisibility(View.GONE);
                        } else {
                            adViewHolder.ctaView.setText(str);
                        }

                        // Ads with a video view show it in videoContainer. Otherwise each image
                        // URL gets its own FIT_XY ImageView at MATCH_PARENT (-1) in
                        // imagesContainer.
                        View videoView = nativeInfo.getVideoView();
                        if (videoView == null) {
                            adViewHolder.videoContainer.setVisibility(View.GONE);
                            adViewHolder.imagesContainer.setVisibility(View.VISIBLE);
                            List<String> imageUrls = nativeInfo.getImageUrls();
                            if (imageUrls != null) {
                                // Clearing before adding keeps images from an earlier bind of this
                                // recycled holder from stacking up.
                                adViewHolder.imagesContainer.removeAllViews();
                                for (String url : imageUrls) {
                                    ImageView imageView = new ImageView(this.activity);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    adViewHolder.imagesContainer.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                                    ImageLoader3.with(this.activity).load(url).into(imageView);
                                }
                            }
                        } else {
                            // An Android View can have only one parent, and the video view may
                            // still be attached from a previous bind. Its old parent is cleared so
                            // the addView below does not throw IllegalStateException.
                            if (videoView.getParent() != null) {
                                ((ViewGroup) videoView.getParent()).removeAllViews();
                            }
                            adViewHolder.imagesContainer.setVisibility(View.GONE);
                            adViewHolder.videoContainer.setVisibility(View.VISIBLE);
                            adViewHolder.videoContainer.removeAllViews();
                            adViewHolder.videoContainer.addView(videoView, new ViewGroup.LayoutParams(-1, -1));
                        }

                        // The ad-source logo follows the first non-null channel field in the order
                        // csjNative, ksNative, baiduNative. The baiduNative logo is loaded from
                        // the ad's own URL, with a bundled drawable as placeholder. With no match
                        // the logo is hidden.
                        ChannelNativeAds channelNativeAds = nativeInfo.getChannelNativeAds();
                        if (channelNativeAds.csjNative != null) {
                            ImageView adLogoView = adViewHolder.adLogoView;
                            if (adLogoView != null) {
                                adLogoView.setVisibility(View.VISIBLE);
                                RequestBuilder<Drawable> requestBuilder = ImageLoader3.with(this.activity.getApplicationContext()).load(R.drawable.csj_ad_logo);
                                requestBuilder.apply(new RequestOptions().override(Integer.MIN_VALUE)).into(adViewHolder.adLogoView);
                            }
                        } else if (channelNativeAds.ksNative != null) {
                            ImageView adLogoView = adViewHolder.adLogoView;
                            if (adLogoView != null) {
                                adLogoView.setVisibility(View.VISIBLE);
                                RequestBuilder<Drawable> requestBuilder = ImageLoader3.with(this.activity.getApplicationContext()).load(R.drawable.ks_ad_logo);
                                requestBuilder.apply(new RequestOptions().override(Integer.MIN_VALUE)).into(adViewHolder.adLogoView);
                            }
                        } else if (channelNativeAds.baiduNative != null) {
                            ImageView adLogoView = adViewHolder.adLogoView;
                            if (adLogoView != null) {
                                adLogoView.setVisibility(View.VISIBLE);
                                str = ((IBasicCPUData) channelNativeAds.baiduNative).getAdLogoUrl();
                                RequestBuilder<Drawable> requestBuilder = ImageLoader3.with(this.activity.getApplicationContext()).load(str);
                                requestBuilder.apply(new RequestOptions().placeholder(R.drawable.baidu_ad_logo).override(Integer.MIN_VALUE)).into(adViewHolder.adLogoView);
                            }
                        } else {
                            adViewHolder.adLogoView.setVisibility(View.GONE);
                        }

                        // When gdtNative is null, children other than FunNativeView and
                        // express_ad_view are set INVISIBLE, keeping their layout space. For a
                        // gdtNative ad they are made VISIBLE again, because recycled holders may
                        // carry the earlier state.
                        if (channelNativeAds.gdtNative == null) {
                            childCount = adViewHolder.adContainerView.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childAt = adViewHolder.adContainerView.getChildAt(i);
                                if (!(childAt instanceof FunNativeView) && childAt.getId() != com.xyz.dom.R.id.express_ad_view) {
                                    childAt.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            childCount = adViewHolder.adContainerView.getChildCount();
                            for (int i = 0; i < childCount; ++i) {
                                View childAt = adViewHolder.adContainerView.getChildAt(i);
                                if (!(childAt instanceof FunNativeView) && childAt.getId() != com.xyz.dom.R.id.express_ad_view) {
                                    childAt.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The binder receives the holder's csjViews and interactionViews lists.
                        // expressView's current parent is cleared so expressView can be placed
                        // inside the new FunNativeView.
                        AdViewBinder adViewBinder = new AdViewBinder(ad, adViewHolder.csjViews, adViewHolder.interactionViews);
                        ViewGroup expressViewParent = (ViewGroup) adViewHolder.expressView.getParent();
                        if (expressViewParent != null) {
                            expressViewParent.removeAllViews();
                        }

                        FunNativeView funNativeView = FunNativeView.inflate(this.activity, adViewHolder.expressView);
                        adViewHolder.adContainerView.addView(funNativeView);
                        adViewBinder.setFunNativeView(funNativeView);
                        // The request is logged before show is called, so a request entry exists
                        // even if show reports an error.
                        AdLogger.logAdRequest(StringDecoder.decode(""), sourceTag + StringDecoder.decode(""), StringDecoder.decode(""), false);
                        // The AdEventListener is wrapped together with the ad's channel objects,
                        // so clicks, shows and errors reach AdLogger tagged with sourceTag.
                        ad.show(this.activity, adViewBinder, StringDecoder.decode(""), new AdInteractionWrapper(this.activity, nativeInfo.getChannelNativeAds(), sourceTag + StringDecoder.decode(""), new AdEventListener(sourceTag)));
                    } else if (ad.getNativeType() == FunNativeAd2.NativeType.EXPRESS) {
                        // Express path: the SDK draws into expressContainer via AdViewBuilder. The
                        // self-rendered container is hidden so only one of the two is visible.
                        adViewHolder.expressContainer.removeAllViews();
                        adViewHolder.adContainerView.setVisibility(View.GONE);
                        adViewHolder.expressContainer.setVisibility(View.VISIBLE);
                        AdLogger.logAdRequest(StringDecoder.decode(""), sourceTag + StringDecoder.decode(""), StringDecoder.decode(""), false);
                        ad.show(this.activity, new AdViewFactory.AdViewBuilder(ad, adViewHolder.expressContainer), StringDecoder.decode(""), new AdEventListener(sourceTag));
                    }
                } else {
                    // Fallback for holders carrying the older FunNativeAd. It mirrors the path
                    // above without a title, a FunNativeView or an AdViewBinder, and passes the
                    // holder's views straight to show.
                    FunNativeAd nativeAd = cpuAdHolder.getNativeAd();
                    adViewHolder.loadingView.setVisibility(View.GONE);
                    adViewHolder.loadingAnimation.cancelAnimation();
                    adViewHolder.itemView.setVisibility(View.VISIBLE);
                    adViewHolder.adContainerView.setVisibility(View.VISIBLE);
                    adViewHolder.ctaView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(nativeAd.getDescription())) {
                        adViewHolder.descView.setVisibility(View.GONE);
                    } else {
                        adViewHolder.descView.setText(nativeAd.getDescription());
                        adViewHolder.descView.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
                        adViewHolder.iconView.setVisibility(View.GONE);
                    } else {
                        RequestBuilder<Drawable> iconImageRequest = ImageLoader3.with(this.activity).load(nativeAd.getIconUrl());
                        iconImageRequest.apply(new RequestOptions().override(Integer.MIN_VALUE)).into(adViewHolder.iconView);
                    }
                    str = getCtaText(nativeAd.getInteractionType());
                    if (str == null) {
                        adViewHolder.ctaView.setVisibility(View.GONE);
                    } else {
                        adViewHolder.ctaView.setText(str);
                    }

                    View videoView = nativeAd.getVideoView();
                    if (videoView == null) {
                        adViewHolder.videoContainer.setVisibility(View.GONE);
                        adViewHolder.imagesContainer.setVisibility(View.VISIBLE);
                        strings = nativeAd.getImageUrls();
                        if (strings != null) {
                            adViewHolder.imagesContainer.removeAllViews();
                            for (String url : strings) {
                                ImageView imageView = new ImageView(this.activity);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                adViewHolder.imagesContainer.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                                ImageLoader3.with(this.activity).load(url).into(imageView);
                            }
                        }
                    } else {
                        if (videoView.getParent() != null) {
                            ((ViewGroup) videoView.getParent()).removeAllViews();
                        }
                        adViewHolder.imagesContainer.setVisibility(View.GONE);
                        adViewHolder.videoContainer.setVisibility(View.VISIBLE);
                        adViewHolder.videoContainer.removeAllViews();
                        adViewHolder.videoContainer.addView(videoView, new ViewGroup.LayoutParams(-1, -1));
                    }

                    ChannelNativeAds channelNativeAds = nativeAd.getChannelNativeAds();
                    if (channelNativeAds.csjNative != null) {
                        ImageView adLogoView = adViewHolder.adLogoView;
                        if (adLogoView != null) {
                            adLogoView.setVisibility(View.VISIBLE);
                            RequestBuilder<Drawable> csjLogoRequest = ImageLoader3.with(this.activity.getApplicationContext()).load(R.drawable.csj_ad_logo);
                            csjLogoRequest.apply(new RequestOptions().override(Integer.MIN_VALUE)).into(adViewHolder.adLogoView);
                        }
                    } else if (channelNativeAds.ksNative != null) {
                        ImageView adLogoView = adViewHolder.adLogoView;
                        if (adLogoView != null) {
                            adLogoView.setVisibility(View.VISIBLE);
                            RequestBuilder<Drawable> ksLogoRequest = ImageLoader3.with(this.activity.getApplicationContext()).load(R.drawable.ks_ad_logo);
                            ksLogoRequest.apply(new RequestOptions().override(Integer.MIN_VALUE)).into(adViewHolder.adLogoView);
                        }
                    } else if (channelNativeAds.baiduNative != null) {
                        ImageView adLogoView = adViewHolder.adLogoView;
                        if (adLogoView != null) {
                            adLogoView.setVisibility(View.VISIBLE);
                            str = ((IBasicCPUData) channelNativeAds.baiduNative).getAdLogoUrl();
                            RequestBuilder<Drawable> baiduLogoRequest = ImageLoader3.with(this.activity.getApplicationContext()).load(str);
                            baiduLogoRequest.apply(new RequestOptions().placeholder(R.drawable.baidu_ad_logo).override(Integer.MIN_VALUE)).into(adViewHolder.adLogoView);
                        }
                    } else {
                        adViewHolder.adLogoView.setVisibility(View.GONE);
                    }

                    // Same child-visibility rule as the FunNativeAd2 path, keyed on gdtNative.
                    if (channelNativeAds.gdtNative == null) {
                        childCount = adViewHolder.adContainerView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = adViewHolder.adContainerView.getChildAt(i);
                            if (!(childAt instanceof FunNativeView) && childAt.getId() != com.xyz.dom.R.id.express_ad_view) {
                                childAt.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        childCount = adViewHolder.adContainerView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = adViewHolder.adContainerView.getChildAt(i);
                            if (!(childAt instanceof FunNativeView) && childAt.getId() != com.xyz.dom.R.id.express_ad_view) {
                                childAt.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    AdLogger.logAdRequest(StringDecoder.decode(""), sourceTag + StringDecoder.decode(""), StringDecoder.decode(""), false);

                    // This show overload takes expressView, the csjViews list and the CTA-only
                    // interactionViews list directly.
                    nativeAd.show(this.activity, adViewHolder.expressView, adViewHolder.csjViews, adViewHolder.interactionViews,
                            new AdInteractionWrapper(this.activity, channelNativeAds, sourceTag + StringDecoder.decode(""), new AdEventListener(sourceTag)));

                }
            } else {
                // No holder yet. If OrderReporter.shouldShowAd() is true the slot collapses
                // entirely; otherwise the container keeps its space (INVISIBLE) while the Lottie
                // loading animation plays.
                if (OrderReporter.shouldShowAd()) {
                    adViewHolder.adContainerView.setVisibility(View.GONE);
                    adViewHolder.loadingView.setVisibility(View.GONE);
                    adViewHolder.loadingAnimation.setVisibility(View.GONE);
                } else {
                    adViewHolder.adContainerView.setVisibility(View.INVISIBLE);
                    adViewHolder.loadingView.setVisibility(View.VISIBLE);
                    adViewHolder.loadingAnimation.setVisibility(View.VISIBLE);
                    adViewHolder.loadingAnimation.playAnimation();
                }
            }
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_NEWS) {
            return new NewsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_feed_item, viewGroup, false));
        } else if (viewType == TYPE_AD) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_item_self_render_ad_view, viewGroup, false));
        }
        return null;
    }

    public void setListener(AdapterCallback adpaterCallback) {
        listener = adpaterCallback;
    }

    /**
     * The RiskConfig.LEVELS key depends on open. Both settings are read at call time and stored in
     * csjFlag and sixRiskValue.
     */
    public void setExpressMode(boolean open) {
        expressMode = open;
        csjFlag = AdConfig4.getSetting(RiskConfig.LEVELS.get(StringDecoder.decode(open ? "" : ""))).value;
        sixRiskValue = AdConfig4.getSetting(AdConfig4.RiskLevel.SIX_RISK).value;
    }

    /**
     * Callback stored by setListener.
     */
    public interface AdapterCallback {
        void onEvent();
    }

    public class AdViewHolderBase extends RecyclerView.ViewHolder {
        public AdViewHolderBase(View view) {
            super(view);
        }
    }

    /**
     * Holder for news rows. Its click listener is set once at creation, and the item is resolved
     * at click time from the position tag set in onBindViewHolder.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout newsItemView;

        public NewsViewHolder(View view) {
            super(view);
            newsItemView = view.findViewById(R.id.news_item_view);
            newsItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Casts the tag back to the bind-time position and forwards the click to that item's
            // handleClick.
            IBasicCPUData iBasicCPUData = (IBasicCPUData) NewsFeedAdapter.itemsOf(NewsFeedAdapter.this).get(((Integer) view.getTag()).intValue());
            iBasicCPUData.handleClick(view);
        }
    }

    /**
     * Holder for ad rows. csjViews collects the views handed to the ad SDK at show time, while
     * interactionViews holds only ctaView.
     */
    public class AdViewHolder extends AdViewHolderBase {
        public List<View> csjViews = new ArrayList<>();
        public FrameLayout videoContainer;
        public TextView titleView;
        public ImageView iconView;
        public TextView descView;
        public LinearLayout imagesContainer;
        public ImageView adLogoView;
        public TextView ctaView;
        public List<View> interactionViews = new ArrayList<>();
        public RelativeLayout loadingView;
        public LottieAnimationView loadingAnimation;
        public NativeAdContainer adContainerView;
        public NativeAdContainer expressContainer;
        public ConstraintLayout expressView;

        public AdViewHolder(View view) {
            super(view);

            this.titleView = view.findViewById(com.xyz.dom.R.id.title);
            this.descView = view.findViewById(com.xyz.dom.R.id.desc);
            // iconView is created in code with the activity as context rather than looked up in
            // the inflated layout.
            this.iconView = new ImageView(NewsFeedAdapter.activityOf(NewsFeedAdapter.this));
            this.imagesContainer = view.findViewById(com.xyz.dom.R.id.images);
            this.adLogoView = view.findViewById(com.xyz.dom.R.id.ad_logo);
            this.videoContainer = view.findViewById(com.xyz.dom.R.id.video_container);
            this.ctaView = view.findViewById(com.xyz.dom.R.id.interaction);
            this.expressView = view.findViewById(com.xyz.dom.R.id.express_ad_view);
            this.loadingView = view.findViewById(R.id.rl_load);
            this.loadingAnimation = view.findViewById(R.id.load_animation);
            this.adContainerView = view.findViewById(R.id.ad_container);
            this.expressContainer = view.findViewById(R.id.ad_express);
            this.csjViews.add(this.expressView);
            this.csjViews.add(this.ctaView);
            this.csjViews.add(this.videoContainer);
            this.csjViews.add(this.imagesContainer);
            this.csjViews.add(this.iconView);
            this.csjViews.add(this.descView);
            this.csjViews.add(this.titleView);
            this.csjViews.add(this.adContainerView);
            this.interactionViews.add(this.ctaView);
        }
    }

    /**
     * Each callback calls the superclass first, then logs through AdLogger with sourceTag plus a
     * fixed suffix. Errors and shows pass false and 0 as the last arguments.
     */
    public static class AdEventListener extends FunSimpleAdInteractionListener {
        private String sourceTag;

        public AdEventListener(String sourceTag) {
            this.sourceTag = sourceTag;
        }

        @Override
        public void onAdClicked(String s, String s2, String s3) {
            super.onAdClicked(s, s2, s3);
            AdLogger.logAdClick(s, this.sourceTag + StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        public void onAdError(String s) {
            super.onAdError(s);
            AdLogger.logAdError(s, StringDecoder.decode(""), sourceTag + StringDecoder.decode(""), StringDecoder.decode(""), false, 0);
        }

        @Override
        public void onAdShow(String s, String s2, String s3) {
            super.onAdShow(s, s2, s3);
            AdLogger.logAdShow(s, sourceTag + StringDecoder.decode(""), StringDecoder.decode(""), false, 0);
        }
    }
}
