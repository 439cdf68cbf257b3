/*
 * Moves one category under a different top-level category. newInstance stores the category id.
 * onViewCreated loads that category with GetCategorySuperByIdTask, and only after it returns does
 * initSpinner load the candidate parents, drop the category itself and fill the spinner, whose
 * selection lands in newCategorySuper. OK validates both categories and runs
 * MakeCategoryToSubTask. Its callback, addListener, shows a toast, may mirror the change to
 * Firestore for a signed-in user, reports the outcome to the hosting activity through
 * DialogResultListener and closes the dialog.
 */
package matrix.rparse.data.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.adapters.SpinCategoryAdapter;
import matrix.rparse.data.database.asynctask.GetCategorySuperByIdTask;
import matrix.rparse.data.database.asynctask.GetCategorySuperTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.MakeCategoryToSubTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategoryWithSuper;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class CategoryToSubDialog extends DialogFragment implements AdapterView.OnItemSelectedListener
{
    public static final String TAG = "cat_to_sub";

    /**
     * The message strings are static and are reloaded from app resources in every onViewCreated.
     */
    private static String textDataError;
    private static String textSaveSuccess;
    private static String textDefaultCategory;
    private Spinner spinCategory;
    private Activity activity;
    /**
     * categorySuper is the category being moved, loaded by id. newCategorySuper is the parent
     * chosen in the spinner and stays null until the spinner reports a selection.
     */
    private Category categorySuper, newCategorySuper;

    /**
     * Runs only after categorySuper is known, because it removes that category from the candidates
     * so it cannot be picked as its own parent. If the task yields null, the spinner gets no
     * adapter, and OK later fails the newCategorySuper check.
     */
    private void initSpinner() {
        new GetCategorySuperTask((result, errMsg) -> {
            if (result != null) {
                List<Category> superCategories = (List<Category>)result;
                superCategories.remove(categorySuper);
                SpinCategoryAdapter adapter = new SpinCategoryAdapter(activity, R.layout.dropdown_item_category,
                        android.R.id.text1, superCategories);

                spinCategory.setAdapter(adapter);
                spinCategory.setOnItemSelectedListener(this);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The hosting activity implements this. A failure reports false with catId -1, and a success
     * reports true with the new parent's id.
     */
    public interface DialogResultListener {
        void onDialogResult(boolean ok, int catId);
    }

    public CategoryToSubDialog() {

    }

    /**
     * onViewCreated reads catId back. A value of 0 or below skips the lookup, so categorySuper
     * stays null and OK only shows the data error.
     */
    public static CategoryToSubDialog newInstance(int catId)
    {
        CategoryToSubDialog frag = new CategoryToSubDialog();
        Bundle args = new Bundle();
        args.putInt("catId", catId);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Inflates through the activity's inflater, and returns no view when the fragment has no
        // activity.
        return activity != null ? activity.getLayoutInflater().inflate(R.layout.dialog_category_to_sub, container) : null;
    }

    @Override
    public void onResume() {
        // Resizes on every resume. On a display 1080 pixels wide the width becomes (int)(1080 *
        // 0.75) = 810, the height wraps the content, and the window is centered.
        Dialog dialog = getDialog();
        if (dialog != null) {

            Window window = dialog.getWindow();
            Point size = new Point();
            if (window != null) {
                window.getWindowManager().getDefaultDisplay().getSize(size);

                window.setLayout((int) (size.x * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        activity = getActivity();

        spinCategory = view.findViewById(R.id.spinCategory);

        if (args != null) {
            // A missing id defaults to 0, which fails the > 0 test.
            int catId = args.getInt("catId", 0);
            if (catId > 0) {
                new GetCategorySuperByIdTask(new IQueryState() {
                    @Override
                    public void onTaskCompleted(Object result, String errMsg) {
                        // The result is cast without a check, and initSpinner is called whatever
                        // the lookup returned.
                        categorySuper = (Category)result;
                        initSpinner();
                    }
                }, catId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        textDataError = App.getAppContext().getResources().getString(R.string.text_data_error);
        textSaveSuccess = App.getAppContext().getResources().getString(R.string.text_change_success);
        textDefaultCategory = App.getAppContext().getResources().getString(R.string.text_error_move_default);

        Button btnOk = view.findViewById(R.id.btnOk);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(okListener);
        btnCancel.setOnClickListener(cancelListener);

    }

    private final View.OnClickListener okListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {

            // A missing moved category closes the dialog. The parent checks below only show a
            // toast and leave the dialog open for another pick.
            if (categorySuper == null) {
                Toast.makeText(activity, textDataError, Toast.LENGTH_SHORT).show();
                Log.d("####", "CategoryToSubDialog : categorySuper == null");
                dismiss();
                return;
            }

            // the default category cannot be moved
            if (categorySuper.id == 1) {
                Toast.makeText(activity, textDefaultCategory, Toast.LENGTH_SHORT).show();
                Log.d("####", "CategoryToSubDialog : попытка переместить категорию Прочее");
                dismiss();
                return;
            }

            // Only a category with no parent of its own is accepted as the new parent.
            if (newCategorySuper == null || newCategorySuper.categorySuper != null) {
                Toast.makeText(activity, textDataError, Toast.LENGTH_SHORT).show();
                Log.d("####", "CategoryToSubDialog : newCategorySuper == null || newCategorySuper.categorySuper != null");
                return;
            }

            // Choosing the same category does nothing and keeps the dialog open.
            if (categorySuper.id == newCategorySuper.id) {
                Log.d("####", "CategoryToSubDialog : перемещение в саму себя");
                return;
            }

            // The move runs on the thread-pool executor, and addListener handles its result.
            new MakeCategoryToSubTask(categorySuper.id, newCategorySuper.id, addListener)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    };

    private final View.OnClickListener cancelListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * The activity is cast to DialogResultListener, and the callback is skipped when there is no
     * activity. A null result or an integer of 0 or below counts as failure; a result of 1, for
     * example, counts as success.
     */
    private IQueryState addListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String errMsg) {

            DialogResultListener dlgListener = (DialogResultListener) activity;

            if (result == null)
            {
                Toast.makeText(activity, textDataError, Toast.LENGTH_SHORT).show();

                if (dlgListener != null)
                    dlgListener.onDialogResult(false, -1);
            } else {
                int res = (int) result;
                if (res > 0) {

                    FirebaseUser user = new Auth(App.getAppContext())
                            .checkIsAuthFireBase();

                    FirestoreEngine firestoreEngine = new FirestoreEngine();
                    // Firestore is updated only when a Firebase user is signed in, new uploads are
                    // enabled and a parent is chosen. The success toast and callback follow either
                    // way.
                    if (user != null && firestoreEngine.isUploadNewEnabled() && newCategorySuper != null) {
                        CategoryWithSuper cws = new CategoryWithSuper(categorySuper, newCategorySuper.name,
                                newCategorySuper.color);
                        firestoreEngine.updateCategoryToSub(user, cws, newCategorySuper);
                    }

                    Toast.makeText(activity, textSaveSuccess, Toast.LENGTH_SHORT).show();

                    if (dlgListener != null)
                        dlgListener.onDialogResult(true, newCategorySuper.id);
                } else {
                    Toast.makeText(activity, textDataError, Toast.LENGTH_SHORT).show();

                    if (dlgListener != null)
                        dlgListener.onDialogResult(false, -1);
                }
            }

            // Every outcome, success or failure, ends by closing the dialog.
            dismiss();
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Records the latest spinner choice for the OK handler to validate.
        newCategorySuper = (Category) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
