/*
 * Draws a home-screen widget that counts days from the couple's start date, alongside their
 * nicknames, photos, a heart and a border. When an update broadcast arrives, onReceive collects
 * every widget id of this provider and passes them to onUpdate, which rebuilds each one through
 * updateAppWidget. updateAppWidget reads the couple record and the widget settings from DataMgr,
 * fills a RemoteViews layout and hands it to AppWidgetManager. The static dataMgr field is
 * replaced on every update, and no instance state is kept between broadcasts apart from the locale
 * fields.
 */
package princ.lifestyle.CoupleWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Locale;

public class BabyMCWidget extends AppWidgetProvider {
    /**
     * Shared by every provider instance and created again on each update, so it never carries
     * stale data between broadcasts.
     */
    private static DataMgr dataMgr;
    Locale locale = Locale.getDefault();
    /**
     * Taken when the provider instance is created, then compared with plain codes such as "ko" or
     * "ja" to choose the day suffix.
     */
    String languages = locale.getLanguage();
    String KOREAN = "ko";

    @Override
    public void onReceive(Context context, Intent intent) {
        // For update broadcasts, the ids come from querying this provider's component rather than
        // from the intent extras, so every placed widget is redrawn. Any other action goes to the
        // base class.
        if(intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
        {
            dataMgr = new DataMgr(context);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, getClass());

            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
        else    //--일반 처리 위젯.
    {
        super.onReceive(context, intent);
    }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (appWidgetIds == null) {
            return;
        }

        // Each id gets a full rebuild. An empty array does nothing.
        for(int i = 0; i < appWidgetIds.length; i++)
            updateAppWidget(context,appWidgetManager,appWidgetIds[i]);
    }

    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId )
    {
        // If no couple data is returned, nothing is pushed and the widget keeps its previous
        // views.
        dataMgr = new DataMgr(context);
        CoupleData data = dataMgr.getCoupleWidgetData();

        if(data != null) {
            //--위젯 데이터 설정.
            int nHeartColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_HEART_COLOR,9);		//--하트 색상.
            int nDayColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_DAY_COLOR, Color.parseColor("#ffffff"));			//--글자 색상.
            // The default background is fully transparent, so with no saved setting the background
            // image ends up with alpha 0.
            int nBackColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_BACK_COLOR, Color.parseColor("#00000000"));		//--위젯 배경색.
            int nBorderColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_BORDER_COLOR, Color.parseColor("#ffffffff"));		//--테두리색.
            int nNicknameOn = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_ON, 0);
            int nNicknameColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_COLOR, Color.parseColor("#ffffff"));   //--닉네임 색상
            // Only style 0 selects widget41. The default of 1, and any other value, selects
            // widget41_2.
            int nWidgetStyle = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_STYLE, 1);

            RemoteViews views;
            if(nWidgetStyle == 0) views = new RemoteViews(context.getPackageName(), R.layout.widget41);
            else views = new RemoteViews(context.getPackageName(), R.layout.widget41_2 );

            //--배경  설정.
            int backAlpha = Color.alpha(nBackColor);
            // The HSV round trip removes the alpha channel, because HSVToColor without an alpha
            // argument returns an opaque colour. Alpha is then applied separately. For example,
            // 0x80FF0000 becomes an opaque red filter with image alpha 128.
            float[] hsv = new float[3];
            Color.colorToHSV(nBackColor, hsv);
            views.setInt(R.id.imageView, "setColorFilter", Color.HSVToColor(hsv));

            // setImageAlpha exists only from API 16, so older devices call setAlpha instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) views.setInt(R.id.imageView, "setImageAlpha", backAlpha);
            else views.setInt(R.id.imageView, "setAlpha", backAlpha);

            //--경과 일수 계산.
            int day = BabyMCCalculator.getPassDay(data.dDate.get(Calendar.YEAR), data.dDate.get(Calendar.MONTH) + 1, data.dDate.get(Calendar.DATE), dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON,0));

            //--일수 표시 설정.
            if(data.nZeroDayOn == 0) {
                // Plain day count with a language-specific suffix. Calendar months are 0-based,
                // which is why the month passed to getPassDay above has 1 added.
                if (languages.equals(KOREAN)) views.setTextViewText(R.id.textView1, day + "일");
                else if(languages.equals("ja")) views.setTextViewText(R.id.textView1, day + "日");
                else if(languages.equals("zh") || languages.equals("zh-rTW")) views.setTextViewText(R.id.textView1, day + "天");
                else if(languages.equals("ru")){
                    // Only the exact values 0 and 1 take "день", and only 2 to 4 take "дня". For
                    // example, 3 shows "3дня" and 22 shows "22дней".
                    if(day == 1 || day == 0 ) views.setTextViewText(R.id.textView1, day + "день");
                    else if(day == 2 || day == 3 || day == 4) views.setTextViewText(R.id.textView1, day + "дня");
                    else views.setTextViewText(R.id.textView1, day + "дней");
                }else if(languages.equals("de")){
                    if(day == 1 ) views.setTextViewText(R.id.textView1, day + "Tag");
                    else views.setTextViewText(R.id.textView1, day + "Tage");
                }
                else {
                    // Languages not handled above use the a_day and a_days string resources, with
                    // the singular form only when day is 1.
                    if(day == 1 ) views.setTextViewText(R.id.textView1, day + context.getString(R.string.a_day));
                    else views.setTextViewText(R.id.textView1, day + context.getString(R.string.a_days));
                }
            }else
            {
                // Both calendars start as the current moment, and only the date fields are then
                // overwritten. The start date therefore keeps today's time of day.
                Calendar today = Calendar.getInstance();
                Calendar sTartDate = Calendar.getInstance();
                sTartDate.set(data.dDate.get(Calendar.YEAR), data.dDate.get(Calendar.MONTH), data.dDate.get(Calendar.DATE));

                int nMonth = PR.getMonths(today , sTartDate);            //--월 계산.

                Calendar sCal = Calendar.getInstance();
                // A second calendar holding the same date is built for the day-count call.
                sCal.set(data.dDate.get(Calendar.YEAR), data.dDate.get(Calendar.MONTH), data.dDate.get(Calendar.DATE));

                int nDay = PR.getMonthDays(today, sCal, nMonth);        //--일수 계산.

                String sBirthDayText = PR.getYMDDisplayString(context, nMonth, nDay,day);
                views.setTextViewText(R.id.textView1, sBirthDayText);

                //--시작일이 오늘보다 크면 마이너스꼴이 된다.
                long t1, t2;
                t1 = today.getTimeInMillis();
                t2 = sTartDate.getTimeInMillis();
                // The minus sign is added only when the start date is later than now and nMonth is
                // positive. A future start that yields nMonth of 0 shows no sign.
                if(t2 > t1 && nMonth > 0)
                {
                    String dText = "-" + sBirthDayText;
                    views.setTextViewText(R.id.textView1, dText);
                }
            }//--일수 표시 설정 끝.


            //--문자 색상.
            views.setTextColor(R.id.textView1, nDayColor);

            //--하트 생상.
            views.setImageViewResource(R.id.imageView3,PR.getWidgetHeartRes(nHeartColor));
            PR.setUpdateViewHeartColor(views, R.id.imageView3, nHeartColor);

            //--테두리 설정.
            PR.setUpdateViewImgColor(views,R.id.imageView1back,nBorderColor);
            // The border colour goes to both photo backings.
            PR.setUpdateViewImgColor(views,R.id.imageView2back,nBorderColor);

            // When nicknames are off, both fields are blanked and their colours are left
            // unchanged.
            if(nNicknameOn == 0)
            {
                views.setTextViewText(R.id.textView13, "" );
                views.setTextViewText(R.id.TextView10, "");
            }
            else
            {
                views.setTextViewText(R.id.textView13, data.sNickName1 );
                views.setTextViewText(R.id.TextView10, data.sNickName2);

                //--닉네임 색깔 설정.
                views.setTextColor(R.id.textView13, nNicknameColor);
                views.setTextColor(R.id.TextView10, nNicknameColor);
            }
            //--닉네임 설정 끝.

            if(data.bmPicture1 != null) views.setImageViewBitmap(R.id.imageView1,data.bmPicture1);
            // A missing picture leaves whatever image the layout already shows.
            if(data.bmPicture2 != null) views.setImageViewBitmap(R.id.imageView2,data.bmPicture2);

            //--버튼 설정.(위젯배경을 클릭하면 LoadingActivity가 표시된다.)
            Intent intentBtn = new Intent(context, LoadingActivity.class);
            // Every widget uses request code 0 with the same intent, so all instances share one
            // PendingIntent that opens LoadingActivity.
            PendingIntent pendingIntentBtn = PendingIntent.getActivity(context, 0, intentBtn, 0);
            // The click is attached to the widget's root view, so tapping anywhere on the
            // background opens the activity.
            views.setOnClickPendingIntent(R.id.widget, pendingIntentBtn);

            //--위젯 갱신.
            appWidgetManager.updateAppWidget(appWidgetId,views);
        }
    }
}
