package app.ui;

import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;

public class ScrollListenerAccessor {

    private static Field scrollListenerField;

    static {
        try {
            scrollListenerField = AbsListView.class.getDeclaredField(StringDecoder.decode(""));
            scrollListenerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            scrollListenerField = null;
        }
    }

    public static AbsListView.OnScrollListener getOnScrollListener(AbsListView view) {
        if (scrollListenerField != null) {
            try {
                return (AbsListView.OnScrollListener) scrollListenerField.get(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void scrollToPositionFromTop(ListView view, int position, int y) {
        view.smoothScrollToPositionFromTop(position, y);
    }
}
