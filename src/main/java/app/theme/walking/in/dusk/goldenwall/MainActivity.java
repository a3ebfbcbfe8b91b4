/*
 * Runs the theme app's main screen: a tabbed pager with a beautify page and theme lists, tied to a
 * launcher's remote service. onCreate reads launcher hints from the starting Intent and resolves
 * the home package, either from the Intent or through a network request when it is absent. It then
 * builds the pager, binds the remote service through HomeServiceConnection and records a
 * first-install or upgrade event. Applying a theme goes through remoteService when it is connected
 * and falls back to setting the default home when it is not. onResume attaches the activity to
 * TabNotifier and onPause detaches it.
 */
package app.theme.walking.in.dusk.goldenwall;

import common.BaseActivity;
import common.BeautifyFragment;
import common.DisplayUtils;
import common.EventReporter;
import common.HomeConfig;
import common.HomeServiceConnection;
import common.LauncherService;
import common.LauncherUtils;
import common.Logger;
import common.MainHandler;
import common.PackageErrorListener;
import common.PackageResponseListener;
import common.RequestParams;
import common.SdkInit;
import common.StatsConfig;
import common.TabNotifier;
import common.TabPageChangeListener;
import common.ThemeListFragment;
import common.Urls;
import common.VersionUtils;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.theme.R;
import app.theme.view.PagerSlidingTabStrip;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate when the Intent's "from" extra equals "launcher".
     */
    private boolean fromLauncher = false;

    private String appName;
    /**
     * Package of the home app to bind to and open; comes from the "home" extra, from
     * setHomePackage, or from the installed-package search in bindHomeService.
     */
    private String homePackage;

    private String targetPackage;
    private WallpaperInfo wallpaperInfo;
    /**
     * Starts at 0 and changes only through incrementCounter.
     */
    private int counter = 0;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private String[] tabTitles;
    private String[] internalTitles;
    /**
     * Null until other code assigns it; each use in this class null-checks it, and onResume treats
     * null as not connected.
     */
    public LauncherService remoteService = null;
    /**
     * From the "onlauncher" extra; when true, applyTheme returns result code 5 instead of opening
     * the home app.
     */
    private boolean onLauncher = false;

    /**
     * True on creation, so the first onResume does not send the reconnect message while onCreate's
     * bind may still be pending.
     */
    private boolean firstResume = true;
    /**
     * From the "currenttab" extra, default 0; it picks the first page shown and the tab
     * notification sent on each resume.
     */
    private int initialTab;
    private int currentTab;
    private String pkgUrl;
    private String ownPackage;
    public Object lock = new Object();

    /**
     * Static and false here, with no setter in this class; it gates the onResume log and the stack
     * trace printing.
     */
    private static boolean debugEnabled = false;
    /**
     * Assigned by TabPagerAdapter.getItem when it builds page 0.
     */
    private BeautifyFragment firstFragment;
    
    /**
     * Built with this activity; onCreate sends it message 3 and onResume may send message 2.
     */
    private Handler handler = new MainHandler(this);
    
    private ServiceConnection serviceConnection = new HomeServiceConnection(this);

    /**
     * These static accessors let other classes holding an instance read or write its private
     * fields; each setter returns the value it stored, so setPkgUrl(a, "x") returns "x".
     */
    public static int getCounter(MainActivity activity) {
        return activity.counter;
    }

    public static String getPkgUrl(MainActivity activity) {
        return activity.pkgUrl;
    }

    public static String setTargetPackage(MainActivity activity, String targetPackage) {
        activity.targetPackage = targetPackage;
        return targetPackage;
    }

    public static Handler getHandler(MainActivity activity) {
        return activity.handler;
    }

    public static String setPkgUrl(MainActivity activity, String pkgUrl) {
        activity.pkgUrl = pkgUrl;
        return pkgUrl;
    }

    public static String getTargetPackage(MainActivity activity) {
        return activity.targetPackage;
    }

    public static String getHomePackageOf(MainActivity activity) {
        return activity.homePackage;
    }

    public static String setHomePackage(MainActivity activity, String homePackage) {
        activity.homePackage = homePackage;
        return homePackage;
    }

    public static BeautifyFragment getFirstFragment(MainActivity activity) {
        return activity.firstFragment;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** 返回自增前的计数值 */
    public static int incrementCounter(MainActivity activity) {
        // Post-increment: with counter at 0 this returns 0 and leaves the field at 1.
        return activity.counter++;
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        // The stats SDK is set up before the layout, using the app's own package name as the
        // channel.
        StatsConfig.setAppKey("YOUR_APP_KEY");
        StatsConfig.setChannel(getPackageName());
        SdkInit.init(this);
        firstResume = true;
        setContentView(R.layout.main_activity);

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        // Calling equals on the literal keeps a missing "from" extra (null) from throwing.
        if ("launcher".equals(from)) {
            fromLauncher = true;
        }

        onLauncher = intent.getBooleanExtra("onlauncher", false);
        homePackage = intent.getStringExtra("home");

        appName = getString(R.string.app_name);
        ownPackage = getPackageName();

        // 通过Intent传入的初始tab
        initialTab = intent.getIntExtra("currenttab", 0);

        Logger.d("MainActivity", "mHomePkgName:" + homePackage);

        // With no home package supplied, one is requested over the network and the reply goes to
        // PackageResponseListener; a supplied package is saved through HomeConfig.
        if(TextUtils.isEmpty(homePackage)) {
            requestPackageInfo(Urls.HOME_PACKAGE_URL + RequestParams.build(this));
        } else {
            HomeConfig.saveHomePackage(getApplicationContext(), homePackage);
        }

        // The order of these titles matches TabPagerAdapter.getItem positions 0, 1 and 2.
        tabTitles = new String[] {
                getString(R.string.beautify),
                getString(R.string.themes), getString(R.string.icons)
        };

        internalTitles = new String[] {
                getString(R.string.app_name)
        };

        // This call must follow setContentView and the initialTab read, because it finds views and
        // uses initialTab to pick the first page.
        setupViewPager();

        // The network request above is asynchronous, so when homePackage is still empty here,
        // bindHomeService falls back to the installed-package search.
        bindHomeService();

        handler.sendEmptyMessage(3);

        // 加载壁纸信息
        loadWallpaperInfo();

        // 检测版本升级，同时记录新用户或升级用户
        checkVersionUpdate(getApplicationContext());
    }


    /**
     * A null request body makes this a Volley GET. The "obj" tag lets the request be cancelled by
     * tag. The retry policy uses a 3500 ms timeout, 3 retries and a backoff multiplier of 1.0, so
     * every attempt keeps the same 3500 ms timeout.
     */
    private void requestPackageInfo(String url) {
        Logger.d("MainActivity","request pkg url:" + url);
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new PackageResponseListener(this), new PackageErrorListener(this));
        objectRequest.setTag("obj");
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(3500,3,1.0f));
        HomeConfig.onPackageRequest();
        ThemeApp.getRequestQueue().add(objectRequest);
    }

    public String getHomePackage() {
        return homePackage;
    }

    public void bindHomeService() {
        Logger.d("MainActivity","bindHomeService pkg:" + homePackage);
        // 为空时查找已安装的桌面
        if(TextUtils.isEmpty(homePackage)) {
            // The pro package is checked first, so when both are installed the pro one is chosen
            // and saved.
            if(LauncherUtils.isInstalled(this, "app.cobo.launcher.pro")) {
                Logger.d("MainActivity","pro installed");
                homePackage = "app.cobo.launcher.pro";
                HomeConfig.saveHomePackage(getApplicationContext(), homePackage);
            } else if(LauncherUtils.isInstalled(this, "app.cobo.launcher")) {
                homePackage = "app.cobo.launcher";
                HomeConfig.saveHomePackage(getApplicationContext(), homePackage);
            }
        }

        Logger.d("MainActivity","check mHomePkgName:" + homePackage);

        // With a known package the intent is made explicit through setPackage, which bindService
        // requires for service intents on newer Android versions.
        if(!TextUtils.isEmpty(homePackage)) {
            Intent intent = new Intent("app.cobo.launcher.remote_service");
            intent.setPackage(homePackage);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Intent intent = new Intent("app.cobo.launcher.remote_service");
            // Otherwise any installed service handling the action is resolved and bound by its
            // package; if none resolves, nothing is bound and remoteService stays null.
            android.content.pm.ResolveInfo info = getPackageManager().resolveService(intent, 0);
            if (info != null) {
                bindService(intent.setPackage(info.serviceInfo.packageName), serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }


    private void loadWallpaperInfo() {
        // getWallpaperInfo returns null for a static image wallpaper, so this snapshot is non-null
        // only while a live wallpaper is set; onActivityResult compares against it.
        wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.view_pager);
        tabStrip = findViewById(R.id.tabs);

        // Tab padding, spacing and indicator sizes are given in dp and text in sp, converted to
        // pixels here.
        tabStrip.setTabMetrics(DisplayUtils.dpToPx(20.0f), DisplayUtils.dpToPx(20.0f), DisplayUtils.dpToPx(3.0f));
        tabStrip.setTextSize(DisplayUtils.spToPx(14.0f));
        tabStrip.setTextColorStateList(R.color.theme_tab_title_text_selector);

        // The "internal" string resource picks between a single-title pager ("true") and the
        // three-tab pager ("false").
        String isInternalString = getResources().getString(R.string.internal);
        final boolean isInternal = isInternalString != null && isInternalString.equals("true");
        if(isInternal) {
            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), internalTitles));
            tabStrip.setTextSize(DisplayUtils.spToPx(16.0f));
            tabStrip.setIndicatorColor(getResources().getColor(R.color.transparent));
            tabStrip.setShouldExpand(false);
        } else if(isInternalString.equals("false")) {
            viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabTitles));
            tabStrip.setIndicatorColor(getResources().getColor(R.color.white));
            tabStrip.setShouldExpand(true);
        }

        // A limit of 3 pages on each side is enough to keep all three pages of the tab pager alive
        // once created.
        viewPager.setOffscreenPageLimit(3);
        currentTab = initialTab;

        // 只有一页时隐藏标签栏
        if(viewPager.getAdapter().getCount() <= 1 && isInternalString.equals("false")) {
            tabStrip.setVisibility(View.GONE);
        } else {
            tabStrip.setViewPager(viewPager);

            // Clamps the start page to the adapter range, so an initialTab of 5 with 3 pages gives
            // min(2, 5) = 2, and -1 gives 0.
            int current = Math.min(viewPager.getAdapter().getCount() - 1, Math.max(0, currentTab));
            Logger.d("MainActivity", "current:" + current);
            viewPager.setCurrentItem(current);
        }

        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The catch absorbs an unbind failure, for example when bindHomeService found no
            // package and never bound.
            unbindService(serviceConnection);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(debugEnabled) {
            Log.d("MainActivity","onResume");
        }

        // From the second resume on, a still-null remoteService triggers message 2 on the handler.
        if(!firstResume) {
            if(remoteService == null) {
                handler.sendEmptyMessage(2);
            }
        }
        firstResume = false;

        // Paired with detach in onPause, so the notifier is attached only between resume and
        // pause.
        TabNotifier.getInstance(getApplicationContext()).attach(this);
        TabNotifier.getInstance(getApplicationContext()).refresh();

        sendTabNotification();
    }
    
    private void sendTabNotification() {
        // Runs on every resume: initialTab 1 notifies the themes tab and 2 the icons tab, while 0
        // or any other value sends nothing.
        if(initialTab != 0) {
            if(initialTab == 1) {

                TabNotifier.getInstance(getApplicationContext()).notifyThemesTab();
                Logger.i("MainActivity","--------------sendTabNotificationToThemes");
            }else if (initialTab == 2) {
                TabNotifier.getInstance(getApplicationContext()).notifyIconsTab();
                Logger.i("MainActivity", "--------------sendTabNotificationToIcons");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After request 111, a live wallpaper that is now set and differs from the snapshot, or
        // that replaces a static one, leads to opening home, applying this theme and finishing; an
        // unchanged or static wallpaper leaves the activity open.
        if (requestCode == 111) {
            WallpaperManager wm = WallpaperManager.getInstance(this);
            WallpaperInfo info = wm.getWallpaperInfo();
            if (info != null) {
                if (wallpaperInfo == null
                        || !wallpaperInfo.getComponent().equals(info.getComponent())) {

                    LauncherUtils.openHome(this,homePackage);
                    try {
                        if (remoteService != null) remoteService.applyTheme(ownPackage);
                    } catch (RemoteException e) {
                        if(debugEnabled) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sent on every pause, carrying this app's package under "pkg".
        Intent intent = new Intent("app.cobo.launcher.theme.apk_action.OPENED");
        intent.putExtra("pkg", getPackageName());
        sendBroadcast(intent);
        TabNotifier.getInstance(getApplicationContext()).detach(this);
    }

    public void setAsDefaultHome() {
        Logger.d("MainActivity", "mHomePkg:" + homePackage);
        // The default-home choice is cleared first and then set with the app name and homePackage.
        LauncherUtils.clearDefaultHome(this);
        LauncherUtils.setDefaultHome(this, appName,homePackage);
    }

    public void applyTheme() {
        try {
            ownPackage = getPackageName();
            ComponentName current = LauncherUtils.getDefaultHome(this);

            if (remoteService != null) {
                // If this theme is already active, it is reloaded only when getDefaultHome returns
                // null; the user is told it is in use before the activity opens home or returns
                // result 5 and finishes.
                if (remoteService.getCurrentTheme().equals(ownPackage)) {
                    if (current == null) {
                        remoteService.reloadTheme();
                    }
                    Toast.makeText(getApplicationContext(),R.string.theme_is_using,Toast.LENGTH_SHORT).show();
                    if (!onLauncher) {
                        LauncherUtils.openHome(this,homePackage);
                    } else {
                        setResult(5);
                    }
                    finish();
                } else {
                    // 通知桌面切换到本主题
                    if (!onLauncher) {
                        // For a different active theme, home is opened first unless started from
                        // the launcher; result 5 is set in both cases.
                        LauncherUtils.openHome(this,homePackage);
                    }
                    remoteService.applyTheme(ownPackage);
                    setResult(5);
                    finish();
                }
            } else {
                // 未连接到桌面服务时，直接设置默认桌面
                setAsDefaultHome();
                TabNotifier.getInstance(getApplicationContext()).onDefaultHomeRequested();
            }
                // This runs after either branch, but a RemoteException thrown earlier jumps past
                // it to the catch.
                TabNotifier.getInstance(getApplicationContext()).onApplyFinished();
        } catch (RemoteException e) {
            if(debugEnabled) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A stored value of 0 means nothing was saved yet, so the user counts as new: the version is
     * stored, "new_user" is reported and true is returned. Otherwise "up_user" is reported and the
     * value saved only when the installed version is higher; for example stored 12 and installed
     * 13 saves 13 and returns false. An equal or lower version changes nothing.
     */
    public static boolean checkVersionUpdate(Context context) {
        int oldVersionCode = getSavedVersionCode(context);

        if (oldVersionCode == 0) {
            int versionCode = VersionUtils.getVersionCode(context, context.getPackageName());
            saveVersionCode(context, versionCode);
            EventReporter.report(context, "new_user");
            return true;
        } else {
            int newVersionCode = VersionUtils.getVersionCode(context, context.getPackageName());
            if (newVersionCode > oldVersionCode) {
                saveVersionCode(context, newVersionCode);
                EventReporter.report(context, "up_user");
            }
            return false;
        }
    }

    /**
     * Synchronized on the class together with getSavedVersionCode; apply() queues the disk write
     * instead of waiting for it.
     */
    public static synchronized void saveVersionCode(Context context, int versionCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("versioncode",versionCode);
        editor.apply();
    }

    public static synchronized int getSavedVersionCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE);
        // Returns 0 when no version code has ever been saved, which checkVersionUpdate reads as a
        // new install.
        return sharedPreferences.getInt("versioncode", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The page count and titles come from the array it is given; as an inner class it can assign
     * the activity's firstFragment.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        public TabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int pos) {
            // Position 0 creates a new BeautifyFragment and also records it in firstFragment.
            if (pos == 0) {
                firstFragment = new BeautifyFragment();
                return firstFragment;
            }
            // Positions 1 and 2 map to theme lists built with 101 and 102; any other position
            // falls back to 101.
            if (1 == pos) {
                return ThemeListFragment.newInstance(101);
            } else if (2 == pos) {
                return ThemeListFragment.newInstance(102);
            }
            return ThemeListFragment.newInstance(101);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

}
