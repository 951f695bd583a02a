/*
 * Wraps one inflated writing-screen layout. The constructor collects its views into 30 slots,
 * stores each as a field and links the two card bindings. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings pass through to those cards. The static inflate and bind
 * methods route to DataBindingUtil or to the constructor, and a view is accepted only while its
 * root still carries the layout's tag. With no variables or observable fields, a rebind only
 * re-runs the cards' bindings.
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
 * Binding for activity_new_composition_write. It exposes the views that the writing screen
 * uses, the title bar included as frame (a plain layout, so a View) and the two included cards
 * with their own bindings, plus the root RelativeLayout. It binds no variables.
 */
public class ActivityNewCompositionWriteBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The id-to-slot table is built once when the class loads and shared by every instance.
     * mapBindings looks each view's id up here to place it in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The cards are children of the root (slot 0), which is where mapBindings looks for
        // included layouts: a child tagged layout/draw_left_0 is bound through
        // DataBindingUtil and its binding stored at slot 28, draw_left_discuss at 29.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The three arrays are read by index, so "draw_left", 28 and R.layout.draw_left must stay
        // at the same position. Reordering one array alone would put a card in the wrong slot or
        // bind it with the wrong layout.
        sIncludes.setIncludes(0,
            new String[] {"draw_left", "draw_left_discuss"},
            new int[] {28, 29},
            new int[] {R.layout.draw_left, R.layout.draw_left_discuss});
        // Slots 1 to 27 are views found by id. Views inside the included cards are not
        // searched, so their ids (view among them) never reach these slots.
        sViewsWithIds = new SparseIntArray();
        // Each slot here must equal the index the constructor reads and stay below 30, the size
        // passed to mapBindings. For example, R.id.et_title lands in slot 3 and is cast to
        // EditText as etTitle.
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.et_title, 3);
        sViewsWithIds.put(R.id.view_line_title, 4);
        sViewsWithIds.put(R.id.recycler_view_et, 5);
        sViewsWithIds.put(R.id.img_popup_left, 6);
        sViewsWithIds.put(R.id.img_add, 7);
        sViewsWithIds.put(R.id.re_composition_save, 8);
        sViewsWithIds.put(R.id.re_composition_upload, 9);
        sViewsWithIds.put(R.id.popou_material, 10);
        sViewsWithIds.put(R.id.view_popu_material, 11);
        sViewsWithIds.put(R.id.re_top, 12);
        sViewsWithIds.put(R.id.li_material_type, 13);
        sViewsWithIds.put(R.id.tv_material_type, 14);
        sViewsWithIds.put(R.id.tv_material_type_img, 15);
        sViewsWithIds.put(R.id.li_composition_type, 16);
        sViewsWithIds.put(R.id.tv_composition_type, 17);
        sViewsWithIds.put(R.id.tv_composition_type_img, 18);
        sViewsWithIds.put(R.id.switch1, 19);
        sViewsWithIds.put(R.id.view, 20);
        sViewsWithIds.put(R.id.refresh_layout, 21);
        sViewsWithIds.put(R.id.recycler_view, 22);
        sViewsWithIds.put(R.id.re_select_draw, 23);
        sViewsWithIds.put(R.id.view_select_draw, 24);
        sViewsWithIds.put(R.id.li_select, 25);
        sViewsWithIds.put(R.id.tv_reset, 26);
        sViewsWithIds.put(R.id.tv_complete, 27);
    }
    // views
    @NonNull
    public final EditText etTitle;
    /**
     * When no view with id frame is found, slot 1 stays null and so does this field.
     */
    @Nullable
    public final View frame;
    @NonNull
    public final TextView imgAdd;
    @NonNull
    public final TextView imgPopupLeft;
    /**
     * This is null when no child tagged layout/draw_left_0 is found under the root. invalidateAll,
     * hasPendingBindings, setLifecycleOwner and executeBindings each test it before use.
     */
    @Nullable
    public final DrawLeftBinding layoutLeft;
    @NonNull
    public final DrawLeftDiscussBinding layoutLeftDiscuss;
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
    public final TextView tvTitle;
    @NonNull
    public final View view;
    @NonNull
    public final View viewLineTitle;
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
    public ActivityNewCompositionWriteBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        // The third argument is the number of observable fields this binding watches, here 0.
        super(bindingComponent, root, 0);
        // Walks the root's view tree once and fills a 30-entry array from the two tables above.
        // Any slot whose view is not found stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.etTitle = (EditText) bindings[3];
        this.frame = (View) bindings[1];
        this.imgAdd = (TextView) bindings[7];
        this.imgPopupLeft = (TextView) bindings[6];
        this.layoutLeft = (DrawLeftBinding) bindings[28];
        // Makes this binding the card binding's container, so a rebind the card requests is
        // carried out through this binding.
        setContainedBinding(this.layoutLeft);
        this.layoutLeftDiscuss = (DrawLeftDiscussBinding) bindings[29];
        setContainedBinding(this.layoutLeftDiscuss);
        this.liCompositionType = (LinearLayout) bindings[16];
        this.liMaterialType = (LinearLayout) bindings[13];
        this.liSelect = (LinearLayout) bindings[25];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that the root carried, which is the tag that bind() and the
        // mapper's getDataBinder test.
        this.mboundView0.setTag(null);
        this.popouMaterial = (RelativeLayout) bindings[10];
        this.reCompositionSave = (RelativeLayout) bindings[8];
        this.reCompositionUpload = (RelativeLayout) bindings[9];
        this.reSelectDraw = (RelativeLayout) bindings[23];
        this.reTop = (RelativeLayout) bindings[12];
        this.recyclerView = (RecyclerView) bindings[22];
        this.recyclerViewEt = (RecyclerView) bindings[5];
        this.refreshLayout = (SwipeRefreshLayout) bindings[21];
        this.switch1 = (Switch) bindings[19];
        this.tvComplete = (TextView) bindings[27];
        this.tvCompositionType = (TextView) bindings[17];
        this.tvCompositionTypeImg = (ImageView) bindings[18];
        this.tvMaterialType = (TextView) bindings[14];
        this.tvMaterialTypeImg = (ImageView) bindings[15];
        this.tvReset = (TextView) bindings[26];
        this.tvTitle = (TextView) bindings[2];
        this.view = (View) bindings[20];
        this.viewLineTitle = (View) bindings[4];
        this.viewPopuMaterial = (View) bindings[11];
        this.viewSelectDraw = (View) bindings[24];
        // Stores this binding on the root, so later lookups of the root's binding find this
        // instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, which runs the cards'
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty flag, since nothing else is tracked. The field's value
                // of -1 before this call also counts as pending.
                mDirtyFlags = 0x1L;
        }
        if (layoutLeft != null) {
            layoutLeft.invalidateAll();
        }
        layoutLeftDiscuss.invalidateAll();
        // Asks for executeBindings to run; the base class schedules it instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while this binding's flags are set or either card still has work, so a fresh
            // binding answers true until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutLeft != null && layoutLeft.hasPendingBindings()) {
            return true;
        }
        if (layoutLeftDiscuss.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on, so the cards follow the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        if (layoutLeft != null) {
            layoutLeft.setLifecycleOwner(lifecycleOwner);
        }
        layoutLeftDiscuss.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 in the constructor), so no field change ever
        // causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the same lock that invalidateAll writes them
            // under. A concurrent invalidation therefore lands either before this swap or stays
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included bindings run as part of this one.
        if (layoutLeft != null) {
            executeBindingsOn(layoutLeft);
        }
        executeBindingsOn(layoutLeftDiscuss);
    }
    @NonNull
    public static ActivityNewCompositionWriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewCompositionWriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and gets the binding from the mapper, which checks
        // the root's tag. The cast holds because the mapper returns this class for this layout id.
        return (ActivityNewCompositionWriteBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_new_composition_write, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNewCompositionWriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewCompositionWriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the layout params written on the root in the XML are not
        // applied; it then binds the same way as bind().
        return bind(inflater.inflate(R.layout.activity_new_composition_write, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNewCompositionWriteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewCompositionWriteBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout that still carries its layout tag passes; after a
        // first bind the tag is null and this throws.
        if (!"layout/activity_new_composition_write_0".equals(view.getTag())) {
            // The message carries the tag actually found, for example null when the view was bound
            // before.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewCompositionWriteBinding(bindingComponent, view);
    }
}
