package matrix.rparse.network.ofd.firstofd;

/**
 * Gson model of the ticket tax "layout" object. The app reads none of its fields, so none are mapped.
 */
public class Layout_Tax {
}
