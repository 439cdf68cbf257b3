/*
 * Static helpers used across the app, each working only on its arguments and on the app context
 * from App.getAppContext, with no mutable state of their own. The calendar helpers change and
 * return the Calendar they get, so calls chain, and getDateDiffWeek builds on calSetBeginOfWeek.
 * The stream and file helpers close the streams they open or are given. The sharing helpers turn a
 * File into a URI through getFileUri and grant the receiving app read access. Failures surface
 * differently per helper: some throw, some return null or false, and a few only print the stack
 * trace.
 */
package matrix.rparse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RemoteViews;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.hash.Hashing;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.activities.SyncActivity;
import matrix.rparse.data.activities.lists.ProductsActivity;
import matrix.rparse.data.activities.lists.ShopsActivity;

/**
 * Static helpers shared by the whole app: dialogs, keyboard, colours, dates, files and sharing.
 */
public class Misc {
    /**
     * The first bytes of an SQLite database file spell this text; both isValidSQLite overloads
     * compare against it.
     */
    private static final String SQLITE_HEADER = "SQLite format 3";
    /**
     * 86 400 000 ms, a fixed day length that ignores daylight-saving days, which is why
     * getDateDiffWeek rounds.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Strips "/" from typed or pasted text (names are used in paths and Firestore ids).
     */
    public static final InputFilter filterSlash = (source, start, end, dest, dstart, dend) -> {
        // Only the inserted span from start to end is inspected; returning null keeps the input as
        // typed, while a returned string replaces it, so pasting "a/b" inserts "ab".
        String text = source.subSequence(start, end).toString();
        return text.contains("/") ? text.replace("/", "") : null;
    };

    /**
     * A dialog whose only button, OK, just dismisses it; nothing is returned or called back.
     */
    public static void ShowInfo(String title, String msg, Context ctx) {
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Throws IllegalArgumentException when the value does not fit an int.
     */
    public static int safeLongToInt(long l) {
        // Example: 3 000 000 000L is above Integer.MAX_VALUE (2 147 483 647) and throws, while -5L
        // passes through unchanged.
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE)
            throw new IllegalArgumentException(l + " cannot be cast to int without changing its value");
        return (int) l;
    }

    /**
     * Fills the view's (round) background drawable with the colour.
     */
    public static void setViewDrawableColor(View v, int argb) {
        // The view must have a background. mutate() gives this view its own drawable state, so
        // recolouring does not change other views that use the same background resource.
        Drawable background = v.getBackground().mutate();
        // A GradientDrawable, as built from a shape resource, takes the colour as its fill; any
        // other drawable gets it as a tint instead.
        if (background instanceof GradientDrawable)
            ((GradientDrawable) background).setColor(argb);
        else
            background.setTint(argb);
    }

    public static String MakeHash(String s) {
        // Callers treat null as "no hash".
        if (s == null) return null;
        // The SHA-256 of the UTF-8 bytes as 64 lowercase hex characters, so equal strings hash
        // alike on every device.
        return Hashing.sha256().hashString(s, StandardCharsets.UTF_8).toString();
    }

    public static void hideKeyboard(Activity activity) {
        // The focused view supplies the window token; with nothing focused a new, unattached View
        // is used so hideKeyboardFrom still gets a non-null view.
        View view = activity.getCurrentFocus();
        if (view == null)
            view = new View(activity);
        hideKeyboardFrom(activity, view);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        // Hiding works through the window token of view, so the view should belong to the window
        // that shows the keyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The amount typed in field, a comma read as the decimal point ("12,50" is 12.50). Text that
     * is no number, such as a lone ".", marks the field as to be filled and gives null.
     */
    public static BigDecimal parseAmount(EditText field) {
        try {
            // An empty field, or "1.234,5" (which becomes "1.234.5"), throws NumberFormatException
            // and lands in the catch; a null result always comes with the error shown on the
            // field.
            return new BigDecimal(field.getText().toString().replace(",", "."));
        } catch (NumberFormatException e) {
            field.setError(field.getContext().getString(R.string.tip_field_must_fill));
            return null;
        }
    }

    // ##### Calendar: each helper changes the given Calendar and returns the same instance #####

    public static Calendar calSetBeginOfDay(Calendar cal) {
        // Midnight at the start of the same day in the calendar's time zone; the date fields stay
        // untouched.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static Calendar calSetEndOfDay(Calendar cal) {
        // 23:59:59.999, the last millisecond of the day, so a range from begin to end of day
        // includes every timestamp of that day.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal;
    }

    public static Calendar calSetFirstDayOfMon(Calendar cal) {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return calSetBeginOfDay(cal);
    }

    public static Calendar calSetLastDayOfMon(Calendar cal) {
        // getActualMaximum follows the calendar's own month and year: 30 for April, 29 for
        // February of a leap year.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calSetEndOfDay(cal);
    }

    /**
     * The week starts on the calendar's first day of week (Monday in the Russian locale).
     */
    public static Calendar calSetBeginOfWeek(Calendar cal) {
        // Goes back 0 to 6 days to the first day of the week; a Sunday, with Monday as first day,
        // goes back 6 days.
        cal.add(Calendar.DATE, -daysFromWeekStart(cal));
        return calSetBeginOfDay(cal);
    }

    public static Calendar calSetEndOfWeek(Calendar cal) {
        // Moves forward to the last day of the same week; the Sunday above gives 6 - 6 = 0 and
        // stays put.
        cal.add(Calendar.DATE, 6 - daysFromWeekStart(cal));
        return calSetEndOfDay(cal);
    }

    private static int daysFromWeekStart(Calendar cal) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Adding 7 keeps the dividend
        // non-negative, because Java's % keeps the sign of the dividend: Sunday (1) with Monday
        // (2) first gives (1 - 2 + 7) % 7 = 6.
        return (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
    }

    public static Calendar calSetBeginOfYear(Calendar cal) {
        cal.set(Calendar.DAY_OF_YEAR, 1);
        return calSetBeginOfDay(cal);
    }

    public static Calendar calSetEndOfYear(Calendar cal) {
        // 366 in leap years and 365 otherwise.
        cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
        return calSetEndOfDay(cal);
    }

    // ##### Dates #####

    public static Date stringToDate(String s, String pattern) throws ParseException {
        // A new SimpleDateFormat per call in the default locale and time zone, so callers on
        // different threads do not share a formatter. A ParseException is thrown when the start of
        // s does not match pattern.
        return new SimpleDateFormat(pattern).parse(s);
    }

    public static String DateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Whole weeks from the week of now to the week of max; negative when max lies before now.
     */
    public static int getDateDiffWeek(Date now, Date max) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(now);
        Calendar calMax = Calendar.getInstance();
        calMax.setTime(max);
        // Both dates are first moved to the start of their weeks, so only the week each falls in
        // counts: with Monday first, a Saturday and the following Monday are two days apart but
        // give 1.
        long diff = calSetBeginOfWeek(calMax).getTimeInMillis() - calSetBeginOfWeek(calNow).getTimeInMillis();
        // Rounded, so a daylight-saving hour does not cut a week short.
        return (int) Math.round(diff / (7.0 * DAY_MS));
    }

    public static int getDateDiffMonth(Date now, Date max) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(now);
        Calendar calMax = Calendar.getInstance();
        calMax.setTime(max);
        // Counts calendar month boundaries, not elapsed time: the last day of one month to the
        // first of the next gives 1, and December to January of the next year gives 12 + 0 - 11 =
        // 1.
        return (calMax.get(Calendar.YEAR) - calNow.get(Calendar.YEAR)) * 12
                + calMax.get(Calendar.MONTH) - calNow.get(Calendar.MONTH);
    }

    public static int getDateDiffYear(Date now, Date max) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(now);
        Calendar calMax = Calendar.getInstance();
        calMax.setTime(max);
        // Only the calendar years are compared; the last day of one year to the first day of the
        // next gives 1.
        return calMax.get(Calendar.YEAR) - calNow.get(Calendar.YEAR);
    }

    /**
     * A receipt time is taken as valid from the year 2000 up to one day ahead of now.
     */
    public static boolean validTimestamp(long ms) {
        // The upper bound is now plus DAY_MS, so a time up to 24 hours ahead of the device clock
        // still passes.
        return ms >= 946684800000L && ms <= System.currentTimeMillis() + DAY_MS;
    }

    /**
     * @param day Calendar.DAY_OF_WEEK value (Calendar.SUNDAY = 1 .. Calendar.SATURDAY = 7)
     */
    public static String getDayOfWeekShort(int day) {
        // The names come from the default locale; the DAY_OF_WEEK value indexes the array
        // directly, so a value above 7 throws ArrayIndexOutOfBoundsException.
        return DateFormatSymbols.getInstance().getShortWeekdays()[day];
    }

    // ##### Colours and views #####

    public static int getRgbColorFromResource(int colorRes) {
        // Resolves a colour resource id to an ARGB int through the application context, so no
        // Activity is needed.
        return ContextCompat.getColor(App.getAppContext(), colorRes);
    }

    /**
     * The same colour made fully opaque.
     */
    public static int getRgbColor(int argb) {
        // ORing sets the alpha byte to FF and keeps the RGB bytes: 0x80FF0000 (half-transparent
        // red) becomes 0xFFFF0000.
        return argb | 0xFF000000;
    }

    /**
     * Bottom bar of the list screens: home, sync, products and shops. No item stays checked.
     */
    public static void bottomNavInit(BottomNavigationView bottomNavigationView, Activity activity) {
        // The ids below must match the menu the bar shows; any other id starts nothing.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            Intent intent = null;
            switch (item.getItemId()) {
                case R.id.action_home:
                    intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP returns to a MainActivity already in the task and finishes the
                    // screens above it instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case R.id.action_sync:
                    intent = new Intent(activity, SyncActivity.class);
                    break;
                case R.id.action_products:
                    intent = new Intent(activity, ProductsActivity.class);
                    break;
                case R.id.action_shops:
                    intent = new Intent(activity, ShopsActivity.class);
                    break;
            }
            if (intent != null)
                activity.startActivity(intent);
            // Returning false tells the bar not to mark the tapped item as selected.
            return false;
        });
    }

    /**
     * RemoteViews has no public progress tint setter before API 31, so the hidden one is called
     * by reflection there; a failure only leaves the bar untinted.
     */
    public static void invokeSetProgressTintList(RemoteViews views, int viewId, int argb) {
        ColorStateList tint = ColorStateList.valueOf(argb);
        if (Build.VERSION.SDK_INT >= 31) {
            // From API 31 RemoteViews calls the view's setProgressTintList with the colour list,
            // by method name.
            views.setColorStateList(viewId, "setProgressTintList", tint);
            return;
        }
        try {
            // Both the method lookup and the call can fail; each such failure is a
            // ReflectiveOperationException and is caught below.
            RemoteViews.class.getMethod("setProgressTintList", int.class, ColorStateList.class)
                    .invoke(views, viewId, tint);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        // The view must already be laid out, since a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White comes first, so transparent parts of the view come out white in the bitmap.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    // ##### Streams and files #####

    public static String readInputStream(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream too, on success and on failure; the whole
        // content is read into memory and decoded as UTF-8.
        try (InputStream input = in) {
            return new String(ByteStreams.toByteArray(input), StandardCharsets.UTF_8);
        }
    }

    public static void fileCopy(File src, File dst) throws IOException {
        // Guava's copy overwrites an existing dst and throws IllegalArgumentException when src and
        // dst are the same file.
        Files.copy(src, dst);
    }

    public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
        // FileOutputStream truncates an existing file, and both streams are closed whether the
        // copy succeeds or fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            ByteStreams.copy(input, out);
        }
    }

    public static String readTextFromUri(Uri uri) throws IOException {
        // readInputStream closes the opened stream.
        return readInputStream(App.getAppContext().getContentResolver().openInputStream(uri));
    }

    public static Bitmap readBitmapFromUri(Uri uri) throws IOException {
        try (InputStream in = App.getAppContext().getContentResolver().openInputStream(uri)) {
            // decodeStream returns null when the data is not a decodable image, so callers get
            // null rather than an exception.
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Splits a query string such as a receipt QR ("t=...&s=...&fn=...&i=...&fp=...&n=1").
     */
    public static Map<String, String> splitQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> result = new LinkedHashMap<>();
        // Pairs without "=" or with an empty key (index 0) are skipped, and only the first "="
        // splits, so "a=b=c" gives key "a" with value "b=c". A repeated key keeps its first
        // position and its last value. URLDecoder also turns "+" into a space.
        for (String pair : query.split("&")) {
            int idx = pair.indexOf('=');
            if (idx > 0)
                result.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                        URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return result;
    }

    /**
     * Checks the 16-byte SQLite header of the file.
     */
    public static boolean isValidSQLite(File file) {
        // Reads exactly SQLITE_HEADER.length() bytes; a shorter file makes readFully throw
        // EOFException, which, like a missing file, gives false.
        byte[] header = new byte[SQLITE_HEADER.length()];
        try (InputStream in = new FileInputStream(file)) {
            ByteStreams.readFully(in, header);
        } catch (IOException e) {
            return false;
        }
        // US-ASCII decoding maps each byte to one char, so the comparison is byte for byte.
        return SQLITE_HEADER.equals(new String(header, StandardCharsets.US_ASCII));
    }

    /**
     * The same check on the file's content already read as text.
     */
    public static boolean isValidSQLite(String fileText) {
        // Null content gives false rather than an exception.
        return fileText != null && fileText.startsWith(SQLITE_HEADER);
    }

    // ##### Sharing #####

    private static Uri getFileUri(Context context, File file) {
        // The authority must match the provider (GenericFileProvider) declared for the app.
        if (Build.VERSION.SDK_INT >= 24)
            return FileProvider.getUriForFile(context, context.getPackageName() + ".rparse.matrix.provider", file);
        return Uri.fromFile(file);
    }

    public static void shareFile(File file, Activity activity, String mime) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, file));
        // Lets the receiving app read the content URI; another app cannot open a FileProvider URI
        // without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser with a null title is shown, so the user picks the app each time.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void openFile(File file, Activity activity, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Here the URI is the intent's data, whereas shareFile passes it as EXTRA_STREAM.
        intent.setDataAndType(getFileUri(activity, file), mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Saves the bitmap as fileBaseName.png in the cache dir and returns a share intent for it, or
     * null if the file could not be written.
     */
    public static Intent sendBitmapIntent(Bitmap bitmap, String fileBaseName) {
        Context context = App.getAppContext();
        // The name is fixed per fileBaseName, so sharing again with the same name overwrites the
        // previous image.
        File file = new File(context.getCacheDir(), fileBaseName + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser intent is returned unstarted; the caller has to start it.
        return Intent.createChooser(intent, null);
    }

    public static void putTextToClip(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole primary clip; "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getTextFromClip() {
        Context context = App.getAppContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty string, not null, when the clipboard holds nothing.
        if (clip == null || clip.getItemCount() == 0)
            return "";
        // Only the first item is read; coerceToText also turns a URI or intent item into text.
        return clip.getItemAt(0).coerceToText(context).toString();
    }
}
