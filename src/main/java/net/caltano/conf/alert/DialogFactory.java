/*
 * Wraps a platform AlertDialog behind a builder: DialogBuilder creates the dialog in its
 * constructor and each setter applies straight to it. create returns that same object, so calling
 * it twice gives one dialog, and callers show it themselves.
 */
package net.caltano.conf.alert;

import android.app.AlertDialog;
import android.content.Context;

public class DialogFactory extends AlertDialog {
    /**
     * Private so that dialogs are made only through DialogBuilder.
     */
    private DialogFactory(Context context) {
        super(context);
    }

    public static class DialogBuilder {
        private final DialogFactory dialog;

        public DialogBuilder(Context context) {
            dialog = new DialogFactory(context);
        }

        public void setTitle(String title) {
            dialog.setTitle(title);
        }

        public void setMessage(String message) {
            dialog.setMessage(message);
        }

        public void setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
        }

        public void setPositiveButton(String label, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, label, listener);
        }

        public void setNegativeButton(String label, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, label, listener);
        }

        public void setOnCancelListener(OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
        }

        public DialogFactory create() {
            return dialog;
        }
    }
}
