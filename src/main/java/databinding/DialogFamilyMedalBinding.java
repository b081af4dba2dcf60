/*
 * Wraps the inflated dialog_family_medal tree and keeps direct references to its five named child
 * views, so callers never repeat the id lookups. inflate builds the tree and hands its root to
 * bind; bind finds each child by id, rejects the tree if any is absent, and passes the views to
 * the private constructor. The binding holds no other state, and every field points into the tree
 * that getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.family.view.FamilyMedalView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout dialog_family_medal: close, season and rank texts, the static medal and the SVGA medal.
 */
public final class DialogFamilyMedalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView seasonText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final FamilyMedalView staticMedal;

  @NonNull
  public final SVGAImageView svgaImage;

  private DialogFamilyMedalBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull TextView seasonText, @NonNull TextView rankText, @NonNull FamilyMedalView staticMedal,
      @NonNull SVGAImageView svgaImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.seasonText = seasonText;
    this.rankText = rankText;
    this.staticMedal = staticMedal;
    this.svgaImage = svgaImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while declining to attach lets the parent supply layout parameters for the
    // new root; attaching, when asked for, happens on the next line, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_family_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyMedalBinding bind(@NonNull View rootView) {
    // All five lookups run first, and each yields null when its id is not found under rootView.
    TextView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
    TextView seasonText = ViewBindings.findChildViewById(rootView, R.id.season_text);
    TextView rankText = ViewBindings.findChildViewById(rootView, R.id.rank_text);
    FamilyMedalView staticMedal = ViewBindings.findChildViewById(rootView, R.id.static_medal);
    SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, R.id.svga_image);
    // One combined check follows the lookups, so the exception message says only that some view is
    // missing, not which id.
    if (closeButton == null || seasonText == null || rankText == null || staticMedal == null || svgaImage == null) {
      throw new NullPointerException("Missing required view in dialog_family_medal");
    }
    // The cast requires the layout's root element to be a LinearLayout; any other root type fails
    // here with ClassCastException.
    return new DialogFamilyMedalBinding((LinearLayout) rootView, closeButton, seasonText, rankText, staticMedal,
        svgaImage);
  }
}
