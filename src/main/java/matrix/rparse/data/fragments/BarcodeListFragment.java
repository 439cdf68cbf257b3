/*
 * Shows the barcodes linked to one product in a ListView built in code. GetBarcodesByProductIdTask
 * loads them on the thread pool, and the listener callback fills the list. Tapping a row opens
 * ProductsActivity with the barcode value as its query. The long-press menu copies the value,
 * opens a web search for it, or removes it from the product and then reloads the list.
 */
package matrix.rparse.data.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.lists.ProductsActivity;
import matrix.rparse.data.adapters.BarcodesListAdapter;
import matrix.rparse.data.database.asynctask.DeleteBarcodeFromProductTask;
import matrix.rparse.data.database.asynctask.GetBarcodesByProductIdTask;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Barcode;

public class BarcodeListFragment extends Fragment implements UpdateableFragment
{
    protected ListView lv;
    /**
     * The product whose barcodes are listed. It is read from ARG_ITEM_ID in onCreateView and
     * passed to both the load task and the delete task.
     */
    protected int itemId;
    public Activity activity;
    protected final static String ARG_SECTION_NUMBER = "section_number";
    protected final static String ARG_ITEM_ID = "item_id";

    /**
     * Receives the load result and casts it to a List of Barcode. Each call builds a fresh adapter
     * and rebinds the row click handler, so every refreshView replaces the whole list.
     */
    IQueryState listener = (result, state) ->
    {
        BarcodesListAdapter adapter = new BarcodesListAdapter(activity, (List<Barcode>) result);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) ->
        {
            Barcode item = adapter.getItem(position);
            Intent intent = new Intent(activity, ProductsActivity.class);
            intent.putExtra("query", item.value);
            startActivity(intent);
        });
    };

    /**
     * Reads the delete result as an int. Any value above zero shows the success text, zero or less
     * shows the error text, and the list is reloaded in both cases.
     */
    IQueryState deleteListener = (result, state) ->
    {
        if((int) result > 0)
        {
            Toast.makeText(activity, App.getAppContext().getResources().getString(R.string.text_removal_success_record), Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(activity, App.getAppContext().getResources().getString(R.string.text_error), Toast.LENGTH_SHORT).show();
        }
        refreshView();
    };

    public static BarcodeListFragment newInstance(int section_number, int id, Activity act)
    {
        BarcodeListFragment fragment = new BarcodeListFragment();
        // Sets the activity before the fragment is shown; onCreateView later replaces it with
        // getActivity().
        fragment.activity = act;
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, section_number);
        args.putInt(ARG_ITEM_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The row comes from the long-pressed position in the adapter that the last load
        // installed.
        Barcode current = ((BarcodesListAdapter)lv.getAdapter()).getItem(info.position);
        if(current == null)
        {
            return false;
        }
        // These ids must match the ones added in onCreateContextMenu: 1 deletes, 2 searches and 3
        // copies. Any other id goes to the superclass.
        switch (item.getItemId()) {
            case 3:
                Misc.putTextToClip(current.value);
                Toast.makeText(activity, App.getAppContext().getResources().getString(R.string.text_copied_to_clip), Toast.LENGTH_SHORT).show();
                return true;
            case 2:
                // Appends the barcode value to a search URL and lets whichever app handles
                // ACTION_VIEW open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ya.ru/search/?text=" + current.value));
                startActivity(intent);
                return true;
            case 1:
                // Removes the barcode value from this product; deleteListener then reports the
                // result and reloads.
                DeleteBarcodeFromProductTask task = new DeleteBarcodeFromProductTask(deleteListener, itemId, current.value);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Each item sits in its own group, and its id is what the switch in onContextItemSelected
        // tests.
        menu.add(0,2,0,R.string.action_search_internet);
        menu.add(1,3,0, R.string.action_copy);
        menu.add(2,1,0, R.string.action_delete);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView;
        activity = getActivity();
        // Without arguments there is no product id, so no view is returned.
        if (getArguments() != null)
        {
            itemId = getArguments().getInt(ARG_ITEM_ID);
            lv = new ListView(getActivity());
            // The ListView must exist before refreshView runs, because the async listener sets its
            // adapter once loading finishes.
            refreshView();
            registerForContextMenu(lv);
            rootView = lv;
            return rootView;
        }
        else
        {
            return null;
        }
    }

    public void refreshView()
    {
        GetBarcodesByProductIdTask task = new GetBarcodesByProductIdTask(listener, itemId);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The filter is ignored, since the list depends only on itemId.
     */
    @Override
    public void update_filter(Integer filter)
    {

    }
}
