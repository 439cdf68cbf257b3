// Stand-in for ML Kit barcode scanning (not served here): a barcode zxing found.
package com.google.mlkit.vision.barcode.common;

import androidx.annotation.Nullable;

public class Barcode {
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    public Barcode(String rawValue) { this.rawValue = rawValue; }

    @Nullable
    public String getRawValue() { return rawValue; }
}
