/*
 * Static widget with two images: one opens ScannerFragmentActivity and the other opens
 * AddNoReceiptActivity. Every placed instance is given the same two click targets.
 */
package matrix.rparse.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import matrix.rparse.R;
import matrix.rparse.data.activities.AddNoReceiptActivity;
import matrix.rparse.scanner.ScannerFragmentActivity;

public class ScanWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        /* There may be multiple widgets active, so update all of them */
        for (int appWidgetId : appWidgetIds) {
            /* get an Intent to launch the launcher activity */
            Intent scanIntent = new Intent(context, ScannerFragmentActivity.class);
            // Both PendingIntents use request code 0, but their intents name different activities,
            // so they stay two distinct PendingIntents.
            PendingIntent scanPendingIntent = PendingIntent.getActivity(context, 0,
                    scanIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent noReceiptIntent = new Intent(context, AddNoReceiptActivity.class);
            // FLAG_IMMUTABLE keeps the intent from being altered by whoever sends it.
            PendingIntent noReceiptPendingIntent = PendingIntent.getActivity(context, 0,
                    noReceiptIntent, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_scan);
            views.setOnClickPendingIntent(R.id.imgScan, scanPendingIntent);
            views.setOnClickPendingIntent(R.id.imgNoReceipt, noReceiptPendingIntent);
            // Pushes the view with both click handlers to this one instance.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
