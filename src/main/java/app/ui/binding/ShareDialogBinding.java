/*
 * Binds a share dialog that holds five share buttons, each of them bound as a nested ShareBinding.
 * bind finds each button's view by id and checks that it is present. It then passes that view to
 * ShareBinding.bind before moving on to the next button. The first missing button id stops the
 * process and is reported. Only bind is offered, so the view must already be inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class ShareDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShareBinding copyLinkBtn;

    @NonNull
    public final ShareBinding facebookBtn;

    @NonNull
    public final ShareBinding moreBtn;

    @NonNull
    public final ShareBinding vkBtn;

    @NonNull
    public final ShareBinding whatsappBtn;

    public ShareDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ShareBinding copyLinkBtn,
            @NonNull ShareBinding facebookBtn, @NonNull ShareBinding moreBtn, @NonNull ShareBinding vkBtn,
            @NonNull ShareBinding whatsappBtn) {
        this.rootView = rootView;
        this.copyLinkBtn = copyLinkBtn;
        this.facebookBtn = facebookBtn;
        this.moreBtn = moreBtn;
        this.vkBtn = vkBtn;
        this.whatsappBtn = whatsappBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.copy_link_btn;
            View copyLinkBtn = ViewBindings.findChildViewById(rootView, id);
            if (copyLinkBtn == null) break missingId;
            // Any exception thrown inside ShareBinding.bind is not caught here and propagates
            // straight out of this method.
            ShareBinding binding_copyLinkBtn = ShareBinding.bind(copyLinkBtn);

            id = R.id.facebook_btn;
            View facebookBtn = ViewBindings.findChildViewById(rootView, id);
            if (facebookBtn == null) break missingId;
            ShareBinding binding_facebookBtn = ShareBinding.bind(facebookBtn);

            id = R.id.more_btn;
            View moreBtn = ViewBindings.findChildViewById(rootView, id);
            if (moreBtn == null) break missingId;
            ShareBinding binding_moreBtn = ShareBinding.bind(moreBtn);

            id = R.id.vk_btn;
            View vkBtn = ViewBindings.findChildViewById(rootView, id);
            if (vkBtn == null) break missingId;
            ShareBinding binding_vkBtn = ShareBinding.bind(vkBtn);

            id = R.id.whatsapp_btn;
            View whatsappBtn = ViewBindings.findChildViewById(rootView, id);
            if (whatsappBtn == null) break missingId;
            ShareBinding binding_whatsappBtn = ShareBinding.bind(whatsappBtn);

            // Each argument is a nested binding rather than the raw child view. The cast requires
            // a ConstraintLayout root.
            return new ShareDialogBinding((ConstraintLayout) rootView, binding_copyLinkBtn,
                    binding_facebookBtn, binding_moreBtn, binding_vkBtn, binding_whatsappBtn);
        }
        // id still holds the button that was missing. For example, if only whatsapp_btn is absent,
        // the four earlier nested bindings were already built and are discarded when this throws.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
