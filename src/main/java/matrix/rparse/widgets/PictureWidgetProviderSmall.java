/*
 * Static widget whose picture image opens ScannerManualActivity. Every placed instance gets the
 * same layout and the same click target.
 */
package matrix.rparse.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import matrix.rparse.R;
import matrix.rparse.scanner.ScannerManualActivity;

public class PictureWidgetProviderSmall extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        /* There may be multiple widgets active, so update all of them */
        for (int appWidgetId : appWidgetIds) {
            /* get an Intent to launch the launcher activity */
            Intent launchIntent = new Intent(context, ScannerManualActivity.class);
            // Request code 0 with the same intent yields an equal PendingIntent for every
            // instance; FLAG_IMMUTABLE keeps its intent from being altered.
            PendingIntent launchPIntent = PendingIntent.getActivity(context, 0,
                    launchIntent, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_picture);
            views.setOnClickPendingIntent(R.id.imgPicture, launchPIntent);
            // Pushes the view with its click handler to this one instance.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
