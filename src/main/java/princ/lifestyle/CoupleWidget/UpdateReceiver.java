/*
 * Reacts when this app's own package is replaced by refreshing the state the update may have left
 * stale. It calls PR.checkZeroFlag, broadcasts a widget update to every placed BabyMCWidget, then
 * calls PR.barAlarm and PR.startOneDayAlarm.
 */
package princ.lifestyle.CoupleWidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // For package broadcasts, the data is a package: URI whose scheme-specific part is the
        // package name.
        Uri data = intent.getData();
        String installedPackageName = data.getSchemeSpecificPart();

        // The package-name check ignores replace events for other apps, and the action check
        // ignores any other action delivered here.
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) && installedPackageName.equals("princ.lifestyle.CoupleWidget"))
        {
            DataMgr mDataMgr = new DataMgr(context);


            //앱 업데이트 시 각 플래그 값 초기화
            PR.checkZeroFlag(context, mDataMgr);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            Intent ragicastIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            ragicastIntent.setClass(context, BabyMCWidget.class);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, BabyMCWidget.class));
            ragicastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(ragicastIntent);

            PR.barAlarm(context, mDataMgr, null);

            // 알람 다시 등록함
            PR.startOneDayAlarm(context);
        }
    }
}
