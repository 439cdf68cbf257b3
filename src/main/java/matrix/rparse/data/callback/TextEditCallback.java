/*
 * Abstract callback with empty default hooks for saving a Category and for showing or hiding an
 * edit toolbar around a focused field, so subclasses override only what they use.
 */
package matrix.rparse.data.callback;

import android.widget.EditText;

import matrix.rparse.data.entities.Category;

public abstract class TextEditCallback {
    public void saveItem(Category entity) {
    }

    public void showToolbar(EditText eFocused, Category entity) {
    }

    public void hideToolbar(EditText eFocused, Category entity) {
    }
}
