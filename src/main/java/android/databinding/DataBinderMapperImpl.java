// Stands in for the class that the data binding compiler normally generates: the build here runs
// no such compiler. DataBindingUtil creates android.databinding.DataBinderMapperImpl in its
// static initialiser and asks it for the binding of each layout it inflates or binds.
package android.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.landezo.fullcomposition.R;
import com.landezo.fullcomposition.databinding.ActivityNewCompositionWriteBinding;
import com.landezo.fullcomposition.databinding.ActivityPayOrderDetailsBinding;
import com.landezo.fullcomposition.databinding.AdapterContentEdittextBinding;
import com.landezo.fullcomposition.databinding.AdapterContentViewBinding;
import com.landezo.fullcomposition.databinding.DrawLeftBinding;
import com.landezo.fullcomposition.databinding.DrawLeftDiscussBinding;
import com.landezo.fullcomposition.databinding.FragmentNewCompositionWriteBinding;

import java.util.HashMap;

/**
 * Maps each layout that has a binding class to that class, by layout id, after checking the tag
 * that the layout's root carries (layout/&lt;name&gt;_0). Layouts without a binding give null, as
 * DataBindingUtil expects.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal codes for the layouts that have a binding class. They start at 1 because
     * SparseIntArray.get gives 0 for an absent key, so a 0 in getDataBinder means that no binding
     * exists for the layout.
     */
    private static final int LAYOUT_ACTIVITYNEWCOMPOSITIONWRITE = 1;
    private static final int LAYOUT_ACTIVITYPAYORDERDETAILS = 2;
    private static final int LAYOUT_ADAPTERCONTENTEDITTEXT = 3;
    private static final int LAYOUT_ADAPTERCONTENTVIEW = 4;
    private static final int LAYOUT_DRAWLEFT = 5;
    private static final int LAYOUT_DRAWLEFTDISCUSS = 6;
    private static final int LAYOUT_FRAGMENTNEWCOMPOSITIONWRITE = 7;

    /**
     * Maps a resource layout id to its internal code. It is sized for the seven layouts and filled
     * once, by the static block below, when the class loads.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        // Each entry needs a matching case in getDataBinder. A code with no case falls out of the
        // switch and gives null, just like an unknown layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_composition_write, LAYOUT_ACTIVITYNEWCOMPOSITIONWRITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_order_details, LAYOUT_ACTIVITYPAYORDERDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_content_edittext, LAYOUT_ADAPTERCONTENTEDITTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_content_view, LAYOUT_ADAPTERCONTENTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_left, LAYOUT_DRAWLEFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_left_discuss, LAYOUT_DRAWLEFTDISCUSS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_composition_write, LAYOUT_FRAGMENTNEWCOMPOSITIONWRITE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id gives 0 and skips straight to the null return. For example,
        // R.layout.activity_pay_order_details gives 2, which selects the second case.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root carries no tag fails here instead of returning null,
                // for example a root whose tag was already cleared by a first bind.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag layout/<name>_0. Any other tag raises
            // IllegalArgumentException naming the received tag, so a view from a different layout
            // never gets this layout's binding.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYNEWCOMPOSITIONWRITE: {
                    if ("layout/activity_new_composition_write_0".equals(tag)) {
                        return new ActivityNewCompositionWriteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_composition_write is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPAYORDERDETAILS: {
                    if ("layout/activity_pay_order_details_0".equals(tag)) {
                        return new ActivityPayOrderDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pay_order_details is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCONTENTEDITTEXT: {
                    if ("layout/adapter_content_edittext_0".equals(tag)) {
                        return new AdapterContentEdittextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_content_edittext is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCONTENTVIEW: {
                    if ("layout/adapter_content_view_0".equals(tag)) {
                        return new AdapterContentViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_content_view is invalid. Received: " + tag);
                }
                case LAYOUT_DRAWLEFT: {
                    if ("layout/draw_left_0".equals(tag)) {
                        return new DrawLeftBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_left is invalid. Received: " + tag);
                }
                case LAYOUT_DRAWLEFTDISCUSS: {
                    if ("layout/draw_left_discuss_0".equals(tag)) {
                        return new DrawLeftDiscussBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_left_discuss is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNEWCOMPOSITIONWRITE: {
                    if ("layout/fragment_new_composition_write_0".equals(tag)) {
                        return new FragmentNewCompositionWriteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_new_composition_write is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layouts outside the lookup and for codes with no case.
        return null;
    }

    /**
     * Merge layouts bind several root views at once. None of the layouts here is a merge layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value as an unrecognised tag, so callers cannot tell the
        // two apart.
        if (tag == null) {
            return 0;
        }
        // The first access here loads InnerLayoutIdLookup and runs its static block. For example,
        // "layout/draw_left_0" gives R.layout.draw_left, while "layout/draw_left_1" finds nothing
        // and so gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for every id except 0, which converts to "_all".
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        // BR holds only _all (0): no layout declares variables.
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Maps a tag to its layout id, the reverse of INTERNAL_LAYOUT_ID_LOOKUP. It lives in a nested
     * class, so the map is built only when getLayoutId first reads it.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

        static {
            // The keys are the same tag strings that getDataBinder compares, so the two lookups
            // agree only while both are edited together.
            sKeys.put("layout/activity_new_composition_write_0", R.layout.activity_new_composition_write);
            sKeys.put("layout/activity_pay_order_details_0", R.layout.activity_pay_order_details);
            sKeys.put("layout/adapter_content_edittext_0", R.layout.adapter_content_edittext);
            sKeys.put("layout/adapter_content_view_0", R.layout.adapter_content_view);
            sKeys.put("layout/draw_left_0", R.layout.draw_left);
            sKeys.put("layout/draw_left_discuss_0", R.layout.draw_left_discuss);
            sKeys.put("layout/fragment_new_composition_write_0", R.layout.fragment_new_composition_write);
        }
    }
}
