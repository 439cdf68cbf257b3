package matrix.rparse.data.database.asynctask;

import android.os.AsyncTask;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.data.database.AppDB;
import matrix.rparse.data.entities.Shops;

/**
 * Loads the shops whose ids are in the given array on a plain AsyncTask and hands the list to the
 * listener on the main thread.
 */
public class GetShopsByIdListTask extends AsyncTask<Void, Void, List<Shops>> {
        private IQueryState listener;
        private int[] ids;

        public GetShopsByIdListTask(IQueryState listener, int[] ids){
            this.listener = listener;
            this.ids = ids;
        }

        @Override
        protected List<Shops> doInBackground(Void... voids) {
            // A null id array skips the query, and null is passed to the listener.
            if(ids == null){
                return null;
            }
            return AppDB.getInstance(App.getAppContext()).getShopsDao().getShopsByIdList(ids);
        }

        @Override
        protected void onPostExecute(List<Shops> shop) {
            listener.onTaskCompleted(shop, null);
        }
}
