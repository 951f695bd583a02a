/*
 * Gives typed access to the views of an inflated draw_left tree. inflate or bind produces the
 * root, and bind accepts it only while its layout tag is present. The constructor maps all 23
 * id-bearing views plus the root into an array in one pass, then reads each field from its slot.
 * The root is kept privately and callers reach it through getRoot(). Because no expressions are
 * bound, the dirty flag only records whether a rebind is pending, and executeBindings resets it
 * without touching any view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landezo.fullcomposition.R;

/**
 * Binding for draw_left, the narrative card included as layout_left. It exposes the mask, the
 * two containers that take added rows and the texts that openStyleStruct fills, plus the root
 * RelativeLayout, with no variables or expressions.
 */
public class DrawLeftBinding extends ViewDataBinding  {

    /**
     * With this null, mapBindings builds no nested binding objects for draw_left.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each R.id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.li_edit, 2);
        sViewsWithIds.put(R.id.tv_li_one_one, 3);
        sViewsWithIds.put(R.id.tv_one_one, 4);
        sViewsWithIds.put(R.id.tv_two_one, 5);
        sViewsWithIds.put(R.id.tv_three_one, 6);
        sViewsWithIds.put(R.id.tv_four_one_one, 7);
        sViewsWithIds.put(R.id.tv_four_two, 8);
        sViewsWithIds.put(R.id.tv_four_three, 9);
        sViewsWithIds.put(R.id.tv_four_four, 10);
        sViewsWithIds.put(R.id.li_five_one, 11);
        sViewsWithIds.put(R.id.tv_five_one_one, 12);
        sViewsWithIds.put(R.id.tv_five_one_wo, 13);
        sViewsWithIds.put(R.id.tv_five_two_one, 14);
        sViewsWithIds.put(R.id.tv_five_two_two, 15);
        sViewsWithIds.put(R.id.tv_five_three_one, 16);
        sViewsWithIds.put(R.id.tv_five_three_two, 17);
        sViewsWithIds.put(R.id.tv_six_content, 18);
        sViewsWithIds.put(R.id.li_eight, 19);
        sViewsWithIds.put(R.id.tv_seven_one_one, 20);
        sViewsWithIds.put(R.id.tv_seven_one_two, 21);
        sViewsWithIds.put(R.id.tv_seven_one_three, 22);
        sViewsWithIds.put(R.id.tv_seven_one_four, 23);
    }
    // views
    @NonNull
    public final LinearLayout liEdit;
    @NonNull
    public final LinearLayout liEight;
    @NonNull
    public final LinearLayout liFiveOne;
    /**
     * Private: the root is reached through getRoot() rather than a public field.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvFiveOneOne;
    @NonNull
    public final TextView tvFiveOneWo;
    @NonNull
    public final TextView tvFiveThreeOne;
    @NonNull
    public final TextView tvFiveThreeTwo;
    @NonNull
    public final TextView tvFiveTwoOne;
    @NonNull
    public final TextView tvFiveTwoTwo;
    @NonNull
    public final TextView tvFourFour;
    @NonNull
    public final TextView tvFourOneOne;
    @NonNull
    public final TextView tvFourThree;
    @NonNull
    public final TextView tvFourTwo;
    @NonNull
    public final TextView tvLiOneOne;
    @NonNull
    public final TextView tvOneOne;
    @NonNull
    public final TextView tvSevenOneFour;
    @NonNull
    public final TextView tvSevenOneOne;
    @NonNull
    public final TextView tvSevenOneThree;
    @NonNull
    public final TextView tvSevenOneTwo;
    @NonNull
    public final TextView tvSixContent;
    @NonNull
    public final TextView tvThreeOne;
    @NonNull
    public final TextView tvTwoOne;
    @NonNull
    public final View view;

    // Accessors
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and ignored.
        return true;
    }
    
    // Dirty Flag
    private long mDirtyFlags = -1;
    /**
     * Expects the untouched root of a draw_left tree; the static bind methods check its tag before
     * calling here.
     */
    public DrawLeftBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 24 covers slot 0 for the root plus the ids 1 through 23 mapped above. For
        // example, R.id.tv_seven_one_four is stored at index 23, the highest index a 24-slot array
        // allows.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Fields are assigned in name order while slot numbers follow the map's order, so each
        // cast has to use the index from the map, not its position in this list.
        this.liEdit = (LinearLayout) bindings[2];
        this.liEight = (LinearLayout) bindings[19];
        this.liFiveOne = (LinearLayout) bindings[11];
        // If the layout's root is not a RelativeLayout, this cast throws and no binding is
        // created.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removing the tag makes a later bind on this same root fail its check rather than map the
        // tree twice.
        this.mboundView0.setTag(null);
        this.tvFiveOneOne = (TextView) bindings[12];
        this.tvFiveOneWo = (TextView) bindings[13];
        this.tvFiveThreeOne = (TextView) bindings[16];
        this.tvFiveThreeTwo = (TextView) bindings[17];
        this.tvFiveTwoOne = (TextView) bindings[14];
        this.tvFiveTwoTwo = (TextView) bindings[15];
        this.tvFourFour = (TextView) bindings[10];
        this.tvFourOneOne = (TextView) bindings[7];
        this.tvFourThree = (TextView) bindings[9];
        this.tvFourTwo = (TextView) bindings[8];
        this.tvLiOneOne = (TextView) bindings[3];
        this.tvOneOne = (TextView) bindings[4];
        this.tvSevenOneFour = (TextView) bindings[23];
        this.tvSevenOneOne = (TextView) bindings[20];
        this.tvSevenOneThree = (TextView) bindings[22];
        this.tvSevenOneTwo = (TextView) bindings[21];
        this.tvSixContent = (TextView) bindings[18];
        this.tvThreeOne = (TextView) bindings[6];
        this.tvTwoOne = (TextView) bindings[5];
        // Slot 1 is typed only as View, so callers needing a concrete class must cast it
        // themselves.
        this.view = (View) bindings[1];
        // Stores this binding on the root view for later lookup from that view.
        setRootTag(root);
        // Leaves the new binding dirty with a rebind requested, as every construction does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit used by this class; it replaces the initial -1 so the state reads as
                // pending.
                mDirtyFlags = 0x1L;
        }
        // Requested outside the lock; executeBindings later locks this object again to clear the
        // flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flag is the whole answer because no child bindings exist; any nonzero value
            // means pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, as the 0 given to super shows, so field changes never call for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flag under one lock means a concurrent invalidateAll is never
        // lost, only moved to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DrawLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id passed here selects which binding DataBindingUtil builds; attachToRoot
        // decides whether the inflated tree is added to root.
        return (DrawLeftBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.draw_left, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DrawLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, which may be null if none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root, which
        // then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.draw_left, null, false), bindingComponent);
    }
    @NonNull
    public static DrawLeftBinding bind(@NonNull View view) {
        // Delegates with the default component so both bind overloads share one tag check.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawLeftBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout that still carries its layout tag passes; after a
        // first bind the tag is null and this throws.
        if (!"layout/draw_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reaches the constructor only after the tag matched, so mapBindings runs on a fresh
        // draw_left tree.
        return new DrawLeftBinding(bindingComponent, view);
    }
}
