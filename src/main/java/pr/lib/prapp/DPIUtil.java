/*
 * Converts between dp and pixels using display metrics copied from an Activity into one shared
 * instance. init must run before the other methods: until then, dp2px and px2dp log an error and
 * return 0, getMetricsInfo returns the error text, and getMetrics returns null.
 */
package pr.lib.prapp;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

public class DPIUtil {
    private static final String ERROR = "Needed to be init with Activity";
    private static final String TAG = "DPIUtil";
    protected static DPIUtil instance = new DPIUtil();
    /** 디바이스 정보 */
    protected DisplayMetrics outMetrics = null;

    protected DPIUtil() {
    }

    public static DPIUtil getInstance() {
        return instance;
    }

    public void init(Activity ac) {
        outMetrics = new DisplayMetrics();
        ac.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    }

    public int dp2px(float dp) {
        if (outMetrics == null) {
            Log.e(TAG, ERROR);
            return 0;
        } else {
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g.
            // density 2.0 and dp 10.3 give 20.6 + 0.5 = 21.1, returned as 21.
            return (int) (dp * outMetrics.density + 0.5);
        }
    }

    public int px2dp(float px) {
        if (outMetrics == null) {
            Log.e(TAG, ERROR);
            return 0;
        } else {
            // Same rounding in reverse: 45 px at density 3.0 gives 15.5, which the cast truncates
            // to 15.
            return (int) (px / outMetrics.density + 0.5);
        }
    }

    public DisplayMetrics getMetrics() {
        return outMetrics;
    }

    public String getMetricsInfo() {
        if (outMetrics == null) {
            Log.e(TAG, ERROR);
            return ERROR;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("densityDpi : ").append(outMetrics.densityDpi).append(
                    "\n");
            sb.append("density : ").append(outMetrics.density).append("\n");
            sb.append("W : ").append(outMetrics.widthPixels).append(", H : ")
                    .append(outMetrics.heightPixels).append("\n");
            return sb.toString();
        }
    }
}
