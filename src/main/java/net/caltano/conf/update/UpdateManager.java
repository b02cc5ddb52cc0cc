/*
 * Compares the code in the settings' version object with the installed versionCode; when the
 * settings are newer it shows a dialog whose positive button opens the settings' url. checkUpdate
 * adds an up-to-date toast, while autoCheckUpdate stays silent and returns whether it showed the
 * dialog.
 */
package net.caltano.conf.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import net.caltano.conf.alert.DialogFactory;
import net.caltano.ui.ToastUtils;
import net.caltano.util.ConfigUtils;
import net.caltano.util.IntentUtils;

import org.json.JSONObject;

/** The latest version comes from the app's settings, which stand in for the update server. */
public class UpdateManager {
    private final Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate() {
        if (!autoCheckUpdate()) {
            ToastUtils.show("已是最新版本");
        }
    }

    public boolean autoCheckUpdate() {
        JSONObject latest = ConfigUtils.get().optJSONObject("version");
        try {
            // Equal codes count as current; a missing version object or code, or a failed package
            // lookup, also ends in returning false.
            if (latest.getInt("code") <= activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(latest.optString("url")));
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(activity);
        builder.setTitle("发现新版本");
        builder.setPositiveButton("更新", (dialog, which) -> IntentUtils.launch(activity, intent));
        builder.create().show();
        return true;
    }
}
