package matrix.rparse.data.entities;

/**
 * Named in AppDB's entity list only. Parent categories are ordinary Category rows linked through
 * categorySuper, so no table is created for this class.
 */
public class CategorySuper {
}
