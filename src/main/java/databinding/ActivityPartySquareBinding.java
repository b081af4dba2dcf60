/*
 * Binds the activity_party_square tree under a LinearLayout root: a tab strip, a reward image, a
 * banner view, a pager and a create text button. Callers obtain it from inflate or by passing an
 * already inflated root to bind. bind resolves the five ids one at a time in declaration order and
 * stops at the first gap, so no instance is ever built with a missing field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lanlatix.frame.commonui.widget.CommonTabLayout;
import com.lanlatix.weparty.R;
import com.youth.banner.Banner;

/** Binding for layout activity_party_square. */
public final class ActivityPartySquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ImageView rewardButton;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView createButton;

  private ActivityPartySquareBinding(@NonNull LinearLayout rootView, @NonNull CommonTabLayout tabLayout, @NonNull ImageView rewardButton, @NonNull Banner banner, @NonNull ViewPager2 viewPager, @NonNull TextView createButton) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.rewardButton = rewardButton;
    this.banner = banner;
    this.viewPager = viewPager;
    this.createButton = createButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartySquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartySquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root instead of parent, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_party_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartySquareBinding bind(@NonNull View rootView) {
    int id;
    // When a view is missing, control breaks to the throw with id set to that view's id. For
    // example, if only create_button is absent, four lookups succeed, id is R.id.create_button,
    // and the message ends in id/create_button.
    missingId: {
      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.reward_button;
      ImageView rewardButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardButton == null) {
        break missingId;
      }
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }
      // Each local is non-null by this point, so the cast to LinearLayout is the only remaining
      // way to fail.
      return new ActivityPartySquareBinding((LinearLayout) rootView, tabLayout, rewardButton, banner, viewPager, createButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

