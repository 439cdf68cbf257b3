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

/**
 * Widget with two tap targets, one opening the scanner and one opening AddNoReceiptActivity.
 */
public class ScanWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        /* There may be multiple widgets active, so update all of them */
        for (int appWidgetId : appWidgetIds) {
            /* get an Intent to launch the launcher activity */
            Intent launchIntent = new Intent(context, ScannerFragmentActivity.class);
            // FLAG_IMMUTABLE stops the holder of this PendingIntent from filling in or changing
            // the intent.
            PendingIntent launchPIntent = PendingIntent.getActivity(context, 0,
                    launchIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent launchIntent2 = new Intent(context, AddNoReceiptActivity.class);
            // This uses the same request code 0 as the scanner intent. It stays a separate
            // PendingIntent only because its target component differs.
            PendingIntent launchPIntent2 = PendingIntent.getActivity(context, 0,
                    launchIntent2, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_scan);
            views.setOnClickPendingIntent(R.id.imgScan, launchPIntent);
            views.setOnClickPendingIntent(R.id.imgNoReceipt, launchPIntent2);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
