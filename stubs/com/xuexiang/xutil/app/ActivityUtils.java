// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): starting activities.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.xuexiang.xutil.XUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {
    private static final List<Activity> sActivities = new ArrayList<>();
    private static boolean sTracking;

    /** Starts an activity of the class from the application context. */
    public static void startActivity(Class<? extends Activity> clazz) {
        start(new Intent(XUtil.getContext(), clazz));
    }

    /** Starts an activity of the class with one string extra. */
    public static void startActivity(Class<? extends Activity> clazz, String key, String value) {
        start(new Intent(XUtil.getContext(), clazz).putExtra(key, value));
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XUtil.getContext().startActivity(intent);
    }

    /** Finishes every activity that is alive. */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    /** Keeps the list of live activities that finishAll closes. */
    public static void track(Application application) {
        if (sTracking) {
            return;
        }
        sTracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
