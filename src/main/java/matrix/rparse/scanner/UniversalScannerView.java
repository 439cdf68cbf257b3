/*
 * A ZXingScannerView that decodes camera preview frames either through its superclass (ZXING) or
 * through ML Kit barcode scanning (ML, the default), chosen per frame by scannerMode. In ML mode
 * each frame goes from onPreviewFrame to getImageFromData, which skips frames while taskMl is
 * pending and rotates data in portrait, and then to firebaseDecode. firebaseDecode either posts
 * the first non-null value to the result handler on the main thread or asks the camera for another
 * one-shot preview frame. The handler is taken and cleared on delivery, so each setResultHandler
 * yields at most one result. A static method decodes QR codes from a still bitmap for callers
 * without a camera.
 */
package matrix.rparse.scanner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.firebase.AnalyticsEngine;

import me.dm7.barcodescanner.core.DisplayUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class UniversalScannerView extends ZXingScannerView {

    /**
     * ZXING hands frames to the superclass decoder; ML sends them to ML Kit.
     */
    public enum Mode {ZXING, ML }

    /**
     * onPreviewFrame reads the mode on every frame, so a change applies from the next frame.
     */
    public void setScannerMode(Mode scannerMode) {
        this.scannerMode = scannerMode;
    }

    private Mode scannerMode = Mode.ML;
    /**
     * Non-null while an ML Kit detection is running. getImageFromData returns null in that case,
     * and both the success and failure listeners clear it.
     */
    private Task<List<Barcode>> taskMl;
    private ResultHandler mResultHandler;

    public UniversalScannerView(Context context) {
        super(context);
    }

    /**
     * A new detector is made for each frame. The next one-shot preview frame is requested here
     * whenever no result is delivered.
     */
    private void firebaseDecode(final InputImage firebaseImage,
                                final android.hardware.Camera camera,
                                BarcodeScannerOptions scannerOptions) throws RuntimeException {
        if (firebaseImage == null) {
            Log.d("UniversalScanner", "image is null...");
            return;
        }

        BarcodeScanner detector = BarcodeScanning.getClient(scannerOptions);

        // The success or failure listener runs first; the completion listener then closes the
        // per-frame detector.
        taskMl = detector.process(firebaseImage)
                .addOnSuccessListener(barcodes -> {
                    if (barcodes.isEmpty()) {
                        // ничего не найдено - ждём следующий кадр
                        try {
                            // One-shot callbacks fire only once, so scanning continues only if
                            // another one is requested here.
                            camera.setOneShotPreviewCallback(this);
                        } catch (RuntimeException e) {
                            Log.e("UniversalScanner", e.toString(), e);
                        }
                    } else {
                        boolean delivered = false;
                        for (Barcode barcode : barcodes) {
                            String decodedQrValue = barcode.getRawValue();
                            // An analytics event is logged for every barcode in the frame,
                            // including those with a null raw value.
                            AnalyticsEngine analytics = new AnalyticsEngine(App.getAppContext());
                            analytics.logScanQr(String.valueOf(scannerMode));
                            if (decodedQrValue != null) {
                                delivered = true;
                                Log.d("#### ML QR", decodedQrValue);
                                // Delivery is posted to the main looper because the handler and
                                // stopCameraPreview touch the UI.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    // Taking and clearing the handler inside the posted task means
                                    // that when one frame holds several barcodes, only the first
                                    // posted value reaches the handler.
                                    ResultHandler tmpResultHandler = mResultHandler;
                                    mResultHandler = null;
                                    stopCameraPreview();
                                    if (tmpResultHandler != null) {
                                        tmpResultHandler.handleResult(decodedQrValue);
                                    }
                                });
                            }
                        }
                        // If every raw value was null, nothing was delivered, so another frame is
                        // requested.
                        if (!delivered) {
                            requestNextFrame(camera);
                        }
                    }
                    // Cleared after processing, so getImageFromData accepts the next frame.
                    taskMl = null;
                })
                .addOnFailureListener(e -> {
                    Log.d("#### ML QR", "task failed...");
                    taskMl = null;
                    requestNextFrame(camera);
                })
                .addOnCompleteListener(t -> detector.close());
    }


    /**
     * Re-arms the one-shot preview callback. A RuntimeException, for example when the camera has
     * already been released, is logged and scanning stops.
     */
    private void requestNextFrame(final android.hardware.Camera camera) {
        try {
            camera.setOneShotPreviewCallback(this);
        } catch (RuntimeException e) {
            Log.e("UniversalScanner", e.toString(), e);
        }
    }

    /**
     * Scans only for QR codes, with rotation 0. The handler gets "" when nothing is found, null on
     * failure, and each non-null raw value otherwise, so an image with several QR codes calls it
     * several times.
     */
    static public void firebaseQrDecodeFromBitmap(Bitmap bitmap,
                                                  ResultHandler resultHandler)
            throws IllegalArgumentException {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }

        if (resultHandler == null) {
            throw new IllegalArgumentException("resultHandler is null");
        }

        InputImage firebaseImage = InputImage.fromBitmap(bitmap, 0);

        BarcodeScanner detector =
                BarcodeScanning.getClient(new BarcodeScannerOptions.Builder() .setBarcodeFormats(Barcode.FORMAT_QR_CODE) .build());

        detector.process(firebaseImage)
                .addOnSuccessListener(barcodes -> {
                    if (barcodes.isEmpty()) {
                        Log.d("#### ML QR", "no barcodes found");
                        resultHandler.handleResult("");
                    } else {
                        for (Barcode barcode : barcodes) {
                            String decodedQrValue = barcode.getRawValue();
                            AnalyticsEngine analytics = new AnalyticsEngine(App.getAppContext());
                            analytics.logScanQr(String.valueOf(Mode.ML));
                            if (decodedQrValue != null) {
                                Log.d("#### ML QR", decodedQrValue);
                                resultHandler.handleResult(decodedQrValue);
                            }
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    e.printStackTrace();
                    resultHandler.handleResult(null);
                })
                .addOnCompleteListener(t -> detector.close());
    }

    /**
     * Returns null while a detection is running or when the camera parameters can't be read, and
     * firebaseDecode then returns at once.
     */
    private InputImage getImageFromData(byte[] data, final android.hardware.Camera camera)
            throws RuntimeException {
        InputImage image;
        if (taskMl != null) {
            Log.d("#### QR decode", "detector is busy...");
            return null;
        } else {
            int width;
            int height;


            try {
                Camera.Size size = camera.getParameters().getPreviewSize();
                width = size.width;
                height = size.height;

                if (DisplayUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    int rotationCount = getRotationCount();
                    // A quarter or three-quarter turn swaps the dimensions, for example a
                    // 1920x1080 preview becomes 1080x1920. A half turn keeps them as they are.
                    if (rotationCount == 1 || rotationCount == 3) {
                        int tmp = width;
                        //noinspection SuspiciousNameCombination
                        width = height;
                        height = tmp;
                    }
                    // The bytes are rotated here, so the InputImage below is built with rotation 0
                    // and the NV21 format of the preview data.
                    data = getRotatedData(data, camera);
                }
            } catch (RuntimeException e) {
                Log.e("UniversalScanner", e.toString(), e);
                taskMl = null;
                return null;
            }

            image = InputImage.fromByteArray(data, width, height, 0, ImageFormat.NV21);
        }
        return image;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        InputImage firebaseImage;

        BarcodeScannerOptions options;
        BarcodeScannerOptions.Builder mbuilder;

        // The format set from the superclass decides ML Kit's formats: QR only if QR_CODE is
        // included, otherwise EAN-13 and EAN-8.
        Collection<BarcodeFormat> formats = getFormats();

        switch (scannerMode){
            case ZXING:
                super.onPreviewFrame(data, camera);

                break;

            case ML:
                firebaseImage = getImageFromData(data, camera);

                mbuilder = new BarcodeScannerOptions.Builder();
                if (formats.contains(BarcodeFormat.QR_CODE)) {
                    mbuilder.setBarcodeFormats(Barcode.FORMAT_QR_CODE);
                } else {
                    mbuilder.setBarcodeFormats(Barcode.FORMAT_EAN_13
                            ,Barcode.FORMAT_EAN_8);
                }

                options = mbuilder.build();
                firebaseDecode(firebaseImage, camera, options);
        }

    }

    /**
     * Delivery clears the handler, so it must be set again before another result can be received.
     */
    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    /**
     * Receives the decoded raw text; the bitmap path also passes "" for no barcode and null for a
     * failed detection.
     */
    public interface ResultHandler {
        void handleResult(String rawResult);
    }

}
