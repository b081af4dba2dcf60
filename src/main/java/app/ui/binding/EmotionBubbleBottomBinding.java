/*
 * Wraps the layout_zalvovo_emotion_bubble_bottom tree: a ConstraintLayout root holding an
 * EffectView and a background view. inflate produces the tree detached, attaches it on request,
 * and passes it to bind. bind resolves ev_emotion, then v_bg, and throws naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

public final class EmotionBubbleBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EffectView evEmotion;

  @NonNull
  public final View vBg;

  public EmotionBubbleBottomBinding(@NonNull ConstraintLayout root, @NonNull EffectView evEmotion,
      @NonNull View vBg) {
    this.root = root;
    this.evEmotion = evEmotion;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmotionBubbleBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root get parent-generated layout parameters
    // without being added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_zalvovo_emotion_bubble_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionBubbleBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ev_emotion;
      EffectView evEmotion = ViewBindings.findChildViewById(rootView, id);
      if (evEmotion == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // Declared as a plain View, so any view class with the id v_bg is accepted.
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      return new EmotionBubbleBottomBinding((ConstraintLayout) rootView, evEmotion, vBg);
    }
    // Reached only through a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
