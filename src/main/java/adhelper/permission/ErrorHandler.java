package adhelper.permission;

import android.annotation.SuppressLint;

import androidx.annotation.StringRes;

import app.ads.AdManager;
import zjz.con.R;

/**
 * Shows error toasts chosen by error code.
 *
 * <h3>Error code mapping</h3>
 * <ul>
 *   <li>{@code code > 4000}: show the specific message, or the &quot;logged out&quot; prompt</li>
 *   <li>{@code code > 100}:  show the throwable's message via {@link AdLog#show}</li>
 *   <li>{@code code <= 100}: show the fallback message, or a generic prompt</li>
 * </ul>
 */
public class ErrorHandler {

    /**
     * Used when the matching resource id is 0 or less. Nothing in this class assigns them.
     */
    public static String defaultErrorMessage;
    public static String defaultMessage;

    /**
     * Show an error using a resource ID for the fallback message.
     *
     * @param code      the error code (see class-level doc)
     * @param throwable the underlying exception
     * @param resId     resource ID for the fallback toast text
     */
    @SuppressLint("ResourceType")
    public static void showError(int code, Throwable throwable, @StringRes int resId) {
        // Passes 0 as specificRes, so codes above 4000 always use defaultMessage through this
        // overload.
        showError(code, throwable, 0, resId);
    }

    /**
     * Show an error using resource IDs for both the specific and fallback message.
     *
     * @param code        the error code
     * @param throwable   the underlying exception
     * @param specificRes resource ID for the specific message (0 to use default)
     * @param fallbackRes resource ID for the fallback message (0 to use default)
     */
    @SuppressLint("ResourceType")
    public static void showError(int code, Throwable throwable, @StringRes int specificRes,
                                 @StringRes int fallbackRes) {
        // A resource id counts as given only when it is positive. Resolving it needs
        // AdManager.getContext() to be available.
        String defaultMsg = specificRes > 0
                ? AdManager.getContext().getString(specificRes)
                : defaultMessage;
        String fallback = fallbackRes > 0
                ? AdManager.getContext().getString(fallbackRes)
                : defaultErrorMessage;

        showErrorMessage(code, throwable, defaultMsg, fallback);
    }

    /**
     * Core error display logic.
     * Routes the error based on its numeric code.
     *
     * @param code        the error code
     * @param throwable   the underlying exception (its message is shown for codes 101-4000)
     * @param specificMsg message for codes above 4000
     * @param fallbackMsg message for codes up to 100
     */
    public static void showErrorMessage(int code, Throwable throwable, String specificMsg,
                                        String fallbackMsg) {
        // Boundaries: 4001 shows the specific message, 4000 down to 101 show the throwable's
        // message, and 100 or below shows the fallback.
        if (code > 4000) {
            if (AdLog.isEmpty(specificMsg)) {
                AdLog.showRes(R.string.zy_error_toast_logoff);
            } else {
                AdLog.show(specificMsg);
            }
        } else if (code > 100) {
            // throwable must be non-null for codes 101 to 4000. Outside that range it is never
            // read.
            AdLog.show(throwable.getMessage());
        } else {
            if (AdLog.isEmpty(fallbackMsg)) {
                AdLog.showRes(R.string.zy_error_toast_other);
            } else {
                AdLog.show(fallbackMsg);
            }
        }
    }
}
