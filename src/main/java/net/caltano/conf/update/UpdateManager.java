package net.caltano.conf.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import net.caltano.conf.alert.DialogFactory;
import net.caltano.stat.ErrorLogger;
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
        if (!check()) {
            ToastUtils.show("已是最新版本");
        }
    }

    public void autoCheckUpdate() {
        check();
    }

    /** Offers the update when the settings name a newer version. */
    private boolean check() {
        JSONObject latest = ConfigUtils.get().optJSONObject("version");
        try {
            int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (latest == null || latest.optInt("code") <= installed) {
                return false;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return false;
        }
        final Uri url = Uri.parse(latest.optString("url"));
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage("是否立即更新？");
        builder.setPositiveButton("更新", (dialog, which) -> IntentUtils.launch(activity, new Intent(Intent.ACTION_VIEW, url)));
        builder.setNegativeButton("取消", null);
        builder.create().show();
        return true;
    }
}
