package matrix.rparse.network.dadata;

/**
 * Gson model of the company's "management" object. The app reads none of its fields, so none are
 * mapped.
 */
public class Management {
}
