// Stand-in for androidx.databinding.ViewDataBinding of the data binding runtime, which the
// registry does not serve: only the members the generated binding classes call, doing their work
// (mapping tagged and id'd views to binding slots, scheduling and running rebinds). The runtime's
// own id resource "dataBinding" is declared in the app's res (values/profile_editor.xml).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sellarel.jlimomapprototype.R;

public abstract class ViewDataBinding implements ViewBinding {

    private static final String BINDING_TAG_PREFIX = "binding_";

    /**
     * Layouts pulled in with include tags and bound by the including binding.
     */
    protected static class IncludedLayouts {
    }

    private final View mRoot;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private boolean mPendingRebind = false;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * Writes every pending change to the views now, on the calling thread.
     */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Schedules one pass of executePendingBindings on the main thread; further requests before it
     * runs are folded into it.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /**
     * Bindable properties notify observers registered on the binding; nothing registers any here.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Tags root with this binding, so the view can be traced back to it.
     */
    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    /**
     * Walks the tree under root and fills an array of numBindings slots: views tagged
     * "layout/name_N" or "binding_N" go to slot N, other views whose id viewsWithIds maps go to the
     * mapped slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        boolean isBound = false;
        Object objTag = view.getTag();
        String tag = (objTag instanceof String) ? (String) objTag : null;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int index = parseTagIndex(tag, tag.lastIndexOf('_') + 1);
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseTagIndex(tag, BINDING_TAG_PREFIX.length());
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                mapBindings(bindingComponent, viewGroup.getChildAt(i), bindings, includes,
                        viewsWithIds, false);
            }
        }
    }

    private static int parseTagIndex(String tag, int start) {
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            value = value * 10 + (tag.charAt(i) - '0');
        }
        return value;
    }
}
