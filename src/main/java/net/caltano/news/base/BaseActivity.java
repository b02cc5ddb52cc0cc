/*
 * Base for the app's screens: each activity records itself as current when created, and getCurrent
 * returns that record, which ToastUtils uses for its context. Subclasses supply ad opening,
 * fragment starting, deep-link handling and tab refreshing, and onDelayedInit by default only
 * refreshes the tabs. showAutoCloseDialog builds a dialog from a DialogInfo whose buttons send
 * their link strings back through handleDeepLink.
 */
package net.caltano.news.base;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.softmgr.feed.model.AdData;

import net.caltano.conf.alert.DialogFactory;
import net.caltano.conf.alert.DialogInfo;
import net.caltano.ui.BaseFragment;

public abstract class BaseActivity extends AppCompatActivity {
    private static BaseActivity current;

    public static BaseActivity getCurrent() {
        return current;
    }

    protected abstract void openAd(String url, AdData adData, String from);

    public abstract void startFragment(BaseFragment fragment);

    protected abstract boolean handleDeepLink(Uri uri, String from);

    protected abstract void refreshTabs();

    public void showDialogFragment(DialogFragment fragment) {
        // The tag is the simple class name, so a shown ConfirmFragment can be found under
        // ConfirmFragment.
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    public void showAutoCloseDialog(final DialogInfo info) {
        // One listener serves both buttons, picking posIntent or negIntent by the button pressed.
        DialogInterface.OnClickListener listener = (dialog, which) -> handleDeepLink(Uri.parse(
                which == DialogInterface.BUTTON_POSITIVE ? info.posIntent : info.negIntent), null);
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this);
        builder.setTitle(info.title);
        builder.setMessage(info.message);
        builder.setCancelable(info.cancelable);
        builder.setPositiveButton(info.posLabel, listener);
        if (info.negIntent != null) {
            builder.setNegativeButton("取消", listener);
        }
        builder.create().show();
    }

    protected void onDelayedInit() {
        refreshTabs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        // An older activity destroyed after a newer one was created must not clear the newer
        // record.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
