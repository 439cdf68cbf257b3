package matrix.rparse.data.activities;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import matrix.rparse.App;
import matrix.rparse.R;

/**
 * Click handler for the About screen's donate button that opens BillingActivity with a title and
 * the donation SKU list.
 */
class DonateClickListener implements View.OnClickListener {

    final AboutActivity activity;

    DonateClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtra("title", App.getAppContext().getResources().getString(R.string.text_support));
        // The resource array is copied into an ArrayList because putStringArrayListExtra accepts
        // only ArrayList, not the fixed-size list returned by Arrays.asList.
        intent.putStringArrayListExtra("skus", new ArrayList<>(Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.skus_donate))));

        activity.startActivity(intent);
    }
}
