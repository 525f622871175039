package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class SecurityResultBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final FrameLayout adLayout;

	@NonNull
	public final HeaderBarBinding expandableActionBar;

	@NonNull
	public final NetworkResultDownloadUploadBinding layoutResult;

	@NonNull
	public final LinearLayout llHead;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final TextView bandwidthText;

	@NonNull
	public final TextView download1gText;

	@NonNull
	public final TextView latencyText;

	@NonNull
	public final TextView packetsLossText;

	@NonNull
	public final TextView resultTitleText;

	@NonNull
	public final TextView stdDevText;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView toastText;

	@NonNull
	public final TextView unlockText;

	@NonNull
	public final TextView upload5mText;

	@NonNull
	public final View viewContainer;

	private SecurityResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
	                              @NonNull HeaderBarBinding expandableActionBar,
	                              @NonNull NetworkResultDownloadUploadBinding layoutResult,
	                              @NonNull LinearLayout llHead, @NonNull ConstraintLayout contentLayout,
	                              @NonNull TextView bandwidthText, @NonNull TextView download1gText,
	                              @NonNull TextView latencyText, @NonNull TextView packetsLossText,
	                              @NonNull TextView resultTitleText, @NonNull TextView stdDevText,
	                              @NonNull TextView titleText, @NonNull TextView toastText,
	                              @NonNull TextView unlockText, @NonNull TextView upload5mText,
	                              @NonNull View viewContainer) {
		this.rootView = rootView;
		this.adLayout = adLayout;
		this.expandableActionBar = expandableActionBar;
		this.layoutResult = layoutResult;
		this.llHead = llHead;
		this.contentLayout = contentLayout;
		this.bandwidthText = bandwidthText;
		this.download1gText = download1gText;
		this.latencyText = latencyText;
		this.packetsLossText = packetsLossText;
		this.resultTitleText = resultTitleText;
		this.stdDevText = stdDevText;
		this.titleText = titleText;
		this.toastText = toastText;
		this.unlockText = unlockText;
		this.upload5mText = upload5mText;
		this.viewContainer = viewContainer;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SecurityResultBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SecurityResultBinding inflate(@NonNull LayoutInflater inflater,
	                                            @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_security_result, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SecurityResultBinding bind(@NonNull View rootView) {
		// Each lookup records its id so that a missing view can be reported by name.
		int id;
		missingId:
		{
			id = R.id.ad_layout;
			FrameLayout adLayout = rootView.findViewById(id);
			if (adLayout == null) {
				break missingId;
			}

			id = R.id.expandable_action_bar;
			View expandableActionBar = rootView.findViewById(id);
			if (expandableActionBar == null) {
				break missingId;
			}
			HeaderBarBinding binding_expandableActionBar = HeaderBarBinding.bind(expandableActionBar);

			id = R.id.layout_result;
			View layoutResult = rootView.findViewById(id);
			if (layoutResult == null) {
				break missingId;
			}
			NetworkResultDownloadUploadBinding binding_layoutResult = NetworkResultDownloadUploadBinding.bind(layoutResult);

			id = R.id.ll_head;
			LinearLayout llHead = rootView.findViewById(id);
			if (llHead == null) {
				break missingId;
			}

			ConstraintLayout contentLayout = (ConstraintLayout) rootView;

			id = R.id.tv_bandwidth;
			TextView bandwidthText = rootView.findViewById(id);
			if (bandwidthText == null) {
				break missingId;
			}

			id = R.id.tv_download_1g;
			TextView download1gText = rootView.findViewById(id);
			if (download1gText == null) {
				break missingId;
			}

			id = R.id.tv_latency;
			TextView latencyText = rootView.findViewById(id);
			if (latencyText == null) {
				break missingId;
			}

			id = R.id.tv_packets_loss;
			TextView packetsLossText = rootView.findViewById(id);
			if (packetsLossText == null) {
				break missingId;
			}

			id = R.id.tv_result_title;
			TextView resultTitleText = rootView.findViewById(id);
			if (resultTitleText == null) {
				break missingId;
			}

			id = R.id.tv_std_dev;
			TextView stdDevText = rootView.findViewById(id);
			if (stdDevText == null) {
				break missingId;
			}

			id = R.id.tv_title;
			TextView titleText = rootView.findViewById(id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.tv_toast;
			TextView toastText = rootView.findViewById(id);
			if (toastText == null) {
				break missingId;
			}

			id = R.id.tv_unlock;
			TextView unlockText = rootView.findViewById(id);
			if (unlockText == null) {
				break missingId;
			}

			id = R.id.tv_upload_5m;
			TextView upload5mText = rootView.findViewById(id);
			if (upload5mText == null) {
				break missingId;
			}

			id = R.id.view_contanier;
			View viewContainer = rootView.findViewById(id);
			if (viewContainer == null) {
				break missingId;
			}

			return new SecurityResultBinding((ConstraintLayout) rootView, adLayout,
					binding_expandableActionBar, binding_layoutResult, llHead, contentLayout,
					bandwidthText, download1gText, latencyText, packetsLossText, resultTitleText,
					stdDevText, titleText, toastText, unlockText, upload5mText, viewContainer);
		}
		String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
		throw new NullPointerException(missingId);
	}
}
