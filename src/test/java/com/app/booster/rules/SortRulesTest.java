package com.app.booster.rules;

import static org.junit.Assert.assertEquals;

import com.app.booster.utils.AppTaskUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import app.ui.AppItem;
import app.ui.JunkItem;

import org.junit.Test;

// The orders AppTaskUtils' comparators give the app manager (by name, by size), the boost and whitelist lists
// (by name) and the junk/notification lists (by size)
public class SortRulesTest {

    private static AppItem app(String label, int size, long installTime, long cacheSize) {
        AppItem item = new AppItem();
        item.label = label;
        item.size = size;
        item.installTime = installTime;
        item.cacheSize = cacheSize;
        return item;
    }

    private static <T> List<String> sorted(List<T> items, Comparator<T> order, Function<T, String> name) {
        List<T> copy = new ArrayList<>(items);
        copy.sort(order);
        List<String> names = new ArrayList<>();
        for (T item : copy) {
            names.add(name.apply(item));
        }
        return names;
    }

    @Test
    public void appListsByNameAlphabeticalAndBySizeTimeCacheLargestFirst() {
        List<AppItem> apps = Arrays.asList(app("beta", 300, 20, 5), app("Alpha", 100, 30, 50), app("gamma", 200, 10, 500));
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), sorted(apps, AppTaskUtils.BY_LABEL, a -> a.label));
        assertEquals(Arrays.asList("beta", "gamma", "Alpha"), sorted(apps, AppTaskUtils.BY_SIZE, a -> a.label));
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), sorted(apps, AppTaskUtils.BY_INSTALL_TIME, a -> a.label));
        assertEquals(Arrays.asList("gamma", "Alpha", "beta"), sorted(apps, AppTaskUtils.BY_CACHE_SIZE, a -> a.label));
        // Ties compare equal, else sorting a long list with ties throws "Comparison method violates its general contract"
        AppItem one = app("one", 7, 1, 9), two = app("two", 7, 1, 9);
        assertEquals(0, AppTaskUtils.BY_SIZE.compare(one, two));
        assertEquals(0, AppTaskUtils.BY_CACHE_SIZE.compare(one, two));
    }

    @Test
    public void junkItemsLargestFirst() {
        List<JunkItem> items = new ArrayList<>();
        for (long size : new long[]{10, 3000, 200, 200}) {
            JunkItem item = new JunkItem();
            item.setSize(size);
            item.setLabel("j" + size);
            items.add(item);
        }
        assertEquals(Arrays.asList("j3000", "j200", "j200", "j10"), sorted(items, AppTaskUtils.BY_USAGE_SCORE, JunkItem::getLabel));
        assertEquals(0, AppTaskUtils.BY_USAGE_SCORE.compare(items.get(2), items.get(3)));
    }
}
