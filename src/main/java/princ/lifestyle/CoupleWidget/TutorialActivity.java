/*
 * First-run screen that collects the couple's start date and a zero-day option, saves the couple,
 * and opens MainActivity. Tapping the date text opens a DatePickerDialog seeded from mData.dDate;
 * m_DateSetListener writes the chosen date back and refreshes the text. onCreate also writes flag
 * defaults before the user does anything: the zero-day flag becomes 1 for languages other than ko
 * and zh, and alarm type 0 becomes 1. The start button stores mData through DataMgr and finishes
 * this activity, so Back does not return to it.
 */
package princ.lifestyle.CoupleWidget;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

// 사용자 편의를 위한 튜토리얼
public class TutorialActivity extends PRAdActivity {
    /**
     * Read once, when the activity object is constructed; the language checks below use this value
     * for the activity's whole life.
     */
    Locale lo = Locale.getDefault();
    String languages = lo.getLanguage();
    String KOREAN = "ko";
    CoupleData mData = null;
    /**
     * Mirrors FLAG_START_ZERO_DAY_ON; each toggle updates this field and the stored flag together,
     * so the two stay equal.
     */
    int nZeroDay;
    DataMgr mDataMgr;
    TextView tvDate;

    public void attachAdView() {
        if(PR.ADOPTION==7777)
            return;

        RelativeLayout rlAd = (RelativeLayout) findViewById(R.id.ad);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PR.setStatusBarColor(this);

        setContentView(R.layout.tutorial_activity);

        attachAdView();

        mData = new CoupleData();

        mDataMgr = new DataMgr(this);

        tvDate = (TextView)findViewById(R.id.textView16);

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerDialog takes a 0-based month, as Calendar.MONTH is, so the value
                // passes through without conversion.
                DatePickerDialog dateDialog = new DatePickerDialog(TutorialActivity.this, m_DateSetListener,
                        mData.dDate.get(Calendar.YEAR),
                        mData.dDate.get(Calendar.MONTH),
                        mData.dDate.get(Calendar.DAY_OF_MONTH));
                dateDialog.show();
            }
        });

        tvDate.setText(PR.getDisplayYMDY(this, mData.dDate, false));

        RelativeLayout rlBottom = (RelativeLayout)findViewById(R.id.rlBottom);

        TextView tvStart = (TextView)findViewById(R.id.button2);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves mData with whatever date it holds when the button is tapped; if the user
                // never picked a date, the date mData started with is saved.
                mDataMgr.addCoupleData(mData);

                //한국어 일때
                if (languages.equals(KOREAN)) {
                    //특별한날 알림 켜져있을때
                    if (mDataMgr.getFlagData(DataMgr.FLAG_SPECIAL_ANIVERSARY_ON, 1) == 1) {
                        mDataMgr._initSpecialAniversary();
                    }
                }

                Intent intent2 = new Intent(TutorialActivity.this, MainActivity.class);
                startActivity(intent2);
                finish();
            }
        });


        ImageView ivZero = (ImageView)findViewById(R.id.imageView12);

        // Only ko and zh keep zero-day off by default. For any other language a stored 0 is turned
        // into 1 each time this screen is created, even if the user switched it off earlier.
        nZeroDay = mDataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0);

        //한국어가 아닐때 기본 제로
        if (!languages.equals(KOREAN) && !languages.equals("zh") && !languages.equals("zh-rTW")) {
            if (nZeroDay == 0) {
                nZeroDay = 1;
                mDataMgr.setFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, nZeroDay);
            }
        }

        // Alarm type 0 is replaced by 1, so under RebootService.alram the default reminder looks
        // one day ahead.
        int nType = mDataMgr.getFlagData(DataMgr.FLAG_ALARM_TYPE, 0);
        if (nType == 0)
        mDataMgr.setFlagData(DataMgr.FLAG_ALARM_TYPE, 1);

        ivZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 0 and 1, saving the flag and swapping the check image in the same
                // step.
                if (nZeroDay == 0) {
                    nZeroDay = 1;
                    mDataMgr.setFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, nZeroDay);
                    ivZero.setImageResource(R.drawable.check_enable);
                } else {
                    nZeroDay = 0;
                    mDataMgr.setFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, nZeroDay);
                    ivZero.setImageResource(R.drawable.check_disable);
                }
            }
        });

        // Only the enabled image is set here; when nZeroDay is 0, the view keeps the image it has
        // from the layout.
        if (nZeroDay == 1)
            ivZero.setImageResource(R.drawable.check_enable);
    }


    DatePickerDialog.OnDateSetListener m_DateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Sets only the three date fields on the existing Calendar, so its time-of-day fields
            // stay as they were.
            mData.dDate.set(mData.dDate.YEAR, year);
            mData.dDate.set(mData.dDate.MONTH, monthOfYear);
            mData.dDate.set(mData.dDate.DAY_OF_MONTH, dayOfMonth);

            tvDate.setText(PR.getDisplayYMDY(TutorialActivity.this, mData.dDate, false));
        }
    };

}
