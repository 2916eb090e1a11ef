// Stand-in for androidx.databinding.DataBinderMapper (androidx.databinding:databinding-runtime,
// not served). The generated com.selvedex.alternativeremote.DataBinderMapperImpl extends it.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout (by layout id) into its binding object.
 */
public abstract class DataBinderMapper {

    /**
     * Returns the binding for a layout with one root view, or null if this mapper does not know
     * the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * Returns the binding for a layout with a merge root (several root views), or null.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * Maps a root tag such as "layout/name_0" to its layout id; 0 if unknown.
     */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * Mappers of the libraries this one depends on; they are asked when this one knows nothing.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
