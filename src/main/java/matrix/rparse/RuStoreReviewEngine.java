package matrix.rparse;

/**
 * Holder for the store review service; App keeps a field of this type and uses no member of it.
 */
public class RuStoreReviewEngine {
}
