// Stand-in for ML Kit barcode scanning (not served here): the formats to look for, as zxing formats.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

public class BarcodeScannerOptions {
    final List<BarcodeFormat> formats;

    private BarcodeScannerOptions(List<BarcodeFormat> formats) { this.formats = formats; }

    public static class Builder {
        private final List<BarcodeFormat> formats = new ArrayList<>();

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats.clear();
            add(format);
            for (int f : moreFormats) add(f);
            return this;
        }

        /**
         * Formats other than QR, EAN-13 and EAN-8 are dropped silently, though ML Kit accepts many
         * more.
         */
        private void add(int format) {
            if (format == Barcode.FORMAT_QR_CODE) formats.add(BarcodeFormat.QR_CODE);
            if (format == Barcode.FORMAT_EAN_13) formats.add(BarcodeFormat.EAN_13);
            if (format == Barcode.FORMAT_EAN_8) formats.add(BarcodeFormat.EAN_8);
        }

        public BarcodeScannerOptions build() { return new BarcodeScannerOptions(formats); }
    }
}
