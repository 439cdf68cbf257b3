/*
 * Looks up a shop by its inn on the remote suggestions service and writes the returned name and
 * okved back into the Shops object, optionally saving them. loadShopDetails builds a
 * main-branch-only request, gets a CompanyApi from the lazily created singleton and enqueues the
 * call. The Retrofit callback then copies the reply into the shop and either runs
 * UpdateShopNameOkvedByInnTask on the thread pool or reports straight to the UpdateListener. The
 * one Retrofit instance held by the singleton is the state every call shares.
 */
package matrix.rparse.network.dadata;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateShopNameOkvedByInnTask;
import matrix.rparse.data.entities.Shops;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DadataEngine {

    private static final String BASE_URL = "https://suggestions.dadata.ru";
    private static DadataEngine mInstance;
    private Retrofit mRetrofit;


    private DadataEngine(){
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DadataEngine getInstance(){
        if( mInstance == null){
            mInstance = new DadataEngine();
        }
        return mInstance;
    }

    /**
     * When update is true, the listener hears only after the database task reports a positive
     * result. When it is false, the listener is told at once, without saving.
     */
    public static void loadShopDetails(final Shops shop, final boolean update, final UpdateListener listener){
        final CompanyResponse defaultData = new CompanyResponse(shop.inn, true);

        // enqueue returns immediately, and Retrofit delivers onResponse or onFailure later, on the
        // Android main thread.
        DadataEngine.getInstance().getCompanyApi().getCompanyByInn(defaultData).enqueue(new Callback<CompanyResponse>() {
            @Override
            public void onResponse(Call<CompanyResponse> call, Response<CompanyResponse> response) {
                CompanyResponse body = response.body();
                if (body != null) {
                    List<Suggestion> suggestions = body.getSuggestions();
                    if (suggestions != null) {
                        // Each suggestion overwrites the shop's name and okved and triggers its
                        // own save or listener call, so with several suggestions the last one's
                        // values remain. An empty list calls neither listener method.
                        for (Suggestion company : suggestions) {
                            String name = company.getValue();
                            shop.name = name;
                            String okved;
                            Data data = company.getData();
                            if(data != null){
                                okved = data.getOkved();
                                shop.okved = okved;
                            }else{
                                okved = shop.okved;
                            }
                            Log.d("#### UpdateShop", "get name from Dadata "+shop.inn + " => "+name);
                            Log.d("#### UpdateShop", "get okved from Dadata "+shop.okved + " => "+name);
                            if(update) {
                                new UpdateShopNameOkvedByInnTask(new IQueryState() {
                                    @Override
                                    public void onTaskCompleted(Object data, String netStatus) {
                                        // The task result is cast to int, so a result of 0 leaves
                                        // the listener uncalled, while 1 reports the shop.
                                        if ((int) data > 0) {
                                            if (listener != null) {
                                                listener.onUpdateShop(shop);
                                            }
                                        }
                                    }
                                }, shop.inn, name, okved).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else{
                                Log.d("#### UpdateShop", "return without update");
                                listener.onUpdateShop(shop);
                            }

                        }
                    } else {
                        listener.onNothingFound();
                    }
                } else {
                    listener.onNothingFound();
                }
            }

            @Override
            public void onFailure(Call<CompanyResponse> call, Throwable t) {
                Log.d("#### dadata", "Error occurred while getting request!");
                t.printStackTrace();
            }
        });

    }

    public interface UpdateListener {
        void onUpdateShop(Shops shop);
        void onNothingFound();
    }

    /**
     * Builds a fresh CompanyApi proxy from the shared Retrofit instance on each call.
     */
    public CompanyApi getCompanyApi() {
        return mRetrofit.create(CompanyApi.class);
    }
}
