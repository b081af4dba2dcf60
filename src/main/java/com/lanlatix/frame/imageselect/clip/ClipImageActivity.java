/*
 * Runs the crop screen. It reads the source path, crop ratio, padding and output options from the
 * launching intent, decodes the image and passes it to ClipImageView. On save it takes the crop
 * either from the pixels shown on screen or, in high-quality mode, from the full-resolution file.
 * It then either returns the bitmap inline in the result intent or writes it to the output URI
 * through BitmapViewModel, finishing when the save result arrives. Discard and the top bar's back
 * action both finish with RESULT_CANCELED.
 */
package com.lanlatix.frame.imageselect.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.lanlatix.frame.commonui.BaseActivity;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.frame.imageselect.R;
import com.lanlatix.frame.util.DpUtil;
import com.lanlatix.frame.util.BitmapUtil;

import kotlin.Unit;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    public String imagePath = null;
    public boolean highQuality = false;

    public ClipImageView clipImageView;
    public CommonTopBar topBar;

    public BitmapViewModel viewModel;

    public Bitmap sourceBitmap = null;

    public Uri outputUri = null;

    public String outputImagePath = "";

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public void initViews() {
        super.initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_clip_image_frame);
        viewModel = new ViewModelProvider(this).get(BitmapViewModel.class);
        clipImageView = (ClipImageView) findViewById(R.id.clip_image_view);
        // A missing padding extra yields 0, which setHorizontalPadding accepts as zero padding. A
        // 0 ratio is ignored by setWidthHeightRatio, so the view keeps its 0.75 default.
        int horizontalPadding = getIntent().getIntExtra("horizontal_padding", 0);
        clipImageView.setHorizontalPadding(horizontalPadding);
        double widthHeightRatio = getIntent().getDoubleExtra("width_height_ratio", 0);
        clipImageView.setWidthHeightRatio(widthHeightRatio);
        View cancelBtn = findViewById(R.id.clip_image_discard);
        cancelBtn.setOnClickListener(this);
        View saveBtn = findViewById(R.id.clip_image_save);
        saveBtn.setOnClickListener(this);
        topBar = findViewById(R.id.top_bar);
        topBar.setBackCallback(this::cancelAndFinish);
        // The window is fullscreen, so the top bar's top padding and its layout height both grow
        // by the status bar height, which keeps its content below the status bar.
        topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + DpUtil.getStatusBarHeight(this), topBar.getPaddingRight(), topBar.getPaddingBottom());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        layoutParams.height += DpUtil.getStatusBarHeight(this);
        topBar.setLayoutParams(layoutParams);

        imagePath = getIntent().getStringExtra("image_path");
        highQuality = getIntent().getBooleanExtra("extra_high_quality", false);
        outputImagePath = getIntent().getStringExtra("output_image_path");
        // Without an output path, the crop is written back over the source image path.
        if (TextUtils.isEmpty(outputImagePath)) {
            outputImagePath = imagePath;
        }
        outputUri = BitmapUtil.INSTANCE.toUri(outputImagePath);
        sourceBitmap = BitmapUtil.INSTANCE.decodeBitmap(imagePath);
        // A source that cannot be decoded ends the screen with result code 512 before the view
        // ever receives a bitmap.
        if (sourceBitmap == null) {
            setResult(512);
            finish();
            return;
        }
        if (sourceBitmap.hasAlpha()) {

        }
        clipImageView.setImageBitmap(sourceBitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clip_image_save) {
            Bitmap bitmap = null;
            // Default mode crops the displayed pixels at screen resolution. High quality
            // re-decodes the file and maps the frame onto its full-size pixels.
            if(!highQuality) {
                bitmap = clipImageView.getClippedBitmapFromCache();
            } else {
                bitmap = clipImageView.clipBitmapFromFile(imagePath);
            }
            // Both crop paths return null on failure, and that is reported as result code 513.
            if(bitmap == null) {
                setResult(513);
                finish();
            } else {
                Intent intent = getIntent();
                Bundle extras = intent.getExtras();
                // Callers that pass a data parcelable or set return-data get the bitmap itself in
                // the result intent under data. All other callers get it saved to outputUri, and
                // the result is delivered later through finishWithResult.
                if(extras != null && (extras.getParcelable("data") != null || extras.getBoolean("return-data"))) {
                    Bundle data = new Bundle();
                    data.putParcelable("data", bitmap);
                    setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(data));
                    finish();
                } else {
                    // The save outcome from the view model is routed to finishWithResult, which
                    // sets the result and finishes.
                    viewModel.getSaveResult().observe(this, this::finishWithResult);
                    viewModel.saveBitmap(bitmap, outputUri);
                }
                setResult(RESULT_OK);
            }
        } else if (id == R.id.clip_image_discard) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private Unit cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
        return null;
    }

    /**
     * Called with the view model's save outcome. On success, the result intent's action carries
     * the output URI string, with the output path and the current orientation as extras.
     */
    private void finishWithResult(Boolean result) {
        if (result) {
            Intent intent = new Intent(outputUri.toString());
            intent.putExtra("image_path", outputImagePath);
            intent.putExtra("orientation_in_degrees", DpUtil.getOrientationInDegrees());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

}
