package matrix.rparse.network.ofd.firstofd;

/**
 * Gson model of the KKM owner ("owner"). The app reads none of its fields, so none are mapped.
 */
public class Owner {
}
