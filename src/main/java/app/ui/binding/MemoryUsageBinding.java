/*
 * Wraps the layout_memory_usage view tree, exposing its close image, its operation button and its
 * title text. Either inflate method creates the layout and delegates to bind, which resolves the
 * three children by id and constructs the binding. If any child is absent, bind throws naming that
 * id instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MemoryUsageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button opBtn;

  @NonNull
  public final AppCompatTextView titleTv;

  public MemoryUsageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull Button opBtn, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.opBtn = opBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoryUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and leaves it detached, so no parent layout params apply.
    // The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoryUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that the manual addView below is the only attach. A true
    // attachToParent with a null parent would fail at that call.
    final View root = inflater.inflate(R.layout.layout_memory_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoryUsageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go btn_close, op_btn, title_tv; the first that returns null breaks out with id
    // still naming it. For example, with op_btn absent, title_tv is never searched and the message
    // names op_btn.
    missingId: {
      id = R.id.btn_close;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.op_btn;
      Button opBtn = ViewBindings.findChildViewById(rootView, id);
      if (opBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a ConstraintLayout; reaching here means all
      // three children were found.
      return new MemoryUsageBinding((ConstraintLayout) rootView, closeBtn, opBtn, titleTv);
    }
    // getResourceName turns the stored id into its full resource name, giving the message a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
