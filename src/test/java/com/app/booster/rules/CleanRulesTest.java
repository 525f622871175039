package com.app.booster.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.shoveller.wxclean.bean.PhotoBean;
import com.shoveller.wxclean.bean.TimeListBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import app.ui.CacheItem;
import app.ui.CacheType;
import app.ui.PhotoUtils;
import app.ui.ResidualTrashCategory;
import app.ui.SelectableItem;
import app.ui.SubscriptionBag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// What the cleaners delete and count: WeChat clean's select-all and delete (PhotoUtils), junk clean's
// leftovers of removed apps (ResidualTrashCategory)
@RunWith(RobolectricTestRunner.class)
public class CleanRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PhotoBean photo(TimeListBean day, String name, int bytes) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        PhotoBean photo = new PhotoBean();
        photo.setPath(file.getAbsolutePath());
        photo.setSize(bytes);
        day.getPhotoList().add(photo);
        return photo;
    }

    // PhotoUtils works on an io thread and answers on the main one
    private static void await(AtomicLong answer) throws InterruptedException {
        for (int i = 0; i < 200 && answer.get() < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void weChatSelectAllCountsEveryDayAndDeleteTakesSelectedFilesAndEmptiedDays() throws Exception {
        TimeListBean monday = new TimeListBean();
        TimeListBean tuesday = new TimeListBean();
        PhotoBean kept = photo(monday, "kept.jpg", 200);
        PhotoBean gone = photo(monday, "gone.jpg", 100);
        PhotoBean alone = photo(tuesday, "alone.jpg", 300);
        ArrayList<TimeListBean> days = new ArrayList<>(Arrays.asList(monday, tuesday));

        AtomicLong selectedSize = new AtomicLong(-1);
        PhotoUtils.setAllChecked(new SubscriptionBag(), 0, days, true, (index, selected, size) -> selectedSize.set(size));
        await(selectedSize);
        assertEquals(600, selectedSize.get());
        assertTrue(kept.isSelected() && gone.isSelected() && alone.isSelected());

        kept.setSelected(false);
        AtomicLong remaining = new AtomicLong(-1);
        PhotoUtils.deleteFiles(new SubscriptionBag(), days, remaining::set);
        await(remaining);
        assertEquals(200, remaining.get());
        assertEquals(Collections.singletonList(monday), days);
        assertEquals(Collections.singletonList(kept), monday.getPhotoList());
        assertTrue(new File(kept.getPath()).exists());
        assertFalse(new File(gone.getPath()).exists() || new File(alone.getPath()).exists());
    }

    private static CacheItem leftover(String packageName, String path, long size) {
        CacheItem item = new CacheItem();
        item.type = CacheType.UNINSTALLED_APP;
        item.packageName = packageName;
        item.path = path;
        item.size = size;
        return item;
    }

    @Test
    public void residualLeftoversGroupedPerRemovedAppLargestFirst() {
        CacheItem cache = leftover("com.gone.a", "a/cache", 100);
        CacheItem files = leftover("com.gone.a", "a/files", 50);
        CacheItem other = leftover("com.gone.b", "b/files", 30);
        Map<CacheType, List<CacheItem>> found = new HashMap<>();
        found.put(CacheType.UNINSTALLED_APP, Arrays.asList(cache, other, files));
        ResidualTrashCategory residual = new ResidualTrashCategory();
        residual.onScanResult(found);

        List<SelectableItem> groups = residual.getChildren();
        assertEquals(2, groups.size());
        assertEquals(150, groups.get(0).getSize());
        assertEquals(30, groups.get(1).getSize());
        groups.get(1).setChecked(false);
        assertEquals(Arrays.asList(cache, files), residual.getCheckedItems());
    }
}
