/*
 * Binds the views of activity_edit_profile to typed final fields: title bar, avatar frame and
 * image, name input with its display row, edit icon and counter, birthday and constellation rows,
 * bio input and counter, the photo list and the save button. inflate creates the view tree and
 * passes it to bind, and bind can also be called on an existing tree. bind looks up all fifteen
 * children first and checks them in one combined test, so on failure it throws once without saying
 * which view was absent. Only a binding whose every field is non-null is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout activity_edit_profile: its root and the views the code looks up by id.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Public here, and also returned by getRoot; both refer to the view passed to bind.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.CommonTopBar titleBar;

  @NonNull
  public final android.widget.FrameLayout layoutAvatar;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView ivAvatar;

  @NonNull
  public final android.widget.EditText etName;

  @NonNull
  public final android.widget.LinearLayout layoutNameDisplay;

  @NonNull
  public final android.widget.ImageView ivEditName;

  @NonNull
  public final android.widget.TextView tvNameCount;

  @NonNull
  public final android.widget.LinearLayout layoutBirthday;

  @NonNull
  public final android.widget.TextView tvBirthday;

  @NonNull
  public final android.widget.LinearLayout layoutConstellation;

  @NonNull
  public final android.widget.TextView tvConstellation;

  @NonNull
  public final android.widget.EditText etAddBio;

  @NonNull
  public final android.widget.TextView tvBioCount;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPhotos;

  @NonNull
  public final android.widget.TextView btnSave;

  /**
   * Private, so a binding is only created by bind after its null check has passed.
   */
  private ActivityEditProfileBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.commonui.widget.CommonTopBar titleBar, @NonNull android.widget.FrameLayout layoutAvatar, @NonNull com.lanlatix.frame.image.view.NetworkImageView ivAvatar, @NonNull android.widget.EditText etName, @NonNull android.widget.LinearLayout layoutNameDisplay, @NonNull android.widget.ImageView ivEditName, @NonNull android.widget.TextView tvNameCount, @NonNull android.widget.LinearLayout layoutBirthday, @NonNull android.widget.TextView tvBirthday, @NonNull android.widget.LinearLayout layoutConstellation, @NonNull android.widget.TextView tvConstellation, @NonNull android.widget.EditText etAddBio, @NonNull android.widget.TextView tvBioCount, @NonNull androidx.recyclerview.widget.RecyclerView rvPhotos, @NonNull android.widget.TextView btnSave) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutAvatar = layoutAvatar;
    this.ivAvatar = ivAvatar;
    this.etName = etName;
    this.layoutNameDisplay = layoutNameDisplay;
    this.ivEditName = ivEditName;
    this.tvNameCount = tvNameCount;
    this.layoutBirthday = layoutBirthday;
    this.tvBirthday = tvBirthday;
    this.layoutConstellation = layoutConstellation;
    this.tvConstellation = tvConstellation;
    this.etAddBio = etAddBio;
    this.tvBioCount = tvBioCount;
    this.rvPhotos = rvPhotos;
    this.btnSave = btnSave;
  }

  /**
   * Returns the inflated root, the object a caller adds to the screen or hands to setContentView.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement and LayoutParams to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; inflate with true would
    // return parent, and bind would then look for ids and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // addView is called on parent, so parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Every lookup runs even when an earlier one returned null, because nothing is checked until
    // the combined test below; a wrong view class still fails at once with ClassCastException.
    com.lanlatix.frame.commonui.widget.CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
    android.widget.FrameLayout layoutAvatar = ViewBindings.findChildViewById(rootView, R.id.layout_avatar);
    com.lanlatix.frame.image.view.NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    android.widget.EditText etName = ViewBindings.findChildViewById(rootView, R.id.et_name);
    android.widget.LinearLayout layoutNameDisplay = ViewBindings.findChildViewById(rootView, R.id.layout_name_display);
    android.widget.ImageView ivEditName = ViewBindings.findChildViewById(rootView, R.id.iv_edit_name);
    android.widget.TextView tvNameCount = ViewBindings.findChildViewById(rootView, R.id.tv_name_count);
    android.widget.LinearLayout layoutBirthday = ViewBindings.findChildViewById(rootView, R.id.layout_birthday);
    android.widget.TextView tvBirthday = ViewBindings.findChildViewById(rootView, R.id.tv_birthday);
    android.widget.LinearLayout layoutConstellation = ViewBindings.findChildViewById(rootView, R.id.layout_constellation);
    android.widget.TextView tvConstellation = ViewBindings.findChildViewById(rootView, R.id.tv_constellation);
    android.widget.EditText etAddBio = ViewBindings.findChildViewById(rootView, R.id.et_add_bio);
    android.widget.TextView tvBioCount = ViewBindings.findChildViewById(rootView, R.id.tv_bio_count);
    androidx.recyclerview.widget.RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, R.id.rv_photos);
    android.widget.TextView btnSave = ViewBindings.findChildViewById(rootView, R.id.btn_save);
    // The message names only the layout, so to find the absent view, compare these ids with the
    // layout file; the || chain stops at the first null.
    if (titleBar == null || layoutAvatar == null || ivAvatar == null || etName == null || layoutNameDisplay == null || ivEditName == null || tvNameCount == null || layoutBirthday == null || tvBirthday == null || layoutConstellation == null || tvConstellation == null || etAddBio == null || tvBioCount == null || rvPhotos == null || btnSave == null) {
      throw new NullPointerException("Missing required view in activity_edit_profile");
    }
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityEditProfileBinding((android.widget.LinearLayout) rootView, titleBar, layoutAvatar, ivAvatar, etName, layoutNameDisplay, ivEditName, tvNameCount, layoutBirthday, tvBirthday, layoutConstellation, tvConstellation, etAddBio, tvBioCount, rvPhotos, btnSave);
  }
}
