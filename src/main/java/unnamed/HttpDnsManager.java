/*
 * Resolves host names to IP lists by way of a server lookup and keeps the answers in two layers:
 * an in-memory map and SharedPreferences. init must be called first to supply the Application used
 * to open the preferences. getIpsByHost reads the cache through readCachedIps. Unless the cache is
 * empty, expired or forceRefresh is set, it returns the cached entry; otherwise it calls
 * fetchIpsFromServer, which stores the expiry, the clock offset and the IPs. Every key passes
 * through buildPrefKey, so debug-mode entries are kept apart from normal ones.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrelio.httpdns.model.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Http域名解析管理单例
 */

public class HttpDnsManager {

    public static final String TAG = "ls0";

    private static final String SP_NAME = "preferenceHttpDnsName";
    private static final String SP_KEY_IP_JSON = "preferenceHttpDnsIpJson";
    private static final String SP_KEY_EXPIRE_TIME = "preferenceHttpDnsExpireTime";
    private static final String SP_KEY_TIME_DIFF = "preferenceHttpDnsTimeDiff";

    public Application application;
    /**
     * getInstance creates the shared instance lazily with a check, a lock and a second check.
     */
    public static HttpDnsManager instance = null;
    public HttpDnsListener listener = null;

    public boolean debugEnabled = false;

    /**
     * Maps the full preference key (see buildPrefKey) to its IP array. saveIps fills it and
     * readCachedIps reads it, both while holding the map's lock.
     */
    public HashMap<String, String[]> ipCache = new HashMap<>();

    public static HttpDnsManager getInstance() {

        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通过域名获取以InetAddress封装的ip地址数组
     *
     * @param hostname ：域名
     * @param forceRefresh ：是否忽略缓存直接请求服务器
     * @return InetAddress数组
     */
    public List<InetAddress> getIpsByHost(String hostname, boolean forceRefresh) {

        // Returns null until init has stored an Application.
        if (application == null) {
            Logger.e(TAG, "HttpDns未调用init初始化方法，获取ip失败！");
            return null;
        }

        long startTime = System.currentTimeMillis();

        //优先获取内存的ips
        SharedPreferences sharedPreferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The cached array may come from memory or from the preferences JSON, and it is null or
        // empty when neither has an entry.
        String[] ipArray = readCachedIps(sharedPreferences, hostname, debugEnabled);

        boolean hasCache = false;
        if (ipArray != null && ipArray.length > 0) {
            hasCache = true;
        }

        // 处理本地过期时间
        boolean isExpire = true;

        //是否有时间差，即相对时间
        long preferenceHttpDnsTimeDiff = sharedPreferences.getLong(buildPrefKey(SP_KEY_TIME_DIFF, hostname, debugEnabled), 0l);
        //过期时间
        long preferenceHttpDnsExpireTime = sharedPreferences.getLong(buildPrefKey(SP_KEY_EXPIRE_TIME, hostname, debugEnabled), 0l);
        // The local time in seconds plus the stored server offset gives an estimate of the
        // server's clock, and that estimate is compared with the server-given expiry. For example,
        // local 1000 + offset 5 = 1005, which is not past an expiry of 1010. If no expiry was ever
        // stored, the default 0 makes any positive time count as expired.
        if (System.currentTimeMillis() / 1000 + preferenceHttpDnsTimeDiff > preferenceHttpDnsExpireTime) {
            isExpire = true;
        } else {
            isExpire = false;
        }

        Logger.d(TAG, "通过域名获取以InetAddress封装的ip地址数组" + " hasCache = " + hasCache + " isExpire = " + isExpire);

        List<InetAddress> inetAddresses = null;
        // A cached answer is used only when it is non-empty, unexpired and no refresh was asked
        // for. In every other case the call blocks on the server, and the old array, or an empty
        // one, is passed along for comparison.
        if (hasCache && !isExpire && !forceRefresh) {
            //如果存在缓存，并且没有过期，返回sp保存的ips，否则同步请求服务器
            inetAddresses = toInetAddresses(ipArray);
        } else {
            //同步请求服务器，返回ips数组，更新本地sp缓存
            inetAddresses = fetchIpsFromServer(hostname, false, ipArray == null ? new String[0] : ipArray, debugEnabled);
        }
        Logger.d(TAG, "HttpDns方法执行时长 : " + (System.currentTimeMillis() - startTime));

        return inetAddresses;

    }

    /**
     * 从服务器获取ips，并更新缓存
     *
     * @param hostname      域名
     * @param initRequest   是否是初始化后的异步请求
     * @param ipArray       缓存的ip数组
     * @param debugEnabled  是否仿真
     * @return List<InetAddress>    InetAddress数组
     */
    public final List<InetAddress> fetchIpsFromServer(String hostname, boolean initRequest, String[] ipArray, boolean debugEnabled) {

        long startTime = System.currentTimeMillis();

        Logger.d(TAG, "通过Http获取域名解析ip host = " + hostname + " 是否仿真 = " + debugEnabled);

        // Returns null without touching any cache when the lookup yields nothing.
        DnsResult dnsResult = DnsFetcher.fetch(hostname, debugEnabled);
        if (dnsResult == null) {
            Logger.d(TAG, "服务器返回null");
            return null;
        }

        Logger.d(TAG, "服务器返回dnsResult = " + dnsResult);

        SharedPreferences.Editor editor = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        // The expiry is written only when the server gives a positive one; otherwise the
        // previously stored expiry stays in place.
        if (dnsResult.expireTimestamp > 0) {
            Logger.d(TAG, "更新过期时间 = " + dnsResult.expireTimestamp);
            editor.putLong(buildPrefKey(SP_KEY_EXPIRE_TIME, hostname, debugEnabled), dnsResult.expireTimestamp);
        }
        // Stores the server's timestamp minus the local time in seconds. getIpsByHost adds this
        // offset to the local clock before checking expiry.
        editor.putLong(buildPrefKey(SP_KEY_TIME_DIFF, hostname, debugEnabled), dnsResult.currentTimestamp - System.currentTimeMillis() / 1000);
        Logger.d(TAG, "更新客户端和服务器时间差 = " + (dnsResult.currentTimestamp - System.currentTimeMillis() / 1000));

        // The expiry and the offset are saved even when the IP list is empty, but saveIps then
        // leaves the cached IPs as they were.
        saveIps(editor, hostname, dnsResult.ips, debugEnabled);
        // apply queues the preference write to run asynchronously. The in-memory map is already
        // updated inside saveIps.
        editor.apply();

        Logger.d(TAG, "HttpDns网络请求执行时长 : " + (System.currentTimeMillis() - startTime));

        if (dnsResult.ips != null && dnsResult.ips.length >= 1) {

            if (initRequest) {
                Logger.i(TAG, "初始化异步更新HttpDns：" + Arrays.toString(dnsResult.ips) + " isSim = " + debugEnabled);
            }

            // Logs only when a previously cached array exists and differs from the new one.
            if (ipArray != null && !Arrays.equals(ipArray, dnsResult.ips)) {
                //更新ip日志
                Logger.i(TAG, "更新HttpDns：" + Arrays.toString(dnsResult.ips) + " isSim = " + debugEnabled);
            }

            return toInetAddresses(dnsResult.ips);
        }

        // Returned when the server answered but with no IPs.
        return null;
    }

    /**
     * 保存Application，读写缓存时使用
     */
    public void init(Application application) {

        this.application = application;

    }

    //把ip字符串数组转换为InetAddresses List
    public final List<InetAddress> toInetAddresses(String[] ips) {
        // Each string goes through InetAddress.getByName. An entry that fails with
        // UnknownHostException is skipped, so the list can be shorter than the input or empty.
        List<InetAddress> result = new ArrayList<>();
        for (String ip : ips) {
            try {
                result.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 清除配置信息
     */
    public void clearCache() {
        // Removes every entry in this preference file, for all hosts and both modes. commit writes
        // synchronously, unlike the apply used when saving. The in-memory ipCache is not touched
        // here.
        SharedPreferences.Editor editor = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 构造sp的key：key + 域名，仿真模式追加"Sim"
     */
    public final String buildPrefKey(String key, String hostname, boolean enableSimulate) {
        // The key is key + hostname, plus "Sim" in debug mode. For example, ("K", "h", true) gives
        // "KhSim" and ("K", "h", false) gives "Kh".
        return key + hostname + (enableSimulate ? "Sim" : "");
    }

    /**
     * 保存ip到本地，这里的key区分了仿真
     * @param editor     SP的Editor
     * @param hostname   域名
     * @param ips        从服务器获取的ip信息
     * @param enableSimulate       是否仿真，key据此区分
     */
    public final void saveIps(SharedPreferences.Editor editor, String hostname, String[] ips, boolean enableSimulate) {

        Logger.d(TAG, "保存域名映射ip host = " + hostname + " ips = " + Arrays.toString(ips));
        // A null or empty array changes neither cache layer.
        if (ips != null && ips.length >= 1) {

            synchronized (ipCache) {
                ipCache.put(buildPrefKey(SP_KEY_IP_JSON, hostname, enableSimulate), ips);
            }

            // The preferences hold the array as JSON text, and readCachedIps parses it back into a
            // String[].
            String ipJson = JsonUtils.getInstance().toJson(ips);

            //key区分是否进入模拟测试模式
            String ipKey = buildPrefKey(SP_KEY_IP_JSON, hostname, enableSimulate);
            editor.putString(ipKey, ipJson);

        }
    }

    /**
     * 读取本地缓存的ip，这里的key区分了仿真
     * @param sharedPreferences     SP工具类
     * @param hostname              域名
     * @param enableSimulate        是否进入模拟测试模式
     * @return                      本地缓存的ip数组
     */
    public final String[] readCachedIps(SharedPreferences sharedPreferences, String hostname, boolean enableSimulate) {

        Logger.d(TAG, "通过域名获取ip数组 host = " + hostname);

        String[] ipArray;
        synchronized (ipCache) {
            ipArray = ipCache.get(buildPrefKey(SP_KEY_IP_JSON, hostname, enableSimulate));
        }
        // A non-empty entry in memory wins and the preferences are not read.
        if (ipArray != null && ipArray.length > 0) {
            //命中内存的缓存配置
            Logger.d(TAG, "命中内存缓存 ipArray = " + Arrays.toString(ipArray));
            return ipArray;
        }

        String ipKey = buildPrefKey(SP_KEY_IP_JSON, hostname, enableSimulate);
        String ipJson = sharedPreferences.getString(ipKey, "");
        // An empty or missing preference string leaves ipArray as it came from the map, which may
        // be null or empty.
        if (!TextUtils.isEmpty(ipJson)) {
            // A value read from the preferences is returned without being put into ipCache; only
            // saveIps fills that map.
            ipArray = JsonUtils.getInstance().fromJson(ipJson, String[].class);
            Logger.d(TAG, "命中sp缓存 ipArray = " + Arrays.toString(ipArray));
        }

        return ipArray;

    }

    public HttpDnsListener getListener() {
        return listener;
    }

    public void setListener(HttpDnsListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
        this.debugEnabled = debug;
    }

    public void setLogEnabled(boolean isLogEnable) {
        // This sets a static flag on Logger, so it affects logging everywhere Logger is used, not
        // just this instance.
        Logger.enabled = isLogEnable;
    }

}
