package matrix.rparse.network.ofd.firstofd;

/**
 * Gson model of the item's "options" object. The app reads none of its fields, so none are mapped.
 */
public class Options {
}
