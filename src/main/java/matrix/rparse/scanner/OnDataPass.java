/*
 * Callback through which the scanner hands over a decoded QR payload or a barcode.
 */
package matrix.rparse.scanner;

public interface OnDataPass {
    void onDataPass(String data);
    void onDataPassBarcode(String data);
}
