/*
 * Binds a dialog layout whose ConstraintLayout root holds a close icon, an inner package_content
 * container, a RecyclerView list and two text views. bind looks up the five children by id in
 * order and builds the binding only when all are found. Otherwise it throws, naming the first id
 * that failed. No inflate method is offered, so the caller supplies an already inflated root.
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

public final class PackageDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * The inner container, found by its own id under the root; it is not the root itself.
   */
  @NonNull
  public final ConstraintLayout packageContent;

  @NonNull
  public final RecyclerView packageList;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatTextView useWordText;

  public PackageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull ConstraintLayout packageContent,
      @NonNull RecyclerView packageList, @NonNull AppCompatTextView confirmText,
      @NonNull AppCompatTextView useWordText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.packageContent = packageContent;
    this.packageList = packageList;
    this.confirmText = confirmText;
    this.useWordText = useWordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The cast to ConstraintLayout runs only after all five lookups succeed, so a missing child is
   * reported before a wrong root type would be.
   */
  @NonNull
  public static PackageDialogBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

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

      // tv_confirm is also bound by the date picker binding. Each lookup is scoped to the given
      // rootView, so only views under this dialog's root can match.
      id = R.id.tv_confirm;
      AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_use_word;
      AppCompatTextView useWordText = ViewBindings.findChildViewById(rootView, id);
      if (useWordText == null) {
        break missingId;
      }

      return new PackageDialogBinding((ConstraintLayout) rootView, closeIcon, packageContent,
          packageList, confirmText, useWordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
