/*
 * Wraps an inflated activity_pay_order_details view tree in typed fields. The static inflate and
 * bind methods either inflate the layout or take an already inflated root, and only a root that
 * still carries its layout tag gets through. The constructor then walks the tree once through
 * mapBindings and copies each slot into a final field. The dirty flag is the only mutable state.
 * With no variables or observed fields, a rebind does nothing but clear that flag, so the class
 * works as a view holder with the binding lifecycle attached.
 */
package com.landezo.fullcomposition.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landezo.fullcomposition.R;

/**
 * Binding for activity_pay_order_details. The root LinearLayout li_all is a public field; the
 * scroll view, its list, the title bar included as frame (a plain layout, so a View), the tab
 * bar and the buy button are found by id. It binds no variables.
 */
public class ActivityPayOrderDetailsBinding extends ViewDataBinding  {

    /**
     * Being null, this tells mapBindings that no child binding objects are created for this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each R.id to its slot in the bindings array; slot 0 is the root li_all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.frame, 3);
        sViewsWithIds.put(R.id.li_frame, 4);
        sViewsWithIds.put(R.id.li_one, 5);
        sViewsWithIds.put(R.id.tv_one, 6);
        sViewsWithIds.put(R.id.img_one, 7);
        sViewsWithIds.put(R.id.li_two, 8);
        sViewsWithIds.put(R.id.tv_two, 9);
        sViewsWithIds.put(R.id.img_two, 10);
        sViewsWithIds.put(R.id.tv_buy, 11);
    }
    // views
    @Nullable
    public final View frame;
    @NonNull
    public final View imgOne;
    @NonNull
    public final View imgTwo;
    @NonNull
    public final LinearLayout liAll;
    @NonNull
    public final LinearLayout liFrame;
    @NonNull
    public final LinearLayout liOne;
    @NonNull
    public final LinearLayout liTwo;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvOne;
    @NonNull
    public final TextView tvTwo;

    // Accessors
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and ignored.
        return true;
    }
    
    // Dirty Flag
    private long mDirtyFlags = -1;
    public ActivityPayOrderDetailsBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 12 is the root slot plus the 11 ids mapped above, and each id lands at its
        // mapped index. For example, R.id.tv_buy goes to index 11, the last slot. Adding an id to
        // the map without raising this size would index past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Read like any other slot, but unlike the other fields it is declared nullable and typed
        // only as View.
        this.frame = (View) bindings[3];
        this.imgOne = (View) bindings[7];
        this.imgTwo = (View) bindings[10];
        // The cast must match the layout's root class; a different root type throws
        // ClassCastException here, during construction.
        this.liAll = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that bind checks, so a second bind on the
        // same view throws instead of building a second binding.
        this.liAll.setTag(null);
        this.liFrame = (LinearLayout) bindings[4];
        this.liOne = (LinearLayout) bindings[5];
        this.liTwo = (LinearLayout) bindings[8];
        this.nestedScrollView = (NestedScrollView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvBuy = (TextView) bindings[11];
        this.tvOne = (TextView) bindings[6];
        this.tvTwo = (TextView) bindings[9];
        // Records this binding on the root view so it can be looked up from the view later; it is
        // called after the layout tag was cleared above.
        setRootTag(root);
        // Every construction ends with the binding dirty and a rebind requested; the pass that
        // follows only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the single bit this binding uses, so
                // hasPendingBindings stays true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the scheduled rebind takes the same lock again in
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings to ask, so this flag alone decides; both -1 and 1 count
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super registers no observed fields, so there is never a change that
        // needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset share the lock with invalidateAll, so a flag set concurrently is
        // either taken here or left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityPayOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, may attach it to root when attachToRoot is true,
        // and builds the binding registered for this layout id.
        return (ActivityPayOrderDetailsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_pay_order_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPayOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters from a parent are not applied, and then
        // the result goes through the same tag check as any bind call.
        return bind(inflater.inflate(R.layout.activity_pay_order_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPayOrderDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayOrderDetailsBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout that still carries its layout tag passes; after a
        // first bind the tag is null and this throws.
        if (!"layout/activity_pay_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayOrderDetailsBinding(bindingComponent, view);
    }
}
