package androidx.databinding;

import android.view.View;

import com.app.booster.R;

import app.ui.CpuAdLoader;
import app.ui.FragmentMainMoreBinding;
import app.ui.FragmentNewListBinding;
import app.ui.NewsItemBinding;
import app.ui.NoNetLayoutBinding;

// The app's data-binding mapper (what the data-binding compiler would generate): the three
// data-binding layouts of the app and their bindings, which hold the views and the bound variable
// (news_item's is the app's own NewsItemBinding).
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_main_more) {
            return new FragmentMainMoreBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_new_list) {
            return new FragmentNewListBindingImpl(component, view);
        } else if (layoutId == R.layout.news_item) {
            return new NewsItemBinding(component, view);
        }
        return null;
    }


    static class FragmentMainMoreBindingImpl extends FragmentMainMoreBinding {
        FragmentMainMoreBindingImpl(DataBindingComponent component, View root) {
            super(component, root, 0, root.findViewById(R.id.container), root.findViewById(R.id.status_bar_place_holder));
            setRootTag(root);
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
    }
}
