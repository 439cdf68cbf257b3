// Stand-in for ML Kit barcode scanning (not served here): zxing decodes the image on a background
// thread; the Task lists the barcode found, or nothing.
package com.google.mlkit.vision.barcode;

import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) { this.options = options; }

    public void close() { }

    public Task<List<Barcode>> process(InputImage image) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, options.formats);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            List<Barcode> found = new ArrayList<>();
            try {
                // At most one barcode is ever listed, since MultiFormatReader decodes a single
                // code, while ML Kit lists every barcode it finds in the image.
                found.add(new Barcode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(image.getLuminanceSource())), hints).getText()));
            } catch (ReaderException nothingFound) {
                // an empty list
            }
            return found;
        });
    }
}
