/*
 * Binds the fragment_ludo_game_invite layout: three image views, an edit field, a RecyclerView, an
 * empty/error view and a text view under a LinearLayout root. inflate creates the tree from the
 * layout resource and forwards its root to bind. bind checks the seven ids one by one, stops at
 * the first absent one and throws with its resource name, or else returns a holder whose public
 * fields point straight at the found views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_ludo_game_invite. */
public final class FragmentLudoGameInviteBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as LinearLayout, narrowing
   * the View return type of the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind only finds this view by id and does no setup of its own; configuring it is left to the
   * caller.
   */
  @NonNull
  public final CommonEmptyErrorView emptyView;

  @NonNull
  public final TextView finishBtn;

  private FragmentLudoGameInviteBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn, @NonNull ImageView searchIcon, @NonNull EditText searchEdit, @NonNull ImageView clearBtn, @NonNull RecyclerView recyclerView, @NonNull CommonEmptyErrorView emptyView, @NonNull TextView finishBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.searchIcon = searchIcon;
    this.searchEdit = searchEdit;
    this.clearBtn = clearBtn;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.finishBtn = finishBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLudoGameInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; with no parent the root's own layout_ attributes
    // produce no layout params, so the caller must add it somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLudoGameInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ludo_game_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLudoGameInviteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order from close_btn to finish_btn; the first null breaks out to the throw
    // below with id still set to the missing one.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }
      id = R.id.clear_btn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_view;
      CommonEmptyErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.finish_btn;
      TextView finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }
      return new FragmentLudoGameInviteBinding((LinearLayout) rootView, closeBtn, searchIcon, searchEdit, clearBtn, recyclerView, emptyView, finishBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
