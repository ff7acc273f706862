// Stand-in for the shared core's current-activity holder; the host hands it the activity.
package sdk.common.core.util;

import android.app.Activity;

public class ActivityHolder {
    private static Activity activity;

    public static Activity getActivity() { return activity; }

    public static void setActivity(Activity activity) { ActivityHolder.activity = activity; }
}
