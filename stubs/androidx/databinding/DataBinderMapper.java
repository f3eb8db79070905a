/*
 * Stand-in for androidx.databinding:databinding-runtime (DataBinderMapper), which no registry
 * reachable here serves: the lookup the generated DataBinderMapperImpl classes extend. This app
 * binds its views through *Binding view-binding classes, so every mapper here answers "no
 * data-binding layout".
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The mappers of the libraries this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int localId);
}
