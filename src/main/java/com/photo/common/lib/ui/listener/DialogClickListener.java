package com.photo.common.lib.ui.listener;

import app.photo.core.common.ui.listener.OnDialogClickListener;

/**
 * A dialog click listener that is also told when the dialog closes.
 */
public abstract class DialogClickListener implements OnDialogClickListener {
    public void onClose() {
    }
}
