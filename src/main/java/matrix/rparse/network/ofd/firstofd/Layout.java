package matrix.rparse.network.ofd.firstofd;

/**
 * Gson model of the tax "layout" object. The app reads none of its fields, so none are mapped.
 */
public class Layout {
}
