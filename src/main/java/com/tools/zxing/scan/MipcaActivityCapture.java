/*
 * Opens the camera while the activity is resumed, previews it on a SurfaceView, and tries to read
 * a QR code from every preview frame. The decoded flag ends decoding at the first hit, and the
 * result row then shows the code. If the backend request fails or is refused, the flag is cleared
 * so scanning resumes; if it succeeds, the screen closes. Requests carry TAG so onDestroy can
 * cancel them.
 */
package com.tools.zxing.scan;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tools.json.JsonUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyLinearLayout;
import com.tools.widgets.MyToolBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 扫描二维码：相机预览帧用ZXing解码；data为"add"时把扫到的设备编号添加到账号
 */
public class MipcaActivityCapture extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = MipcaActivityCapture.class.getSimpleName();
    private MyToolBar capture_toolbar;
    private SurfaceView capture_preview;
    private MyLinearLayout capture_result;
    private Camera camera;
    /**
     * Set on the first decoded code. It is cleared only when the add request errors or is refused,
     * so each code is handled once per attempt.
     */
    private boolean decoded;

    @Override
    public int bindLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        capture_toolbar = findViewById(R.id.capture_toolbar);
        capture_preview = findViewById(R.id.capture_preview);
        capture_result = findViewById(R.id.capture_result);
        capture_toolbar.setToolbar_title(R.string.scan_title);
        capture_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        capture_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
        capture_result.setVisibility(View.GONE);
    }

    @Override
    protected void initViewEvent() {
        capture_toolbar.getLeftBtn().setOnClickListener(v -> finish());
        capture_preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() opens the first back-facing camera. It must be released in onPause because
        // only one client can hold the camera.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // The preview display is attached in surfaceCreated, which relies on camera already being
        // open at that point.
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        // The callback is removed first so no more frames arrive, then the preview is stopped and
        // the camera released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Only a toast is shown here, and nothing retries attaching the display.
            PromptUtil.showToastShortId(this, R.string.prompt_camera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 没有二维码的帧忽略
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded) {
            return;
        }
        // Preview frames default to NV21, whose first width×height bytes are the luminance plane
        // read here. The crop is the whole frame, so a 1280×720 preview reads 921600 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            // HybridBinarizer thresholds luminance into black and white by local blocks. decode
            // throws a ReaderException subtype when the frame holds no readable QR code.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Set before handleResult, so later frames are skipped while the request is in flight.
            decoded = true;
            handleResult(result.getText());
        } catch (ReaderException e) {
            // 这一帧没有二维码
        }
    }

    private void handleResult(String code) {
        capture_result.setVisibility(View.VISIBLE);
        capture_result.setLeftText("1");
        capture_result.setCodeText(code);
        // With any other data value, or none, the code is only displayed and decoded stays true,
        // so scanning stays stopped.
        if (!"add".equals(getIntent().getStringExtra("data"))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("box_id", code);
        // Sends the scanned code as box_id under TAG, so onDestroy can cancel it.
        OkHttpUtil.get(this, Api.SCNF_CODE_URL, null, params, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Clearing the flag lets the next frame that holds a code try again.
                decoded = false;
                PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.comon_tip);
            }

            @Override
            public void onResult(String response) {
                MessageBean bean = JsonUtil.getResult(response);
                // Only code 0 counts as success. A null bean shows the generic tip, and any other
                // code shows the server's message.
                if (bean != null && bean.getCode() == 0) {
                    PromptUtil.showToastShortId(MipcaActivityCapture.this, R.string.add_succ);
                    finish();
                } else {
                    decoded = false;
                    PromptUtil.showToastShort(MipcaActivityCapture.this, bean == null ? getString(R.string.comon_tip) : bean.getMsg());
                }
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still pending under TAG.
        OkHttpUtil.cancelRequest(TAG);
    }
}
