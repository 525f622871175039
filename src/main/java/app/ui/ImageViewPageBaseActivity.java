package app.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.app.booster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of image paths (extras: the paths and the start index), with "n/total" and back.
 */
public class ImageViewPageBaseActivity extends BaseActivity4 {
    public static final String EXTRA_PATHS = "image_paths";
    public static final String EXTRA_INDEX = "image_index";

    private TextView indexText;
    private final List<ImageItem> images = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_page);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                images.add(new ImageItem(paths.get(i), new File(paths.get(i)).getName(), i));
            }
        }
        indexText = findViewById(R.id.page_index_text);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        ViewPager viewPager = findViewById(R.id.image_view_pager);
        viewPager.setAdapter(new ImagePagerAdapter(this, images));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        viewPager.setCurrentItem(index, false);
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
