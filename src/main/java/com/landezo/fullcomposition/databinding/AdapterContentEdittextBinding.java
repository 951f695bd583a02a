/*
 * Wraps an inflated adapter_content_edittext layout whose root view is an XZEditView and exposes
 * that view as etContent. Each static inflate overload ends either in DataBindingUtil or in bind,
 * and bind checks the root's tag before it calls the constructor. The constructor maps the view
 * tree, and invalidateAll then marks a rebind as pending. executeBindings later only clears that
 * pending state, because no values are pushed into the view.
 */
package com.landezo.fullcomposition.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landezo.fullcomposition.R;

public class AdapterContentEdittextBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.landezo.fullcomposition.library.view.XZEditView etContent;

    // Accessors
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    
    // Dirty Flag
    private long mDirtyFlags = -1;
    public AdapterContentEdittextBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for one slot because only the root is collected: with both lookup tables null, no
        // other view gets a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.etContent = (com.landezo.fullcomposition.library.view.XZEditView) bindings[0];
        // Clears the layout tag once it has been read, so a second bind on this same view fails
        // the tag check.
        this.etContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings, which reads the flags
        // and zeroes them under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags out under the lock means an invalidateAll that arrives afterwards
            // sets them again rather than being lost. Until that happens, hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AdapterContentEdittextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterContentEdittextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (AdapterContentEdittextBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_content_edittext, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterContentEdittextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterContentEdittextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and then
        // goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.adapter_content_edittext, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterContentEdittextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterContentEdittextBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Fails for a view inflated from a different layout or one whose tag was cleared by an
        // earlier bind. A null tag gives a message ending in "null".
        if (!"layout/adapter_content_edittext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterContentEdittextBinding(bindingComponent, view);
    }
}
