package app.photo.core.common.ui.listener;

import android.view.View;

/**
 * Click on one of a dialog's buttons; {@code which} is the index the dialog bound to the button.
 */
public interface OnDialogClickListener {
    void onClick(View view, int which);
}
