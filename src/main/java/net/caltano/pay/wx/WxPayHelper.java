package net.caltano.pay.wx;

import android.content.Context;
import android.content.Intent;

import net.caltano.ui.ToastUtils;
import net.caltano.util.IntentUtils;

/** Pays through the WeChat app: hands over to it by intent; nothing is paid here without it. */
public class WxPayHelper {
    private final Context context;

    private WxPayHelper(Context context) {
        this.context = context;
    }

    public static WxPayHelper getInstance(Context context) {
        return new WxPayHelper(context);
    }

    public void start() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null || !IntentUtils.launch(context, intent)) {
            ToastUtils.show("未安装微信");
        }
    }
}
