/*
 * Maps an inflated fragment_new_composition_write tree onto typed fields. These cover the title
 * input, two lists, a refresh container, a switch, several clickable RelativeLayouts and the
 * overlay views. Callers go through inflate or bind, which admit only a root with its layout tag.
 * The constructor then runs mapBindings once and casts each slot to its field. Construction clears
 * that tag and marks the binding dirty. The later rebind has no expressions to run, so it only
 * resets the flag, and all view state is left to callers.
 */
package com.landezo.fullcomposition.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.landezo.fullcomposition.R;

/**
 * Binding for fragment_new_composition_write. It exposes the views that the launcher's writing
 * screen uses and the title bar included as frame (a plain layout, so a View), plus the root
 * RelativeLayout. It binds no variables.
 */
public class FragmentNewCompositionWriteBinding extends ViewDataBinding  {

    /**
     * A null table here means mapBindings creates no child binding objects for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each R.id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.et_title, 2);
        sViewsWithIds.put(R.id.recycler_view_et, 3);
        sViewsWithIds.put(R.id.img_popup_left, 4);
        sViewsWithIds.put(R.id.img_add, 5);
        sViewsWithIds.put(R.id.re_composition_save, 6);
        sViewsWithIds.put(R.id.re_composition_upload, 7);
        sViewsWithIds.put(R.id.popou_material, 8);
        sViewsWithIds.put(R.id.view_popu_material, 9);
        sViewsWithIds.put(R.id.re_top, 10);
        sViewsWithIds.put(R.id.li_material_type, 11);
        sViewsWithIds.put(R.id.tv_material_type, 12);
        sViewsWithIds.put(R.id.tv_material_type_img, 13);
        sViewsWithIds.put(R.id.li_composition_type, 14);
        sViewsWithIds.put(R.id.tv_composition_type, 15);
        sViewsWithIds.put(R.id.tv_composition_type_img, 16);
        sViewsWithIds.put(R.id.switch1, 17);
        sViewsWithIds.put(R.id.view, 18);
        sViewsWithIds.put(R.id.refresh_layout, 19);
        sViewsWithIds.put(R.id.recycler_view, 20);
        sViewsWithIds.put(R.id.re_select_draw, 21);
        sViewsWithIds.put(R.id.view_select_draw, 22);
        sViewsWithIds.put(R.id.li_select, 23);
        sViewsWithIds.put(R.id.tv_reset, 24);
        sViewsWithIds.put(R.id.tv_complete, 25);
    }
    // views
    @NonNull
    public final EditText etTitle;
    @Nullable
    public final View frame;
    @NonNull
    public final TextView imgAdd;
    @NonNull
    public final TextView imgPopupLeft;
    @NonNull
    public final LinearLayout liCompositionType;
    @NonNull
    public final LinearLayout liMaterialType;
    @NonNull
    public final LinearLayout liSelect;
    /**
     * Private: the root is reached through getRoot() rather than a public field.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout popouMaterial;
    @NonNull
    public final RelativeLayout reCompositionSave;
    @NonNull
    public final RelativeLayout reCompositionUpload;
    @NonNull
    public final RelativeLayout reSelectDraw;
    @NonNull
    public final RelativeLayout reTop;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerViewEt;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Switch switch1;
    @NonNull
    public final TextView tvComplete;
    @NonNull
    public final TextView tvCompositionType;
    @NonNull
    public final ImageView tvCompositionTypeImg;
    @NonNull
    public final TextView tvMaterialType;
    @NonNull
    public final ImageView tvMaterialTypeImg;
    @NonNull
    public final TextView tvReset;
    @NonNull
    public final View view;
    @NonNull
    public final View viewPopuMaterial;
    @NonNull
    public final View viewSelectDraw;

    // Accessors
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and ignored.
        return true;
    }
    
    // Dirty Flag
    private long mDirtyFlags = -1;
    /**
     * Needs the root of a freshly inflated fragment_new_composition_write tree; the bind methods
     * guarantee that by the tag check.
     */
    public FragmentNewCompositionWriteBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 26 is the root slot plus the 25 ids mapped above. For example, R.id.tv_complete
        // maps to 25 and R.id.frame to 1, the lowest non-root slot. Any new id needs both a map
        // entry and a larger size.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        // Each cast must match the view class in the layout. A mismatch throws ClassCastException
        // while the binding is built, so a field's type changes together with the layout.
        this.etTitle = (EditText) bindings[2];
        // Declared nullable, unlike the other views, and typed as plain View, so users must check
        // it and cast it before use.
        this.frame = (View) bindings[1];
        // Despite the name, imgAdd and imgPopupLeft are typed TextView, so they must be TextViews
        // in the layout or the cast fails.
        this.imgAdd = (TextView) bindings[5];
        this.imgPopupLeft = (TextView) bindings[4];
        this.liCompositionType = (LinearLayout) bindings[14];
        this.liMaterialType = (LinearLayout) bindings[11];
        this.liSelect = (LinearLayout) bindings[23];
        // The root must be a RelativeLayout; any other root class fails this cast.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag makes any later bind on this root throw, which stops a second binding
        // from being built over the same views.
        this.mboundView0.setTag(null);
        this.popouMaterial = (RelativeLayout) bindings[8];
        this.reCompositionSave = (RelativeLayout) bindings[6];
        this.reCompositionUpload = (RelativeLayout) bindings[7];
        this.reSelectDraw = (RelativeLayout) bindings[21];
        this.reTop = (RelativeLayout) bindings[10];
        this.recyclerView = (RecyclerView) bindings[20];
        this.recyclerViewEt = (RecyclerView) bindings[3];
        this.refreshLayout = (SwipeRefreshLayout) bindings[19];
        this.switch1 = (Switch) bindings[17];
        this.tvComplete = (TextView) bindings[25];
        this.tvCompositionType = (TextView) bindings[15];
        // These two are ImageViews although their neighbours in the same rows are TextViews.
        this.tvCompositionTypeImg = (ImageView) bindings[16];
        this.tvMaterialType = (TextView) bindings[12];
        this.tvMaterialTypeImg = (ImageView) bindings[13];
        this.tvReset = (TextView) bindings[24];
        this.view = (View) bindings[18];
        this.viewPopuMaterial = (View) bindings[9];
        this.viewSelectDraw = (View) bindings[22];
        // Stores this binding on the root view, after the layout tag was cleared, so it can be
        // looked up from the view.
        setRootTag(root);
        // The constructor always ends with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit in use; any later invalidation just sets it again.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; it runs outside the lock to avoid holding it while the rebind
        // is requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so only this flag is checked, and both -1 and 1 report
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, because super was given 0, so this always declines a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is copied and zeroed under the lock that invalidateAll also uses, so an
        // invalidation racing with this pass sets the flag again for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentNewCompositionWriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewCompositionWriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout under the given parent and returns the binding for
        // this layout id, attached to root only when attachToRoot is true.
        return (FragmentNewCompositionWriteBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_new_composition_write, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNewCompositionWriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewCompositionWriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent, layout parameters from a parent are not applied to the root; the root
        // then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_new_composition_write, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentNewCompositionWriteBinding bind(@NonNull View view) {
        // Passes the default component on, so every bind path ends in the same check.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewCompositionWriteBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout that still carries its layout tag passes; after a
        // first bind the tag is null and this throws.
        if (!"layout/fragment_new_composition_write_0".equals(view.getTag())) {
            // The message carries the tag actually found, which is null when the view was already
            // bound once.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only with a matching tag, so the constructor maps a tree that no binding has
        // claimed yet.
        return new FragmentNewCompositionWriteBinding(bindingComponent, view);
    }
}
