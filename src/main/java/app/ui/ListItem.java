/*
 * Contract for list entries: span size, layout id, priority, view type, view creation and a
 * destroy hook; ONE and SECOND_ONE are both 1.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;

public interface ListItem {

    int ZERO = 0;
    int ONE = 1;
    int SECOND_ONE = 1;
    int TWO = 2;
    int THREE = 3;
    int FOUR = 4;
    int FIVE = 5;
    int SIXTEEN = 16;
    int THIRTY_TWO = 32;
    int FORTY_EIGHT = 48;

    int getSpanSize();

    int getLayoutId();

    int getPriority();

    int getViewType();

    View createView(LayoutInflater inflater);

    void onDestroy();

}
