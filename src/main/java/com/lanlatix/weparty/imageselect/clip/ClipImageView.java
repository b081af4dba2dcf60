/*
 * Shows a bitmap under a fixed crop box with a translucent mask around it, lets the user drag it
 * with one finger and pinch-zoom it with two, and cuts out the boxed area. All geometry passes
 * through imageMatrix. initClipLayout builds it and the box lazily on the first draw after
 * setImageBitmap. The touch handlers then edit its translation and scale, and animateToBounds
 * springs the translation back inside the translate limits on release. Cropping either copies the
 * box from the drawing cache or maps it to fractions of the displayed image and applies them to
 * the EXIF-rotated file.
 */
package com.lanlatix.weparty.imageselect.clip;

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
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.frame.util.ScreenUtil;
import com.lanlatix.frame.util.BitmapUtil;
import com.lanlatix.weparty.R;

import log.Logger;

public class ClipImageView extends AppCompatImageView {
    /**
     * Id of the pointer a one-finger drag follows; it is refreshed to pointer 0 on each move.
     */
    public int activePointerId;
    public static int MODE_NONE = 0;
    public static int MODE_DRAG = 1;
    public static int MODE_ZOOM = 2;
    /**
     * In dp; initClipLayout converts it to pixels for the clip box's left and right margins.
     */
    public int horizontalPadding = 20;
    /**
     * Clip box width divided by height; 0.75 gives a box 4/3 as tall as it is wide.
     */
    public double widthHeightRatio = 0.75;


    /**
     * Cast to ClipImageActivity in setImageBitmap to read the source path.
     */
    public Context activity = null;

    /**
     * Null until initClipLayout runs; it maps sourceBitmap pixels to view pixels using a uniform
     * scale plus a translation.
     */
    public Matrix imageMatrix = null;
    /**
     * Holds the EXIF-rotated copy made in setImageBitmap, which is what onDraw and the layout use.
     */
    public Bitmap sourceBitmap; // original Bitmap
    public Rect drawingRect = new Rect();

    /**
     * Size of sourceBitmap in pixels, captured in initClipLayout.
     */
    public float bitmapWidth;
    public float bitmapHeight;
    public float scaleedBitmapWidth;
    public float scaleedBitmapHeight;

    public Paint borderPaint = new Paint();
    public Path clipPath = new Path();
    public Rect clipRect = new Rect();
    public RectF clipRectF = new RectF();

    /**
     * Clip box edges in view pixels; -1 until initClipLayout runs.
     */
    public int clipLeft = -1;
    public int clipTop = -1;
    public int clipRight = -1;
    public int clipBottom = -1;
    public float clipWidth;
    public float clipHeight;

    public boolean animating = false;
    public float imageOffsetX = -1;
    public float imageOffsetY = -1;
    public float scale = 1f;
    /**
     * Floor for the matrix scale during a pinch, set in initClipLayout.
     */
    public float minScale;
    /**
     * -1 marks no pinch in progress; the next two-finger move seeds the previous points from the
     * current ones.
     */
    public float lastTouchX0 = -1;
    public float lastTouchX1 = -1;
    public float pinchCenterX;
    public float pinchCenterY;
    public Paint maskPaint = new Paint();
    public Rect topMaskRect = new Rect();
    public Rect bottomMaskRect = new Rect();
    public Rect leftMaskRect = new Rect();
    public Rect rightMaskRect = new Rect();
    public float lastTouchX;
    public float lastTouchY;
    public Bitmap clippedBitmap;
    /**
     * These limits keep the image covering the box. The max values pin the image's left and top
     * edges at the box's left and top; the min values pin its right and bottom edges at the box's
     * right and bottom.
     */
    public float minTranslateX;
    public int maxTranslateX;
    public float minTranslateY;
    public int maxTranslateY;

    /**
     * Set only after each event is handled, so a handler sees the previous event's mode.
     */
    public int touchMode = MODE_NONE;
    public float lastTouchY0;
    public float lastTouchY1;

    public float strokeWidth;
    public int borderColor;

    //setImageBitmap->invalidate->onDraw
    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = context;
        loadAttributes(context, attrs);
    }

    /**
     * Without attributes, borderColor and strokeWidth stay 0. The stroke default of 3 is in
     * pixels, because getDimension returns its default unconverted.
     */
    public final void loadAttributes(Context ctx, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.ClipCorner);
            borderColor = ta.getColor(R.styleable.ClipCorner_ClipBorderColor, Color.WHITE);
            strokeWidth = ta.getDimension(R.styleable.ClipCorner_StrokeWidth, 3);
            ta.recycle();
        }
    }


    @Deprecated
    public Bitmap getClippedBitmap() {
        logMatrix(imageMatrix);
        // The border is stroked centered on clipRect, so insetting by a full stroke width on each
        // side keeps it out of the copy.
        int strokeWidth = (int) borderPaint.getStrokeWidth();
        int clippedWidth = (int) (clipRect.width() - 2 * strokeWidth);
        int clippedHeight = (int) (clipRect.height() - 2 * strokeWidth);
        Rect mSrcRect = new Rect();
        mSrcRect.set((int) (clipRect.left + strokeWidth), (int) (clipRect.top + strokeWidth), (int) (clipRect.right - strokeWidth), (int) (clipRect.bottom - strokeWidth));
        //创建指定宽、高的Bitmap，截取相应的宽高区域即可
        if (clippedHeight <= 0 || clippedWidth <= 0) {
            return null;
        }
        clippedBitmap = Bitmap.createBitmap(clippedWidth, clippedHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(clippedBitmap);
        // Turning the cache off and back on discards any earlier capture, so getDrawingCache
        // renders the current matrix, mask and border.
        setDrawingCacheEnabled(false);
        setWillNotCacheDrawing(false);
        setDrawingCacheEnabled(true);
        Rect xfermode = new Rect();
        xfermode.set(0, 0, clippedWidth, clippedHeight);
        // The copy comes from what the view renders, so its resolution is the on-screen size of
        // the box, not the image's.
        Bitmap orgBitmap = getDrawingCache();
        if (orgBitmap != null) {
            mCanvas.drawBitmap(orgBitmap, mSrcRect, xfermode, null);
        } else {
            // Without a cache there is nothing to copy; the blank bitmap is dropped and null is
            // returned.
            clippedBitmap = null;
        }

        return clippedBitmap;
    }

    public void logMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        for (int i = 0; i < 3; i++) {
            StringBuffer tmp = new StringBuffer();
            for (int j = 0; j < 3; j++) {
                tmp.append(values[i * 3 + j] + "  ");
            }
        }
    }


    public Bitmap clipImageFromFile(String inputPath) {
        logMatrix(imageMatrix);
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // The products with zero drop out, so these are the matrix translations: the view position
        // of the bitmap's top-left corner.
        int imageOffsetX = (int) (values[Matrix.MTRANS_X] + (values[Matrix.MSCALE_X] * 0 +
                values[Matrix.MSKEW_X] * 0));
        int imageOffsetY = (int) (values[Matrix.MTRANS_Y] + (values[Matrix.MSKEW_Y] * 0 +
                values[Matrix.MSCALE_Y] * 0));
        float bitmapWidth = this.bitmapWidth;
        float bitmapHeight = this.bitmapHeight;
        int strokeWidth = (int) borderPaint.getStrokeWidth();
        Rect mSrcRect = new Rect();
        mSrcRect.set(clipRect.left + strokeWidth, clipRect.top + strokeWidth, clipRect.right - strokeWidth, clipRect.bottom - strokeWidth);
        // Displayed width and height of the bitmap: the matrix maps the far corner (bitmapWidth,
        // bitmapHeight) into view space, and the corner offset is subtracted.
        int bitmapWidthDraged = (int) (values[Matrix.MSCALE_X] * bitmapWidth + values[Matrix.MSKEW_X] * bitmapHeight + values[Matrix.MTRANS_X]) - imageOffsetX;
        int bitmapHeightDraged = (int) (values[Matrix.MSKEW_Y] * bitmapWidth + values[Matrix.MSCALE_Y] * bitmapHeight + values[Matrix.MTRANS_Y]) - imageOffsetY;
        //新图展示的区域在原图上的位置（像素值）
        Rect rTarget = new Rect(clipRect.left + strokeWidth - imageOffsetX, clipRect.top + strokeWidth - imageOffsetY, clipRect.right - strokeWidth - imageOffsetX, clipRect.bottom - strokeWidth - imageOffsetY);
        //数字图片处理体系中主要是用整型，所以转换float到int，注意处理边界值
        float scaleX = (float) rTarget.left / (float) bitmapWidthDraged;
        float scaleY = (float) rTarget.right / (float) bitmapWidthDraged;
        float scaleTop = (float) rTarget.top / (float) bitmapHeightDraged;
        float scaleBottom = (float) rTarget.bottom / (float) bitmapHeightDraged;

        Pair pair = BitmapUtil.getImageSize(inputPath);
        int degrees = getExifDegrees(inputPath);
        // For 90 or 270 degrees the stored width and height are swapped so the fractions apply to
        // the upright image; the pair is read as width, then height.
        float scaleImageWidth = ((Integer) (degrees % 180 == 0 ? pair.first : pair.second));
        float scaleImageHeight = ((Integer) (degrees % 180 == 0 ? pair.second : pair.first));
        //将浮点数转换成像素值
        int left = (int) (scaleImageWidth * scaleX);
        int right = (int) (scaleImageWidth * scaleY);
        int top = (int) (scaleImageHeight * scaleTop);
        int bottom = (int) (scaleImageHeight * scaleBottom);
        Rect mSrcRect2 = new Rect();
        mSrcRect2.set(left, top, right, bottom);
        Rect finalRect = new Rect();
        // Truncation can collapse a thin box to zero width or height; either case returns null.
        if (right - left <= 0) {
            return null;
        }
        if (bottom - top <= 0) {
            return null;
        }
        finalRect.set(0, 0, right - left, bottom - top);

        try {
            // The file is decoded at full size, separately from the preview bitmap; rotating it by
            // the EXIF degrees matches the swapped dimensions used above.
            Bitmap originalBitmap = BitmapFactory.decodeFile(inputPath);
            if (degrees != 0) {
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(degrees);
                originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                        originalBitmap.getHeight(), rotateMatrix, true);
            }
            clippedBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
            Canvas mCanvas2 = new Canvas(clippedBitmap);
            mCanvas2.drawBitmap(originalBitmap, mSrcRect2, finalRect, null);
        } catch (OutOfMemoryError e) {
            Logger.e("ClipImageView", "clipImage2 OOM!");
            return null;
        }


        return clippedBitmap;
    }

    /**
     * Maps the EXIF orientation tag to a rotation in degrees. Any other value, including the
     * mirrored orientations, a missing tag or a read error, gives 0.
     */
    private static int getExifDegrees(String path) {
        try {
            int rotation = new ExifInterface(path).getAttributeInt("Orientation", -1);
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (rotation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (rotation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (Exception ignore) {
        }
        return 0;
    }


    /**
     * Drags the image by adding each move's finger delta to the matrix translation, and hands off
     * to animateToBounds on release. Only pointer index 0 is read. The move is skipped while
     * touchMode is still ZOOM from the previous event, so the first one-finger move after a pinch
     * only re-bases lastTouchX/Y instead of jumping by the distance covered during the pinch.
     */
    public final void handleSingleTouch(MotionEvent ev) {
        final int savedActivePointerId;
        final int pointerIndex;
        final float x;
        final float y;

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                x = ev.getX();
                y = ev.getY();

                lastTouchX = x;
                lastTouchY = y;

                savedActivePointerId = ev.getPointerId(0);
                activePointerId = savedActivePointerId;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                savedActivePointerId = activePointerId;
                // Only the first pointer is tracked
                pointerIndex = 0;
                x = ev.getX();
                y = ev.getY();

                if (ev.getPointerId(pointerIndex) == savedActivePointerId
                        && touchMode != MODE_ZOOM) {
                    // Calculate the distance moved
                    float distanceX = x - lastTouchX;
                    float distanceY = y - lastTouchY;

                    // Apply the Translation
                    if (imageMatrix != null) {
                        float[] values = new float[9];
                        imageMatrix.getValues(values);

                        values[Matrix.MTRANS_X] += distanceX;
                        values[Matrix.MTRANS_Y] += distanceY;
                        imageMatrix.setValues(values);
                    }
                }

                if (activePointerId != ev.getPointerId(0)) {
                    activePointerId = ev.getPointerId(0);
                }

                // Updated even when no translation was applied, so the next delta starts from this
                // point.
                lastTouchX = x;
                lastTouchY = y;

                // Invalidate to request a redraw
                invalidate();
                break;
            }

            case MotionEvent.ACTION_UP: {
                animateToBounds();
                break;
            }
        }
    }

    /**
     * Snaps the translation back inside the min/max limits over 200 ms, animating x and y
     * together; if neither axis is out of range, nothing runs. Both listeners write into one
     * shared values array, so each update keeps the other axis's latest value and the scale
     * captured at the start.
     */
    public final void animateToBounds() {
        final float[] values = new float[9];
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        // Reachable before the first draw, so the layout is built here too.
        if (imageMatrix == null) {
            initClipLayout();
        }

        imageMatrix.getValues(values);
        float xTrans = values[Matrix.MTRANS_X];
        float yTrans = values[Matrix.MTRANS_Y];
        float endX = xTrans;
        float endY = yTrans;
        boolean animate = false;
        // Using the initClipLayout example, with a max of 60 and a min of -900, an x translation
        // of 150 animates back to 60 and one of -1000 animates to -900.
        if (xTrans >= maxTranslateX) {
            endX = maxTranslateX;
            animate = true;
        } else if (xTrans <= minTranslateX) {
            endX = minTranslateX;
            animate = true;
        }

        if (yTrans >= maxTranslateY) {
            endY = maxTranslateY;
            animate = true;
        } else if (yTrans <= minTranslateY) {
            endY = minTranslateY;
            animate = true;
        }

        if (animate) {
            // While the set runs, animating makes onTouchEvent swallow touches, so gestures cannot
            // fight the animation.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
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
            ValueAnimator xValueAnimator = ValueAnimator.ofFloat(xTrans, endX);
            xValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float newX = (Float) animation.getAnimatedValue();
                    values[Matrix.MTRANS_X] = newX;
                    imageMatrix.setValues(values);
                    invalidate();
                }
            });

            ValueAnimator yValueAnimator = ValueAnimator.ofFloat(yTrans, endY);
            yValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float newY = (Float) animation.getAnimatedValue();
                    values[Matrix.MTRANS_Y] = newY;
                    imageMatrix.setValues(values);
                    invalidate();
                }
            });
            animatorSet.play(xValueAnimator).with(yValueAnimator);
            animatorSet.start();
        }
    }

    // Recompute the lower translation limits for the given scale
    public final void updateTranslateBounds(float newScale) {
        // Only the min values depend on scale; the max values stay at clipTop and clipLeft because
        // they bound the image's top-left edge. drawingRect.width() - clipLeft equals clipRight,
        // so minTranslateX is clipRight minus the scaled width.
        minTranslateY = clipTop + clipHeight - bitmapHeight * newScale;
        minTranslateX = drawingRect.width() - bitmapWidth * newScale - clipLeft;
    }

    /**
     * Pinch-zooms about the midpoint of the first two pointers. Each move divides the current
     * finger span by the previous one and rescales the matrix by that ratio.
     */
    public final void handleMultiTouch(MotionEvent ev) {
        float x2 = 0.f;
        float y2 = 0.f;
        float x1 = 0.f;
        float y1 = 0.f;
        float zoomFactor = 0.f;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                x1 = ev.getX(0);
                y1 = ev.getY(0);
                x2 = ev.getX(1);
                y2 = ev.getY(1);

                // A new pinch has no previous points, so they are seeded from the current ones,
                // giving a zoom factor of 1 on the first move.
                if (lastTouchX0 < 0 || lastTouchX1 < 0) {
                    lastTouchX0 = x1;
                    lastTouchY0 = y1;
                    lastTouchX1 = x2;
                    lastTouchY1 = y2;
                }
                // calculate zooming factor
                double _diagonal = Math.hypot(x2 - x1, y2 - y1);
                double _diagonalLastDraw = Math.hypot(lastTouchX1 - lastTouchX0, lastTouchY1 -
                        lastTouchY0);

                // Example: fingers 200 px apart last time and 300 px apart now give 1.5.
                zoomFactor = (float) (_diagonal / _diagonalLastDraw);

                // let focus be center of the two touch points

                pinchCenterX = 0.f;
                pinchCenterY = 0.f;

                // The previous finger positions are mapped through the inverse matrix, giving the
                // pinch center in bitmap pixels.
                float[] cords = {lastTouchX0, lastTouchY0, lastTouchX1, lastTouchY1};

                if (imageMatrix != null) {
                    Matrix mInvM = new Matrix();
                    if (imageMatrix.invert(mInvM)) {
                        mInvM.mapPoints(cords);
                        // pinch center in image coordinates
                        pinchCenterX = (cords[0] + cords[2]) / 2.0f;
                        pinchCenterY = (cords[1] + cords[3]) / 2.0f;

                    }
                }


                // Finally set everything
                if (imageMatrix != null) {
                    float[] values = new float[9];
                    imageMatrix.getValues(values);
                    float currentScale = values[Matrix.MSCALE_X];
                    float futureScale = currentScale * zoomFactor;
                    // A step that would reach or pass minScale is dropped whole. Because the break
                    // also skips saving the touch points, the next move still measures against the
                    // older span.
                    if (futureScale <= minScale) {
                        // 已经是最小缩放值，返回
                        break;
                    }

                    //here the scale-translation is handled so that pinch-zoom
                    //is positioned proportioinally

                    values[Matrix.MTRANS_X] += (1 - zoomFactor) * pinchCenterX * values[Matrix
                            .MSCALE_X];
                    values[Matrix.MTRANS_Y] += (1 - zoomFactor) * pinchCenterY * values[Matrix
                            .MSCALE_Y];

                    // Scale
                    values[Matrix.MSCALE_X] *= zoomFactor;
                    values[Matrix.MSCALE_Y] *= zoomFactor;
                    // Called with the new scale, so a later release snaps against limits that
                    // match the zoomed size.
                    updateTranslateBounds(values[Matrix.MSCALE_X]);

                    imageMatrix.setValues(values);
                }

                // Save the current x, y
                lastTouchX0 = x1;
                lastTouchY0 = y1;
                lastTouchX1 = x2;
                lastTouchY1 = y2;

                // Invalidate to request a redraw
                invalidate();

                break;
            }


            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                // Cancel any zoom gesture in progress
                lastTouchX0 = -1;
                lastTouchX1 = -1;
                animateToBounds();
            }
        }
    }

    /**
     * Draws sourceBitmap through imageMatrix, then the four mask strips around the box, then the
     * border on top. The drawable given to super.setImageBitmap is not drawn, since super.onDraw
     * is not called. Any exception is swallowed, leaving the frame as drawn so far.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                return;
            }
            // The first draw after setImageBitmap builds the layout, because the view's size is
            // known by then.
            if (imageMatrix == null) {
                initClipLayout();
            }

            canvas.drawBitmap(sourceBitmap, imageMatrix, null);
            canvas.drawRect(topMaskRect, maskPaint);
            canvas.drawRect(bottomMaskRect, maskPaint);
            canvas.drawRect(leftMaskRect, maskPaint);
            canvas.drawRect(rightMaskRect, maskPaint);
            canvas.drawPath(clipPath, borderPaint);
        } catch (Exception ex) {
        }
    }


    /**
     * Every one-finger event resets the pinch points, so each new pinch starts fresh. touchMode is
     * set after the handler runs, and every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (animating) {
            return true;
        }
        if (ev.getPointerCount() == 1) {
            lastTouchX0 = -1;
            lastTouchX1 = -1;
            handleSingleTouch(ev);

            touchMode = MODE_DRAG;
        } else {
            handleMultiTouch(ev);
            touchMode = MODE_ZOOM;
        }
        return true;
    }


    /**
     * Negative values are ignored; the value only matters if set before initClipLayout, because
     * the box is computed once.
     */
    public void setHorizontalPadding(int padding){
        if(padding >= 0){
            this.horizontalPadding = padding;
        }
    }

    /**
     * Ratios at or below a tiny positive threshold are ignored, so the activity's missing-extra
     * default of 0.0 keeps 0.75.
     */
    public void setWidthHeightRatio(double widthHeightRatio){
        if(widthHeightRatio > 0.000001){
            this.widthHeightRatio = widthHeightRatio;
        }
    }

    /**
     * Keeps an EXIF-rotated copy in sourceBitmap for onDraw and the crop math. The context must be
     * a ClipImageActivity; otherwise the cast throws, the exception is logged, and the unrotated
     * bitmap is used.
     */
    @Override
    public void setImageBitmap(Bitmap bmp) {
        sourceBitmap = bmp;

        //处理图片方向
        try {
            ExifInterface exif = new ExifInterface(((ClipImageActivity) activity).getImagePath());
            int rotation = exif.getAttributeInt("Orientation", -1);
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                Matrix matrix = new Matrix();
                // createBitmap fits the rotated bounds into the new bitmap, so the whole image is
                // kept; for 90 and 270 degrees the copy's width and height are swapped.
                matrix.setRotate(90, bmp.getWidth() / 2, bmp.getHeight() / 2);
                sourceBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                        matrix, true);
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                Matrix matrix = new Matrix();
                matrix.setRotate(180, bmp.getWidth() / 2, bmp.getHeight() / 2);
                sourceBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                        matrix, true);
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                Matrix matrix = new Matrix();
                matrix.setRotate(270, bmp.getWidth() / 2, bmp.getHeight() / 2);
                sourceBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                        matrix, true);
            }
        } catch (Exception ignore) {
            Logger.w("ClipImageView", "error while get image rotation:" + ignore);
        }

        super.setImageBitmap(bmp);
    }


    /**
     * Computes the clip box, mask strips, starting matrix, minimum scale and translation limits
     * from the view's current size. It runs once, because imageMatrix is non-null afterwards.
     */
    private void initClipLayout() {
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);

        getDrawingRect(drawingRect);

        clipLeft = ScreenUtil.dpToPx(horizontalPadding);
        int width = drawingRect.right - drawingRect.left - clipLeft*2;
        // Example: a 1080x1920 view, padding converting to 60 px and ratio 0.75 give a box 960
        // wide and 1280 tall, with top 320 and bottom 1600.
        int height = (int) (width / widthHeightRatio);
        clipRight = clipLeft + width;
        clipTop = (int) ((drawingRect.bottom - drawingRect.top - height) / 2.0);
        clipBottom = clipTop + height;

        clipRect.set(clipLeft, clipTop, clipRight, clipBottom);
        clipRectF.set(clipRect);

        // addRect appends to the path, so running this again would add a second rectangle.
        clipPath.addRect(clipRectF, Path.Direction.CW);

        maskPaint.setColor(Color.parseColor("#b3000000"));
        topMaskRect = new Rect(drawingRect.left, drawingRect.top, drawingRect.right, clipRect.top);
        bottomMaskRect = new Rect(drawingRect.left, clipRect.bottom, drawingRect.right, drawingRect.bottom);
        leftMaskRect = new Rect(drawingRect.left, clipRect.top, clipRect.left, clipRect.bottom);
        rightMaskRect = new Rect(clipRect.right, clipRect.top, drawingRect.right, clipRect.bottom);


        imageMatrix = new Matrix();

        clipWidth = clipRect.width();
        clipHeight = clipRect.height();
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        // Scale the image so that it covers the whole clip box
        float wScale = clipWidth / bitmapWidth;
        float hScale = clipHeight / bitmapHeight;
        // Taking the larger ratio makes the image cover the box in both directions. Example: a
        // 3000x2000 bitmap in the 960x1280 box gives ratios 0.32 and 0.64, so scale is 0.64 and
        // the 1920x1280 image is offset to (-420, 320).
        scale = Math.max(wScale, hScale);
        scaleedBitmapWidth = bitmapWidth * scale;
        scaleedBitmapHeight = bitmapHeight * scale;

        // Center the scaled image on the clip box
        imageOffsetX = clipLeft - (scaleedBitmapWidth - clipRect.width()) / 2;
        imageOffsetY = clipTop - (scaleedBitmapHeight - clipRect.height()) / 2;

        imageMatrix.setValues(new float[]{scale, 0, imageOffsetX, 0, scale, imageOffsetY, 0, 0, 1});

        // If the bitmap is smaller than the box in either direction, pinching cannot go below the
        // covering scale; otherwise the floor is the smaller fit ratio, 0.32 in the example.
        if (clipHeight / bitmapHeight > 1.f || clipWidth / bitmapWidth > 1.0) {
            minScale = scale;
        } else {
            minScale = Math.min(clipWidth / bitmapWidth, clipHeight / bitmapHeight);
        }
        // In the example, x may range from -900 to 60, while y is fixed at 320 because the scaled
        // height equals the box height.
        maxTranslateY = clipTop;
        minTranslateY = (maxTranslateY + clipHeight) - (bitmapHeight * scale);

        maxTranslateX = clipLeft;
        minTranslateX = drawingRect.width() - (bitmapWidth * scale) - clipLeft;
    }
}
