/*
 * Decides, for a given content view, whether it can scroll up or down.
 */
package listener;

import android.view.View;

public interface ScrollChecker {
    boolean canScrollUp(View contentView);

    boolean canScrollDown(View contentView);

}
