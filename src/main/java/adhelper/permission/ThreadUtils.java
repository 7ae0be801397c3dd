/*
 * Runs a BackgroundTask's doInBackground on the executor from RequestApplication, then posts the
 * result to onPostExecute on the main thread through a handler bound to the main looper.
 */
package adhelper.permission;

import android.os.Handler;
import android.os.Looper;

import com.by.zhangying.adhelper.application.RequestApplication;

public class ThreadUtils {

    /**
     * Bound to the main looper when the class loads, so it can be used from any thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static <T> void execute(BackgroundTask<T> backgroundTask) {
        // A null task is ignored.
        if (backgroundTask != null) {
            BackgroundTask.startTask(backgroundTask);
        }
    }

    public static abstract class BackgroundTask<Result> implements Runnable {

        public static void startTask(BackgroundTask backgroundTask) {
            backgroundTask.start();
        }

        public final void start() {
            RequestApplication.getExecutor().execute(this);
        }

        @Override
        public void run() {
            // If doInBackground throws, nothing is posted and onPostExecute does not run for that
            // task.
            final Result result = doInBackground();
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
        }

        /**
         * 后台线程
         */
        public abstract Result doInBackground();

        /**
         * 主线程
         */
        public void onPostExecute(Result result) {
        }

    }

}
