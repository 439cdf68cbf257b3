/*
 * Static widget whose scan image opens ScannerFragmentActivity, using a single-button layout.
 * Every placed instance gets the same layout and the same click target.
 */
package matrix.rparse.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import matrix.rparse.R;
import matrix.rparse.scanner.ScannerFragmentActivity;

public class ScanWidgetProviderSmall extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        /* There may be multiple widgets active, so update all of them */
        for (int appWidgetId : appWidgetIds) {
            /* get an Intent to launch the launcher activity */
            Intent launchIntent = new Intent(context, ScannerFragmentActivity.class);
            // Request code 0 with the same intent yields an equal PendingIntent for every
            // instance; FLAG_IMMUTABLE keeps its intent from being altered.
            PendingIntent launchPIntent = PendingIntent.getActivity(context, 0,
                    launchIntent, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_qr_single);
            views.setOnClickPendingIntent(R.id.imgScan, launchPIntent);
            // Pushes the view with its click handler to this one instance.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
