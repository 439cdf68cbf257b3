/*
 * Contract for fragments that can be refreshed with a new integer filter.
 */
package matrix.rparse.data.fragments;

public interface UpdateableFragment {
    void update_filter(Integer filter);
}
