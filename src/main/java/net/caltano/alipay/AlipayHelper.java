package net.caltano.alipay;

import android.app.Activity;
import android.content.Intent;

import net.caltano.ui.ToastUtils;
import net.caltano.util.IntentUtils;

/** Pays through the Alipay app: hands over to it by intent; nothing is paid here without it. */
public class AlipayHelper {
    public static void start(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
        if (intent == null || !IntentUtils.launch(activity, intent)) {
            ToastUtils.show("未安装支付宝");
        }
    }
}
