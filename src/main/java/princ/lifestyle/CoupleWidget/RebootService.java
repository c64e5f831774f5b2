/*
 * Runs once as a started service that rebuilds the app's reminder and widget state and then stops
 * itself. onStartCommand creates the DataMgr that alram reads, then calls alram and the PR
 * helpers, and broadcasts a widget update to every placed BabyMCWidget. alram works out the date a
 * reminder should cover from the alarm-type flag and looks up an anniversary for it: an exact date
 * first, then yearly, then monthly, then lunar birthdays. It posts one notification when a match
 * is found. onDestroy calls PR.startOneDayAlarm, so that call runs once the service has stopped
 * itself.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Locale;

// 폰 재부팅시 알람을 다시 등록해준다.
public class RebootService extends Service {
    /**
     * Assigned in onStartCommand before alram runs, and alram dereferences it, so alram depends on
     * that assignment having happened first.
     */
    DataMgr dataMgr;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Order matters here: dataMgr must be created before alram and the PR calls, because each of
     * them reads it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("RebootService", "onStartCommand()");

        dataMgr = new DataMgr(this);

        alram(this);
        PR.checkZeroFlag(this, dataMgr);
        PR.barAlarm(this, dataMgr, null);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        // Sends ACTION_APPWIDGET_UPDATE explicitly to BabyMCWidget with the ids of all its placed
        // instances, so each one redraws; with no widgets placed, the id array is empty.
        Intent ragicastIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ragicastIntent.setClass(this, BabyMCWidget.class);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(this, BabyMCWidget.class));
        ragicastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(ragicastIntent);
        // 스스로 종료한다.
        stopSelf();
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs whenever the service is destroyed, which in the normal flow follows the stopSelf call
     * in onStartCommand.
     */
    @Override
    public void onDestroy() {
        Log.d("RebootService", "onDestroy()");
        super.onDestroy();
        PR.startOneDayAlarm(this);
    }

    /**
     * Posts at most one notification. nType from FLAG_ALARM_TYPE chooses the lead time: 0 checks
     * today; 1, 2 and 3 check 1, 3 and 7 days ahead; 4 turns reminders off.
     */
    public void alram(Context context) {
        Locale lo = Locale.getDefault();
        String languages = lo.getLanguage();

        int nType = dataMgr.getFlagData(DataMgr.FLAG_ALARM_TYPE, 0);
        // 한국어
        if (languages.equals("ko")) {
            // 특별한 날 처리
            if (dataMgr.getFlagData(DataMgr.FLAG_SPECIAL_ANIVERSARY_ON, 1) == 1)
                dataMgr._initSpecialAniversary();
        }

        // The return comes after the Korean special-anniversary step above, so that step still
        // runs when type 4 switches reminders off.
        if (nType == 4)
            return;

        Calendar dNow = Calendar.getInstance();

        // Calendar.add rolls over month and year boundaries, so on the 28th of a 30-day month,
        // type 2 gives the 1st of the next month.
        if (nType == 1)
            dNow.add(dNow.DAY_OF_MONTH, 1);
        else if (nType == 2)
            dNow.add(dNow.DAY_OF_MONTH, 3);
        else if (nType == 3)
            dNow.add(dNow.DAY_OF_MONTH, 7);

        // Calendar months are 0-based, hence the +1. Month and day are zero-padded to two digits,
        // so March 5 becomes 03 and 05, and sDate takes the form YYYY.MM.DD.
        int nMonth = dNow.get(dNow.MONTH) + 1;
        String sMonth = nMonth + "";
        if (nMonth < 10)
            sMonth = "0" + nMonth;

        int nDay = dNow.get(dNow.DAY_OF_MONTH);
        String sDay = nDay + "";
        if (nDay < 10)
            sDay = "0" + nDay;

        String sDate = dNow.get(dNow.YEAR) + "." + sMonth + "." + sDay;

        //기념일
        aniversaryData data = dataMgr.getAniversary(sDate);
        // Falls back from an exact YYYY.MM.DD match to a yearly match on the .MM.DD suffix, then
        // to a monthly match computed from dNow; the first non-null result wins.
        if (data == null) { // 연 단위
            data = dataMgr.getAniversary2Year("." + sMonth + "." + sDay, dNow);

            if (data == null) { // 월 단위
                data = dataMgr.getAniversary2Month(dNow);
            }
        }

        //생일 알림 켜져있을때
        if (dataMgr.getFlagData(DataMgr.FLAG_BIRTH_ANIVERSARY, 1) == 1) {

            // Lunar birthdays are checked only when no solar anniversary matched and birthday
            // alerts are on. If both lunar checks find nothing, the method returns without
            // notifying.
            if (data == null) {//같은 양력일 자가 없다
                LunarDataMgr lunarDataMgr = new LunarDataMgr(context);

                //음력 1이 켜져있을 때
                if (dataMgr.getFlagData(DataMgr.FLAG_LUNAR1_ON, 0) == 1)
                {
                    // The first call fetches the stored lunar date for slot 1. The second call
                    // checks that lunar month/day and its nYun against dNow, which is passed as
                    // year/month/day without zero padding. A non-null result is taken to mean a
                    // birthday on that date.
                    LunarData Bdata = lunarDataMgr.getLunarData(dataMgr, 1);

                    if (Bdata != null) {
                        Bdata = lunarDataMgr.getLunarData(Bdata.nLunarMonth + "/" + Bdata.nLunarDay, Bdata.nYun, dNow.get(dNow.YEAR) + "/"
                                + (dNow.get(dNow.MONTH) + 1) + "/" + dNow.get(dNow.DAY_OF_MONTH)
                        );

                        if (Bdata != null) {
                            data = new aniversaryData();
                            data.sName = "생일 축하드려요!";
                        }
                    }
                }

                // Slot 2 is tried only if slot 1 produced nothing, so at most one birthday entry
                // is built.
                if (data == null && dataMgr.getFlagData(DataMgr.FLAG_LUNAR2_ON, 0) == 1)
                {
                    LunarData Bdata = lunarDataMgr.getLunarData(dataMgr, 2);

                    if (Bdata != null) {
                        Bdata = lunarDataMgr.getLunarData(Bdata.nLunarMonth + "/" + Bdata.nLunarDay, Bdata.nYun, dNow.get(dNow.YEAR) + "/"
                                + (dNow.get(dNow.MONTH) + 1) + "/" + dNow.get(dNow.DAY_OF_MONTH)
                        );

                        if (Bdata != null) {
                            data = new aniversaryData();
                            data.sName = "생일 축하드려요!";
                        }
                    }
                }

                if (data == null)
                    return;
            }
        }

        NotificationManager mNotiMng = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        CoupleData cData = dataMgr.getCoupleData();

        // A notification needs both stored couple data, whose nWidgetHeartC selects the small
        // icon, and a matched event; if either is null, nothing is posted.
        if (cData != null && data != null) {
            Intent notificationIntent = new Intent(context, LoadingActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every post reuse one PendingIntent,
            // updating it in place.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(PR.getWidgetHeartRes(cData.nWidgetHeartC));

            builder.setTicker(context.getString(R.string.app_name));
            builder.setWhen(System.currentTimeMillis());

            // The title is always the app name. The text below carries a localized prefix and a
            // days-before suffix only for ko, ja and zh; every other language shows the bare event
            // name whatever nType is.
            builder.setContentTitle(context.getString(R.string.app_name));

            // 한국어
            if (languages.equals("ko")) {
                if (nType == 0)
                {
                    builder.setContentText("기념일: " + data.sName);
                }
                else if (nType == 1)
                {
                    builder.setContentText("기념일: " + data.sName + "(1일전)");
                }
                else if (nType == 2)
                {
                    builder.setContentText("기념일: " + data.sName + "(3일전)");
                }
                else if (nType == 3)
                {
                    builder.setContentText("기념일: " + data.sName + "(7일전)");
                }
            } else if (languages.equals("ja")) {
                if (nType == 0)
                {
                    builder.setContentText("記念日: " + data.sName);
                }
                else if (nType == 1)
                {
                    builder.setContentText("記念日: " + data.sName + "(1日前)");
                }
                else if (nType == 2)
                {
                    builder.setContentText("記念日: " + data.sName + "(3日前)");
                }
                else if (nType == 3)
                {
                    builder.setContentText("記念日: " + data.sName + "(7日前)");
                }
            } else if (languages.equals("zh") || languages.equals("zh-rTW")) {
                if (nType == 0) {
                    builder.setContentText("紀念日: " + data.sName);
                } else if (nType == 1) {
                    builder.setContentText("紀念日: " + data.sName + "(1天前)");
                } else if (nType == 2) {
                    builder.setContentText("紀念日: " + data.sName + "(3天前)");
                } else if (nType == 3) {
                    builder.setContentText("紀念日: " + data.sName + "(7天前)");
                }
            } else
                builder.setContentText(data.sName);

            // Uses the device's default sound and vibration instead of custom ones.
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

            builder.setContentIntent(contentIntent);

            // Tapping the notification opens LoadingActivity and also removes the notification.
            builder.setAutoCancel(true);

            // The fixed id 1234 means a new reminder replaces the previous one rather than
            // stacking beside it.
            mNotiMng.notify(1234, builder.build());
        }
    }
}
