/*
 * Looks up video site hosts and their display labels in both directions. One map holds both: each
 * host maps to a localized label from string resources, and each label maps back to a bare domain.
 * The first object constructed becomes the singleton, a static counter decides when the table is
 * filled, and release resets both so the next construction fills it again.
 */
package unnamed;

import android.content.Context;

import com.baidu.tvplay.R;

import java.util.concurrent.ConcurrentHashMap;

public final class SiteNameRegistry implements SiteNameMap {
    private Context context;
    /**
     * Host keys and label keys share this map; they stay apart as long as no label equals a host
     * name.
     */
    private ConcurrentHashMap siteMap = new ConcurrentHashMap();
    private static SiteNameRegistry instance = null;
    
    /**
     * Counts constructions since start or the last release; only a construction that sees 0 fills
     * the table.
     */
    private static volatile int refCount = 0;
    

    public static Releasable getInstance() {
        return instance;
    }

    public SiteNameRegistry(Context paramContext) {
        this.context = paramContext;
        synchronized (this) {
            if (instance == null) {
                instance = this;
            }
        }
        // Example: construct A (count 0, table filled, count 1), construct B (no fill, count 2),
        // release (count 0), construct C (filled again).
        if (refCount == 0) {
            // Several hosts share one label, so they resolve to the same name; the reverse entries
            // below map that label to a single domain.
            this.siteMap.put("www.letv.com", this.context.getString(R.string.letv));
            this.siteMap.put("www.iqiyi.com", this.context.getString(R.string.iqiyi));
            this.siteMap.put("video.sina.com.cn",this.context.getString(R.string.sina));
            this.siteMap.put("www.cntv.cn", this.context.getString(R.string.cntv));
            this.siteMap.put("baidu.cntv.cn", this.context.getString(R.string.cntv));
            this.siteMap.put("v.ifeng.com", this.context.getString(R.string.ifeng));
            this.siteMap.put("v.ku6.com", this.context.getString(R.string.ku6));
            this.siteMap.put("www.m1905.com", this.context.getString(R.string.m1905));
            this.siteMap.put("v.pps.tv", this.context.getString(R.string.pps));
            this.siteMap.put("v.qq.com", this.context.getString(R.string.qq_video));
            this.siteMap.put("v.youku.com", this.context.getString(R.string.youku));
            this.siteMap.put("tv.sohu.com", this.context.getString(R.string.sohu));
            this.siteMap.put("v.sohu.com", this.context.getString(R.string.sohu));
            this.siteMap.put("s.sohu.com", this.context.getString(R.string.sohu));
            this.siteMap.put("s.sohu.com", this.context.getString(R.string.sohu));
            this.siteMap.put("www.funshion.com", this.context.getString(R.string.fengxing));
            this.siteMap.put(this.context.getString(R.string.letv), "letv.com");
            this.siteMap.put(this.context.getString(R.string.iqiyi), "iqiyi.com");
            this.siteMap.put(this.context.getString(R.string.sina), "sina.com.cn");
            this.siteMap.put(this.context.getString(R.string.cntv), "cntv.cn");
            this.siteMap.put(this.context.getString(R.string.ifeng), "ifeng.com");
            this.siteMap.put(this.context.getString(R.string.ku6), "ku6.com");
            this.siteMap.put(this.context.getString(R.string.m1905), "m1905.com");
            this.siteMap.put(this.context.getString(R.string.pps), "pps.tv");
            this.siteMap.put(this.context.getString(R.string.qq_video), "qq.com");
            this.siteMap.put(this.context.getString(R.string.youku), "youku.com");
            this.siteMap.put(this.context.getString(R.string.sohu), "sohu.com");
            this.siteMap.put(this.context.getString(R.string.fengxing), "funshion.com");
        }
        refCount += 1;
    }

    @Override
    public final String getSiteName(String paramString) {
        // A missing key gives null; a null key makes ConcurrentHashMap.get throw
        // NullPointerException.
        Object value = this.siteMap.get(paramString);
        if ((value instanceof String)) {
            return (String) value;
        }
        return null;
    }

    @Override
    public final void release() {
        this.siteMap.clear();
        refCount = 0;
        instance = null;
    }
}
