/*
 * Process-wide application object that sets up shared services when the app starts. onCreate
 * stores the singleton, takes the activity manager, and initialises the image loader, push and
 * speech libraries. Location() starts continuous positioning, and every successful fix writes
 * latitude, longitude and city to preferences through locationListener. Low-memory listeners are
 * held weakly and pruned whenever they are registered out or notified. reLogin wipes the stored
 * login keys and the push alias. getInstance and getContext return null until onCreate has run.
 */
package net.galtenex.ptaximember.base;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import net.galtenex.ptaximember.listener.OnLowMemoryListener;
import net.galtenex.ptaximember.utils.PreferenceUtil;

/**
 * 描    述：多dex的异常问题
 */
public class MyApplication extends MultiDexApplication{

    /**
     * Assigned at the start of onCreate and read by the static accessors, which return null before
     * then.
     */
    private static MyApplication mApplication;
    private ActivityManager activityManager = null;
    private AMapLocationClient locationClient = null;
    /**
     * Location() passes this object in the last setLocationOption call. Its only explicitly set
     * fields are the three that resetOption writes.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * 定位成功后保存经纬度和城市
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix is stored only when it is non-null and its error code is 0. A failed fix
            // leaves the previously saved values in place. Coordinates are saved as strings, so a
            // latitude of 31.2 is stored as "31.2".
            if (location != null && location.getErrorCode() == 0) {
                PreferenceUtil.setEdit("lat", "" + location.getLatitude(), MyApplication.this.getBaseContext());
                PreferenceUtil.setEdit("lon", "" + location.getLongitude(), MyApplication.this.getBaseContext());
                PreferenceUtil.setEdit("city", location.getCity(), MyApplication.this.getBaseContext());
                Log.i("MyApplication", "===lat==: " + location.getLatitude() + "===city==: " + location.getCity());
            }
        }
    };

    /**
     * The synchronization only guards this read of the static field. The value is set once in
     * onCreate.
     */
    public static synchronized MyApplication getInstance() {
        return mApplication;
    }


    @Override
    public void onCreate() {
        // The instance is stored first so that code run during the rest of initialisation can
        // already reach it through getInstance or getContext.
        mApplication = this;
        activityManager = ActivityManager.getScreenManager();
        initImageLoader(getApplicationContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        SpeechUtility.createUtility(getBaseContext(), "appid=YOUR_IFLYTEK_APP_ID");
        super.onCreate();
    }


    // deviceID
    public static String getDeviceId(Context context) {
        // This goes through TelephonyManager, which needs the phone-state permission granted to
        // the app.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     *  以下是往MyApplication提供的获取Context对象的接口
     */
    public static synchronized Context getContext() {
        return mApplication;
    }

    /**
     * 图片加载的配置
     */
    @SuppressWarnings("deprecation")
    public static void initImageLoader(Context context) {
        // Thread priority and pool size are both 5 - 2 = 3. The disk cache limit is 52,428,800
        // bytes (50 MiB) and the memory cache limit 2,097,152 bytes (2 MiB). Files are MD5-named
        // under ptaxi/image on external storage, and LIFO loads the newest requests first. If that
        // folder can't be opened, the builder makes its own 50 MiB cache in the app's cache folder.
        DiskCache diskCache = null;
        // The cache is opened in the ptaxi/image folder on external storage. An IOException leaves
        // diskCache null and is otherwise ignored.
        try {
            diskCache = new LruDiscCache(new File(Environment.getExternalStorageDirectory(), "ptaxi/image"),
                    new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            // diskCache stays null
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024).memoryCacheSize(2 * 1024 * 1024)
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(diskCache)
                .writeDebugLogs().threadPoolSize(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache()).build();

        // This initialises the global ImageLoader singleton. It must run before any image is
        // displayed through ImageLoader, which is why onCreate calls it.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 以下是所有Activity的管理
     */
    public ActivityManager getActivityManager() {
        return activityManager;
    }

    public void setActivityManager(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    //设置极光推送的别名
    public void setJpushAlias(String alias) {
        // The alias is set asynchronously. The callback only logs the result code: 0 as success,
        // 6002 as a timeout, and anything else as an error. Nothing is retried.
        JPushInterface.setAlias(this,alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                    switch (code) {
                        case 0:
                            String logs = "Set tag and alias success";
                            Log.i("jpush", logs);
                            break;
                        case 6002:
                            logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                            Log.i("jpush", logs);
                            break;

                        default:
                            logs = "Failed with errorCode = " + code;
                            Log.e("jpush", logs);
                    }
            }
        });
    }


    /**
     * 自动注册到监听器中
     *
     * @param listener The listener to register.
     */
    public void registerOnLowMemoryListener(OnLowMemoryListener listener) {
        // A null listener is ignored. Registering the same listener twice adds two entries, so it
        // is then notified twice per low-memory event.
        if (listener != null) {
            mLowMemoryListeners.add(new WeakReference<OnLowMemoryListener>(listener));
        }
    }

    /**
     * 通过刚才自动注册的监听器,手动释放
     *
     * @param listener The listener to unregister.
     */
    public void unregisterOnLowMemoryListener(OnLowMemoryListener listener) {
        if (listener != null) {
            // The index advances only when nothing was removed, because remove shifts later
            // entries down one slot. The same pass also drops entries whose referent was
            // collected, and it removes every copy of a listener registered more than once.
            for (int i = 0; i < mLowMemoryListeners.size(); ) {
                if (mLowMemoryListeners.get(i).get() == null || mLowMemoryListeners.get(i).get() == listener) {
                    mLowMemoryListeners.remove(i);
                } else {
                    i++;
                }
            }
        }
    }

    /** 被注册的监听器集合 */
    private ArrayList<WeakReference<OnLowMemoryListener>> mLowMemoryListeners
            = new ArrayList<WeakReference<OnLowMemoryListener>>();
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The same index-stepping loop is used here. With [A, cleared, B], A is called, the
        // cleared entry is removed, B slides to index 1 and is then called.
        for (int i = 0; i < mLowMemoryListeners.size();) {
            OnLowMemoryListener listener = mLowMemoryListeners.get(i).get();
            if (listener == null) {
                mLowMemoryListeners.remove(i);
            } else {
                listener.onLowMemoryReceived();
                i++;
            }
        }
    }

    /**
     * 开始持续定位
     */
    public void Location() {
        // Each call builds a new client. The default option is set first, then locationListener,
        // and then the reset shared option, before location starts.
        locationClient = new AMapLocationClient(getBaseContext());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        resetOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void resetOption() {
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setOnceLocation(false);
    }

    /**
     * The default option uses high-accuracy mode, network positioning first, a 30,000 ms HTTP
     * timeout, a 2,000 ms interval, address lookup and continuous fixes.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000L);
        mOption.setInterval(2000L);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        return mOption;
    }

    /**
     * 清除登录状态和推送别名
     */
    public static void reLogin() {
        // isLogin is set to false, uid and sid are emptied, and the push alias is set to an empty
        // string through setJpushAlias.
        PreferenceUtil.setEditB("isLogin", false, getContext());
        PreferenceUtil.setEdit("uid", "", getContext());
        PreferenceUtil.setEdit("sid", "", getContext());
        getInstance().setJpushAlias("");
    }

}
