// Stand-in for ML Kit barcode scanning (not served here): the decoding is handed to zxing core.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    public static BarcodeScanner getClient(BarcodeScannerOptions options) { return new BarcodeScanner(options); }
}
