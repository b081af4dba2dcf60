package o000O0o;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A view binding: holds the views of one layout and hands back its top-level view.
 */
public interface OooO_2 {
    @NonNull
    View OooO00o();
}
