/*
 * Maps a draw_left_discuss layout, whose root is a RelativeLayout, into typed public fields for
 * the 32 descendants that carry ids. The static table gives each of those ids a fixed slot from 1
 * to 32. mapBindings fills a 33-slot array with slot 0 for the root, and the constructor casts
 * every slot to its field's type. The fields are final and assigned once, so callers reach the
 * views directly instead of searching the tree. The dirty-flag cycle is the same as in the simpler
 * bindings: invalidateAll marks a rebind, and executeBindings only clears the mark.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.landezo.fullcomposition.R;

public class DrawLeftDiscussBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slots run from 1 to 32 with no gaps, leaving 0 for the root, which is why the
        // constructor asks for 33. To add a view, add an entry here with the next slot, raise that
        // count, and add a matching field and cast.
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are array slots. For example, R.id.view maps to slot 1, and
        // the constructor reads that slot into the field named view.
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.sc, 2);
        sViewsWithIds.put(R.id.view_one, 3);
        sViewsWithIds.put(R.id.tv_one_tip, 4);
        sViewsWithIds.put(R.id.li_one_one, 5);
        sViewsWithIds.put(R.id.tv_one_one, 6);
        sViewsWithIds.put(R.id.view_two, 7);
        sViewsWithIds.put(R.id.tv_two_tip, 8);
        sViewsWithIds.put(R.id.li_two_one, 9);
        sViewsWithIds.put(R.id.tv_two_one, 10);
        sViewsWithIds.put(R.id.re_re, 11);
        sViewsWithIds.put(R.id.re_re_one, 12);
        sViewsWithIds.put(R.id.li_three, 13);
        sViewsWithIds.put(R.id.tv_three_one_one, 14);
        sViewsWithIds.put(R.id.li_add_one, 15);
        sViewsWithIds.put(R.id.re_re_two, 16);
        sViewsWithIds.put(R.id.li_three_two, 17);
        sViewsWithIds.put(R.id.tv_three_two_one, 18);
        sViewsWithIds.put(R.id.li_add_two_one, 19);
        sViewsWithIds.put(R.id.re_re_three, 20);
        sViewsWithIds.put(R.id.li_three_three, 21);
        sViewsWithIds.put(R.id.tv_three_three_one, 22);
        sViewsWithIds.put(R.id.li_add_three_one, 23);
        sViewsWithIds.put(R.id.view_bottom, 24);
        sViewsWithIds.put(R.id.view_center, 25);
        sViewsWithIds.put(R.id.re_three_two, 26);
        sViewsWithIds.put(R.id.view_three_two, 27);
        sViewsWithIds.put(R.id.tv_three_two_tip, 28);
        sViewsWithIds.put(R.id.tv_three_two_one_tip, 29);
        sViewsWithIds.put(R.id.view_three_one_one, 30);
        sViewsWithIds.put(R.id.view_three_one_two, 31);
        sViewsWithIds.put(R.id.li_edit, 32);
    }
    // views
    @NonNull
    public final LinearLayout liAddOne;
    @NonNull
    public final LinearLayout liAddThreeOne;
    @NonNull
    public final LinearLayout liAddTwoOne;
    @NonNull
    public final LinearLayout liEdit;
    @NonNull
    public final LinearLayout liOneOne;
    @NonNull
    public final LinearLayout liThree;
    @NonNull
    public final LinearLayout liThreeThree;
    @NonNull
    public final LinearLayout liThreeTwo;
    @NonNull
    public final LinearLayout liTwoOne;
    /**
     * The root is kept private and only has its tag cleared. Outside code reaches it through the
     * inherited root accessor rather than a field.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout reRe;
    @NonNull
    public final RelativeLayout reReOne;
    @NonNull
    public final RelativeLayout reReThree;
    @NonNull
    public final RelativeLayout reReTwo;
    @NonNull
    public final RelativeLayout reThreeTwo;
    @NonNull
    public final ScrollView sc;
    @NonNull
    public final TextView tvOneOne;
    @NonNull
    public final TextView tvOneTip;
    @NonNull
    public final TextView tvThreeOneOne;
    @NonNull
    public final TextView tvThreeThreeOne;
    @NonNull
    public final TextView tvThreeTwoOne;
    @NonNull
    public final TextView tvThreeTwoOneTip;
    @NonNull
    public final TextView tvThreeTwoTip;
    @NonNull
    public final TextView tvTwoOne;
    @NonNull
    public final TextView tvTwoTip;
    @NonNull
    public final View view;
    @NonNull
    public final View viewBottom;
    @NonNull
    public final View viewCenter;
    @NonNull
    public final View viewOne;
    @NonNull
    public final View viewThreeOneOne;
    @NonNull
    public final View viewThreeOneTwo;
    @NonNull
    public final View viewThreeTwo;
    @NonNull
    public final View viewTwo;

    // Accessors
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    
    // Dirty Flag
    private long mDirtyFlags = -1;
    public DrawLeftDiscussBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // 33 equals the 32 id slots plus the root. Any view whose id is absent from sViewsWithIds
        // is left out and gets no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        // Each cast has to match the view's class in the layout, or a ClassCastException is thrown
        // here. For example, slot 15 comes from R.id.li_add_one, so it must be a LinearLayout for
        // liAddOne.
        this.liAddOne = (LinearLayout) bindings[15];
        this.liAddThreeOne = (LinearLayout) bindings[23];
        this.liAddTwoOne = (LinearLayout) bindings[19];
        this.liEdit = (LinearLayout) bindings[32];
        this.liOneOne = (LinearLayout) bindings[5];
        this.liThree = (LinearLayout) bindings[13];
        this.liThreeThree = (LinearLayout) bindings[21];
        this.liThreeTwo = (LinearLayout) bindings[17];
        this.liTwoOne = (LinearLayout) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag means bind on this same view fails afterwards.
        this.mboundView0.setTag(null);
        this.reRe = (RelativeLayout) bindings[11];
        this.reReOne = (RelativeLayout) bindings[12];
        this.reReThree = (RelativeLayout) bindings[20];
        this.reReTwo = (RelativeLayout) bindings[16];
        this.reThreeTwo = (RelativeLayout) bindings[26];
        this.sc = (ScrollView) bindings[2];
        this.tvOneOne = (TextView) bindings[6];
        this.tvOneTip = (TextView) bindings[4];
        this.tvThreeOneOne = (TextView) bindings[14];
        this.tvThreeThreeOne = (TextView) bindings[22];
        this.tvThreeTwoOne = (TextView) bindings[18];
        this.tvThreeTwoOneTip = (TextView) bindings[29];
        this.tvThreeTwoTip = (TextView) bindings[28];
        this.tvTwoOne = (TextView) bindings[10];
        this.tvTwoTip = (TextView) bindings[8];
        this.view = (View) bindings[1];
        this.viewBottom = (View) bindings[24];
        this.viewCenter = (View) bindings[25];
        this.viewOne = (View) bindings[3];
        this.viewThreeOneOne = (View) bindings[30];
        this.viewThreeOneTwo = (View) bindings[31];
        this.viewThreeTwo = (View) bindings[27];
        this.viewTwo = (View) bindings[7];
        // Attaches this binding to the root view so DataBindingUtil can later find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 1 is enough because hasPendingBindings and executeBindings
                // check only for nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock gives a consistent view of the flags while another thread may
            // be running invalidateAll or executeBindings.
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
        // Taking and zeroing the flags in one locked step means an invalidateAll that arrives
        // afterwards starts a fresh pending state instead of being cleared here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DrawLeftDiscussBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawLeftDiscussBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for this layout id, and the cast assumes that
        // class is this one.
        return (DrawLeftDiscussBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.draw_left_discuss, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DrawLeftDiscussBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawLeftDiscussBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the RelativeLayout root receives no container layout params. The
        // call also passes through bind for the tag check.
        return bind(inflater.inflate(R.layout.draw_left_discuss, null, false), bindingComponent);
    }
    @NonNull
    public static DrawLeftDiscussBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrawLeftDiscussBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one already bound and so holding a null tag, is
        // rejected before any slot mapping is attempted.
        if (!"layout/draw_left_discuss_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawLeftDiscussBinding(bindingComponent, view);
    }
}
