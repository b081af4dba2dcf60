/*
 * Collects typed references to the emotion, image and send buttons, the text field and the bottom
 * frame of dialog_chat_message_input under a LinearLayout root. inflate builds the tree and passes
 * its root to bind. bind searches for all five children before one combined check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_chat_message_input: the room chat's input row (image, text, emotion, send) and the panel
 * container below it.
 */
public final class DialogChatMessageInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnEmotion;

  @NonNull
  public final ImageView btnImage;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final FrameLayout fvBottom;

  /**
   * Public constructor, so a caller can supply the views itself and skip the lookups in bind.
   */
  public DialogChatMessageInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnEmotion,
      @NonNull ImageView btnImage, @NonNull TextView btnSend, @NonNull AppCompatEditText editText,
      @NonNull FrameLayout fvBottom) {
    this.rootView = rootView;
    this.btnEmotion = btnEmotion;
    this.btnImage = btnImage;
    this.btnSend = btnSend;
    this.editText = editText;
    this.fvBottom = fvBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatMessageInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in the inflater so root is the inflated layout rather than the parent.
    // The explicit addView handles attachToParent.
    View root = inflater.inflate(R.layout.dialog_chat_message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatMessageInputBinding bind(@NonNull View rootView) {
    // Every lookup runs even when an earlier one found nothing, since the null test comes only
    // after all five.
    ImageView btnEmotion = ViewBindings.findChildViewById(rootView, R.id.btn_emotion);
    ImageView btnImage = ViewBindings.findChildViewById(rootView, R.id.btn_image);
    TextView btnSend = ViewBindings.findChildViewById(rootView, R.id.btn_send);
    AppCompatEditText editText = ViewBindings.findChildViewById(rootView, R.id.edit_text);
    FrameLayout fvBottom = ViewBindings.findChildViewById(rootView, R.id.fv_bottom);
    // Any null among the five throws the same message, which names the layout but not the missing
    // view.
    if (btnEmotion == null || btnImage == null || btnSend == null || editText == null || fvBottom == null) {
      throw new NullPointerException("Missing required view in dialog_chat_message_input");
    }
    // The cast throws ClassCastException unless the root is a LinearLayout.
    return new DialogChatMessageInputBinding((LinearLayout) rootView, btnEmotion, btnImage, btnSend, editText,
        fvBottom);
  }
}
