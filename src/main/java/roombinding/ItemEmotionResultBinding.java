/*
 * Binds item_emotion_result: a LinearLayout root holding a member view, a placeholder view, a
 * single image, and a container with three images. bind looks all seven views up, fails as a whole
 * if any is absent, and stores each one in a public final field. inflate only builds the tree,
 * optionally attaches it, and defers to bind.
 */
package roombinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.lanlatix.weparty.room.chat.view.ChatMemberInfoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/** Binding for layout item_emotion_result: an emotion's result (one image, or a slot machine's three), in the room chat. */
public final class ItemEmotionResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatMemberInfoView memberView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final ImageView singleImage;

  @NonNull
  public final LinearLayout multiImageContainer;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  private ItemEmotionResultBinding(@NonNull LinearLayout rootView, @NonNull ChatMemberInfoView memberView, @NonNull View placeholderView, @NonNull ImageView singleImage, @NonNull LinearLayout multiImageContainer, @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3) {
    this.rootView = rootView;
    this.memberView = memberView;
    this.placeholderView = placeholderView;
    this.singleImage = singleImage;
    this.multiImageContainer = multiImageContainer;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmotionResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true, the root is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_emotion_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmotionResultBinding bind(@NonNull View rootView) {
    // All seven lookups run before any check. Each one searches the root's descendants, so image1,
    // image2 and image3 are found from the root, not from multiImageContainer, and the first view
    // with each ID anywhere under the root is taken.
    ChatMemberInfoView memberView = ViewBindings.findChildViewById(rootView, R.id.member_view);
    View placeholderView = ViewBindings.findChildViewById(rootView, R.id.placeholder_view);
    ImageView singleImage = ViewBindings.findChildViewById(rootView, R.id.single_image);
    LinearLayout multiImageContainer = ViewBindings.findChildViewById(rootView, R.id.multi_image_container);
    ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.image1);
    ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.image2);
    ImageView image3 = ViewBindings.findChildViewById(rootView, R.id.image3);
    // This is one combined check, and the message names only the layout, so the missing view among
    // the seven has to be found in the XML.
    if (memberView == null || placeholderView == null || singleImage == null || multiImageContainer == null || image1 == null || image2 == null || image3 == null) {
      throw new NullPointerException("Missing required view in item_emotion_result");
    }
    // The root is cast to LinearLayout, and a different root type throws ClassCastException.
    return new ItemEmotionResultBinding((LinearLayout) rootView, memberView, placeholderView, singleImage, multiImageContainer, image1, image2, image3);
  }
}
