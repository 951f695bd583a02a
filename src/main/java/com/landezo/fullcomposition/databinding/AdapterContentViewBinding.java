/*
 * Wraps an inflated adapter_content_view layout whose root is a plain View, exposed as
 * viewContent. Construction is always reached through bind, either directly or from the
 * inflater-only overloads, or through DataBindingUtil from the overloads that take a parent. The
 * binding follows the usual dirty-flag cycle: invalidateAll sets a flag and requests a rebind, and
 * executeBindings clears it without writing anything to the view.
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

public class AdapterContentViewBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final View viewContent;

    // Accessors
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    
    // Dirty Flag
    private long mDirtyFlags = -1;
    public AdapterContentViewBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot suffices because, with no included layouts and no id table, the root is the
        // only view collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.viewContent = (View) bindings[0];
        // Removes the layout tag, which is why calling bind again on this view throws.
        this.viewContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested after the flag is set, so the scheduled executeBindings finds it and clears
        // it.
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
            // The flags are read and zeroed together under the lock so a concurrent invalidateAll
            // is not overwritten.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AdapterContentViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterContentViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (AdapterContentViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_content_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterContentViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterContentViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false means no container layout params are applied to
        // the new root.
        return bind(inflater.inflate(R.layout.adapter_content_view, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterContentViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterContentViewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this string, including a null tag, before a
        // binding is built around it.
        if (!"layout/adapter_content_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterContentViewBinding(bindingComponent, view);
    }
}
