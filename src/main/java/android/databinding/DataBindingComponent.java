// Stands in for the class that the data binding compiler normally generates: the build here runs
// no such compiler. With no @BindingAdapter methods in the project, the generated interface is
// empty, and every binding takes it as its component.
package android.databinding;

public interface DataBindingComponent {
}
