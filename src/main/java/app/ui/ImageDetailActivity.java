/*
 * Full-screen pager for browsing a list of images that lets the user tick pictures and shows the
 * ticked ones in a thumbnail strip. onCreate reads the mode and immersive flag, then readIntent
 * builds the image list, wires views and adapters, and registers a broadcast receiver;
 * bindListeners then hooks up the pager and the checkbox. images and selectedItems share the same
 * ImageItem objects: each item carries its own selected flag, and selectedItems holds the selected
 * ones sorted by position. Checkbox changes and the receiver both go through updateSelectCount and
 * updateSelectedItem to keep the two lists in step, and user changes made here are broadcast on
 * the action named by mode.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCImageRecoveryActivity;
import com.shoveller.wxclean.view.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 图片预览
 */
public class ImageDetailActivity extends BaseActivity2 {

    private TextView sizeText;
    public TextView positionText;

    private ImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private RecyclerView selectRecycler;
    private LinearLayout bottomLayout;
    private RelativeLayout titleBar;
    private SmoothCheckBox checkBox;
    private ImageView backButton;
    private TextView selectText;
    private TextView actionButton;
    private ImageView infoButton;
    /**
     * Every image being paged. The selected flag on each item is the source of truth for
     * selection.
     */
    private List<ImageItem> images;
    /**
     * Holds only the selected items, kept sorted by ImageItem.position so the thumbnail strip
     * follows pager order. It backs selectedAdapter.
     */
    private List<ImageItem> selectedItems;
    private ThumbnailAdapter selectedAdapter;
    private String imagePath;
    /**
     * Mode string from the intent. It is compared with decoded constants to pick recovery
     * behaviour, and broadcastSelected uses it as the broadcast action.
     */
    private String mode;
    /**
     * When false, the bottom selection area is hidden and toggleBars only toggles the title bar.
     * Defaults to true.
     */
    private boolean immersiveEnabled;
    private SharedPreferences prefs;
    /**
     * Optional extra that is forwarded in every selection broadcast. It stays null when the intent
     * lacks it.
     */
    private String sourcePath;
    /**
     * Handles broadcasts that deselect an image by its index in images. An index of -1, meaning
     * the extra is absent, is ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, StringDecoder.decode(""))) {
                // Skips updates once the activity is finishing.
                if (isFinishing())  return;
                int position = intent.getIntExtra(StringDecoder.decode(""), -1);
                if (position != -1) {
                    images.get(position).setSelected(false);
                    // Resyncs the checkbox with the page that is showing, which need not be the
                    // deselected image.
                    checkBox.setChecked(images.get(viewPager.getCurrentItem()).isSelected());
                    updateSelectCount();
                    updateSelectedItem(position);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image);

        getWindow().setStatusBarColor(getResources().getColor(com.xyz.dom.R.color.color_333333));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // mode and immersiveEnabled must be set before readIntent, which branches on both.
        mode = getIntent().getStringExtra(StringDecoder.decode(""));
        immersiveEnabled = getIntent().getBooleanExtra(StringDecoder.decode(""),true);
        readIntent();
        bindListeners();
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            // For the new page, updates the "n / total" label, the checkbox and the highlighted
            // thumbnail, then scrolls the strip to that thumbnail.
            @Override
            public void onPageSelected(int position) {
                positionText.setText((viewPager.getCurrentItem() + 1) + StringDecoder.decode("") + images.size());

                checkBox.setChecked(images.get(position).isSelected());

                selectedAdapter.setCurrentPath(images.get(viewPager.getCurrentItem()).getPath());
                selectedAdapter.notifyDataSetChanged();

                scrollToCurrent();
            }
        });

        backButton.setOnClickListener(this::onBackClick);

        checkBox.setOnCheckedChangeListener(this::onCheckChanged);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Applies the tick to the current image first, so the count already includes it. Only when the
     * box is pressed, as with a real tap or onSelectClick, does the strip change and a broadcast
     * go out. This keeps programmatic setChecked calls from re-broadcasting.
     */
    private void onCheckChanged(SmoothCheckBox box, boolean isChecked) {
        int currentPosition = viewPager.getCurrentItem();
        images.get(currentPosition).setSelected(isChecked);
        updateSelectCount();
        if (checkBox.isPressed()) {
            //已选图片个数超出限制，提示不可继续选择
            if(StringDecoder.decode("").equals(mode)&&selectedItems.size()>=9&&isChecked){
                // The limit check reads selectedItems, which does not yet contain the current
                // image. With 9 images already in the strip, a 10th tick is undone and a toast is
                // shown.
                checkBox.setChecked(false);
                ToastUtils.show(getString(R.string.iamge_recovery_out_toast));
                return;
            }
            updateSelectedItem(currentPosition);
            broadcastSelected(currentPosition);
        }
    }

    /**
     * Builds images either from PictureBackupActivity.backupImages, setting each item's position
     * to its index, or from a serialized list extra, falling back to an empty list. It then finds
     * the views, sets up both adapters, restores the starting page and selection state, and
     * registers the receiver.
     */
    private void readIntent() {
        int currentPosition = 0;
        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra(StringDecoder.decode(""));
            if(StringDecoder.decode("").equals(mode)){
                images = new ArrayList<>();
                // Iterates over a copy of the shared static list rather than the list itself.
                List<ImageItem2> tmpImages = new ArrayList<>(PictureBackupActivity.backupImages);
                for (int i=0; i<tmpImages.size(); i++) {
                    ImageItem2 ma = tmpImages.get(i);
                    ImageItem image = new ImageItem(ma.getPath(), ma.getName(),i);
                    images.add(image);
                }
            }else {
                images = (List<ImageItem>) intent.getSerializableExtra(StringDecoder.decode(""));
            }
            if (images == null) {
                images = new ArrayList<>();
            }
            // Starting page index, defaulting to 0. It indexes images directly, so it must lie
            // within the list.
            currentPosition = intent.getIntExtra(StringDecoder.decode(""), 0);

            if (intent.hasExtra(StringDecoder.decode(""))) {
                sourcePath = intent.getStringExtra(StringDecoder.decode(""));
            }
        }

        infoButton = findViewById(R.id.image_info);
        selectRecycler = findViewById(R.id.select_recycler);

        viewPager = findViewById(R.id.viewpager);
        titleBar = findViewById(R.id.rl_detail_title);
        bottomLayout = findViewById(R.id.bottom_layout);
        checkBox = findViewById(R.id.check);
        selectText = findViewById(R.id.select);
        sizeText = findViewById(R.id.size);
        actionButton = findViewById(R.id.picture_action_btn);
        positionText = findViewById(R.id.picture_position);
        backButton = findViewById(R.id.iv_back);

        infoButton.setOnClickListener(this::onInfoClick);

        pagerAdapter = new ImagePagerAdapter(this, images);
        pagerAdapter.setOnPhotoTapListener(this::onPhotoTap);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        // Only sets the box when the starting image is already selected.
        if (images.get(currentPosition).isSelected()) {
            checkBox.setChecked(true);
        }

        positionText.setText((viewPager.getCurrentItem() + 1) + StringDecoder.decode("") + images.size());
        updateSelectCount();

        //隐藏底栏
        if(!immersiveEnabled){
            // Without immersive mode, the page counter is hidden and the file size of the first
            // image in the list is shown in its place.
            positionText.setVisibility(View.GONE);
        if(images!=null&&images.size()>0){
            sizeText.setVisibility(View.VISIBLE);
            File file=new File(images.get(0).getPath());
            sizeText.setText(FileSizeUtils.formatSize(file.length()));
        }
            bottomLayout.setVisibility(View.GONE);//隐藏选择区域
        }

        selectedItems = new ArrayList<>();
        // The current image's path marks which thumbnail is highlighted.
        selectedAdapter = new ThumbnailAdapter(selectedItems, images.get(currentPosition).getPath());
        selectedAdapter.setOnSelectionListener(this::onPositionSelected);

        selectRecycler.addItemDecoration(new GridSpacingDecoration());
        selectRecycler.setAdapter(selectedAdapter);


        // Collects the already-selected images in list order. The strip stays hidden when there
        // are none.
        List<ImageItem> matchingItems = images.stream()
                .filter(ImageItem::isSelected).collect(Collectors.toList());

        if (!matchingItems.isEmpty()) {
            selectRecycler.setVisibility(View.VISIBLE);
            selectedItems.addAll(matchingItems);
            selectedAdapter.notifyDataSetChanged();
        } else {
            selectRecycler.setVisibility(View.GONE);
        }

        scrollToCurrent();

        if (TextUtils.equals(mode, StringDecoder.decode(""))) {
            actionButton.setText(getResources().getString(R.string.image_recovery));
        } else {
            actionButton.setVisibility(View.GONE);
            actionButton.setText(getResources().getString(R.string.image_delete));
        }

        actionButton.setOnClickListener(this::onRecoverClick);
        // The action button is enabled only while at least one image is selected;
        // updateSelectedItem keeps this in step later.
        actionButton.setEnabled(!selectedItems.isEmpty());

        selectText.setOnClickListener(this::onSelectClick);

        // Registered here, so the unregister in onDestroy relies on readIntent having run.
        registerSelectReceiver(this, receiver, StringDecoder.decode(""));
    }

    private void onInfoClick(View view) {
        showImageInfo();
    }

    private void onPhotoTap(ImageView view, float x, float y) {
        toggleBars();
    }

    /**
     * A thumbnail tap jumps the pager without animation. The page listener then updates the label,
     * checkbox and strip.
     */
    private void onPositionSelected(int position, int oldPosition) {
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Acts only in the recovery mode, passing imagePath and the fixed request value 101 to the
     * recovery screen.
     */
    private void onRecoverClick(View view) {
        if (TextUtils.equals(mode, StringDecoder.decode(""))) {
            Intent intent = new Intent(this, YDCImageRecoveryActivity.class);
            intent.putExtra(StringDecoder.decode(""), imagePath);
            intent.putExtra(StringDecoder.decode(""), 101);
            startActivity(intent);
        }
    }

    /**
     * Marks the box as pressed around the toggle so onCheckChanged treats this text tap as a user
     * action, updating the strip and sending the broadcast.
     */
    private void onSelectClick(View view) {
        checkBox.setPressed(true);
        checkBox.toggleChecked(true);
        checkBox.setPressed(false);
    }

    /**
     * Shows a dialog with the name, modification time, pixel size, byte size and path of the
     * current page's file.
     */
    private void showImageInfo() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_image_info, null);
        TextView fileName = view.findViewById(R.id.file_name);
        TextView lastModify = view.findViewById(R.id.file_last_modify);
        TextView dimension = view.findViewById(R.id.file_dimension);
        TextView size = view.findViewById(R.id.file_size);
        TextView path = view.findViewById(R.id.file_path);

        ImageItem image = images.get(viewPager.getCurrentItem());
        File file = new File(image.getPath());
        fileName.setText(file.getName());
        lastModify.setText(DateFormatter2.format(file.lastModified(), StringDecoder.decode("")));

        // 获取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header to fill outWidth and outHeight, without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        dimension.setText(getResources()
                .getString(R.string.image_dimension,
                        String.valueOf(options.outWidth),
                        String.valueOf(options.outHeight)));

        size.setText(FileSizeUtils.formatSize(file.length()));

        path.setText(file.getPath());

        new AlertDialogBuilder(this)
                .setTitle(getResources().getString(R.string.image_info))
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Counts selected images by scanning the whole list, then picks the recovery or the general
     * label text according to mode.
     */
    private void updateSelectCount() {
        int sum = 0;
        if (images != null && images.size() > 0) {
            for (ImageItem image : images) {
                if (image.isSelected()) {
                    sum++;
                }
            }
        }
        if(StringDecoder.decode("").equals(mode)){
            selectText.setText(getString(R.string.image_recovery_selected, String.valueOf(sum)));
        }else {
            selectText.setText(getString(R.string.picture_selected, String.valueOf(sum)));
        }

    }

    /**
     * Brings selectedItems in line with the selected flag of the item at position. Positions at or
     * beyond the list size are ignored.
     */
    private void updateSelectedItem(int position) {
        if (images != null && images.size() > position) {
            ImageItem currentItem = images.get(position);

            if (currentItem.isSelected()) {
                selectedItems.add(currentItem);
                // Re-sorts after appending so the new item lands in pager order. For example,
                // positions [2,7] plus 5 become [2,5,7], and the insert is reported at index 1.
                Collections.sort(selectedItems, ImageDetailActivity::compareByPosition);

                // The first item takes the strip from empty to non-empty, so a full refresh is
                // used instead of an insert.
                if (selectedItems.size() == 1) {
                    selectedAdapter.notifyDataSetChanged();
                } else {
                    int index = selectedItems.indexOf(currentItem);
                    selectedAdapter.notifyItemInserted(index);
                    scrollToCurrent();
                }
            } else {
                int index = selectedItems.indexOf(currentItem);
                // The item is already absent, e.g. deselected twice. The method returns before
                // touching visibility or the button.
                if (index == -1) {
                    return;
                }

                selectedItems.remove(currentItem);

                if (selectedItems.isEmpty()) {
                    selectedAdapter.notifyDataSetChanged();
                } else {
                    selectedAdapter.notifyItemRemoved(index);
                }
            }

            selectRecycler.setVisibility(selectedItems.isEmpty() ? View.GONE : View.VISIBLE);
            actionButton.setEnabled(!selectedItems.isEmpty());
        }
    }

    /**
     * Sends the item at position, plus sourcePath when set, on the action named by mode so that
     * other screens can mirror the change.
     */
    private void broadcastSelected(int position) {
        Intent intent = new Intent();
        intent.setAction(mode);
        if(sourcePath!=null){
            intent.putExtra(StringDecoder.decode(""), sourcePath);
        }
        intent.putExtra(StringDecoder.decode(""), images.get(position));
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration made in readIntent.
        unregisterReceiver(receiver);
    }

    /**
     * Registers the receiver for a single action string. Callers must unregister it, for example
     * through unregisterSelectReceiver.
     */
    public static void registerSelectReceiver(Context context, BroadcastReceiver receiver, String mode) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mode);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * In immersive mode, toggles the title and bottom bars together and swaps the status bar
     * colour. Otherwise only the title bar toggles, since the bottom area stays hidden.
     */
    public void toggleBars() {
        if (immersiveEnabled) {
            if (titleBar.getVisibility() == View.GONE) {
                getWindow().setStatusBarColor(getResources().getColor(com.xyz.dom.R.color.color_333333));
                titleBar.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                getWindow().setStatusBarColor(getResources().getColor(R.color.common_black));

                titleBar.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            if (titleBar.getVisibility() == View.GONE) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the selected item whose position equals the current page and scrolls the strip only
     * when that thumbnail is not fully visible. It does nothing when the current page is not
     * selected.
     */
    private void scrollToCurrent() {
        Optional<ImageItem> currentItem = selectedItems.stream()
                .filter(this::isCurrentItem)
                .findFirst();

        if (currentItem.isPresent()) {
            ImageItem item = currentItem.get();
            int index = selectedItems.indexOf(item);
            // Assumes the strip uses a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) selectRecycler.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            boolean isCurrentVisible = (index >= firstVisibleItem && index <= lastVisibleItem);

            if (!isCurrentVisible) {
                selectRecycler.scrollToPosition(index);
            }
        }
    }

    /**
     * Matches by the item's stored position, not by its index in selectedItems.
     */
    private boolean isCurrentItem(ImageItem item) {
        return item.position == viewPager.getCurrentItem();
    }

    public static void unregisterSelectReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    /**
     * Sorts ascending by position. Subtraction suffices here because list indices are
     * non-negative.
     */
    public static int compareByPosition(ImageItem item1, ImageItem item2) {
        return item1.position - item2.position;
    }

    /**
     * The static pass-throughs below let other code in the package reach this activity's private
     * state and helpers. This one returns the live list itself.
     */
    public static List getImages(ImageDetailActivity activity) {
        return activity.images;
    }

    public static SmoothCheckBox getCheckBox(ImageDetailActivity activity) {
        return activity.checkBox;
    }

    public static void refreshSelectCount(ImageDetailActivity activity) {
        activity.updateSelectCount();
    }

    public static void updateSelectedItemFrom(ImageDetailActivity activity, int position) {
        activity.updateSelectedItem(position);
    }

    public static ViewPager getViewPager(ImageDetailActivity activity) {
        return activity.viewPager;
    }

    public static ThumbnailAdapter getSelectedAdapter(ImageDetailActivity activity) {
        return activity.selectedAdapter;
    }

    public static void scrollToCurrentOf(ImageDetailActivity activity) {
        activity.scrollToCurrent();
    }

}
