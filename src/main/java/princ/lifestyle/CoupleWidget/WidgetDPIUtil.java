/*
 * Single shared holder of the display metrics, used to convert between dp and px. init must be
 * given a Context first; until then dp2px and px2dp return 0 and getMetricsInfo returns the ERROR
 * text, and each of them logs under the DPIUtil tag.
 */
package princ.lifestyle.CoupleWidget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class WidgetDPIUtil {

    private static final String TAG = "DPIUtil";

    /**
     * Created eagerly when the class loads, so getInstance never returns null. The protected
     * constructor limits other creation to this package and to subclasses.
     */
    protected static WidgetDPIUtil instance = new WidgetDPIUtil();

    protected DisplayMetrics outMetrics = null;

    protected WidgetDPIUtil() {
        super();
    }

    /**
     * @return instance of DPIUtil
     */
    public static WidgetDPIUtil getInstance() {
        return instance;
    }

    /**
     * init DPIUtil with Context
     * @param context
     */
    public void init(Context context) {
        // Keeps the DisplayMetrics from the Context's Resources; calling init again replaces them.
        outMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * convert dp to px
     */
    public float dp2px(float dp) {
        if (outMetrics == null) {
            Log.e(TAG, ERROR);
            return 0;
        }
        // Example: with density 2.0, 16 dp becomes 32 px.
        return dp * outMetrics.density;
    }

    /**
     * convert px to dp
     */
    public float px2dp(float px) {
        if (outMetrics == null) {
            Log.e(TAG, ERROR);
            return 0;
        }
        // Example: with density 3.0, 48 px becomes 16 dp.
        return px / outMetrics.density;
    }

    /**
     * @return DisplayMetrics
     */
    public DisplayMetrics getMetrics() {
        return outMetrics;
    }

    /**
     * @return Metrics Info String
     */
    public String getMetricsInfo() {
        if (outMetrics == null) {
            Log.e(TAG, ERROR);
            return ERROR;
        }

        // Builds three lines: densityDpi, density, and width and height together as W : x, H : y.
        StringBuffer sb = new StringBuffer();

        sb.append("densityDpi : ").append(outMetrics.densityDpi).append("\n");
        sb.append("density : ").append(outMetrics.density).append("\n");
        sb.append("W : ").append(outMetrics.widthPixels);
        sb.append(", H : ").append(outMetrics.heightPixels).append("\n");

        return sb.toString();
    }

    private static final String ERROR = "Needed to be init with Activity";
}
