// Stand-in for androidx.databinding:databinding-runtime (not served by the registries here): makes the
// binding of a layout (the app's generated androidx.databinding.DataBinderMapperImpl).
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding of the inflated layout, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
