// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter of the data binding adapters
// library, which the registry does not serve: the android:text adapter the bindings call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Shows text on view when it differs from the text shown.
     */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
