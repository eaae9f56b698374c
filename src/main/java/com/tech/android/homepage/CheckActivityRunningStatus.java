package com.tech.android.homepage;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Takes one snapshot of the top task when constructed. Later checks compare against that snapshot,
 * not the current state.
 */
public class CheckActivityRunningStatus {
    private ActivityManager mActivityManager;
    private List<ActivityManager.RunningTaskInfo> mTaskInfos;
    public CheckActivityRunningStatus(Context context)
    {
        // Get the top running task
         mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
         // At most one task is returned, and an empty list makes isActivityRunning return false.
         mTaskInfos= mActivityManager.getRunningTasks(1);
    }
    // to check activity is running or not.
    public Boolean isActivityRunning(Class<?> activityClass){

        // Log if this is the running activity
        if (mTaskInfos.isEmpty()) return false;

        Log.v("topActivity", "CURRENT Activity ::"
                + mTaskInfos.get(0).topActivity.getClassName()+"\n Checked for "+activityClass.getCanonicalName());
        // Binary names use '$' for nested classes, as component names do, so such classes
        // match too.
        if(activityClass.getName().equalsIgnoreCase(mTaskInfos.get(0).topActivity.getClassName()))
        {
            return true;
        }
        else
        {
            return false;
        }

    }


}
