// Stand-in for the androidx data binding runtime (androidx.databinding), not served in a version usable here: maps a layout to the binding class made for it. The app's own mapper is the class
// androidx.databinding.DataBinderMapperImpl (found by name, as the generated one would be).
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
