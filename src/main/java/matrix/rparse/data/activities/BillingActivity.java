/*
 * Shows purchasable premium items. It reads the SKU list and an optional title from the Intent
 * extras and hands the SKUs to a BillingEngine, then rebuilds the list adapter each time the
 * engine's listener fires. The empty placeholder is visible until the first event and again
 * whenever the adapter has no items. The refresh menu action asks the engine to reload.
 */
package matrix.rparse.data.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.billing.BillingEngine;
import matrix.rparse.billing.SkuAdapter;

public class BillingActivity extends BaseActivity {
    private List<String> skus;
    private SkuAdapter adapter;
    private BillingEngine billing;
    RecyclerView mRecycler;
    private LinearLayoutManager layoutManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_billing);
        getLayoutInflater().inflate(R.layout.activity_billing, frameLayout);

        // Without extras, skus stays null and is passed to the engine as is. A "title" extra
        // overrides the default title set above.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            skus = extras.getStringArrayList("skus");
            String title = extras.getString("title");
            if (title != null)
                setTitle(title);
        }
        // Stays visible until the engine reports, since no adapter is set yet.
        emptyViewBase.setVisibility((View.VISIBLE));

        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        //init and set action on billing response
        billing = new BillingEngine(this, skus);
        // Each event builds a fresh SkuAdapter from the engine's current state rather than
        // updating the old one.
        billing.setEventListener(() -> {
            //called from a different thread, update the list on the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper moves the view updates onto the UI thread, which is the
            // only thread allowed to change views.
            handler.post(() -> {
                adapter = new SkuAdapter(BillingActivity.this, billing);
                mRecycler.setAdapter(adapter);
                if (adapter.getItemCount() > 0) emptyViewBase.setVisibility(View.GONE);
                else {
                    emptyViewBase.setVisibility((View.VISIBLE));
                }
            });
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_billing, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Here the home button acts as Back instead of opening the drawer as in BaseActivity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_refresh) {
            // The reload result arrives through the event listener set in onCreate, which replaces
            // the adapter.
            billing.refresh();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
