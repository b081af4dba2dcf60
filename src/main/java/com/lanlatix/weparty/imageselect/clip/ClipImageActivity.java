/*
 * Hosts a crop screen. onInitViews reads the source path, output path, padding, aspect ratio and
 * quality flag from the launching intent, decodes the source and hands the bitmap to the
 * ClipImageView. On save, onClick takes the cropped bitmap either from the on-screen view or, in
 * high-quality mode, from the file at full resolution. It then either returns the bitmap inline in
 * the result intent or asks BitmapViewModel to write it to outputUri, finishing from onClipResult
 * when the save reports back. Discard and the top-bar back button finish with a canceled result.
 */
package com.lanlatix.weparty.imageselect.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.lanlatix.frame.util.ScreenUtil;
import com.lanlatix.frame.util.BitmapUtil;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.BaseActivity;
import com.lanlatix.frame.commonui.widget.CommonTopBar;

import kotlin.Unit;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    public CommonTopBar topBar;
    public ClipImageView clipImageView;
    @Nullable
    public String imagePath = null;
    public boolean highQuality = false;
    public Bitmap bitmap = null;
    public Uri outputUri = null;
    @Nullable
    public String outputImagePath = "";
    public boolean hasAlpha = false;
    public BitmapViewModel bitmapViewModel;

    @Override
    public void onInitViews() {
        super.onInitViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_clip_image);
        bitmapViewModel = new ViewModelProvider(this).get(BitmapViewModel.class);

        clipImageView = findViewById(R.id.clip_image_view);
        // A missing padding extra yields 0, which setHorizontalPadding accepts, replacing the
        // view's default of 20. A missing ratio yields 0.0, which setWidthHeightRatio rejects, so
        // the view keeps 0.75. Both must be set before the view's first draw, when it lays out its
        // clip box once.
        clipImageView.setHorizontalPadding(getIntent().getIntExtra("horizontal_padding",0));
        clipImageView.setWidthHeightRatio(getIntent().getDoubleExtra("width_height_ratio",0.0));

        findViewById(R.id.clip_image_discard).setOnClickListener(this);
        findViewById(R.id.clip_image_save).setOnClickListener(this);


        topBar = findViewById(R.id.top_bar);
        topBar.setBackCallback(this::onBackClicked);
        // Under the fullscreen flag the bar sits beneath the status bar, so both its top padding
        // and its height grow by the status-bar height to keep its content visible below it.
        topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + ScreenUtil.getActivityStatusBarHeight(this), topBar.getPaddingRight(), topBar.getPaddingBottom());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        params.height += ScreenUtil.getActivityStatusBarHeight(this);
        topBar.setLayoutParams(params);

        imagePath = getIntent().getStringExtra("image_path");
        highQuality = getIntent().getBooleanExtra("extra_high_quality", false);
        outputImagePath = getIntent().getStringExtra("output_image_path");
        // With no output path, the crop is written back to the source path.
        if (TextUtils.isEmpty(outputImagePath)) {
            outputImagePath = imagePath;
        }
        outputUri = BitmapUtil.toUri(outputImagePath);

        bitmap = BitmapUtil.decodeBitmap(imagePath);
        // Result code 512 reports a source that could not be decoded; returning here keeps a null
        // bitmap away from the view.
        if (bitmap == null) {
            setResult(512);
            finish();
            return;
        }
        if (bitmap.hasAlpha()) {
            hasAlpha = true;
        }
        clipImageView.setImageBitmap(bitmap);
    }

    /**
     * Serves as the top bar's Kotlin back callback, hence the Unit return type; result code 0
     * equals RESULT_CANCELED.
     */
    public final Unit onBackClicked() {
        setResult(0);
        finish();
        return null;
    }

    /**
     * Read by ClipImageView.setImageBitmap to find the EXIF orientation of the source.
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Receives the view model's save outcome. On success, the result intent's action is the output
     * URI string, and it carries the output path and the current display rotation.
     */
    public final void onClipResult(Boolean result){
        if (result) {
            Intent transferIntent = new Intent(outputUri.toString());
            transferIntent.putExtra("image_path", outputImagePath);
            transferIntent.putExtra("orientation_in_degrees", ScreenUtil.getDisplayRotation());
            setResult(RESULT_OK, transferIntent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clip_image_save) {
            Bitmap clipBitmap;
            // The quick path copies the on-screen clip box at screen resolution; high quality
            // re-crops the file on disk at its full pixel size.
            if (!highQuality) {
                clipBitmap = clipImageView.getClippedBitmap();
            } else {
                clipBitmap = clipImageView.clipImageFromFile(imagePath);
            }
            if (clipBitmap == null) {
                // Result code 513 reports a clip that produced no bitmap.
                setResult(513);
                finish();
                return;
            }
            Bundle myExtras = getIntent().getExtras();
            // Callers that pass a "data" parcelable or set "return-data" get the bitmap inline
            // under "data" with action "inline-data", and no file is written.
            if (myExtras != null && (myExtras.getParcelable("data") != null || myExtras.getBoolean("return-data"))) {
                Bundle extras = new Bundle();
                extras.putParcelable("data",  clipBitmap);
                Intent intent = new Intent()
                        .setAction("inline-data")
                        .putExtras(extras);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                //点击保存裁剪的图片，保存到指定的outputUri
                bitmapViewModel.getSaveResult().observe(this,this::onClipResult);
                bitmapViewModel.saveBitmap(clipBitmap, outputUri);
            }
            // Runs after either branch; in the view-model branch, onClipResult later replaces it.
            setResult(RESULT_OK);
        } else if (id == R.id.clip_image_discard) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
