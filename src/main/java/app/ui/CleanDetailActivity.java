package app.ui;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.shoveller.wxclean.bean.PhotoBean;
import com.shoveller.wxclean.bean.TimeListBean;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.app.booster.R;

/**
 * The files of one WeChat category by day (extra: 0 emoji, 1 other, 2 moments): choose files and delete them.
 * Each change posts a SizeEvent (type 1 emoji, 2 other, 3 moments) with the chosen and the total size left, so
 * the clean screen shows them.
 */
public class CleanDetailActivity extends BaseActivity4 {
    private final List<Object> rows = new ArrayList<>();
    private ArrayList<TimeListBean> list;
    private int type;
    private BaseAdapter adapter;
    private final DisposableGroup disposable = new DisposableGroup();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_file_list);
        type = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        list = ScanResultStore.getInstance().getList(type);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.clean_file_list_title);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.delete_button).setOnClickListener(v -> PhotoUtils.deleteFiles(disposable, list, size -> {
            buildRows();
            postSizes();
        }));
        ListView listView = findViewById(R.id.file_list);
        adapter = new CleanRowAdapter<Object>(rows) {
            @Override
            protected void bindRow(Object row, TextView name, TextView size, CheckBox check) {
                if (row instanceof TimeListBean) {
                    final TimeListBean day = (TimeListBean) row;
                    name.setText(DateFormat.getDateInstance().format(new Date(day.getTime())));
                    long daySize = 0;
                    boolean all = true;
                    for (PhotoBean photo : day.getPhotoList()) {
                        daySize += photo.getSize();
                        all &= photo.isSelected();
                    }
                    size.setText(PhotoUtils.formatSize(daySize));
                    check.setChecked(all);
                    check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        for (PhotoBean photo : day.getPhotoList()) {
                            photo.setSelected(isChecked);
                        }
                        notifyDataSetChanged();
                        postSizes();
                    });
                } else {
                    final PhotoBean photo = (PhotoBean) row;
                    name.setText(photo.getName());
                    size.setText(PhotoUtils.formatSize(photo.getSize()));
                    check.setChecked(photo.isSelected());
                    check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        photo.setSelected(isChecked);
                        notifyDataSetChanged();
                        postSizes();
                    });
                }
            }
        };
        listView.setAdapter(adapter);
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        for (TimeListBean day : list) {
            rows.add(day);
            rows.addAll(day.getPhotoList());
        }
        adapter.notifyDataSetChanged();
    }

    private void postSizes() {
        long selected = 0;
        long total = 0;
        for (TimeListBean day : list) {
            for (PhotoBean photo : day.getPhotoList()) {
                total += photo.getSize();
                if (photo.isSelected()) {
                    selected += photo.getSize();
                }
            }
        }
        EventBus.getDefault().post(new SizeEvent(type + 1, selected, total));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
