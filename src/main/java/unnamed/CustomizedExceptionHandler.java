package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import matrix.rparse.App;

/**
 * Writes the stack trace of an uncaught exception to a file in the given folder under the app's
 * files dir, then hands the exception on to the handler that was installed before this one.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final String folder;

    public CustomizedExceptionHandler(String folder) {
        this.folder = folder;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // The app context exists only after App.onCreate; a crash before that is not written.
            File dir = new File(App.getAppContext().getFilesDir(), folder);
            dir.mkdirs();
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
                throwable.printStackTrace(writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (defaultHandler != null)
                defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
