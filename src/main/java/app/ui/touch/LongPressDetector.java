package app.ui.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.VisibleForTesting;

/**
 * Tracks one pointer from down to up. It calls the listener on up only if the pointer never left
 * the touch slop.
 */
public class LongPressDetector {

    /**
     * Callback interface. Allows LongPressDetector to notify embedding class when
     * a given gesture is detected.
     */
    public interface LongPressListener {
        /**
         * Called when the gesture is detected.
         */
        boolean onLongPress();
    }

    @VisibleForTesting public final float mTouchSlop;
    @VisibleForTesting public LongPressListener mListener;
    @VisibleForTesting public boolean mTouching;
    @VisibleForTesting public boolean mLongPressPending;
    @VisibleForTesting public long mDownTime;
    // coordinates of original down position
    @VisibleForTesting public float mDownX;
    @VisibleForTesting public float mDownY;

    public static LongPressDetector create(Context context) {
        return new LongPressDetector(context);
    }

    public LongPressDetector(Context context) {
        // Touch slop in pixels, already scaled for the display density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        clear();
    }

    /**
     * Clears the state of gesture detector.
     */
    public void clear() {
        // Unlike resetState(), this also drops the listener.
        mListener = null;
        resetState();
    }

    /**
     * Whether the user is in the touching mode. The touching mode is entered
     * when user starts the touch gesture and no up event is detected yet.
     *
     * @return true if the user is in the touching mode.
     */
    public boolean isTouching() {
        return mTouching;
    }

    /**
     * Analyzes the given motion event and detects the long press.
     *
     * @param event the motion event to be analyzed.
     * @return always true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so secondary pointer down and up events match no case and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mLongPressPending = true;
                mDownTime = event.getEventTime();
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mLongPressPending = false;
                break;
            case MotionEvent.ACTION_UP:
                mTouching = false;
                // Slop is checked per axis, so the allowed area is a square reaching one slop from
                // the down point on each side.
                if (Math.abs(event.getX() - mDownX) > mTouchSlop
                        || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mLongPressPending = false;
                }
                if (mLongPressPending) {
                    long time = event.getEventTime() - mDownTime;
                    if (time >= ViewConfiguration.getLongPressTimeout()) {
                        if (mListener != null) {
                            // The listener's return value is ignored.
                            mListener.onLongPress();
                        }
                    }
                }
                // Cleared on every up, so one down triggers the listener at most once.
                mLongPressPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop
                        || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mLongPressPending = false;
                }
                break;
        }
        return true;
    }

    /**
     * Set callback listener for gesture notification.
     */
    public void setListener(LongPressListener listener) {
        mListener = listener;
    }

    public void resetState() {
        mTouching = false;
        mLongPressPending = false;
    }

}
