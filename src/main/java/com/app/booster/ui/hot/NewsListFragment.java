/*
 * Shows one news channel as a paged RecyclerView feed, with ad placeholder rows set between the
 * news items and ad loads started to fill them. newInstance packs the channel settings into
 * arguments, onCreate reads them back and builds a cache key, onCreateView creates the CpuAdLoader
 * presenter, and initViews wires the adapter, the scroll listener and the refresh listeners.
 * Pull-to-refresh and load-more call the presenter, which reports back through onAdsLoaded or
 * onLoadFailed; these cache the page, merge in ad rows and close the refresh indicators. The
 * isLoadPending and hasError flags are shared by both listeners and both callbacks so that only
 * one load runs at a time. The fragment receives EventBus events only between onStart and onStop.
 */
package com.app.booster.ui.hot;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.app.BoostApplication;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.fl.ad.SyncFLAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import app.ui.CpuAdLoader;
import app.ui.FragmentDispatcher;
import app.ui.AdConfig;
import app.ui.NewsFeedAdapter;
import app.ui.RiskConfig;
import app.ui.CpuAdData;
import app.ui.ChannelType;
import app.ui.AdItem;
import app.ui.NetworkUtils2;
import app.ui.NewsCache;
import app.ui.ClickGuard;
import app.ui.AdError;
import app.ui.AdLoadListener2;
import app.ui.FadeItemAnimator;
import app.ui.FragmentNewListBinding;
import app.ui.StringDecoder;
import app.ui.UsageReporter;
import app.ui.ChannelRefreshEvent;
import app.ui.RecommendRefreshEvent;
import app.ui.AdConfig4;
import app.ui.AdLogger;
import app.ui.BaseFragment2;
import app.ui.AdManager2;
import app.ui.ReadTracker;
import app.ui.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends BaseFragment2 implements CpuAdLoader.LoadCallback, View.OnClickListener
{
	/**
	 * Appended to channelKey to form both the ad scene id in loadAd and the page key returned by
	 * getPageKey, so the two always match.
	 */
	private static final String SUFFIX = StringDecoder.decode("");
	public static final String KEY_CHANNEL_ID = StringDecoder.decode("");
	public static final String KEY_CHANNEL_KEY = StringDecoder.decode("");
	public static final String KEY_EXTRA_STRING = StringDecoder.decode("");
	public static final String KEY_CACHE_ENABLED = StringDecoder.decode("");
	public static final String KEY_MEDIUM_RISK = StringDecoder.decode("");
	public static final String KEY_POSITION = StringDecoder.decode("");
	private int channelId = 0;
	/**
	 * Created in onCreateView, so any method that uses it, including initViews, must run after the
	 * view exists.
	 */
	private CpuAdLoader presenter;
	private String extraString = "";
	private boolean cacheEnabled = false;
	/**
	 *  开启中风险策略
	 */
	private boolean mediumRisk = false;
	/**
	 * 频道key
	 */
	private String channelKey = "";
	public int channelPosition = 0;
	private static final String TAG = NewsListFragment.class.getSimpleName();
	private FragmentNewListBinding binding;
	private NewsFeedAdapter adapter;
	public LinearLayoutManager layoutManager;
	public boolean visibleFlag;
	//RecyclerView 滚动状态
	public boolean scrolled;
	//当前 Fragment 是否处于可用的 yes 是
	public boolean resumed;
	public boolean paused;
	public boolean reactivated;
	public static final int AD_INTERVAL = 2;
	private final int maxRetries = 3;
	private final int retryStep = 1;
	// 标记之前是否被暂停了，true 是
	private boolean wasPaused = false;
	private boolean firstLoad = true;

	/**
	 * Set when a refresh or load-more starts and cleared by a successful non-empty page or by
	 * onLoadFailed; while it is set, both refresh listeners return early so two loads cannot
	 * overlap.
	 */
	private boolean isLoadPending;

	/**
	 * Set by onLoadFailed; the next refresh or load-more first closes the other indicator, which
	 * the failed load may have left running.
	 */
	private boolean hasError;
	/**
	 * Built as channelKey plus this instance's hashCode, so each fragment instance has its own
	 * entry in the shared NewsCache; onDestroy removes that entry.
	 */
	private String cacheKey;
	public NewsListFragment()
	{
	}
	/**
	 * Read in onStop for one channel only; if the screen was off at stop, the next
	 * onFragmentVisible auto-refreshes that channel.
	 */
	private boolean screenInteractive = true;

	/**
	 * Restores the values that newInstance stored, so a fragment that the system recreates gets
	 * the same channel settings. A missing string key returns null and replaces the field's
	 * default.
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			channelId = bundle.getInt(KEY_CHANNEL_ID);
			extraString = bundle.getString(KEY_EXTRA_STRING);
			cacheEnabled = bundle.getBoolean(KEY_CACHE_ENABLED);
			mediumRisk = bundle.getBoolean(KEY_MEDIUM_RISK);
			channelKey = bundle.getString(KEY_CHANNEL_KEY);
			channelPosition = bundle.getInt(KEY_POSITION);
		}
	}

	// 首条放多图资讯，其后按奇偶交替插入广告占位
	private List<IBasicCPUData> mergeWithAds(boolean isInit, List<IBasicCPUData> items) {
		// First drops every item of one excluded type. Note that this mutates the caller's list
		// and empties it by the end.
		for (Iterator<IBasicCPUData> iterator = items.iterator(); iterator.hasNext(); ) {
			IBasicCPUData model = iterator.next();
			if (StringDecoder.decode("").equals(model.getType())) {
				iterator.remove();
			}
		}
		List<IBasicCPUData> mergedList = new ArrayList<>();
		int position = 0;

		// Picks the first item of two given types with more than two small images to lead the
		// batch; if none is found, position stays 0 and the first remaining item leads.
		for (int index = 0; index < items.size(); index++) {
			IBasicCPUData model = items.get(index);
			if ((StringDecoder.decode("").equals(model.getType()) || StringDecoder.decode("").equals(model.getType())) && model.getSmallImageUrls().size() > 2) {
				position = index;
				break;
			}
		}
		// Continues the even/odd pattern from the rows already in the adapter, so appended pages
		// keep alternating correctly instead of restarting from zero.
		int incoming;
		if (isInit) {
			incoming = 0;
		} else {
			incoming = adapter.getItemCount();
		}

		// Loops until every news item has been placed, so the result never ends with an ad row.
		// Example: on init with items A, B, C and position 0, row 0 is A, rows 1 and 3 are odd and
		// get ad rows, and rows 2 and 4 take B and C, giving A, ad, B, ad, C. On an append with 5
		// existing rows, i=1 gives 6, which is even, so a news item comes first.
		for (int i = 0; !items.isEmpty(); i++) {
			if (i == 0) {
				mergedList.add(items.remove(position));
			} else if ((i + incoming) % 2 == 0) {
				mergedList.add(items.remove(0));
			} else {
				mergedList.add(new AdItem());
			}
		}
		// Each call uses a fresh time-based key, so every merged batch starts its own retry count
		// in loadAd.
		loadAd(StringDecoder.decode("") + System.currentTimeMillis());
		return mergedList;
	}

	/**
	 * Use this factory instead of the constructor so that the settings survive recreation through
	 * the argument bundle.
	 */
	public static NewsListFragment newInstance(int channelId, String extraString, boolean cacheEnabled, boolean mediumRisk, String channelKey, int position)
	{
		final NewsListFragment fragment = new NewsListFragment();
		final Bundle args = new Bundle();
		args.putBoolean(KEY_MEDIUM_RISK, mediumRisk);
		args.putInt(KEY_CHANNEL_ID, channelId);
		args.putString(KEY_EXTRA_STRING, extraString);
		args.putBoolean(KEY_CACHE_ENABLED, cacheEnabled);
		args.putInt(KEY_POSITION, position);
		args.putString(KEY_CHANNEL_KEY, channelKey);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Walks the visible positions and reports each matching CpuAdData only once, using its exposed
	 * flag. The bounds checks cover findFirstVisibleItemPosition returning -1 on an empty list and
	 * cover positions past the end of the data.
	 */
	private void reportVisibleExposure() {
		List<IBasicCPUData> dataList = adapter.getItems();
		int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
		int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

		if (dataList == null) {
			return;
		}
		while (firstVisiblePosition >= 0 &&
				firstVisiblePosition <= lastVisiblePosition &&
				firstVisiblePosition < dataList.size()) {

			IBasicCPUData data = dataList.get(firstVisiblePosition);
			if (data instanceof CpuAdData) {
				CpuAdData cpuAdData = (CpuAdData) data;

				if (StringDecoder.decode("").equalsIgnoreCase(cpuAdData.category) && !cpuAdData.exposed) {
					cpuAdData.exposed = true;
					// Items whose type equals contentType get one report label; the others get a
					// label chosen by mediumRisk and style, and they also update
					// AdManager2.lastClickTime.
					if(cpuAdData.getType().equalsIgnoreCase(contentType)){

						AdLogger.report(StringDecoder.decode(mediumRisk?"":""), mediumRisk+"", StringDecoder.decode(""), false, cpuAdData.extras);
					}else {
						AdLogger.report(StringDecoder.decode(mediumRisk?cpuAdData.style == 0 ?"":"":""), mediumRisk+"", StringDecoder.decode(""), false, cpuAdData.extras);
						AdManager2.lastClickTime = System.currentTimeMillis();
					}
				}
			}
			firstVisiblePosition++;
		}
	}

	private void refreshData() {
		presenter.refresh();
	}

	private void loadMoreData() {
		presenter.loadMore();
	}

	private void setupListeners() {
		binding.refreshLayout.setOnRefreshListener(new NewsListFragment.RefreshListener());
		binding.refreshLayout.setEnableAutoLoadMore(false);

		binding.refreshLayout.setOnLoadMoreListener(new NewsListFragment.LoadMoreListener());
		binding.refreshLayout.setEnableAutoLoadMore(true);
	}

	/**
	 * Keeps the largest visible position seen in the shared ReadTracker across all channels; an
	 * equal position still updates the channel, so the last channel to reach that depth wins.
	 */
	private void recordReadPosition(int lastVisiblePosition) {
		if (ReadTracker.maxReadPosition <= lastVisiblePosition) {
			ReadTracker.maxReadPosition = lastVisiblePosition;
			ReadTracker.readChannelPosition = channelPosition;
		}
	}
	/**
	 * Called when scrolling goes idle and when the fragment becomes visible.
	 */
	private void refreshStaleAds() {
		int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
		recordReadPosition(lastVisiblePosition);

		int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
		// Checks positions from the first visible one up to, but not including, the last visible
		// one.
		while (firstVisiblePosition < lastVisiblePosition) {
			IBasicCPUData data = adapter.getItems().get(firstVisiblePosition);
			if (data instanceof AdItem) {
				AdItem ad = (AdItem) data;
				// A placeholder still empty after 300000 ms (five minutes) starts a new ad load.
				// Each stale placeholder starts its own load with its own key.
				if (ad.getAd() == null && (System.currentTimeMillis() - ad.getCreateTime()) > 300000L) {
					loadAd(StringDecoder.decode("") + System.currentTimeMillis());
				}
			}
			firstVisiblePosition++;
		}
	}

	/**
	 * Both ends are inclusive, and the visible range comes from the layout manager at the time of
	 * the call.
	 */
	public boolean isPositionVisible(int position) {
		int firstVisible = layoutManager.findFirstVisibleItemPosition();
		int lastVisible = layoutManager.findLastVisibleItemPosition();

		return position >= firstVisible && position <= lastVisible;
	}
	/**
	 * Counts failed attempts per load key; an entry is removed once a key reaches three failures.
	 */
	private Map<String, Integer> retryCounts = new HashMap<>();
	/**
	 * Set in initViews from the risk rule that matches mediumRisk; it stays true when no rule is
	 * found.
	 */
	private boolean riskEnabled = true;
	// 加载失败时同一 key 最多尝试 3 次
	public void loadAd(String key) {
		// Starts a new key at zero; a retry passes the same key back in, so its count carries on.
		if (retryCounts.get(key) == null) {
			retryCounts.put(key, 0);
		}

		// Asks for three ads for this channel's scene and ties the loader to this fragment's
		// lifecycle.
		SyncFLAdLoader loader = new SyncFLAdLoader.AdLoaderBuilder(BoostApplication.getInstance())
				.setLifecycleOwner(this)
				.setExpressHeight(AdConfig.getExpressHeight())
				.setSlotId(StringDecoder.decode(""))
				.setAdKey(StringDecoder.decode(""))
				.setAdCount(3)
				.setSceneId(channelKey + SUFFIX)
				.build();

		loader.setCallback(new AdLoadListener2() {
			@Override
			public void onAdFailed(AdError adError) {
				super.onAdFailed(adError);

				// Both failure callbacks add to the same count. Trace: the count goes 0 to 1, then
				// retries; 1 to 2, then retries; 2 to 3, and the key is removed. That makes three
				// attempts in total.
				retryCounts.put(key, retryCounts.get(key) + 1);
				if (retryCounts.get(key) < 3) {
					loadAd(key);
				} else {
					retryCounts.remove(key);
				}
			}

			@Override
			public void onAdLoaded(boolean result) {
				super.onAdLoaded(result);
				// The callback can arrive after the view is destroyed, when the layout manager and
				// adapter no longer match a live list.
				if (getView() == null) {
					return;
				}

				int from = layoutManager.findFirstVisibleItemPosition();
				int to = layoutManager.findLastVisibleItemPosition();

				while (from < to) {
					List<IBasicCPUData> items = adapter.getItems();
					if (items.size() > 0) {
						IBasicCPUData data = items.get(from);
						// Rebinds only the visible placeholders that still have no ad, so the
						// adapter can fill them from the newly loaded ads without rebuilding the
						// whole list.
						if (data instanceof AdItem && ((AdItem) data).getAd() == null) {
							adapter.notifyItemChanged(from);
						}
					}
					from++;
				}
			}

			@Override
			public void onAdError(AdError adError) {
				super.onAdError(adError);
				// Unlike onAdFailed, this path stops retrying once the view is gone.
				if (getView() == null) {
					return;
				}

				retryCounts.put(key, retryCounts.get(key) + 1);
				if (retryCounts.get(key) < 3) {
					loadAd(key);

				} else {
					retryCounts.remove(key);
				}
			}
		});
		loader.loadAndShowTask();
	}

	/**
	 * Delivered on the main thread while the fragment is registered; only the fragment whose
	 * position matches the event starts its refresh animation.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChannelRefresh(ChannelRefreshEvent event){
		int channelPosition = event.getPosition();
		if(this.channelPosition==channelPosition){

			this.binding.refreshLayout.autoRefresh();
		}
	}

	@Override
	public void onLoadStart() {
		FragmentDispatcher.dispatch(this);
	}

	private Animator slideInAnimator;
	private Animator slideOutAnimator;
	private AnimatorSet animatorSet;
	/**
	 * Handles a page of results from the presenter: hides the loading view and the empty state,
	 * caches and merges non-empty pages, and closes the refresh and load-more indicators.
	 */
	@Override
	public void onAdsLoaded(List<IBasicCPUData> data) {
		binding.contentLayout.setVisibility(View.GONE);
		binding.lottieView.cancelAnimation();
		if(binding.emptyState.getRoot().getVisibility()==View.VISIBLE){

			binding.emptyState.getRoot().setVisibility(View.GONE);
			binding.refreshLayout.setEnableLoadMore(true);
		}
		// An empty page leaves the adapter and the pending flag unchanged.
		if (data.size() > 0) {
			NewsCache.getInstance().put(cacheKey, new ArrayList<>(data));
			// Page index 1 means a first page, so the merge starts its even/odd pattern from zero
			// instead of from the adapter's item count.
			List<IBasicCPUData> mergedList = mergeWithAds(presenter.getPageIndex() == 1, data);
			adapter.addItems(mergedList, false, presenter.getPageIndex() == 1);
			this.hasError=false;
			this.isLoadPending =false;
		} else if (presenter.getPageIndex() > 1) {
			binding.refreshLayout.finishLoadMore();
		}

		if(presenter.isRefreshing()){
			binding.refreshLayout.finishRefresh();
		}
		binding.refreshLayout.finishLoadMore();


		// For a load-more or an initial load, the recommend channel notifies listeners and the
		// banner text animates.
		if(!presenter.isRefreshing()){
			if(channelId==ChannelType.CHANNEL_RECOMMEND.channelId){

				EventBus.getDefault().post(new RecommendRefreshEvent());
			}
			// Built once and reused. end() jumps a running run to its final state so the new start
			// begins cleanly.
			if(animatorSet==null){

				// Slides the text from 85 dp to 45 dp over 500 ms; the second animator then waits
				// 1000 ms and moves it from 45 dp to -45 over 500 ms.
				slideInAnimator = ObjectAnimator.ofFloat(binding.emptyText, StringDecoder.decode(""),
						AdConfig.dpToPx(BoostApplication.getInstance().getApplicationContext() , 85),
						AdConfig.dpToPx(BoostApplication.getInstance().getApplicationContext() , 45));
				slideInAnimator.setDuration(500);

				slideOutAnimator = ObjectAnimator.ofFloat(binding.emptyText, StringDecoder.decode(""),
						AdConfig.dpToPx(BoostApplication.getInstance().getApplicationContext() , 45),
						-45);
				slideOutAnimator.setStartDelay(1000);
				slideOutAnimator.setDuration(500);
				animatorSet = new AnimatorSet();
				animatorSet.playSequentially(slideInAnimator, slideOutAnimator);
			}else {
				animatorSet.end();
			}
			animatorSet.start();
		}
	}

	/**
	 * ClickGuard drops rapid repeat taps before the id check, so a burst of taps starts at most
	 * one refresh.
	 */
	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick(v)) {
			return;
		}
		if (v.getId() == com.app.booster.R.id.emptyDataIvViewNewsListFragment) {
			refreshData();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
		// Each instance gets its own key, so a cached page is found only when this same instance
		// rebuilds its view.
		cacheKey = channelKey + this.hashCode();
		getLifecycle().addObserver(new LifecycleObserver() {
			@OnLifecycleEvent(Lifecycle.Event.ON_ANY)
			public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.app.booster.R.layout.fragment_new_list, container, false);
		binding = FragmentNewListBinding.bind(view);


		// The presenter reports to this fragment through a WeakCallback wrapper.
		presenter = new CpuAdLoader(getContext(),channelId, new CpuAdLoader.WeakCallback(this));
		binding.setViewModel(presenter);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NewsCache.getInstance().remove(cacheKey);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		scrolled = false;
		visibleFlag = false;
		resumed = false;
		wasPaused = true;
		// Stores the pause time that onFragmentVisible compares against its two-minute threshold.
		presenter.markUpdateTime();

	}

	/**
	 * Registers with EventBus here and unregisters in onStop, so channel refresh events arrive
	 * only while the fragment is started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);

	}
	@Override
	public void onStop() {
		super.onStop();
		// Records whether the screen was interactive at stop, for one channel only.
		if(StringDecoder.decode("").equals(channelKey)){
			screenInteractive= ((PowerManager)getContext().getSystemService(StringDecoder.decode(""))).isInteractive();
		}

		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onLoadFailed() {
		// A failed first page undoes the page increment, so the next refresh asks for page 1
		// again.
		if(presenter.getPageIndex() == 1){
			presenter.decrementPage();
			this.isLoadPending = false;
			this.hasError = true;
			binding.refreshLayout.finishLoadMore();

			// With caching enabled and a non-empty cached page for this instance, the cached items
			// stay on screen. The method returns early, with no empty state and no network toast.
			boolean cacheValid = cacheEnabled && NewsCache.getInstance().get(cacheKey).size() > 0;
			if (cacheValid) {
				if (presenter.isRefreshing()) {
					binding.refreshLayout.finishRefresh();
				}
				return;
			}
			// With no cache to fall back on, shows the empty state, which can be tapped to retry,
			// and disables load-more until a page succeeds.
			binding.emptyState.getRoot().setVisibility(View.VISIBLE);
			binding.refreshLayout.setEnableLoadMore(false);
		}
		// Later pages only clear the flags and close the indicators; the rows already loaded stay
		// in place.
		this.isLoadPending = false;
		this.hasError = true;
		binding.refreshLayout.finishLoadMore();

		if (presenter.isRefreshing()) {
			binding.refreshLayout.finishRefresh();
		}

		// The toast appears only when the network is unreachable; other failures stay silent.
		boolean networkAvailable = NetworkUtils2.isNetworkAvailable(BoostApplication.getInstance());
		if (!networkAvailable) {
			ToastUtils.show(BoostApplication.getInstance().getString(com.app.booster.R.string.network_unavailable_text));
		}
	}

	@Override
	public String getPageKey() {
		return channelKey + SUFFIX;
	}

	/**
	 * Pull-to-refresh handler that calls presenter.refresh unless a load is already pending.
	 */
	public class RefreshListener implements OnRefreshListener {

		@Override
		public void onRefresh(@NonNull RefreshLayout refreshLayout) {
			NewsListFragment.this.binding.refreshLayout.setEnableLoadMore(true);
			if(NewsListFragment.this.isLoadPending){
				return;
			}

			if(NewsListFragment.this.hasError){
				NewsListFragment.this.binding.refreshLayout.finishLoadMore();
			}
			NewsListFragment.this.isLoadPending =true;
			NewsListFragment.this.hasError =false;
			refreshData();

		}
	}

	/**
	 * Load-more handler that calls presenter.loadMore unless a load is already pending.
	 */
	public class LoadMoreListener implements OnLoadMoreListener {
		@Override
		public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
			NewsListFragment.this.binding.refreshLayout.setEnableAutoLoadMore(true);

			if(NewsListFragment.this.isLoadPending){
				return;
			}

			if(NewsListFragment.this.hasError){
				NewsListFragment.this.binding.refreshLayout.finishRefresh();
			}

			NewsListFragment.this.isLoadPending =true;
			NewsListFragment.this.hasError =false;
			loadMoreData();
		}
	}

	@Override
	public void onReload() {
		super.onReload();
		refreshData();
	}
	/**
	 * Compared with an ad item's type in reportVisibleExposure to choose which exposure label is
	 * reported.
	 */
	private String contentType = StringDecoder.decode("");
	@Override
	public void initViews() {
		super.initViews();
		// Picks the risk rule from mediumRisk. When no rule is found, riskEnabled keeps its
		// earlier value.
		final RiskConfig.RiskRule riskRule;
		if(mediumRisk){
			riskRule = RiskConfig.getRule(AdConfig4.RiskLevel.MEDIUM_RISK);
			if (riskRule != null) {
				riskEnabled = riskRule.isConditionMet();
			}
		}else {
			riskRule = RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK);
			if (riskRule != null) {
				riskEnabled = riskRule.isConditionMet();
			}
		}
		adapter = new NewsFeedAdapter(getActivity(), this,channelKey);
		adapter.setExpressMode(mediumRisk);
		// Shows this instance's cached page at once, so a rebuilt view does not start out empty.
		if (cacheEnabled) {
			List<IBasicCPUData> cache = new ArrayList<>(NewsCache.getInstance().get(cacheKey));
			if (cache.size() > 0) {
				List<IBasicCPUData> mergedList = mergeWithAds(presenter.getPageIndex() == 1, cache);
				adapter.addItems(mergedList, true, false);
			}
		}


		// The adapter can trigger load-more itself. Unlike LoadMoreListener, this path does not
		// check or set isLoadPending.
		adapter.setListener(() -> loadMoreData());
		binding.emptyState.getRoot().setOnClickListener(this);

		layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(adapter);

		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Any scroll state change reports exposures; only the change to idle also reloads
				// stale ad placeholders.
				scrolled = true;
				reportVisibleExposure();

				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					refreshStaleAds();
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		// The 800 ms change duration applies to the notifyItemChanged calls made when ads arrive.
		RecyclerView.ItemAnimator animator = new FadeItemAnimator();
		animator.setChangeDuration(800);
		binding.recyclerView.setItemAnimator(animator);

		setupListeners();
	}

	@Override
	public void onFragmentVisible() {
		super.onFragmentVisible();

		List<IBasicCPUData> currentItems = adapter.getItems();


		// When items already exist, for example from the cache, the loading view is hidden right
		// away.
		if (!currentItems.isEmpty()) {
			binding.contentLayout.setVisibility(View.GONE);
			binding.lottieView.cancelAnimation();
		}

		refreshStaleAds();
		UsageReporter.getInstance(getContext()).saveString(StringDecoder.decode(""), channelPosition + "");
		resumed = true;



		long currentTime = System.currentTimeMillis();
		long lastUpdate = presenter.getLastUpdateTime();

		// Auto-refreshes either the one channel whose screen was off at stop, or any channel last
		// updated more than 120000 ms (two minutes) ago after a pause.
		if ((StringDecoder.decode("").equals(channelKey) && !screenInteractive) || (currentTime - lastUpdate > 120000L && wasPaused)) {
			this.binding.refreshLayout.autoRefresh();
		}
	}
}
