/*
 * Wraps the dialog_whatsapp_input layout, whose root is itself an EditText, so the binding holds
 * no child references and getRoot returns the input field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.R;

/**
 * Binding of dialog_whatsapp_input: the WhatsApp number field is the root.
 */
public final class DialogWhatsappInputBinding implements ViewBinding {
    @NonNull
    private final EditText rootView;

    private DialogWhatsappInputBinding(@NonNull EditText rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public EditText getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWhatsappInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWhatsappInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so bind gets the EditText itself. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_whatsapp_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWhatsappInputBinding bind(@NonNull View rootView) {
        // The explicit check makes a null root fail with a NullPointerException naming rootView. A
        // non-null root that is not an EditText fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DialogWhatsappInputBinding((EditText) rootView);
    }
}
