package androidx.databinding;

import android.view.View;

import com.app.booster.R;
import com.baidu.mobads.sdk.api.IBasicCPUData;

import app.ui.BaseNewsItemBinding;
import app.ui.CpuAdLoader;
import app.ui.FragmentMainMoreBinding;
import app.ui.FragmentNewListBinding;
import app.ui.NoNetLayoutBinding;

// The app's data-binding mapper (what the data-binding compiler would generate): the three
// data-binding layouts of the app and their bindings, which hold the views and the bound variable.
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_main_more) {
            return new FragmentMainMoreBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_new_list) {
            return new FragmentNewListBindingImpl(component, view);
        } else if (layoutId == R.layout.news_item) {
            return new NewsItemBindingImpl(component, view);
        }
        return null;
    }


    static class FragmentMainMoreBindingImpl extends FragmentMainMoreBinding {
        FragmentMainMoreBindingImpl(DataBindingComponent component, View root) {
            super(component, root, 0, root.findViewById(R.id.container), root.findViewById(R.id.status_bar_place_holder));
            setRootTag(root);
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            return false;
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
        }
    }

    static class FragmentNewListBindingImpl extends FragmentNewListBinding {
        FragmentNewListBindingImpl(DataBindingComponent component, View root) {
            super(component, root, 0, root.findViewById(R.id.root_layout), root.findViewById(R.id.footer_classic),
                    root.findViewById(R.id.content_layout), root.findViewById(R.id.lottie_view),
                    NoNetLayoutBinding.bind(root.findViewById(R.id.empty_state)), root.findViewById(R.id.recycler_view),
                    root.findViewById(R.id.refresh_layout), root.findViewById(R.id.bottom_footer),
                    root.findViewById(R.id.empty_text));
            setRootTag(root);
        }

        @Override
        public void setViewModel(CpuAdLoader viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            if (value instanceof CpuAdLoader) {
                setViewModel((CpuAdLoader) value);
                return true;
            }
            return false;
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
        }
    }

    static class NewsItemBindingImpl extends BaseNewsItemBinding {
        NewsItemBindingImpl(DataBindingComponent component, View root) {
            super(component, root, 0, root.findViewById(R.id.bottom_first_text), root.findViewById(R.id.bottom_first_text_new),
                    root.findViewById(R.id.bottom_second_text), root.findViewById(R.id.bottom_second_text_new),
                    root.findViewById(R.id.cv_count), root.findViewById(R.id.image_big), root.findViewById(R.id.image_big_pic),
                    root.findViewById(R.id.image_left), root.findViewById(R.id.image_mid), root.findViewById(R.id.image_right),
                    root.findViewById(R.id.ll_three_image), root.findViewById(R.id.rl_big_image), root.findViewById(R.id.rl_bottom),
                    root.findViewById(R.id.rl_new), root.findViewById(R.id.top_text_view), root.findViewById(R.id.top_text_view_new),
                    root.findViewById(R.id.tx_video_count), root.findViewById(R.id.v_line), root.findViewById(R.id.video_play),
                    root.findViewById(R.id.video_play_old));
            setRootTag(root);
        }

        @Override
        public void setCpuData(IBasicCPUData cpuData) {
            this.cpuData = cpuData;
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            if (value instanceof IBasicCPUData) {
                setCpuData((IBasicCPUData) value);
                return true;
            }
            return false;
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
        }
    }
}
