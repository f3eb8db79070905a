/*
 * Hosts a QR scanning screen. onCreate places a CaptureFragment, and its callback, like the album
 * picker path, feeds decoded text into handleScanResult. A result goes back to the caller only
 * when the text contains the name parameter built from StringChartConstant.SCAN_CODE_NAME and also
 * has a non-empty "dkl" query value. Any other outcome opens MyPostsActivity, at once for camera
 * scans and after 800 ms for album images. Views are wired once, on the first onStart, and the
 * shared handler is cleared and nulled in onPause when the activity is finishing.
 */
package com.velvirex.android.main.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.main.R;
import com.velvirex.android.wrap.AlbumVideoCall;
import com.velvirex.android.wrap.AlbumVideoWrap;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserMomentsActivity extends AppCompatActivity {

    private final int requestCode = 11;
    /**
     * Carries the delayed MyPosts launch. Once onPause nulls it on finishing, openMyPostsOrDelay
     * skips its immediate launch branch.
     */
    private Handler handler = new Handler();
    /**
     * Set on the first onStart so setupViews runs once per instance, even though onStart repeats
     * each time the screen returns to the foreground.
     */
    private boolean started;

    /**
     * Camera-scan results pass isFromAlbum false, so a failed or unmatched scan opens
     * MyPostsActivity without the 800 ms delay.
     */
    private CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            handleScanResult(result, false);
        }

        @Override
        public void onAnalyzeFailed() {
            openMyPostsOrDelay(false);
        }
    };

    /**
     * With delay true, launchMyPosts is posted on handler to run 800 ms later. With false,
     * MyPostsActivity starts at once, but only while handler has not been nulled by onPause.
     */
    private void openMyPostsOrDelay(boolean delay) {
        if (delay) {
            handler.postDelayed(this::launchMyPosts, 800);
        } else if (handler != null) {
            startActivity(new Intent(getBaseContext(), MyPostsActivity.class));
        }
    }

    private void handleScanResult(String result, boolean isFromAlbum) {
        // Only codes carrying the expected name parameter return their payload to the caller
        if (!TextUtils.isEmpty(result) && result.contains("name="+ StringChartConstant.SCAN_CODE_NAME)) {
            // Example: for text that contains the name parameter and "&dkl=abc", data becomes
            // "abc" and is returned. If dkl is absent, getQueryParameter gives null, which
            // TextUtils.isEmpty treats as empty, so the MyPosts fallback runs.
            String data = "";
            // Parse errors are only logged; data stays empty and the fallback branch is taken.
            try{
                data = Uri.parse(result).getQueryParameter("dkl");
            } catch (Exception e){
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(data)){
                returnResult(data);
            }else {
                openMyPostsOrDelay(isFromAlbum);
            }
        } else {
            openMyPostsOrDelay(isFromAlbum);
        }
    }

    /**
     * Hands the payload back under RESULT_OK with result_type 1 and result_string, then finishes
     * so the caller receives it.
     */
    private void returnResult(String result) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", result);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setupViews() {

        CommonTitleBar titleBar = findViewById(R.id.erk);
        LinearLayout albumBtn = findViewById(R.id.eo1);
        LinearLayout flashBtn = findViewById(R.id.eov);
        TextView tvFlash = findViewById(R.id.eo2);
        ImageView ivAnim = findViewById(R.id.eor);
        FrameLayout fmAnim = findViewById(R.id.eon);

        titleBar.setListener(this::onTitleBarAction);
        albumBtn.setOnClickListener(this::onAlbumButtonClick);
        flashBtn.setOnClickListener(view -> toggleFlashlight(flashBtn, tvFlash, view));
        // Posting defers the layout change until ivAnim has been laid out, so getHeight in
        // adjustScanLayout returns a measured value rather than 0.
        ivAnim.post(() -> adjustScanLayout(fmAnim, ivAnim));
    }

    private void launchMyPosts() {
        startActivity(new Intent(getBaseContext(), MyPostsActivity.class));
    }

    /**
     * Only action 2 from the title bar is handled; it closes the screen without setting a result.
     */
    private void onTitleBarAction(View view, int action, String extra) {
        if (action == 2) {
            finish();
        }
    }

    private void onAlbumButtonClick(View view) {
        openAlbum();
    }

    /**
     * The button's selected state is the only record of the torch state. It is flipped first, then
     * passed to CodeUtils.isLightEnable and shown in the label.
     */
    private static void toggleFlashlight(LinearLayout btn, TextView text, View view) {
        btn.setSelected(!btn.isSelected());
        CodeUtils.isLightEnable(btn.isSelected());
        if (btn.isSelected()) {
            text.setText("关灯");
        } else {
            text.setText("开灯");
        }
    }

    /**
     * If CameraManager.get() or its getFramingRect() is null, nothing moves and no scan-line animation starts.
     * Otherwise the frame sits at the rect top and the line starts hidden one line-height above
     * it.
     */
    private void adjustScanLayout(FrameLayout layout, ImageView anim) {

        Rect scanRect = null;
        if (CameraManager.get() != null) {
            scanRect = CameraManager.get().getFramingRect();
        }

        if (scanRect == null) {
            return;
        }

        // Setting the frame's top margin to the framing rect's top puts the animated area over the
        // camera's scan window.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.topMargin = scanRect.top;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anim.getLayoutParams();
        params.topMargin = -anim.getHeight();
        anim.setLayoutParams(params);
        startScanLineAnimation(layout, anim);
    }

    /**
     * Only the first returned path is decoded. A null or empty list, or a file that does not
     * exist, returns silently with no navigation.
     */
    private void analyzeSelectedImage(List<String> paths) {
        if (paths == null || paths.size() == 0) {
            return;
        }
        String path = paths.get(0);
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            // Album decodes pass isFromAlbum true, so unmatched or failed results open
            // MyPostsActivity after the 800 ms delay. Exceptions thrown by analyzeBitmap are only
            // logged.
            CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {

                @Override
                public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                    handleScanResult(result,true);
                }

                @Override
                public void onAnalyzeFailed() {
                    openMyPostsOrDelay(true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openAlbum() {
        // Selection results go straight to analyzeSelectedImage. cancel does nothing, so the
        // scanner screen stays as it was.
        AlbumVideoWrap.selectMedia(this,  9, new AlbumVideoCall() {

            @Override
            public void onResult(ArrayList<String> imgUrl, @Nullable ArrayList<Uri> uriList, List<Item> imageList){
                analyzeSelectedImage(imgUrl);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void startScanLineAnimation(FrameLayout layout, ImageView tapeView) {


        if (layout == null || tapeView == null) {
            return;
        }

        // The line starts one line-height above the frame and moves down by the frame height plus
        // the line height, ending just below the frame. Example: a 600 px frame and a 10 px line
        // start at -10 and end at 600.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tapeView, "translationY", layout.getHeight() + tapeView.getHeight());

        animator.setDuration(2 * 1000);
        // Each repeat restarts from the top and moves at constant speed over 2 s.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dr);
        ImmersionBar.with(this).navigationBarColor(R.color.black_00).init();
        CaptureFragment captureFragment = new CaptureFragment();
        // The fragment is given the layout R.layout.cq, and its decode results reach
        // analyzeCallback.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.cq);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.ert, captureFragment).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs only when finishing. Pending delayed launches are dropped so MyPostsActivity
        // cannot open after the screen is gone; an ordinary pause keeps the handler.
        if (isFinishing() && handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            setupViews();
        }
    }
}
