package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.booster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one short-video category (extra: its position in CleanManager's groups); each can be
 * unchosen before the clean. Back returns to the list, which re-reads the groups.
 */
public class ShortVideoDetailActivity extends BaseActivity4 {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_file_list);
        long index = getIntent().getLongExtra(ShortVideoCleanActivity.EXTRA_KEY, 0);
        List<ItemGroup> groups = CleanManager.getInstance().getGroups();
        final List<PairItem> items = index >= 0 && index < groups.size() ? groups.get((int) index).getItems() : new ArrayList<>();
        ((TextView) findViewById(R.id.title_text)).setText(index >= 0 && index < groups.size()
                ? groups.get((int) index).getType() : getString(R.string.clean_file_list_title));
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.delete_button).setVisibility(View.GONE);
        ListView listView = findViewById(R.id.file_list);
        listView.setAdapter(new CleanRowAdapter<PairItem>(items) {
            @Override
            protected void bindRow(final PairItem item, TextView name, TextView size, CheckBox check) {
                name.setText(item.getName());
                size.setText(FileSizeUtils.formatSize(item.getSize()));
                check.setChecked(item.isSelected());
                check.setOnCheckedChangeListener((buttonView, isChecked) -> item.setSelected(isChecked));
            }
        });
        setResult(RESULT_OK);
    }
}
