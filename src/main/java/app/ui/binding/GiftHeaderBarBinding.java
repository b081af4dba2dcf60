/*
 * Binds the custom gift header bar: a left image, a content text, an edit image, a setting text
 * and a nested ConstraintLayout. inflate creates the layout from its resource and hands the new
 * root to bind, which resolves the five children by ID and throws if any of them is absent. Code
 * can also call bind directly on a root it has already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 自定义礼物 - 顶部栏
 */
public final class GiftHeaderBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnEdit;

    @NonNull
    public final AppCompatTextView btnSetting;

    /**
     * A nested container inside the root, separate from rootView even though both are
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout clOperation;

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatTextView tvContent;

    public GiftHeaderBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnEdit, @NonNull AppCompatTextView btnSetting,
            @NonNull ConstraintLayout clOperation, @NonNull AppCompatImageView ivLeft,
            @NonNull AppCompatTextView tvContent) {
      this.rootView = rootView;
      this.btnEdit = btnEdit;
      this.btnSetting = btnSetting;
      this.clOperation = clOperation;
      this.ivLeft = ivLeft;
      this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static GiftHeaderBarBinding bind(@NonNull View rootView) {
      int id;
      // Each step below follows one pattern: record the ID, look it up under rootView, and leave
      // the block on null.
      MISSING_ID: {
        id = R.id.btn_edit;
        AppCompatImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
        if (btnEdit == null) {
          break MISSING_ID;
        }

        id = R.id.btn_setting;
        AppCompatTextView btnSetting = ViewBindings.findChildViewById(rootView, id);
        if (btnSetting == null) {
          break MISSING_ID;
        }

        id = R.id.cl_operation;
        ConstraintLayout clOperation = ViewBindings.findChildViewById(rootView, id);
        if (clOperation == null) {
          break MISSING_ID;
        }

        id = R.id.iv_left;
        AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
        if (ivLeft == null) {
          break MISSING_ID;
        }

        id = R.id.tv_content;
        AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break MISSING_ID;
        }

        return new GiftHeaderBarBinding((ConstraintLayout) rootView, btnEdit, btnSetting,
            clOperation, ivLeft, tvContent);
      }
      // This is reached only through a break, so id names the missing view, e.g. R.id.cl_operation
      // if btn_edit and btn_setting were found first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GiftHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The false argument lets parent supply layout params for the new root without attaching it;
      // attaching, when asked for, is done by hand next.
      View root = inflater.inflate(R.layout.gift_layout_custom_gift_header_bar, parent, false);
      // attachToParent true requires a non-null parent, as addView is called on it directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
}
