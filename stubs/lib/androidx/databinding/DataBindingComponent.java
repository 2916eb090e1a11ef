// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding:databinding-runtime,
// not served). In a real build the data-binding compiler generates this interface per app, listing
// the app's instance @BindingAdapter methods; this app has none, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
