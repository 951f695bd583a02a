// Stand-in for android.viewbinding.ViewBinding (the interface that data binding's
// ViewDataBinding implements; no served package holds it).
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
