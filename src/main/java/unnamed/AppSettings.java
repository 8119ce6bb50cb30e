/*
 * Wraps a shared PreferenceStore behind the PlayerSettings methods, reading and writing named
 * flags, counters, strings and formatted timestamps. The first constructed instance loads the
 * store and the month and day resource strings, and becomes the static instance; later
 * constructions reuse its store and first-boot flag until release clears that shared state. Every
 * write is committed right after its key is set. Many getters read string-valued keys and treat
 * only a case-insensitive "true" as on, often picking a different key and default on low-end
 * devices, and several getters are one-shot: they return the stored flag and then clear it.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.baidu.tvplay.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings implements PlayerSettings {
    private static final String TAG = AppSettings.class.getSimpleName();
    /**
     * Set by the first constructor call and cleared by release; later instances copy their store
     * and first-boot flag from it.
     */
    private static AppSettings instance;
    /**
     * Counts constructions since the last release; zero means the next constructor must load the
     * store itself.
     */
    private static volatile int initCount = 0;
    /**
     * Resource text placed after the month and day pattern letters in putCachedValue; static, so
     * the first load serves every instance.
     */
    private static String mMonth = "";
    private static String mDate = "";
    /**
     * Read once at load time from app_first_boot, defaulting to true; clearAll writes false to the
     * store but leaves this field alone, so isEnabled only changes after a fresh load.
     */
    private boolean firstBoot = false;
    private Context context;
    private PreferenceStore prefs = null;

    AppSettings(Context ctx) {
        context = ctx;
        // Only the first instance to get here becomes the static instance; later ones leave it as
        // is.
        synchronized (this) {
            if (instance == null) {
                instance = this;
            }
        }

        // Only the first instance loads the preference store
        if (initCount == 0) {
            mMonth = context.getString(R.string.month);
            mDate = context.getString(R.string.date);
            prefs = (PreferenceStore) PreferenceStoreFactory.create(context);
            firstBoot = prefs.getBoolean("app_first_boot", true);
        } else {
            // Later instances share the store loaded by the first one.
            prefs = instance.prefs;
            firstBoot = instance.firstBoot;
        }
        // Incremented on every construction, so only release sends the next constructor back to
        // the loading branch.
        initCount++;
    }

    @Override
    public final boolean isEnabled() {
        return firstBoot;
    }

    @Override
    public final void clearAll() {
        // Writing false means the next fresh load sees first boot as over, so isEnabled then
        // reports false.
        prefs.setBoolean("app_first_boot", false);
        prefs.commit();
    }

    @Override
    public final void release() {
        // Resetting both statics makes the next constructor load the store again; this object's
        // own prefs stays set.
        initCount = 0;
        instance = null;
        firstBoot = false;
    }

    @Override
    public final boolean isLoggedIn() {
        // Reads true until reset writes false.
        return prefs.getBoolean("key_first_into_mainpage", true);
    }

    @Override
    public final void reset() {
        prefs.setBoolean("key_first_into_mainpage", false);
        prefs.commit();
    }

    @Override
    public final boolean needsUpdate() {
        // False until save has run once.
        return prefs.getBoolean("key_create_shortcut", false);
    }

    @Override
    public final void save() {
        prefs.setBoolean("key_create_shortcut", true);
        prefs.commit();
    }

    @Override
    public final boolean isNightMode() {
        return prefs.getBoolean("key_gesture_on_playing", true);
    }

    @Override
    public final void setAutoPlay(boolean isAutoPlay) {
        // Writes the same key isNightMode reads.
        prefs.setBoolean("key_gesture_on_playing", isAutoPlay);
        prefs.commit();
    }

    @Override
    public final boolean isDownloadOnly() {
        return prefs.getBoolean("key_settings_push_enable", true);
    }

    @Override
    public final void setFirstRun(boolean isFirstRun) {
        // Writes the key isDownloadOnly reads, which isShowHint also depends on.
        prefs.setBoolean("key_settings_push_enable", isFirstRun);
        prefs.commit();
    }

    @Override
    public final void setWifiOnly(boolean isWifiOnly) {
        // Writes the key isSoundOn reads, so it also feeds isPinned.
        prefs.setBoolean("key_settings_radar_enable", isWifiOnly);
        prefs.commit();
    }

    @Override
    public final void setLastUpdate(long time) {
        prefs.setLong("key_push_registered_time", time);
        prefs.commit();
    }

    @Override
    public final long getLastTime() {
        return prefs.getLong("key_push_registered_time");
    }

    @Override
    public final void setNotify(boolean isNotifyEnable) {
        // Stored as 1 or 0 so getCount can tell an unset value apart: it returns -1 until this has
        // run once.
        prefs.setInt("key_push_enable", isNotifyEnable ? 1 : 0);
        prefs.commit();
    }

    @Override
    public final int getCount() {
        return prefs.getInt("key_push_enable", -1);
    }

    @Override
    public final void setToken(String token) {
        prefs.setString("key_push_registered_user_id", token);
        prefs.commit();
    }

    @Override
    public final boolean isHdEnabled() {
        // Builds a request holding this settings object and returns whatever the request manager's
        // submit reports.
        AppConfigRequest request = new AppConfigRequest(this);
        return RequestManagerFactory.create(context).submit(request);
    }

    @Override
    public final void parseJsonSetting(String jsonStr) throws JSONException {
        // A malformed string throws JSONException before any key is stored.
        JSONObject json = new JSONObject(jsonStr);

        for (Iterator<?> keys = json.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            String value = json.optString(key);
            // Entries whose key or value is blank are skipped; every other value is stored as a
            // string under its own key, with one commit per key.
            if (DensityUtil.isBlank(key) || DensityUtil.isBlank(value)) {
                continue;
            } else {
                String s = key + " : " + json.optString(key);

                prefs.setString(key, value);
                prefs.commit();
            }
        }
    }

    @Override
    public final boolean isAdsEnabled() {
        // Only a case-insensitive "true" counts, so "TRUE" is on and any other text, such as "1",
        // is off; the default is on.
        String s = prefs.getString("local_sniffer", "true");
        return s.equalsIgnoreCase("true");
    }

    @Override
    public final boolean isSyncing() {
        boolean autoDownload;
        // Low-end devices read download_cloud_trans with default on; others read the _hp key with
        // default off.
        if (DeviceInfo.isLowEndDevice()) {
            String value = prefs.getString("download_cloud_trans", "true");
            autoDownload = value
                    .equalsIgnoreCase("true");
        } else {
            String value = prefs.getString("download_cloud_trans_hp", "false");
            autoDownload = value
                    .equalsIgnoreCase("true");
        }
        return autoDownload;
    }

    @Override
    public final boolean isDebug() {
        boolean autoYingyin;
        // Both branches default to off; only the key differs by device class.
        if (DeviceInfo.isLowEndDevice()) {
            String value = prefs.getString("cloud_trans_yingyin", "false");
            autoYingyin = value
                    .equalsIgnoreCase("true");
        } else {
            String value = prefs.getString("cloud_trans_yingyin_hp_2", "false");
            autoYingyin = value
                    .equalsIgnoreCase("true");
        }
        return autoYingyin;
    }

    @Override
    public final boolean isShowHint() {
        String push = prefs.getString("video_push_2", "false");
        // On only when the stored video_push_2 text is "true" and the flag written by setFirstRun
        // is also on.
        return push.equalsIgnoreCase("true") && isDownloadOnly();
    }

    @Override
    public final boolean isRemote() {
        boolean yingyinPush;
        // Defaults differ by device class: off on low-end devices, on elsewhere.
        if (DeviceInfo.isLowEndDevice()) {
            String value = prefs.getString("video_push_yingyin", "false");
            yingyinPush = value.equalsIgnoreCase("true");
        } else {
            String value = prefs.getString("video_push_yingyin_hp", "true");
            yingyinPush = value.equalsIgnoreCase("true");
        }
        return yingyinPush;
    }

    @Override
    public final boolean hasKey(String keyword) {
        // Each keyword has its own flag, true until removeKey clears it for that keyword.
        return prefs.getBoolean("key_filter3_" + keyword, true);
    }

    @Override
    public final void removeKey(String keyword) {
        prefs.setBoolean("key_filter3_" + keyword, false);
        prefs.commit();
    }

    @Override
    public final void putCachedValue(int videoType, String tag, long time) {
        // The pattern is month, the month resource text, day, the date resource text, then hour
        // (1–24) and minutes; the resource text is spliced in unquoted, so any pattern letters in
        // it would be formatted too.
        String dateStr = DateFormat.format("M"
                        + mMonth
                        + "d" + mDate + " kk:mm",
                time).toString();

        // The key joins type and tag with an underscore, e.g. type 3 and tag "hot" give "3_hot";
        // getCachedValue reads back the same key.
        prefs.setString(videoType + "_" + tag, dateStr);
        prefs.commit();
    }

    @Override
    public final String getCachedValue(int videoType, String tag) {
        return prefs.getString(videoType + "_" + tag, "");
    }

    @Override
    public final int getRetryCount() {
        // The stored value is read but never parsed or used, so the result is 12 in every case.
        try {
            prefs.getString("home_subcategory_video_count", "12");
        } catch (NumberFormatException e) {
            String s = "getMaxCountOfHomeVideos.error:"
                    + e.toString();
            e.printStackTrace();
        }
        return 12;
    }

    @Override
    public final boolean isSubtitleOn() {
        boolean rate;
        // Both device classes default to off; only the key name differs.
        if (DeviceInfo.isLowEndDevice()) {
            String value = prefs.getString("resolution_cloud_trans", "false");
            rate = value
                    .equalsIgnoreCase("true");
        } else {
            String value = prefs.getString("resolution_cloud_trans_hp", "false");
            rate = value
                    .equalsIgnoreCase("true");
        }
        return rate;
    }

    @Override
    public final boolean isPreloaded() {
        boolean rate;
        boolean result;
        // On low-end devices the radar key defaults to off; elsewhere radar_hp defaults to on.
        if (DeviceInfo.isLowEndDevice()) {
            String value = prefs.getString("radar", "false");
            rate = value
                    .equalsIgnoreCase("true");
            result = rate;
        } else {
            String value = prefs.getString("radar_hp", "true");
            rate = value
                    .equalsIgnoreCase("true");
            result = rate;
        }
        return result;
    }

    @Override
    public final boolean isPinned() {
        // Needs both the device-dependent radar setting and the flag written by setWifiOnly to be
        // on.
        return isPreloaded() && isSoundOn();
    }

    @Override
    public final boolean isSoundOn() {
        return prefs.getBoolean("key_settings_radar_enable", true);
    }

    @Override
    public final boolean isHistory() {
        // True until flush writes false.
        return prefs.getBoolean("_key_first_in_radar_version", true);
    }

    @Override
    public final void flush() {
        prefs.setBoolean("_key_first_in_radar_version", false);
        prefs.commit();
    }

    @Override
    public final boolean isExpired() {
        // True until load writes false.
        return prefs
                .getBoolean("key_first_into_radar_map_page",
                        true);
    }

    @Override
    public final void load() {
        prefs
                .setBoolean("key_first_into_radar_map_page",
                        false);
        prefs.commit();
    }

    @Override
    public final boolean containsKey(String tag) {
        // One-shot per tag: the first call returns true and stores false, so later calls return
        // false until setUserName re-arms that tag.
        boolean firstTime = prefs
                .getBoolean("key_first_into_radar_after_launch_" + tag, true);
        prefs
                .setBoolean("key_first_into_radar_after_launch_" + tag, false);
        prefs.commit();
        return firstTime;
    }

    @Override
    public final void setUserName(String tag) {
        prefs
                .setBoolean("key_first_into_radar_after_launch_" + tag, true);
        prefs.commit();
    }

    @Override
    public final int getIntValue(String tag) {
        // Returns the count before incrementing and stops incrementing at 3, so successive calls
        // for one tag give 0, 1, 2, 3, 3 and so on.
        int i = prefs
                .getInt("key_first_into_radar_after_launch_times_" + tag, 0);
        if (i < 3) {
            prefs
                    .setInt("key_first_into_radar_after_launch_times_" + tag, i + 1);
            prefs.commit();
        }
        return i;
    }

    @Override
    public final int getVersionCode() {
        Integer num = 10;
        try {
            // A stored value that isn't a valid integer, such as "ten", falls back to 10 after the
            // stack trace is printed.
            String str = prefs.getString("post_log_num", "10");
            num = Integer.valueOf(Integer.parseInt(str));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return num;
    }

    @Override
    public final int getPlayMode() {
        Integer num = 60;
        try {
            // Falls back to 60 when the stored text doesn't parse.
            String str = prefs.getString("push_log_delay", "60");
            num = Integer.valueOf(Integer.parseInt(str));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return num;
    }

    @Override
    public final boolean isAutoPlay() {
        // One-shot: true only until the first call, which replaces the stored true with false.
        boolean increaseNow = prefs
                .getBoolean("should_encrease_radar_user_count", true);
        if (increaseNow) {
            prefs
                    .setBoolean("should_encrease_radar_user_count", false);
            prefs.commit();
        }
        return increaseNow;
    }

    @Override
    public final int getBufferSize() {
        Integer num = 0;
        try {
            // Gives 0 both when the key is unset and when its text doesn't parse.
            String str = prefs.getString("channel4ads", "0");
            num = Integer.valueOf(Integer.parseInt(str));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return num;
    }

    @Override
    public final int getQuality() {
        Integer num = 0;
        try {
            // Same fallback as getBufferSize: 0 when unset or unparsable.
            String str = prefs.getString("homevideo4ads", "0");
            num = Integer.valueOf(Integer.parseInt(str));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return num;
    }

    @Override
    public final boolean isNotifyEnabled() {
        // Case-insensitive "true" only; defaults to off.
        String attact = prefs.getString("attach_download", "false");
        return attact.equalsIgnoreCase("true");
    }

    @Override
    public final boolean isFavoriteSynced() {
        // True until setQualityAuto stores false; setQualityAuto(true) turns it back on.
        return prefs.getBoolean("favorite_push_enabled", true);
    }

    @Override
    public final void setQualityAuto(boolean enabled) {
        prefs.setBoolean("favorite_push_enabled", enabled);
        prefs.commit();
    }

    @Override
    public final boolean isFirstRun() {
        // Always writes false after reading, so only the first call ever returns true.
        boolean result = prefs
                .getBoolean("should_show_collect_guide",
                        true);
        prefs.setBoolean("should_show_collect_guide", false);
        prefs.commit();
        return result;
    }

    @Override
    public final boolean isWifiOnly() {
        // Same one-shot pattern as isFirstRun, for the shortcut guide key.
        boolean result = prefs
                .getBoolean("should_show_shortcut_guide",
                        true);
        prefs.setBoolean("should_show_shortcut_guide", false);
        prefs.commit();
        return result;
    }

}
