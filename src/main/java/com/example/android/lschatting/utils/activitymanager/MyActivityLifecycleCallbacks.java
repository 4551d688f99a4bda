/*
 * Keeps app-wide activity state once registered on the Application. Each created activity is added
 * to ActivityStackManager and removed when destroyed, and the resumed one becomes its current and
 * top activity. A count of started minus stopped activities drives its foreground flag. The first
 * activity created after this instance exists is compared with the package's launch activity; if
 * it differs, the launcher replaces it. Call init or a parameterised get before the no-argument
 * get.
 */
package com.example.android.lschatting.utils.activitymanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.android.lschatting.utils.Loger;

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared instance, set by the first init call; later init calls return it without registering
     * the callbacks again.
     */
    private static MyActivityLifecycleCallbacks  instance;
    private static final int APP_STATUS_LIVE = 0;
    private static final int APP_STATUS_UNKNOWN = -1;
    /**
     * Starts as APP_STATUS_UNKNOWN and becomes APP_STATUS_LIVE in the first onActivityCreated, so
     * the launcher check runs once per instance.
     */
    private int appStatus;
    private int appCount;

    private static final String TAG = "AppLifecycleCallback";

    public MyActivityLifecycleCallbacks(){
        this.appStatus = APP_STATUS_UNKNOWN;
        this.appCount = 0;
    }

    /**
     * @param application 注册周期
     * @return 实例 MyActivityLifecycleCallbacks
     */
    public static MyActivityLifecycleCallbacks init(Application application){
        if(instance == null){
            instance = new MyActivityLifecycleCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * 简便方法，方便调用
     */
    public static MyActivityLifecycleCallbacks get(Application application){
        if(instance == null){
            return init(application);
        }
        return instance;
    }

    /**
     * @param ctx 上下文
     * @return 实例 MyActivityLifecycleCallbacks
     */
    public static MyActivityLifecycleCallbacks get(Context ctx){
        // Falls back to the application context so any Context can create the instance; if that
        // context is not an Application, nothing can be registered and it throws.
        if(instance == null){
            Context app = ctx.getApplicationContext();
            if(app instanceof Application){
                return init((Application) app);
            }
            throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    /**
     * @return 实例 MyActivityLifecycleCallbacks
     */
    public static MyActivityLifecycleCallbacks get(){
        // Returns only an instance created earlier by init or a parameterised get; otherwise it
        // throws.
        if(instance == null){
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        /**
         * 启动页被意外杀死重新启动逻辑处理
         */
        ActivityStackManager.getInstance().addActivity(activity);
        // Runs only for the first activity created after construction, because appStatus is never
        // set back to unknown.
        if(appStatus == -1) {
            appStatus = APP_STATUS_LIVE;
            startLauncherActitity(activity);           
        }
        // The marker and time written in onActivitySaveInstanceState come back here when an
        // activity is recreated from saved state; the time is only logged.
        if (savedInstanceState != null && savedInstanceState.getBoolean("saveStateKey",false)){
            Loger.e(TAG,"localTime -->"+savedInstanceState.getLong("localTime"));
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        appCount++;
        // Only the change from background to foreground is flagged and logged; further starts just
        // raise the count.
        if(!ActivityStackManager.getInstance().isForeground()){
            ActivityStackManager.getInstance().setForeground(true);
            Loger.e(TAG,"app init foreground");
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStackManager.getInstance().setCurrentActivity(activity);
        ActivityStackManager.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        appCount--;
        // Example: A starts (1), B starts (2), A stops (1) and the foreground flag stays; B stops
        // (0) and the flag is cleared.
        if(!isForegroundAppValue()){
            ActivityStackManager.getInstance().setForeground(false);
            Loger.e(TAG,"app init background");
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        outState.putBoolean("saveStateKey",true);
        outState.putLong("localTime",System.currentTimeMillis());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackManager.getInstance().removeActivity(activity);
    }

    /**
     * 启动启动页
     */
    private void startLauncherActitity(Activity activity){
        try{
            // If the package has no launch intent, the calls below throw and the catch block
            // prints the stack trace, leaving the current activity in place.
            Intent mainIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            String launchName = mainIntent.getComponent().getClassName();
            String currentName = activity.getComponentName().getClassName();
            if(!TextUtils.isEmpty(launchName )){
                // If the recreated activity already is the launch activity, nothing happens;
                // otherwise the launcher is started and the current activity finished.
                if(!launchName.equals(currentName)){
                    Loger.e(TAG , "launcher className -->" +launchName);
                    Loger.e(TAG , "current className" +currentName);
                    /**
                     * 清除之前的栈，起到所栈重新开始的作用
                     */
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(mainIntent);
                    activity.finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 是否有已启动且未停止的Activity
     */
    private boolean isForegroundAppValue(){
        return appCount > 0;
    }

}
