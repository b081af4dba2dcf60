/*
 * Binds a layout with a ConstraintLayout root that contains a package_content container, a
 * RecyclerView, a title background image and three text views for confirm and congratulation
 * messages. bind fetches the six children by id in a fixed order and constructs the binding only
 * when every one is present. The first missing id stops the search and is thrown as a
 * NullPointerException carrying its resource name. The package_content and package_list ids also
 * appear in PackageDialogBinding, but each bind searches only under the root it is given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class PackageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout packageContent;

  @NonNull
  public final RecyclerView packageList;

  @NonNull
  public final AppCompatImageView titleBg;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatTextView congratsText;

  @NonNull
  public final AppCompatTextView congratsWordText;

  /**
   * Argument order matches the field order and the order in which bind passes them. The three text
   * views share one type, so a swap between them here would still compile.
   */
  public PackageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout packageContent, @NonNull RecyclerView packageList,
      @NonNull AppCompatImageView titleBg, @NonNull AppCompatTextView confirmText,
      @NonNull AppCompatTextView congratsText, @NonNull AppCompatTextView congratsWordText) {
    this.rootView = rootView;
    this.packageContent = packageContent;
    this.packageList = packageList;
    this.titleBg = titleBg;
    this.confirmText = confirmText;
    this.congratsText = congratsText;
    this.congratsWordText = congratsWordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageListBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom; with title_bg and tv_congrats both absent, id is left at title_bg
    // and that is the name reported.
    missingId: {
      id = R.id.package_content;
      ConstraintLayout packageContent = ViewBindings.findChildViewById(rootView, id);
      if (packageContent == null) {
        break missingId;
      }

      id = R.id.package_list;
      RecyclerView packageList = ViewBindings.findChildViewById(rootView, id);
      if (packageList == null) {
        break missingId;
      }

      id = R.id.title_bg;
      AppCompatImageView titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_congrats;
      AppCompatTextView congratsText = ViewBindings.findChildViewById(rootView, id);
      if (congratsText == null) {
        break missingId;
      }

      id = R.id.tv_congrats_word;
      AppCompatTextView congratsWordText = ViewBindings.findChildViewById(rootView, id);
      if (congratsWordText == null) {
        break missingId;
      }

      return new PackageListBinding((ConstraintLayout) rootView, packageContent, packageList,
          titleBg, confirmText, congratsText, congratsWordText);
    }
    // Resolves the id through the root's Resources, so the message carries the full name rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
