// Stand-in for androidx.databinding.adapters.ViewBindingAdapter
// (androidx.databinding:databinding-adapters, not served): the android:background binding adapter.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    private ViewBindingAdapter() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
