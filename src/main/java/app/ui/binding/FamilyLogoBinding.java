/*
 * Inflates or binds a ConstraintLayout root with an inner ConstraintLayout, an icon image and an
 * auto-marquee text view, exposing them as typed fields. inflate creates the view tree without
 * attaching it, optionally adds it to the parent, then hands the new root to bind. bind resolves
 * the three children in order and throws if any is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

public final class FamilyLogoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AutoMarqueeTextView marqueeText;

  public FamilyLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentCl, @NonNull AppCompatImageView icon,
      @NonNull AutoMarqueeTextView marqueeText) {
    this.rootView = rootView;
    this.contentCl = contentCl;
    this.icon = icon;
    this.marqueeText = marqueeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, yet a non-null parent still
    // supplies its layout params. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.family_layout_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_cl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The marqueeText field is filled from the view with ID text, so the field name and the
      // layout ID differ.
      id = R.id.text;
      AutoMarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      return new FamilyLogoBinding((ConstraintLayout) rootView, contentCl, icon, marqueeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
