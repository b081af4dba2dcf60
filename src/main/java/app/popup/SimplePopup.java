/*
 * Concrete ActionPopup that names itself as the type parameter, so inherited chaining methods
 * return SimplePopup; showAt and anchorTo only forward to the parent class methods.
 */
package app.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class SimplePopup extends ActionPopup<SimplePopup> {

    public SimplePopup(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public SimplePopup showAt(@NonNull View anchor, int gravity, int x, int y, int scrollY) {
        return super.showAt(anchor, gravity, x, y, scrollY);
    }

    public SimplePopup anchorTo(@NonNull View anchor) {
        return super.anchorToView(anchor);
    }
}
