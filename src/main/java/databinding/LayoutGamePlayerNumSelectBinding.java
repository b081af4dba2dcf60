/*
 * Wraps the layout_game_player_num_select tree in typed fields: a mode label, two player-count
 * check boxes, a bet row with minus, number and plus views, and play, exit and toggle buttons
 * inside their containers. inflate creates the tree, and its one-argument overload does so with a
 * null parent. bind resolves twelve children in a fixed order. A missing child is reported by its
 * full resource name rather than by a fixed message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout layout_game_player_num_select.
 */
public final class LayoutGamePlayerNumSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final ConstraintLayout contentCl;

  /**
   * These are two separate CheckBoxes, so nothing in this binding keeps them exclusive; any such
   * rule is up to callers.
   */
  @NonNull
  public final CheckBox twoPlayersCheck;

  @NonNull
  public final CheckBox fourPlayersCheck;

  @NonNull
  public final ConstraintLayout betCl;

  /**
   * betMinusButton and betPlusButton are plain TextViews. The binding holds no bet value or
   * limits, so betNumText shows whatever callers set.
   */
  @NonNull
  public final TextView betMinusButton;

  @NonNull
  public final TextView betNumText;

  @NonNull
  public final TextView betPlusButton;

  @NonNull
  public final ConstraintLayout buttonCl;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final TextView exitButton;

  @NonNull
  public final TextView toggleButton;

  private LayoutGamePlayerNumSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView modeText, @NonNull ConstraintLayout contentCl, @NonNull CheckBox twoPlayersCheck, @NonNull CheckBox fourPlayersCheck, @NonNull ConstraintLayout betCl, @NonNull TextView betMinusButton, @NonNull TextView betNumText, @NonNull TextView betPlusButton, @NonNull ConstraintLayout buttonCl, @NonNull TextView playButton, @NonNull TextView exitButton, @NonNull TextView toggleButton) {
    this.rootView = rootView;
    this.modeText = modeText;
    this.contentCl = contentCl;
    this.twoPlayersCheck = twoPlayersCheck;
    this.fourPlayersCheck = fourPlayersCheck;
    this.betCl = betCl;
    this.betMinusButton = betMinusButton;
    this.betNumText = betNumText;
    this.betPlusButton = betPlusButton;
    this.buttonCl = buttonCl;
    this.playButton = playButton;
    this.exitButton = exitButton;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGamePlayerNumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGamePlayerNumSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_game_player_num_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGamePlayerNumSelectBinding bind(@NonNull View rootView) {
    // id records the id tried most recently, so after a break out of the labeled block the code
    // that follows knows which lookup failed.
    int id;
    // Each successful lookup falls through to the next, and only a null result leaves the block
    // early; the only normal exit is the return at its end.
    missingId: {
      id = R.id.mode_text;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }
      id = R.id.content_cl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }
      id = R.id.two_players_check;
      CheckBox twoPlayersCheck = ViewBindings.findChildViewById(rootView, id);
      if (twoPlayersCheck == null) {
        break missingId;
      }
      id = R.id.four_players_check;
      CheckBox fourPlayersCheck = ViewBindings.findChildViewById(rootView, id);
      if (fourPlayersCheck == null) {
        break missingId;
      }
      id = R.id.bet_cl;
      ConstraintLayout betCl = ViewBindings.findChildViewById(rootView, id);
      if (betCl == null) {
        break missingId;
      }
      id = R.id.bet_minus_button;
      TextView betMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (betMinusButton == null) {
        break missingId;
      }
      id = R.id.bet_num_text;
      TextView betNumText = ViewBindings.findChildViewById(rootView, id);
      if (betNumText == null) {
        break missingId;
      }
      id = R.id.bet_plus_button;
      TextView betPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (betPlusButton == null) {
        break missingId;
      }
      id = R.id.button_cl;
      ConstraintLayout buttonCl = ViewBindings.findChildViewById(rootView, id);
      if (buttonCl == null) {
        break missingId;
      }
      id = R.id.play_button;
      TextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.exit_button;
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }
      id = R.id.toggle_button;
      TextView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }
      // Reached only when all twelve lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new LayoutGamePlayerNumSelectBinding((ConstraintLayout) rootView, modeText, contentCl, twoPlayersCheck, fourPlayersCheck, betCl, betMinusButton, betNumText, betPlusButton, buttonCl, playButton, exitButton, toggleButton);
    }
    // getResourceName turns the id back into its full package:type/entry form, so a missing
    // play_button is reported with a name ending in id/play_button. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
