/*
 * Keeps the user's account on the device in the private SharedPreferences file named account, and
 * answers setting questions from the JSON that ConfigUtils loaded. getInstance builds one shared
 * instance, and every accessor goes through the preferences handle that refresh opens. Auto
 * sign-up stores a random uid and sets signed_in, sign-out clears only signed_in, and
 * updateUserInfo saves a profile field only while signed in, reporting the outcome through
 * AccountCallback.
 */
package net.caltano.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import net.caltano.account.points.PointsTask;
import net.caltano.util.ConfigUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The user's account. Sign-in services are not rebuilt: the account lives on the device,
 * in SharedPreferences, and that stands in for the sign-in server.
 */
public class AccountManager {
    public interface AccountCallback {
        /**
         * updateUserInfo passes action 0 with the saved key and value on success, and 1 with null
         * data on failure.
         */
        void onResult(int action, String message, JSONObject data);
    }

    private static AccountManager instance;
    private final Context context;
    private final PointsTask pointsTask = new PointsTask();
    /**
     * getPushData returns this set itself, so a caller's changes, such as PushTask.removeAllMsg
     * clearing it, show up here.
     */
    private final Set<Integer> pushData = new HashSet<>();
    private SharedPreferences prefs;

    private AccountManager(Context context) {
        this.context = context;
        refresh();
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, and only its application context, so the
            // singleton holds on to no activity.
            instance = new AccountManager(context.getApplicationContext());
        }
        return instance;
    }

    public void refresh() {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public boolean isAutoSignedUp() {
        return prefs.getBoolean("auto_signed_up", false);
    }

    public void autoSignUp(Activity activity) {
        // Only the first call writes; later calls, even after signOut, keep the uid and do not set
        // signed_in again.
        if (!isAutoSignedUp()) {
            prefs.edit().putString("uid", UUID.randomUUID().toString())
                    .putBoolean("auto_signed_up", true).putBoolean("signed_in", true).apply();
        }
    }

    public boolean isSignedUp() {
        // signOut keeps the uid, so a signed-out account still counts as signed up.
        return prefs.contains("uid");
    }

    public boolean isSignedIn() {
        return prefs.getBoolean("signed_in", false);
    }

    public void signOut() {
        prefs.edit().putBoolean("signed_in", false).apply();
    }

    public void setInviteUid(String uid) {
        prefs.edit().putString("invite_uid", uid).apply();
    }

    public int getSex() {
        // Sex is stored as a string; an unset sex reads as -1.
        return Integer.parseInt(prefs.getString("sex", "-1"));
    }

    public String getBirthday() {
        return prefs.getString("birthday", null);
    }

    public Calendar getBirthdayCalendar() {
        Calendar calendar = Calendar.getInstance();
        try {
            // A missing birthday (parsing null throws) or any text not in yyyy-MM-dd form falls
            // back to 1 January 1990; a stored 2001-02-03 gives that day.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(getBirthday()));
        } catch (Exception e) {
            calendar.set(1990, Calendar.JANUARY, 1);
        }
        return calendar;
    }

    public void updateUserInfo(String key, String value, AccountCallback callback) {
        // Signed out: reports failure 1 and writes nothing, so the stored value stays as it was.
        if (!isSignedIn()) {
            callback.onResult(1, "请先登录", null);
            return;
        }
        prefs.edit().putString(key, value).apply();
        try {
            callback.onResult(0, "保存成功", new JSONObject().put(key, value));
        } catch (Exception e) {
            callback.onResult(1, e.getMessage(), null);
        }
    }

    public int getTouchDownCount() {
        return prefs.getInt("touch_down", 0);
    }

    public void setTouchDownCount(int count) {
        prefs.edit().putInt("touch_down", count).apply();
    }

    public int getTouchUpCount() {
        return prefs.getInt("touch_up", 0);
    }

    public void setTouchUpCount(int count) {
        prefs.edit().putInt("touch_up", count).apply();
    }

    public String getQqGroup() {
        return ConfigUtils.get().optString("qq_group");
    }

    public boolean isTaskEnabled() {
        return ConfigUtils.get().optBoolean("task_enabled");
    }

    public String[] getAdBrands(String slot) {
        JSONArray brands = ConfigUtils.get().optJSONObject("ad_brands").optJSONArray(slot);
        // A slot absent from ad_brands gives an empty array; e.g. {splash: [a, b]} with slot
        // splash gives {a, b}.
        String[] result = new String[brands == null ? 0 : brands.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = brands.optString(i);
        }
        return result;
    }

    public String getAdAppId(String brand, String slot) {
        return adIds(brand, slot).optString("app_id");
    }

    public String getAdKey(String brand, String slot) {
        return adIds(brand, slot).optString("key");
    }

    private JSONObject adIds(String brand, String slot) {
        // Keys join brand and slot with a dot, e.g. brand a and slot splash read a.splash; a
        // missing entry yields an empty object, so both getters return an empty string.
        JSONObject ids = ConfigUtils.get().optJSONObject("ad_ids").optJSONObject(brand + "." + slot);
        return ids != null ? ids : new JSONObject();
    }

    public PointsTask getPointsTask(String id) {
        return pointsTask;
    }

    public Set<Integer> getPushData() {
        return pushData;
    }
}
