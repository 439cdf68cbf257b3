/*
 * Declares only a private constant string holding a SKU identifier, with no behavior.
 */
package matrix.rparse;

public class AdEngine {
    private static final String AD_DISABLE_SKU = "rparse_hide_ads";
}
