/*
 * Shows a bitmap behind a fixed crop frame with darkened masks around it, lets the user drag and
 * pinch-zoom the bitmap under the frame, and cuts out the framed part. One Matrix, drawMatrix,
 * holds the bitmap's scale and translation. initClipFrame builds it lazily on the first draw or
 * gesture end, the touch handlers change it, and both crop methods read it. When a gesture ends,
 * restoreBounds animates the translation back so the bitmap covers the frame edges, and touches
 * are ignored while that animation runs. The frame geometry is built once, so padding and ratio
 * must be set before the first draw.
 */
package com.lanlatix.frame.imageselect.clip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import android.media.ExifInterface;

import com.lanlatix.frame.imageselect.R;
import com.lanlatix.frame.util.DpUtil;
import com.lanlatix.frame.util.BitmapUtil;

import log.Logger;

/**
 * 功能说明——图片裁剪
 */
public class ClipImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Gesture modes. mode records the kind of the previous touch event, which lets the first
     * one-finger move after a pinch skip its drag step.
     */
    public static int MODE_NONE = 0;
    public static int MODE_DRAG = MODE_NONE + 1;
    public static int MODE_ZOOM = MODE_DRAG + 1;

    public int mode = MODE_NONE;

    /**
     * viewWidth and viewHeight are the crop frame's pixel size, not the whole view's. bitmapWidth
     * and bitmapHeight are the bitmap's size after EXIF rotation. All four are set in
     * initClipFrame.
     */
    public float viewWidth;
    public float viewHeight;
    public float bitmapWidth;
    public float bitmapHeight;

    /**
     * 缩放前图片裁剪框左边在窗口中的距离
     */
    public int leftBound;

    /**
     * 缩放前图片裁剪框上边在窗口中的距离
     */
    public int topBound;

    /**
     * 最小缩放比例
     */
    public float minScale;

    /**
     * 横向最小平移
     */
    public float minTransX;

    /**
     * 纵向最小平移
     */
    public float minTransY;

    /**
     * Frame inset from each side, in dp, converted in initClipFrame. The frame height is the frame
     * width divided by widthHeightRatio.
     */
    public int horizontalPadding = 20;
    public double widthHeightRatio = 0.75; // 宽/高

    public Context context = null;
    public Bitmap bitmap;
    /**
     * Stays null until initClipFrame runs. onDraw and restoreBounds use that null to trigger the
     * one-time setup.
     */
    public Matrix drawMatrix = null;
    public Rect drawingRect = new Rect();
    public int borderColor;
    public float strokeWidth;
    public Paint borderPaint = new Paint();
    public Path clipPath = new Path();

    /**
     * 中间裁剪区域
     */
    public Rect clipRect = new Rect();

    public RectF clipRectF = new RectF();

    /**
     * 遮罩画笔
     */
    public Paint maskPaint = new Paint();

    /**
     * 裁剪区域顶部的阴影区域
     */
    public Rect topMask = new Rect();

    /**
     * 裁剪区域底部的阴影区域
     */
    public Rect bottomMask = new Rect();

    /**
     * 裁剪区域坐部的阴影区域
     */
    public Rect leftMask = new Rect();

    /**
     * 裁剪区域右部的阴影区域
     */
    public Rect rightMask = new Rect();

    public int frameLeft = -1;
    public int frameTop = -1;
    public int frameRight = -1;
    public int frameBottom = -1;

    public float scaledWidth;
    public float scaledHeight;
    public float initialScale = 1.0f;

    public boolean animating = false;
    public int activePointerId;

    /**
     * A negative pinch coordinate marks that no previous pinch sample exists. The next two-finger
     * move then seeds the samples and zooms by a factor of 1.
     */
    public float initialTransXValue = -1, initialTransYValue = -1;
    public float pinchX1Value = -1, pinchY1, pinchX2 = -1, pinchY2;
    public float pinchCenterX; // Pinch中心
    public float pinchCenterY;
    public float lastX;
    public float lastY;
    public Bitmap clippedBitmap;

    public ClipImageView(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initAttributes(context, attributeSet);
    }

    /**
     * Must run after layout and after setImageBitmap, since it reads the drawing rect and the
     * bitmap size. It runs only while drawMatrix is null, so the frame, masks and limits are
     * computed once.
     */
    public final void initClipFrame() {
        // Unit: pixel
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);

        getDrawingRect(drawingRect);

        // 中间裁剪区域的初始坐标
        frameLeft = DpUtil.dp2px(horizontalPadding);
        int clipWidth = drawingRect.right - drawingRect.left - 2 * frameLeft;
        int clipHeight = (int)(clipWidth * 1.0 / widthHeightRatio);
        frameRight = frameLeft + clipWidth;
        frameTop = (int)((drawingRect.bottom - drawingRect.top - clipHeight) / 2.0);
        frameBottom = frameTop + clipHeight;

        clipRect.set(frameLeft, frameTop, frameRight, frameBottom);
        clipRectF.set(clipRect);
        clipPath.addRect(clipRectF, Path.Direction.CW);

        maskPaint.setColor(Color.parseColor("#b3000000"));
        // The four masks tile the view around the frame without overlapping. Top and bottom span
        // the full width, while left and right cover only the frame's rows.
        topMask = new Rect(drawingRect.left, drawingRect.top, drawingRect.right, clipRect.top);
        bottomMask = new Rect(drawingRect.left, clipRect.bottom, drawingRect.right, drawingRect.bottom);
        leftMask = new Rect(drawingRect.left, clipRect.top, clipRect.left, clipRect.bottom);
        rightMask = new Rect(clipRect.right, clipRect.top, drawingRect.right, clipRect.bottom);

        drawMatrix = new Matrix();

        // 绘制区域的宽高
        viewWidth = clipRect.width();
        viewHeight = clipRect.height();
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Taking the larger ratio makes the bitmap cover the frame in both directions, and the
        // matrix then centres it on the frame. Example: a 1080-wide view with 60 px padding gives
        // a 960 px frame width, and ratio 0.75 makes it 1280 tall. A 3000x3000 bitmap then gets
        // max(0.32, 0.4267) = 0.4267, so it shows at 1280x1280 with transX = 60 − (1280 − 960) / 2
        // = −100.
        initialScale = Math.max(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        scaledWidth = bitmapWidth * initialScale;
        scaledHeight = bitmapHeight * initialScale;
        initialTransXValue = frameLeft - (scaledWidth - clipWidth) / 2.0f;
        initialTransYValue = frameTop - (scaledHeight - clipHeight) / 2.0f;
        float[] dst = new float[]{initialScale , 0, initialTransXValue, 0, initialScale, initialTransYValue, 0, 0, 1};
        drawMatrix.setValues(dst);

        // 图片缩小比例
        if (viewHeight / bitmapHeight > 1.0f  || viewWidth / bitmapWidth > 1.0) {
            minScale = initialScale;
        } else {
            minScale = Math.min(viewWidth / bitmapWidth , viewHeight / bitmapHeight);
        }

        // 图片向下移动最小距离
        topBound = frameTop;
        minTransY = topBound + viewHeight - bitmapHeight * initialScale;
        leftBound = frameLeft;
        minTransX = drawingRect.width() - bitmapWidth * initialScale - frameLeft;
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {

        if (attributeSet != null) {
            // Without an AttributeSet, the border color and stroke width stay 0.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ClipCorner);
            borderColor = typedArray.getColor(R.styleable.ClipCorner_ClipBorderColor, 0xFFFFFFFF);
            strokeWidth = typedArray.getDimension(R.styleable.ClipCorner_StrokeWidth, 3);
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // Setup happens here because both the laid-out drawing rect and the bitmap are
            // available by the first draw.
            if (drawMatrix == null) {
                initClipFrame();
            }
            // Drawing order matters: the bitmap comes first, then the translucent masks over it,
            // then the frame border on top.
            canvas.drawBitmap(bitmap, drawMatrix, null);
            //画裁剪区域的遮罩
            canvas.drawRect(topMask,maskPaint);
            canvas.drawRect(bottomMask,maskPaint);
            canvas.drawRect(leftMask,maskPaint);
            canvas.drawRect(rightMask,maskPaint);
            //画裁剪区域的边框
            canvas.drawPath(clipPath, borderPaint);

        } catch (Exception e) {

        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        try {
            // Assumes the context is ClipImageActivity. The EXIF orientation of its source path
            // decides whether the stored bitmap is replaced by a copy rotated 90, 180 or 270
            // degrees. Any failure, including a different context type, is logged and leaves the
            // bitmap unrotated.
            ExifInterface exif = new ExifInterface(((ClipImageActivity)context).getImagePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                Matrix matrix = new Matrix();
                matrix.setRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                Matrix matrix = new Matrix();
                matrix.setRotate(270, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (Exception ex) {
            Logger.w("ClipImageView", "error while get image rotation:" + ex);
        }
        // The base class receives the argument as passed, whereas onDraw and the crop methods use
        // the field.
        super.setImageBitmap(bitmap);
    }

    public void logMatrix(Matrix matrix) {
        StringBuffer stringBuffer = null;
        float[] f = new float[9];
        matrix.getValues(f);
        for (int i = 0; i < 3; i++) {
            stringBuffer = new StringBuffer();
            for (int j = 0; j < 3; j++) {
                float v = f[i * 3 + j];
                stringBuffer.append(v + "  ");
            }
        }
    }

    /**
     * Crops from the view's rendered pixels, so the output is the on-screen frame size minus the
     * border stroke on each side. For example, a 960x1280 frame with a 3 px stroke gives 954x1274.
     */
    @Deprecated
    public Bitmap getClippedBitmapFromCache() {
        logMatrix(drawMatrix);
        // notice we discard the area of border
        int borderPadding = (int)borderPaint.getStrokeWidth();
        int outputWidth = clipRect.width() - 2 * borderPadding;
        int outputHeight = clipRect.height() - 2 * borderPadding;
        Rect srcRect = new Rect();
        srcRect.set(clipRect.left + borderPadding, clipRect.top + borderPadding,
                clipRect.right - borderPadding, clipRect.bottom - borderPadding);
        // A frame no larger than twice the stroke returns null, and so does a missing drawing
        // cache.
        if (outputHeight > 0 && outputWidth > 0) {
            clippedBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(clippedBitmap);
            // Disabling and then re-enabling the drawing cache makes getDrawingCache build a fresh
            // snapshot that reflects the current matrix.
            setDrawingCacheEnabled(false);
            setWillNotCacheDrawing(false);
            setDrawingCacheEnabled(true);
            Rect distRect = new Rect();
            distRect.set(0, 0, outputWidth, outputHeight);

            Bitmap croppedBitmap = getDrawingCache();
            if(croppedBitmap != null){
                // Only the inner frame area is copied, so the masks and the border around it are
                // left out.
                canvas.drawBitmap(croppedBitmap, srcRect, distRect, null);
            } else {
                clippedBitmap = null;
            }
            return clippedBitmap;
        }
        return null;
    }

    /**
     * Maps the bitmap's corners (0,0) and (width,height) to the screen. Each inner frame edge is
     * expressed as a fraction of that span, and the fractions are applied to the file's upright
     * size. Example: corners −313 and 1393 give a span of 1706; inner left 63 gives (63 + 313) /
     * 1706 ≈ 0.2204, or column 881 of 4000.
     */
    public Bitmap clipBitmapFromFile(String originImagePath) {
        logMatrix(drawMatrix);
        float[] values = new float[9];
        drawMatrix.getValues(values);
        // These are the screen positions of the bitmap's top-left and bottom-right corners under
        // drawMatrix. The zero terms write out the matrix product for the corner (0,0).
        int pLeft = (int)(values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X]);
        int pTop = (int)(values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y]);
        int pRight = (int)(values[Matrix.MSCALE_X] * bitmapWidth + values[Matrix.MSKEW_X] * bitmapHeight + values[Matrix.MTRANS_X]);
        int pBottom = (int)(values[Matrix.MSKEW_Y] * bitmapWidth + values[Matrix.MSCALE_Y] * bitmapHeight + values[Matrix.MTRANS_Y]);
        // notice we discard the area of border
        int borderPadding = (int) borderPaint.getStrokeWidth();
        Rect srcRect = new Rect();
        srcRect.set(clipRect.left + borderPadding, clipRect.top + borderPadding,
                clipRect.right - borderPadding, clipRect.bottom - borderPadding);
        float percentLeft = (clipRect.left + borderPadding - pLeft) / (float) (pRight - pLeft);
        float percentRight = (clipRect.right - borderPadding - pLeft) / (float) (pRight - pLeft);
        float percentTop = (clipRect.top + borderPadding - pTop) / (float)(pBottom - pTop);
        float percentBottom = (clipRect.bottom - borderPadding - pTop) / (float)(pBottom - pTop);
        Pair<Integer, Integer> size = BitmapUtil.INSTANCE.getImageSize(originImagePath);
        int degrees = getExifDegrees(originImagePath);
        // For 90 or 270 degrees, width and height are swapped to match the upright orientation
        // shown on screen. For example, 4000x3000 tagged 90 is treated as 3000 wide and 4000 tall.
        int imageWidth = degrees % 180 == 0 ? size.first : size.second;
        int imageHeight = degrees % 180 == 0 ? size.second : size.first;
        int left = (int)(imageWidth * percentLeft );
        int right = (int)(imageWidth * percentRight );
        int top = (int)(imageHeight * percentTop);
        int bottom = (int)(imageHeight * percentBottom);
        Rect srcRect2 = new Rect();
        srcRect2.set(left, top, right, bottom);

        int outputWidth = right - left;
        // A frame that lies outside the bitmap or collapses onto it gives a zero or negative size,
        // and the method returns null before the file is decoded.
        if(outputWidth <= 0) {
            return null;
        }
        int outputHeight = bottom - top;
        if(outputHeight <= 0) {
            return null;
        }
        Rect distRect = new Rect();
        distRect.set(0, 0, outputWidth, outputHeight);
        try {
            // The whole file is decoded at full resolution and, if it is tagged, rotated upright
            // so the fractions computed above line up with its pixels. Running out of memory here
            // returns null.
            Bitmap croppedBitmap = BitmapFactory.decodeFile(originImagePath);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(degrees);
                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true);
            }
            clippedBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(clippedBitmap);
            canvas.drawBitmap(croppedBitmap, srcRect2, distRect, null);
            return clippedBitmap;
        } catch(OutOfMemoryError e) {
            Logger.e("ClipImageView", "clipImage2 OOM!");
            return null;
        }
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, a missing tag or a
     * read error gives 0.
     */
    private static int getExifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (Exception ignore) {
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While restoreBounds is animating, every event is consumed and ignored, so a gesture
        // cannot fight the animation.
        if(animating) {
            return true;
        }
        // Dropping to one pointer clears the pinch samples so the next pinch starts fresh. mode is
        // set after handling, so inside the handlers it still describes the previous event.
        if(motionEvent.getPointerCount() == 1) {
            pinchX1Value = -1;
            pinchX2 = -1;
            handleSingleTouch(motionEvent);
            mode = MODE_DRAG;
        } else {
            handleMultiTouch(motionEvent);
            mode = MODE_ZOOM;
        }
        return true;
    }

    public final void handleSingleTouch(MotionEvent motionEvent) {

        float x;
        float y;
        // getAction is compared unmasked; with a single pointer it equals the masked action.
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = motionEvent.getX();
                lastY = motionEvent.getY();
                activePointerId = motionEvent.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                x = motionEvent.getX();
                y = motionEvent.getY();
                // A drag shifts only the translation, by the finger's movement since the last
                // event. It is skipped on the first one-finger move after a pinch, while mode is
                // still MODE_ZOOM, because lastX and lastY still hold the pre-pinch position. That
                // event only refreshes them, which avoids a jump.
                if(motionEvent.getPointerId(0) == activePointerId && mode != MODE_ZOOM) {
                    // not pinching, dragging
                    if(drawMatrix != null) {
                        float[] values = new float[9];
                        drawMatrix.getValues(values);
                        values[Matrix.MTRANS_X] += (x - lastX);
                        values[Matrix.MTRANS_Y] += (y - lastY);
                        drawMatrix.setValues(values);
                    }
                }
                // fix for when multitouch
                if(activePointerId != motionEvent.getPointerId(0)) {
                    activePointerId = motionEvent.getPointerId(0);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                restoreBounds();
                break;
        }
    }

    public final void handleMultiTouch(MotionEvent motionEvent) {
        float x1, y1, x2, y2;
        switch(motionEvent.getActionMasked()) {
            // When a finger lifts or the gesture is cancelled, the pinch samples are cleared and
            // the translation is corrected.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                pinchX1Value = -1;
                pinchX2 = -1;
                restoreBounds();
                break;
            case MotionEvent.ACTION_MOVE:
                x1 = motionEvent.getX(0);
                y1 = motionEvent.getY(0);
                x2 = motionEvent.getX(1);
                y2 = motionEvent.getY(1);
                // The first move of a pinch seeds the previous sample with the current points, so
                // its factor is 1.
                if(pinchX1Value < 0 || pinchX2 < 0) {
                    pinchX1Value = x1;
                    pinchY1 = y1;
                    pinchX2 = x2;
                    pinchY2 = y2;
                }
                pinchCenterX = 0;
                pinchCenterY = 0;
                // The factor is incremental: the current finger distance over the previous event's
                // distance. For example, 220 over 200 gives 1.1.
                float scale = (float) (Math.hypot(x2 - x1, y2 - y1) / Math.hypot(pinchX2 - pinchX1Value, pinchY2 - pinchY1));
                float[] coord = new float[] {pinchX1Value, pinchY1, pinchX2, pinchY2};
                if(drawMatrix != null) {
                    // The previous midpoint is mapped into bitmap coordinates so the pivot stays
                    // on the same bitmap pixel. If the matrix cannot be inverted, the pivot stays
                    // at the bitmap origin.
                    Matrix invertedScreenMatrix = new Matrix();
                    boolean result = drawMatrix.invert(invertedScreenMatrix);
                    if(result) {
                        invertedScreenMatrix.mapPoints(coord);
                        pinchCenterX = (coord[0] + coord[2]) / 2;
                        pinchCenterY = (coord[1] + coord[3]) / 2;
                    }
                    float values[] = new float[9];
                    drawMatrix.getValues(values);
                    // 缩放倍数不能小于最小缩放倍数
                    if(values[Matrix.MSCALE_X] * scale <= minScale) {
                        return;
                    }
                    // Shifts translation by (1 − scale) × pivot × the old scale to hold the pinch
                    // midpoint in place. Example: a 0.4 old scale, factor 1.1 and pivot 1000 give
                    // a shift of −40.
                    values[Matrix.MTRANS_X] += (1 - scale) * pinchCenterX * values[Matrix.MSCALE_X];
                    values[Matrix.MTRANS_Y] += (1 - scale) * pinchCenterY * values[Matrix.MSCALE_Y];
                    values[Matrix.MSCALE_X] *= scale;
                    values[Matrix.MSCALE_Y] *= scale;
                    // The lower translation limits depend on scale, so they are recomputed for the
                    // new scale. leftBound and topBound stay fixed.
                    updateBounds(values[Matrix.MSCALE_X]);
                    drawMatrix.setValues(values);
                }
                pinchX1Value = x1;
                pinchY1 = y1;
                pinchX2 = x2;
                pinchY2 = y2;
                invalidate();
                break;
        }

    }

    /**
     * Recomputes the smallest allowed translations for a given scale. For example, scale 0.5 on a
     * 3000-tall bitmap with a 1280-tall frame at top 320 gives minTransY = 320 + 1280 − 1500 =
     * 100.
     */
    public final void updateBounds(float scale) {
        minTransY = frameTop + viewHeight - bitmapHeight * scale;
        minTransX = drawingRect.width() - bitmapWidth * scale - frameLeft;
    }

    /**
     * Only the translation is corrected; the scale stays as the user left it.
     */
    public final void restoreBounds() {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        if (drawMatrix == null) {
            initClipFrame();
        }

        final float values[] = new float[9];
        drawMatrix.getValues(values);

        float fromTransX = values[Matrix.MTRANS_X];
        float toTransX = values[Matrix.MTRANS_X];
        float fromTransY = values[Matrix.MTRANS_Y];
        float toTransY = values[Matrix.MTRANS_Y];
        boolean needAnimatedRestore = false;

        // Each axis is clamped into [minTrans, bound], and the bound is checked first. So when the
        // scaled bitmap is narrower than the frame (minTransX above leftBound), it aligns to the
        // frame's left edge. For example, transX 100 with leftBound 60 animates to 60. A value
        // exactly on a bound also starts the animation.
        if(values[Matrix.MTRANS_X] >= leftBound) {
            toTransX = leftBound;
            needAnimatedRestore = true;
        } else if(values[Matrix.MTRANS_X] <= minTransX) {
            toTransX = minTransX;
            needAnimatedRestore = true;
        }

        if(values[Matrix.MTRANS_Y] >= topBound) {
            toTransY = topBound;
            needAnimatedRestore = true;
        } else if(values[Matrix.MTRANS_Y] <= minTransY) {
            toTransY = minTransY;
            needAnimatedRestore = true;
        }

        if(needAnimatedRestore) {
            // Both axes animate together over 200 ms at a linear rate. The animating flag blocks
            // touches from the animation's start to its end.
            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }
            });
            ValueAnimator valueAnimatorX = ValueAnimator.ofFloat(fromTransX, toTransX);
            valueAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();
                    // Both listeners write into the shared values array, each to its own slot.
                    // Each update therefore keeps the other axis's current value and the scale
                    // unchanged.
                    values[Matrix.MTRANS_X] = value;
                    drawMatrix.setValues(values);
                    invalidate();
                }
            });
            ValueAnimator valueAnimatorY = ValueAnimator.ofFloat(fromTransY, toTransY);
            valueAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();
                    values[Matrix.MTRANS_Y] = value;
                    drawMatrix.setValues(values);
                    invalidate();
                }
            });
            set.play(valueAnimatorX).with(valueAnimatorY);
            set.start();
        }
    }

    /**
     * Ratios at or below 1e-6, including the activity's 0 default, are ignored, and the current
     * ratio is kept. A change only takes effect if made before initClipFrame runs.
     */
    public void setWidthHeightRatio(double ratio) {
        if (ratio > 1e-6)
            this.widthHeightRatio = ratio;
    }

    /**
     * Negative padding is ignored; zero is accepted.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        if(horizontalPadding >= 0) {
            this.horizontalPadding = horizontalPadding;
        }
    }
}
