// Stand-in for the Crittercism crash-reporting SDK (com.crittercism.app.Crittercism, not served by
// any registry): initialize only records the app id; nothing is reported anywhere.
package com.crittercism.app;

import android.content.Context;

public class Crittercism {
    private static String appId;

    public static void initialize(Context context, String appId) {
        Crittercism.appId = appId;
    }
}
