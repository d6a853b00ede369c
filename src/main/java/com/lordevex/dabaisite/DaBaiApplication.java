/*
 * Process-wide entry point: on creation it publishes itself through a static field, starts the
 * Fresco image pipeline, Umeng online configuration and XG push debugging, makes sure the four
 * storage directories exist, and then initializes the database manager. isMainProcess lets callers
 * tell whether the current code runs in the app's main process.
 */
package com.lordevex.dabaisite;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.lordevex.dabaisite.config.AppSetting;
import com.lordevex.dabaisite.db.DatabaseManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class DaBaiApplication extends Application {

    public static DaBaiApplication instance;

    public static DaBaiApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below; until onCreate reaches this line, getInstance
        // returns null.
        instance = this;
        Fresco.initialize(this);
        MobclickAgent.updateOnlineConfig(this);
        XGPushConfig.enableDebug(this,true);
        initStoreDir();
        DatabaseManager.init(this, 2);
    }

    /**
     * True only when a running-process entry matches both this pid and the package name, which is
     * the default name of an app's main process; any secondary process of the app yields false.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void initStoreDir(){
        File voiceDir=new File(AppSetting.VOICE_ROOT);
        File imageDir=new File(AppSetting.IMAGE_ROOT);
        File taskDir = new File(AppSetting.TASK_ROOT);
        File logoDir=new File(AppSetting.LOGO_ROOT);
        // mkdirs also creates missing parent directories; the exists checks skip directories left
        // from earlier launches, and a failed mkdirs is not reported.
        if(!logoDir.exists()){
            logoDir.mkdirs();
        }
        if(!voiceDir.exists()){
            voiceDir.mkdirs();
        }
        if(!imageDir.exists()){
            imageDir.mkdirs();
        }
        if(!taskDir.exists()){
            taskDir.mkdirs();
        }
    }

}
