// Stand-in for ML Kit (not served here): an image as the zxing luminance source it decodes from.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

public class InputImage {
    private final LuminanceSource source;

    private InputImage(LuminanceSource source) { this.source = source; }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new InputImage(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
    }

    /** NV21 (and other YUV) frames start with the luminance plane, which is all zxing reads. */
    public static InputImage fromByteArray(byte[] data, int width, int height, int rotationDegrees, int format) {
        return new InputImage(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    public LuminanceSource getLuminanceSource() { return source; }
}
