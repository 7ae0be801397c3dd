package app.widget.logger.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Look of the messages {@link app.widget.logger.LogWriter} shows.
 */
public interface LogStyle {
    Drawable getBackground(Context context);

    int getPadding(Context context);

    int getMargin(Context context);

    int getTextColor(Context context);
}
