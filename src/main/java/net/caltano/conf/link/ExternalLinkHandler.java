/*
 * Opens links in other apps with ACTION_VIEW, showing a toast when no app can take the link.
 */
package net.caltano.conf.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import net.caltano.ui.ToastUtils;
import net.caltano.util.IntentUtils;

public class ExternalLinkHandler {
    public static void open(Activity activity, Uri uri, String from) {
        // A url query parameter, which getQueryParameter returns decoded, wins; without one the
        // incoming URI itself is viewed.
        String url = uri.getQueryParameter("url");
        view(activity, url != null ? Uri.parse(url) : uri);
    }

    public static void openQqGroup(Activity activity, String key) {
        view(activity, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + key)));
    }

    private static void view(Activity activity, Uri uri) {
        if (!IntentUtils.launch(activity, new Intent(Intent.ACTION_VIEW, uri))) {
            ToastUtils.show("没有可以打开此链接的应用");
        }
    }
}
