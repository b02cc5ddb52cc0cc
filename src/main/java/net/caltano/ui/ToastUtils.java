/*
 * Shows short toasts using the application context of BaseActivity's current activity, and keeps
 * the latest toast so refresh can show it again.
 */
package net.caltano.ui;

import android.widget.Toast;

import net.caltano.news.base.BaseActivity;

public class ToastUtils {
    private static Toast toast;

    public static void show(String message) {
        toast = Toast.makeText(BaseActivity.getCurrent().getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Shows the last message again, for its full time. */
    public static void refresh() {
        if (toast != null) {
            toast.show();
        }
    }
}
