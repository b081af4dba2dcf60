/*
 * Wraps a PopupWindow that is focusable, transparent and closed by outside touches, shown relative
 * to an anchor view. The anchor is held weakly and watched, so the popup closes when the anchor
 * leaves its window. A dim amount, if set, is applied after showing. On dismissal the anchor
 * listener is removed, then the onDismiss2 hook and any caller listener run. T is the subclass
 * type, so setters return it for chaining.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

public abstract class BasePopup<T extends BasePopup> {

    /**
     * -1 means no dimming; showAtLocation skips applyDim for this value.
     */
    public float dimAmount = -1;

    public int animStyle = 0;

    public WindowManager windowManager;

    public Context context;

    public WeakReference<View> anchorView;

    public PopupWindow.OnDismissListener dismissListener;

    public final PopupWindow popupWindow;

    public BasePopup(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener is detached while the anchor reference still exists, then the
                // reference is cleared, then the subclass hook runs, then the caller listener.
                handleDismiss(BasePopup.this);
                anchorView = null;
                onDismiss2();
                if (dismissListener != null) {
                    BasePopup.this.dismissListener.onDismiss();
                }
            }
        });
        setOutsideTouchable(true);
    }

    public void onDismiss2() {
    }

    public static void handleDismiss(BasePopup basePopup) {
        basePopup.unbindAnchor();
    }

    /**
     * anchor view 从窗口移除时主动关闭 popup
     */
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dismiss();
        }
    };

    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //点击外面的处理
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        }
    };

    @SuppressWarnings("unchecked")
    public T setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
        if (touchable) {
            popupWindow.setTouchInterceptor(touchListener);
        } else {
            popupWindow.setTouchInterceptor(null);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDimAmount(float amount) {
        this.dimAmount = amount;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return (T) this;
    }

    /**
     * 获取 popup 窗口的背景层 view，获取失败时返回 null
     *
     * @return window背景view
     */
    public View getBackgroundView() {
        // Returns the root view that holds the popup content. Without a background it is the
        // content's parent on API 23 and later, or the content itself earlier. With a background,
        // which the constructor sets, it is one level higher. Any exception, such as a missing
        // parent, yields null.
        View contentView = null;
        try {
            if (popupWindow.getBackground() == null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    contentView = (View) popupWindow.getContentView().getParent();
                } else {
                    contentView = popupWindow.getContentView();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    contentView = (View) popupWindow.getContentView().getParent().getParent();
                } else {
                    contentView = (View) popupWindow.getContentView().getParent();
                }
            }
        } catch (Exception e) {
        }
        return contentView;
    }

    public void onUpdateLayoutParams(WindowManager.LayoutParams params) {
    }


    public final void unbindAnchor() {
        if (anchorView != null) {
            View anchor = anchorView.get();
            if (anchor != null) {
                anchor.removeOnAttachStateChangeListener(attachListener);
            }
        }

    }

    public final void applyDim(float dimAmount) {
        View container = getBackgroundView();
        if (null != container) {
            // The root view's layout params are window params, so the dim flag and amount are set
            // on them, the subclass hook may adjust them, and updateViewLayout applies them.
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = dimAmount;
            onUpdateLayoutParams(p);
            windowManager.updateViewLayout(container, p);
        }
    }


    public void showAtLocation(@NonNull final View anchor, final int x, final int y) {
        // A detached anchor shows nothing and leaves any previous anchor binding in place.
        if (!ViewCompat.isAttachedToWindow(anchor)) {
            return;
        }

        // Removing the old anchor's listener first means only the current anchor can close the
        // popup.
        unbindAnchor();
        anchor.addOnAttachStateChangeListener(attachListener);
        anchorView = new WeakReference<>(anchor);
        // Gravity 0 is NO_GRAVITY, so x and y place the popup from the top-left of the anchor's
        // window.
        popupWindow.showAtLocation(anchor, 0, x, y);
        if (dimAmount != -1) {
            applyDim(dimAmount);
        }
    }


    public final void dismiss() {
        popupWindow.dismiss();
    }

}
