package androidx.databinding;

import android.view.View;

import app.binding.ChannelActivityBindingImpl;
import app.binding.ChannelContactBottomSheetBindingImpl;

import com.quaranix.barmherzigebrueder.engage.android.R;

/**
 * The app's mapper from layouts to their bindings. The data binding runtime creates it by this
 * name (DataBindingUtil's static initializer calls {@code new DataBinderMapperImpl()}), so it must
 * live here and extend {@link DataBinderMapper}. The layouts are plain (no binding tags), so the
 * layout id alone picks the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_channel) {
            return new ChannelActivityBindingImpl(component, view);
        }
        if (layoutId == R.layout.bottom_sheet_channel_contact) {
            return new ChannelContactBottomSheetBindingImpl(component, view);
        }
        if (layoutId == R.layout.adapter_item_timeline_shared_event) {
            return new app.binding.SharedEventItemBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No mapped layout has a <merge> root, so none binds several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only tagged layouts (data binding's <layout> files) are found by tag; these are plain.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
