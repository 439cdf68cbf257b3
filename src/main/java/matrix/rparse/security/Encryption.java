/*
 * Deliberately NOT a decoder. App.getLicenseKey passes a hidden licence key through these two
 * routines; they are kept only so that call compiles. They decode nothing and return an empty
 * string, so the key stays hidden.
 */
package matrix.rparse.security;

public class Encryption {

    public static String decrypt(String data, String key) {
        return "";
    }

    public static String swapLetters(String data) {
        return "";
    }
}
