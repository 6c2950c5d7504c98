/*
 * Static helpers for toasts, assets, resources, screen density, orientation, manifest activities
 * and free storage, all working through GlobalVars.appContext, which must be set before any of
 * them is called. showToast posts to GlobalVars.mainHandler, so it can be called from any thread.
 * The loaders return null or an empty string rather than throw, except openAsset, which passes
 * IOException on to its caller.
 */
package cn.uc.gamesdk.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.IoUtils;
import cn.uc.gamesdk.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class AppUtils {
        
    private static final String TAG = "UCApplication";
    
    // -------------------- 通用方法 --------------------
    
    /**
     * 显示提示
     */
    public static void showToast(final String msg) {
        // The toast is created inside the posted runnable, so it is built and shown on the main
        // thread.
        GlobalVars.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(GlobalVars.appContext, msg,
                        Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
    
    
    /**
     * 加载assets目录下的 Drawable
     * 
     * @param path path资源路径，如 Button_BG/drawable/bg_high_login_btn0_normal.9.png
     */
    public static Drawable loadAssetDrawable(String path) {
        InputStream is = null;
        BitmapDrawable bd = null;
        try {
            is = GlobalVars.appContext.getAssets().open(path);
            // bd stays null if opening fails; closeQuietly in finally also closes the stream if
            // the constructor throws.
            bd = new BitmapDrawable(is);
            is.close();
        } catch (IOException e) {
            Logger.error(TAG, "getAssetDrawable", "", e);
        } finally {
            IoUtils.closeQuietly(is);
        }
        return bd;
    }
    
    /**
     * 获取assets下的文件
     * 
     * @param path path文件路径，如 js/uc.html
     */
    public static InputStream openAsset(String path) throws IOException {
        return GlobalVars.appContext.getAssets().open(path);        
    }

    public static String readAssetText(String path) {
        String ret = "";
        InputStream is = null;
        try {
            is = GlobalVars.appContext.getAssets().open(path);
            // ret stays "" when the asset is missing or cannot be read.
            ret = IoUtils.readString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
        }
        return ret;
    }

    public static AssetManager getAssetManager() {
        return GlobalVars.appContext.getAssets();
    }

    /** 获取全局的applicatino上下文 */
    public static Context getAppContext() {
        return GlobalVars.appContext;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dipToPx(int dpValue) {
        DisplayMetrics dm = GlobalVars.appContext.getResources().getDisplayMetrics();
        float scale = dm.density;
        // Adding 0.5 before truncation rounds to nearest for non-negative input: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        int px = (int) (dpValue * scale + 0.5f);
        return px;
    }
    
    public static boolean isLandscape() {
        // Orientation is read from ChannelStore, not GlobalVars.orientation; true only when it
        // equals "L".
        return SdkConstants.ORIENT_LANDSCAPE.equals(ChannelStore.getOrientation());
    }
    
    /**
     * 通过activity的name找到对应的Activity
     * 
     * @param activityName activity的名称
     * @return ActivityInfo
     */
    public static ActivityInfo findActivityInfo(String activityName) {
        if (StringUtil.isEmpty(activityName)) {
            return null;
        }
        PackageManager pm = GlobalVars.appContext.getPackageManager();
        ApplicationInfo appInfo = GlobalVars.appContext.getApplicationInfo();
        String packageName = appInfo.packageName;
        try {
            // GET_ACTIVITIES fills pi.activities with the activities declared by this app's own
            // package.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ActivityInfo[] infos = pi.activities;

            for (ActivityInfo info : infos) {
                System.out.println("Activity name = " + info.name
                        + ", screenOrientation = " + info.screenOrientation);
                // Exact, case-sensitive match against ActivityInfo.name, which holds the full
                // class name; the first match wins.
                if (activityName.equals(info.name)) {
                    return info;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 加载Resource目录下的Drawable 资源
     * 
     * @param resourceName Drawable名称
     * @return Drawable
     */
    public static Drawable loadDrawableResource(final String resourceName) {
        Context context = GlobalVars.appContext;
        ApplicationInfo appInfo = context.getApplicationInfo();

        Resources resources = context.getResources();
        // Looks the name up under the drawable type of the app's package; 0 means no such resource
        // exists.
        int resId = resources.getIdentifier(resourceName, "drawable", appInfo.packageName);
        if (resId == 0) {
            System.out.println("resId ----------------- 00000");
            return null;
        } else {
            return context.getResources().getDrawable(resId);
        }
    }
    
    /**
     * 是否有足够的空余空间
     * 
     * @param sizeMb 单位是mb
     */
    public static boolean hasFreeSpace(int sizeMb) {
        boolean hasSpace = false;
        // Strictly greater: 50.0 MB available with sizeMb 50 gives false.
        if (getAvailableSpaceMb() > sizeMb) {
            hasSpace = true;
        }
        return hasSpace;
    }
    
    /**
     * 获取可用存储空间 单位mb
     * 
     * @return double
     */
    @SuppressWarnings("deprecation")
    public static double getAvailableSpaceMb() {
        // Measures the filesystem that holds the app's internal files directory, not external
        // storage.
        String path = GlobalVars.appContext.getFilesDir().getPath();

        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        // Bytes divided by 1024 × 1024: 25600 blocks of 4096 bytes is 104857600 bytes, giving
        // 100.0.
        double availableSpare = (blocks * blockSize) / (1024.00 * 1024.00);
        return availableSpare;
    }
}
