/*
 * Wraps the inflated dialog_game_result tree and holds references to its animation view, content
 * container, player list and two buttons. Both inflate overloads end in bind, which looks up the
 * children one at a time inside a labeled block. The first lookup that returns null breaks out of
 * the block; the local id still holds that view's resource id, which is turned into a name for the
 * exception. Only when all five lookups succeed does the return inside the block run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.game.GameButton;
import com.lanlatix.weparty.R;
import com.tencent.qgame.animplayer.AnimView;

/** Binding for layout dialog_game_result. */
public final class DialogGameResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimView resultAv;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final RecyclerView playerList;

  @NonNull
  public final GameButton endButton;

  @NonNull
  public final GameButton restartButton;

  private DialogGameResultBinding(@NonNull ConstraintLayout rootView, @NonNull AnimView resultAv, @NonNull ConstraintLayout contentCl, @NonNull RecyclerView playerList, @NonNull GameButton endButton, @NonNull GameButton restartButton) {
    this.rootView = rootView;
    this.resultAv = resultAv;
    this.contentCl = contentCl;
    this.playerList = playerList;
    this.endButton = endButton;
    this.restartButton = restartButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameResultBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the new root gets no parent layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only to derive layout parameters; attaching is a separate step, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_game_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameResultBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failed lookup it still holds the id that was
    // not found.
    int id;
    // A break from this labeled block skips the return at its end and lands on the throw after the
    // block; lookups after the first failure are never attempted.
    missingId: {
      id = R.id.result_av;
      AnimView resultAv = ViewBindings.findChildViewById(rootView, id);
      if (resultAv == null) {
        break missingId;
      }
      id = R.id.content_cl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }
      id = R.id.player_list;
      RecyclerView playerList = ViewBindings.findChildViewById(rootView, id);
      if (playerList == null) {
        break missingId;
      }
      id = R.id.end_button;
      GameButton endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }
      id = R.id.restart_button;
      GameButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }
      // Reached only when all five views were found; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new DialogGameResultBinding((ConstraintLayout) rootView, resultAv, contentCl, playerList, endButton, restartButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message; an id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
