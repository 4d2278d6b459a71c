// Stand-in for androidx.databinding.DataBindingUtil of the data binding runtime, which the registry
// does not serve, together with the mapper the data binding compiler would generate for this app:
// it knows the one data-bound layout, fragment_profile_editor.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.jlimomapprototype.databinding.FragmentProfileEditorBindingImpl;

public class DataBindingUtil {

    /**
     * Inflates layoutId and returns the binding of its root.
     *
     * @throws IllegalArgumentException when layoutId is not a data binding layout
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // no DataBindingComponent: the app declares no binding adapters of its own
        return bind(null, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        Object tag = root.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_profile_editor_0".equals(tag)) {
            return (T) new FragmentProfileEditorBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for " + root.getResources().getResourceEntryName(layoutId)
                + " is invalid. Received: " + tag);
    }
}
