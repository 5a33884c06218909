// Stand-in for the Heyzap SDK (an ad and social service, not rebuilt): load lets the app go on.
package com.heyzap.sdk;

import android.content.Context;

public class HeyzapLib {
    /**
     * Does nothing here, while the real SDK sets itself up on load.
     */
    public static void load(Context context) {
    }
}
