/*
 * Runs the app's main screen. It is a two-page pager: the first page shows the couple's day count,
 * profile pictures, an optional couple image, a progress bar toward the next anniversary and the
 * anniversary list, and the second page is handed to DiaryActivity. Data comes from DataMgr, and
 * resetUI reloads the couple record and the anniversary list, then repaints page one; most actions
 * end by calling it. A picture change runs through onActivityResult: gallery pick, downscale and
 * EXIF rotation into a temp file, CropImage, then saving the crop for the slot recorded in
 * PR.mImgLocation. A side drawer offers settings, backup, sharing and new anniversaries, and exit
 * paths refresh the widgets and the bar alarm before finishing.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pr.lib.prapp.DPIUtil;
import pr.lib.prapp.PRApp;

/**
 * Keeps the state of both pager pages in fields. Listeners, dialogs and activity results all read
 * and write the same mData, dataList and mPage1Data, so the order in which they refresh matters
 * more than in a single-view screen.
 */
public class MainActivity extends PRAdActivity {

    /**
     * Drawer menu list, created once in setLeftLayer.
     */
    ListView List;

    public static Bitmap mTempBitmap = null;

    /**
     * Holds the views of pager page 0. initUI fills it each time that page is instantiated, and
     * resetUI and setTheme read it, so it always refers to the newest inflated copy of the page.
     */
    page1Data mPage1Data;

    /**
     * Underline images under the home and calendar tabs, indexed by page. setTapImg shows exactly
     * one of them.
     */
    ImageView[] tvTap = {null, null};
    /**
     * Last inflated view for each pager position. resetUI checks slot 0 to learn whether page one
     * exists yet.
     */
    View[] mPageView = {null, null};

    ImageView[] topBtn = {null, null};

    /**
     * Index of the selected pager page (0 home, 1 calendar). It is kept in step by the tab buttons
     * and by onPageSelected.
     */
    int mCurPage = 0;

    int mCurMonth = 1;

    DataMgr dataMgr = null;
    /**
     * Couple record, reloaded from DataMgr in onCreate and at the start of every full resetUI.
     */
    CoupleData mData = null;
    /**
     * Anniversary entries in the order DataMgr returns them. It stays null until resetUI first
     * loads it, and each row of the page-one list is the entry at the same index.
     */
    ArrayList<aniversaryData> dataList = null;

    /**
     * Captured once when the activity is constructed, so a language change takes effect only when
     * a new instance is created.
     */
    Locale locale = Locale.getDefault();
    String languages = locale.getLanguage();

    String KOREAN = "ko";

    /**
     * Set to false just before BackUpActivity is started from the drawer.
     */
    static boolean bRestore;

    /**
     * Label shown above the day count. It is loaded from a text flag in onCreate and replaced by
     * runEditPopup.
     */
    String mStrBeenTogether = "";

    /**
     * Pager adapter whose getItemPosition returns POSITION_NONE, so every notifyDataSetChanged
     * call destroys and re-creates both pages.
     */
    CustomAdapter mPagerAdapter = null;
    ViewPager pager;

    TextView mlTitle;
    TextView mlTitle2;

    ImageView menuBtn;

    ImageView btnCalendar, btnHome;

    String[] menuList;
    DrawerLayout dLayout;

    /**
     * Stays null until setLeftLayer first builds the drawer. Later setLeftLayer calls only refresh
     * it.
     */
    MyLeftAdapter m_leftAdapter = null;

    Boolean mbBottomOperation = false;

    /**
     * Latest vertical scroll offset of page one's ScrollView, updated by the listener added in
     * initUI.
     */
    int mLastScrollY = 0;

    /**
     * Helper for the calendar page. A new one is built whenever page 1 is instantiated, and
     * resetUI refreshes it when present.
     */
    DiaryActivity mCalendarPage = null;

    /**
     * Returns the entries of dataList that fall in one month, keeping the list order. nMon is
     * 1-based: nMon 3 matches Calendar.MONTH 2, which is March. Entries with nType of 120000 or
     * more are left out, and the result is empty while dataList is still null.
     */
    public ArrayList<aniversaryData> getCalendarList(int nYear, int nMon) {
        ArrayList<aniversaryData> data = new ArrayList<aniversaryData>();

        if (dataList == null)
            return data;

        for (int i = 0; i < dataList.size(); i++) {
            aniversaryData d = dataList.get(i);
            if (d.dDate.get(Calendar.YEAR) == nYear && (d.dDate.get(Calendar.MONTH) + 1 == nMon)) {
                if (d.nType < 120000)
                    data.add(d);
            }
        }

        return data;
    }

    /**
     * When PR.ADOPTION equals 7777 nothing is attached. Otherwise the R.id.ad container is passed
     * to the inherited ShowMeTheBonus.
     */
    public void attachAdView() {
        if (PR.ADOPTION == 7777)
            return;

        RelativeLayout adLayer = (RelativeLayout) findViewById(R.id.ad);
        ShowMeTheBonus(adLayer);
    }

    /**
     * Runs once per onCreate to handle first launch and version changes using two preference keys.
     * On first launch it sets AppStarted, schedules the daily alarm and the bar alarm, and stores
     * the current PR.Version, so the update block below finds the versions equal and does not run
     * again on that launch.
     */
    public void startAlarm() {
        SharedPreferences prefs = getSharedPreferences("couplewidget", MODE_PRIVATE);

        if (prefs.getInt("AppStarted", 0) == 0) { // 처음설치
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("AppStarted", 1);
            editor.commit();

            PR.startOneDayAlarm(MainActivity.this); // 알람 설정

            PR.barAlarm(MainActivity.this, dataMgr, dataList);

            {
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putInt("VerCheck", PR.Version);
                editor2.commit();
            }

        }

        // A stored version different from PR.Version counts as an update. If the stored value is
        // below 152, the older single-widget flags are first copied into the FLAG_WIDGETS_* keys,
        // each with the same default it had before. After that the new version is stored and both
        // alarms are rescheduled.
        int nCheck = prefs.getInt("VerCheck", 0);
        if (nCheck != PR.Version) { // 업데이트
            if (nCheck < 152) {
                dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_HEART_COLOR, mData.nWidgetHeartC);
                dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_DAY_COLOR, mData.nWidgetDayC);
                // Each old flag is read with its earlier default, so the new key gets the value
                // the user effectively had, even if it was never saved. For example, the back
                // color becomes fully transparent when FLAG_WIDGET_BACK_COLOR was never written.
                dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_BACK_COLOR, dataMgr.getFlagData(DataMgr.FLAG_WIDGET_BACK_COLOR, Color.parseColor("#00000000")));
                dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_BORDER_COLOR, dataMgr.getFlagData(DataMgr.FLAG_WHITE_BORDER, Color.parseColor("#ffffffff")));
                dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_ON, dataMgr.getFlagData(DataMgr.FLAG_NICKNAME, 0));
                dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_COLOR, dataMgr.getFlagData(DataMgr.FLAG_NICKNAME_COLOR, Color.parseColor("#bbbbbb")));
                dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_STYLE, dataMgr.getFlagData(DataMgr.FLAG_WIDGET_STYLE, 1));
            }

            SharedPreferences.Editor editor2 = prefs.edit();
            editor2.putInt("VerCheck", PR.Version);
            editor2.commit();
            PR.startOneDayAlarm(MainActivity.this); // 알람 설정
            PR.barAlarm(MainActivity.this, dataMgr, dataList);
        }
    }

    /**
     * Repaints page one whenever the activity returns to the foreground, for example after leaving
     * the biorhythm screen. Before the pager has built page one, resetUI only asks the adapter to
     * rebuild.
     */
    public void onResume() {
        super.onResume();
        resetUI();
    }

    // 사이드바 광고 관련
    public void setSideNativeAd(RelativeLayout view) {
        if (PR.ADOPTION == 7777)
            return;
    }

    /**
     * The setup order matters here. dataMgr and mData must exist before startAlarm and the theme
     * color are set; the tab views must be found before the first setTapImg; and mPage1Data must
     * exist before setAdapter, because instantiating page 0 calls initUI and then resetUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PR.setStatusBarColor(this);

        setContentView(R.layout.activity_main);

        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(this);

        FirebaseApp.initializeApp(this);

        PR.mMainAct = this;
        PR.mMainListActivity = this;

        PRBannerAd.preLoadExitAd(this);

        mPage1Data = new page1Data();

        mlTitle = (TextView) findViewById(R.id.tvTitle);

        mlTitle2 = (TextView) findViewById(R.id.ltextView2);

        DPIUtil.getInstance().init(this);

        dataMgr = new DataMgr(this);
        PR.initReview(dataMgr);

        // Uses the app's loves string as the default until the user edits the label.
        mStrBeenTogether = dataMgr.getFlagTextData(DataMgr.TEXTFLAG_BEEN_TOGETHER, getString(R.string.loves));

        mData = dataMgr.getCoupleData();

        // The theme color is chosen here, before any view is tinted. Theme 0 is used when no
        // couple record exists yet.
        if (mData == null)
            PR.setThemeColor(0);
        else
            PR.setThemeColor(mData.nTheme);

        startAlarm();

        btnHome = (ImageView) this.findViewById(R.id.homeBtn);
        btnCalendar = (ImageView) this.findViewById(R.id.calendarBtn);
        btnHome.setColorFilter(Color.parseColor("#444444"));
        btnCalendar.setColorFilter(Color.parseColor("#444444"));

        tvTap[0] = (ImageView) findViewById(R.id.tap1_tap);
        tvTap[1] = (ImageView) findViewById(R.id.tap2_tap);

        tvTap[1].setVisibility(View.INVISIBLE);
        tvTap[0].setColorFilter(Color.parseColor("#444444"));
        tvTap[1].setColorFilter(Color.parseColor("#444444"));

        topBtn[0] = (ImageView) findViewById(R.id.homeBtn);
        topBtn[1] = (ImageView) findViewById(R.id.calendarBtn);

        menuBtn = (ImageView) findViewById(R.id.menuBtn);
        menuBtn.setColorFilter(Color.parseColor("#444444"));

        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The drawer is built later, in setLeftLayer, so an exception here is caught
                    // and the tap is ignored.
                    dLayout.openDrawer(Gravity.LEFT);
                } catch (Exception e) {

                }
            }
        });

        topBtn[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets mCurPage and the tab images right away. setCurrentItem then fires
                // onPageSelected, which repeats the same two steps with the same value.
                if(mCurPage != 0) {
                    mCurPage = 0;
                    setTapImg();

                    pager.setCurrentItem(0);
                }
            }
        });

        topBtn[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurPage != 1) {
                    mCurPage = 1;
                    setTapImg();

                    pager.setCurrentItem(1);
                }
            }
        });

        pager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new CustomAdapter(getLayoutInflater());
        // Page 0 is selected before the adapter is attached, so the tab images match the first
        // page that appears.
        mCurPage = 0;
        setTapImg();
        pager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also runs for swipes, so tabs stay in sync whether the user swipes or taps.
                mCurPage = position;
                setTapImg();
            }
        });

        pager.setCurrentItem(0);

        // Builds the drawer menu and its side profile images; resetUI calls it again later only to
        // refresh them.
        setLeftLayer();

        PR.isFirst = false;
        PR.isFirstSetting = false;
        PR.isFirstSetting = false;
    }

    /**
     * Wires up a freshly inflated pager page. Page 0 fills mPage1Data and its listeners, then
     * calls resetUI to paint it. Page 1 gets a new DiaryActivity. Because the adapter rebuilds
     * pages on every data-set change, this runs again after each rebuild.
     */
    public void initUI(View view, int nPageNum) {
        if(nPageNum == 0) {
            View l_view = view;

            mPage1Data.topLayout = (RelativeLayout) l_view.findViewById(R.id.topLayout);

            // textView6 is stored as tvLoves, tv6 and tvBeenTogether1, and textView7 as tv7,
            // tvMonths and tvBeenTogether2. Each group is one view, so a height or text change
            // made through one field shows through the others.
            mPage1Data.tvLoves = (TextView) l_view.findViewById(R.id.textView6);
            mPage1Data.imgheart = (ImageView) l_view.findViewById(R.id.imageView2);
            mPage1Data.imgBur = (ImageView) l_view.findViewById(R.id.imageView3);
            mPage1Data.imgcircle = (ImageView) l_view.findViewById(R.id.imageView10);

            mPage1Data.imgPer1 = (ImageView) l_view.findViewById(R.id.imageView7);
            mPage1Data.imgPer2 = (ImageView) l_view.findViewById(R.id.imageView8);
            mPage1Data.imgPer3 = (ImageView) l_view.findViewById(R.id.imageView9);

            mPage1Data.tvDayName = (TextView) l_view.findViewById(R.id.TextView02);

            mPage1Data.percentLayout = (RelativeLayout) l_view.findViewById(R.id.percentLayout);

            mPage1Data.tv6 = (TextView) l_view.findViewById(R.id.textView6);
            mPage1Data.tv7 = (TextView) l_view.findViewById(R.id.textView7);

            mPage1Data.tvDays = (TextView) l_view.findViewById(R.id.textView2);

            mPage1Data.sv = (ScrollView) l_view.findViewById(R.id.scrollView1);

            mPage1Data.person1 = (ImageView) l_view.findViewById(R.id.imageView1Per);

            mPage1Data.person2 = (ImageView) l_view.findViewById(R.id.ImageView01Per);

            mPage1Data.tvPerInfo = (TextView) l_view.findViewById(R.id.textView5);

            mPage1Data.tvNick1 = (TextView) l_view.findViewById(R.id.textView3);
            mPage1Data.tvNick2 = (TextView) l_view.findViewById(R.id.TextView01);

            mPage1Data.tvMonths = (TextView) l_view.findViewById(R.id.textView7);

            mPage1Data.tvBeenTogether1 = (TextView) l_view.findViewById(R.id.textView6);
            mPage1Data.tvBeenTogether2 = (TextView) l_view.findViewById(R.id.textView7);

            mPage1Data.ivCoupleImg = (ImageView) l_view.findViewById(R.id.imageView11);

            mPage1Data.bt = (ListView) l_view.findViewById(R.id.listView1);
            mPage1Data.tvPercent = (TextView) l_view.findViewById(R.id.textView4);

            mPage1Data.burLayout = (RelativeLayout) l_view.findViewById(R.id.burLayout);

            // A transparent cache color hint keeps the list background from showing a solid color
            // while it scrolls.
            mPage1Data.bt.setCacheColorHint(Color.parseColor("#00000000"));

            mPage1Data.m_adapter = new MyListAdapter(MainActivity.this);
            mPage1Data.bt.setAdapter(mPage1Data.m_adapter);

            mPage1Data.tvBeenTogether1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runEditPopup();
                }
            });

            mPage1Data.tvBeenTogether2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runEditPopup();
                }
            });

            mPage1Data.person1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialogProfile(1);
                }
            });

            mPage1Data.person2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialogProfile(2);
                }
            });

            // Chooses the action by entry type range. Below 110000 the entry opens the edit/delete
            // dialog; 120000 and above opens the description dialog; 110000 to 119999 does nothing
            // when tapped.
            mPage1Data.bt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    aniversaryData data = dataList.get(position);
                    if (data.nType < 110000) {
                        selectDialog(data);
                    } else if (data.nType >= 120000) {
                        specialInfoDialog(data);
                    }
                }
            });

            // Returns false so touches are not consumed and list clicks and parent scrolling still
            // work.
            mPage1Data.bt.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // ScrollView Listener
            mPage1Data.sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    Log.v("onScrollChange", "scrollY: " + mPage1Data.sv.getScrollY());

                    int scrollY = mPage1Data.sv.getScrollY();

                    mLastScrollY = scrollY;
                }
            });

            // Paints the newly bound views right away. Without this call, a rebuilt page would
            // show empty layout defaults until the next resetUI.
            resetUI();
        } else if(nPageNum == 1) {
            mCalendarPage = new DiaryActivity(MainActivity.this, view);
        }
    }

    /**
     * Swaps the tab icons and moves the underline for mCurPage. Both icons get the same gray
     * filter; only the drawable differs. Values other than 0 or 1 change nothing.
     */
    public void setTapImg() {
        if(mCurPage == 0) {
            btnHome.setImageResource(R.drawable.home);
            btnCalendar.setImageResource(R.drawable.calendar_tap_disable);

            btnHome.setColorFilter(Color.parseColor("#555555"));
            btnCalendar.setColorFilter(Color.parseColor("#555555"));

            tvTap[0].setVisibility(View.VISIBLE);
            tvTap[1].setVisibility(View.INVISIBLE);
        } else if(mCurPage == 1) {
            btnHome.setImageResource(R.drawable.home_d);
            btnCalendar.setImageResource(R.drawable.calendar_tap);

            btnHome.setColorFilter(Color.parseColor("#555555"));
            btnCalendar.setColorFilter(Color.parseColor("#555555"));

            tvTap[0].setVisibility(View.INVISIBLE);
            tvTap[1].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uri of the image being processed. It holds the gallery pick first, and
     * createTempFileFromBitmap replaces it with the resized temp file so the crop step opens that
     * file. It is cleared on any result that is not RESULT_OK.
     */
    Uri mImageCaptureUri = null;

    /**
     * Handles all result codes of this screen. A crop result saves the picture to the slot in
     * PR.mImgLocation (1 and 2 for profiles, anything else for the couple image). The gallery
     * codes resize and send the image to the cropper. The default-gallery code applies a preset
     * picture or starts a new pick. Codes 11 and 21 come back from settings and backup and refresh
     * widgets and alarms.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                if(resultUri == null)
                    return;

                // The cropper writes its output to a file, so its path is decoded directly; a
                // missing file leaves the current picture unchanged.
                Bitmap bitmap = BitmapFactory.decodeFile(resultUri.getPath());
                if(bitmap == null)
                    return;

                if(PR.mImgLocation == 1) {
                    // Profile slots store a rounded copy under a fixed file name and also write
                    // the widget image (leftw.png or rightw.png) before the record is persisted.
                    // Because of this order, the widget picture is already in place when
                    // modifyCoupleData and resetUI run.
                    Bitmap newBitmap = MyBabyBitmap.getRoundedProfile(MainActivity.this, bitmap);
                    if(newBitmap == null)
                        return;

                    mData.bmPicture1 = newBitmap;

                    mData.sImgPath1 = "couple_profile1.png";
                    MyBabyBitmap.copyProfileFileToPeakage(MainActivity.this, mData.bmPicture1, mData.sImgPath1);
                    MyBabyBitmap.widgetFile(MainActivity.this, mData.bmPicture1, PR.SPIC_FOLDER + "leftw.png");

                    mPage1Data.person1.setImageBitmap(mData.bmPicture1);

                    dataMgr.modifyCoupleData(mData, false);

                    resetUI();

                } else if(PR.mImgLocation == 2) {
                    Bitmap newBitmap = MyBabyBitmap.getRoundedProfile(MainActivity.this, bitmap);
                    if(newBitmap == null)
                        return;

                    mData.bmPicture2 = newBitmap;

                    mData.sImgPath2 = "couple_profile2.png";
                    MyBabyBitmap.copyProfileFileToPeakage(MainActivity.this, mData.bmPicture2, mData.sImgPath2);
                    MyBabyBitmap.widgetFile(MainActivity.this, mData.bmPicture2, PR.SPIC_FOLDER + "rightw.png");

                    mPage1Data.person2.setImageBitmap(mData.bmPicture2);

                    dataMgr.modifyCoupleData(mData, false);

                    resetUI();
                } else  {
                    // The couple image is stored uncropped, in its shape. The record is persisted
                    // only if the copy into the package succeeds; otherwise the method returns and
                    // skips the temp-file cleanup below.
                    mData.bmPicture3 = bitmap;

                    mData.sCoupleImgPath = "couple_img.png";
                    if(MyBabyBitmap.copyMainImgFileToPeakage(MainActivity.this, mData.bmPicture3, mData.sCoupleImgPath)) {
                        dataMgr.modifyCoupleData(mData, false);
                    } else {
                        return;
                    }

                    resetUI();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }

            // After every crop result, whether it succeeded or failed, this temp file under
            // external storage is removed if it is there.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 파일 삭제
                String root= Environment.getExternalStorageDirectory().getAbsolutePath();
                File tempFile = new File(root + "/CoupleWidget/CoupleWidget_temp.jpg");
                if(tempFile.exists())
                    tempFile.delete();
            }
        }

        // Canceled or failed results end here and clear the pending Uri, so a stale pick is never
        // reused.
        if (resultCode != RESULT_OK) {
            mImageCaptureUri = null;
            return;
        }

        switch (requestCode) {
            case PR.requestCode.PICK_FROM_GALLERY: {
                mImageCaptureUri = data.getData();
                if(mImageCaptureUri == null) {
                    if (languages.equals(KOREAN)) {
                        Toast.makeText(MainActivity.this, "이미지를 추가할수 없습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Invalid image", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                boolean bRet;

                try {
                    // Downscales and rotates the picked image into a temp file and points
                    // mImageCaptureUri at it. If that fails, the crop never starts.
                    bRet = resizeImg();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                if(!bRet) {
                    return;
                }

                // Profile pictures are cropped to a fixed 1:1 oval, matching the rounded image
                // made when the crop result comes back.
                CropImage.activity(mImageCaptureUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(10, 10)
                        .setFixAspectRatio(true)
                        .setCropShape(CropImageView.CropShape.OVAL)
                        .start(MainActivity.this);

                break;
            }

            case PR.MAIN_PICTURE_CODE: {
                // Out-of-range indexes from the default gallery fall back to 0, which means
                // "choose from the phone's gallery".
                if(PR.mSelectDefaultImageIdx < 0 || PR.mSelectDefaultImageIdx > 20) {
                    PR.mSelectDefaultImageIdx = 0;
                }

                // Index 0 starts a second gallery pick for the couple image; PR.mImgLocation 3
                // sends the later crop result to the couple-image branch. Any other index selects
                // a bundled picture from arResId and stores its index in a flag.
                if(PR.mSelectDefaultImageIdx == 0) {
                    PR.mImgLocation = 3;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
                    startActivityForResult(intent, PR.requestCode.PICK_FROM_GALLERY2);
                } else {
                    mPage1Data.ivCoupleImg.setImageResource(arResId[PR.mSelectDefaultImageIdx]);

                    dataMgr.setFlagData(DataMgr.FLAG_COUPLE_IMG_IDX, PR.mSelectDefaultImageIdx);
                    // Choosing a preset deletes the custom couple image file and clears its
                    // fields, so resetUI shows the preset instead of the old bitmap.
                    if(mData.bmPicture3 != null) {
                        dataMgr.deletePic(mData.sCoupleImgPath);
                        mData.bmPicture3 = null;
                        mData.sCoupleImgPath = null;

                        dataMgr.modifyCoupleData(mData, false);
                    }
                }

                break;
            }

            case PR.requestCode.PICK_FROM_GALLERY2: {
                mImageCaptureUri = data.getData();
                if(mImageCaptureUri == null) {
                    if (languages.equals(KOREAN)) {
                        Toast.makeText(MainActivity.this, "이미지를 추가할수 없습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Invalid image", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                boolean bRet;

                try {
                    bRet = resizeImg2();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                if(!bRet) {
                    return;
                }

                // The couple image is cropped to a fixed 16:9 rectangle, the same ratio resetUI
                // uses to size its view.
                CropImage.activity(mImageCaptureUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(16, 9)
                        .setFixAspectRatio(true)
                        .start(MainActivity.this);

                break;
            }

            // Return from SettingActivity. The screen is repainted first so dataList is fresh,
            // then the bar alarm is rebuilt from it and every placed BabyMCWidget receives an
            // update broadcast with all its ids.
            case 11:
                resetUI();
                PR.barAlarm(MainActivity.this, dataMgr, dataList);
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(MainActivity.this);
                Intent newintent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                newintent.setClass(MainActivity.this, BabyMCWidget.class);
                int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(MainActivity.this,
                        BabyMCWidget.class));
                newintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                sendBroadcast(newintent);
                break;

            // Return from BackUpActivity. notifyDataSetChanged rebuilds both pages through
            // POSITION_NONE, and that rebuild re-runs initUI and resetUI on the restored data.
            case 21: {
                if(mPagerAdapter != null)
                    mPagerAdapter.notifyDataSetChanged();

                PR.barAlarm(MainActivity.this, dataMgr, dataList);
                AppWidgetManager wm = AppWidgetManager.getInstance(MainActivity.this);
                Intent newIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                newIntent.setClass(MainActivity.this, BabyMCWidget.class);
                int[] appWidgetIds2 = wm.getAppWidgetIds(new ComponentName(MainActivity.this, BabyMCWidget.class));
                newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds2);
                sendBroadcast(newIntent);
                break;
            }
        }
    }

    /**
     * Re-tints page one and the drawer heart with PR.mThemeColor, so it must run after
     * PR.setThemeColor. It also resets the fixed drawables first, because a color filter alone
     * would keep whatever image was there before.
     */
    void setTheme() {
        if (mData != null) {
            if (dataMgr.getFlagData(DataMgr.FLAG_TAP_BAR, 1) == 1)
                PR.setCheck(mCheckImg, mData.nTheme, 1);

        }

        mPage1Data.tvDayName.setTextColor(Color.parseColor("#222222"));

        mPage1Data.imgheart.setImageResource(R.drawable.new_heart2_);
        mPage1Data.imgheart.setColorFilter(PR.mThemeColor);

        mPage1Data.imgBur.setImageResource(R.drawable.minimal_dday_per_bur);
        mPage1Data.imgcircle.setImageResource(R.drawable.minimal_dday_circle);

        mPage1Data.imgPer1.setImageResource(R.drawable.minimal_range_f1);
        mPage1Data.imgPer2.setImageResource(R.drawable.minimal_range_f2);
        mPage1Data.imgPer3.setImageResource(R.drawable.minimal_range_f3);

        mPage1Data.imgBur.setColorFilter(PR.mThemeColor);
        mPage1Data.imgcircle.setColorFilter(PR.mThemeColor);

        mPage1Data.imgPer1.setColorFilter(PR.mThemeColor);
        mPage1Data.imgPer2.setColorFilter(PR.mThemeColor);
        mPage1Data.imgPer3.setColorFilter(PR.mThemeColor);

        ImageView iconHeart = (ImageView) findViewById(R.id.lImageView05);
        iconHeart.setImageResource(R.drawable.new_heart2_);
        iconHeart.setColorFilter(PR.mThemeColor);

        setTapImg();
    }

    /**
     * Reloads the couple record and anniversaries and repaints all of page one: day count,
     * pictures, couple image, months text, progress bar and list. It then refreshes the drawer and
     * the calendar page. Returns false without drawing when page one or its views do not exist
     * yet, or when no couple record is stored.
     */
    public boolean resetUI() {
        // Before the pager has instantiated page one, asking the adapter to rebuild makes it call
        // initUI, and initUI calls back into this method once the views exist.
        if(mPageView[0] == null) {
            if(mPagerAdapter != null)
                mPagerAdapter.notifyDataSetChanged();
            return false;
        }

        View l_view = pager.getChildAt(0);
        View view = pager.findViewWithTag("PRView1");
        if(mPage1Data.tvDayName == null) {
            if(mPagerAdapter != null)
                mPagerAdapter.notifyDataSetChanged();
            return false;
        }

        mData = dataMgr.getCoupleData();
        if (mData == null) {

            return false;
        }

        if (mData == null)
            PR.setThemeColor(0);
        else
            PR.setThemeColor(mData.nTheme);

        setTheme();

        // nMonthsOn 0 hides both label rows by setting their height to 0 instead of using
        // visibility. Otherwise they get fixed heights of 20dp and 44dp.
        if(mData.nMonthsOn == 0) {
            ViewGroup.LayoutParams tv6Params = mPage1Data.tv6.getLayoutParams();
            tv6Params.height = 0;
            mPage1Data.tv6.setLayoutParams(tv6Params);

            ViewGroup.LayoutParams tv7Params = mPage1Data.tv7.getLayoutParams();
            tv7Params.height = 0;
            mPage1Data.tv7.setLayoutParams(tv7Params);
        } else {
            ViewGroup.LayoutParams tv6Params = mPage1Data.tv6.getLayoutParams();
            tv6Params.height = DPIUtil.getInstance().dp2px(20);
            mPage1Data.tv6.setLayoutParams(tv6Params);

            ViewGroup.LayoutParams tv7Params = mPage1Data.tv7.getLayoutParams();
            tv7Params.height = DPIUtil.getInstance().dp2px(44);
            mPage1Data.tv7.setLayoutParams(tv7Params);
        }

        // The zero-day flag is passed through to the day count, so whether the start day counts as
        // day 0 or day 1 is decided inside getPassDay.
        int nZeroDay = dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0);
        int nDay = BabyMCCalculator.getPassDay(mData.dDate.get(Calendar.YEAR), mData.dDate.get(Calendar.MONTH) + 1, mData.dDate.get(Calendar.DAY_OF_MONTH), nZeroDay);

        // Builds the day text per language. Korean, Japanese and Chinese use a fixed suffix;
        // German chooses singular only for exactly 1. Russian uses one form for 0 and 1, another
        // for 2 to 4, and a third for everything else, so 3 gives the second form and 5 the third.
        // Other languages use the a_day or a_days string.
        if (languages.equals(KOREAN)) mPage1Data.tvDays.setText(nDay + "일");
        else if (languages.equals("ja")) mPage1Data.tvDays.setText(nDay + "日");
        else if (languages.equals("zh") || languages.equals("zh-rTW")) mPage1Data.tvDays.setText(nDay + "天");
        else if (languages.equals("ru")) {
            if(nDay == 1 || nDay == 0) { mPage1Data.tvDays.setText(nDay + "день"); }
            else if(nDay == 2 || nDay == 3 || nDay == 4) { mPage1Data.tvDays.setText(nDay + "дня"); }
            else { mPage1Data.tvDays.setText(nDay + "дней"); }
        }
        else if (languages.equals("de")) {
            if(nDay == 1) mPage1Data.tvDays.setText(nDay + "Tag");
            else mPage1Data.tvDays.setText(nDay + "Tage");
        }
        else if (nDay == 1) mPage1Data.tvDays.setText(nDay + getString(R.string.a_day));
        else mPage1Data.tvDays.setText(nDay + getString(R.string.a_days));

        if (mData.bmPicture1 != null) {
            mPage1Data.person1.setImageBitmap(mData.bmPicture1);
        } else {
            mPage1Data.person1.setImageResource(R.drawable.person_back);
        }

        if (mData.bmPicture2 != null) {
            mPage1Data.person2.setImageBitmap(mData.bmPicture2);
        } else {
            mPage1Data.person2.setImageResource(R.drawable.person_back);
        }

        // With the couple image on, a custom bitmap takes priority over a preset. A stored preset
        // index of 0 also shows default_img_1. Note that arResId slots 0 and 1 both hold
        // default_img_1.
        if(mData.nCoupleImgOn == 1) {
            if(mData.bmPicture3 == null) {
                int nIdx = dataMgr.getFlagData(DataMgr.FLAG_COUPLE_IMG_IDX, 1);
                if(nIdx == 0) {
                    mPage1Data.ivCoupleImg.setImageResource(R.drawable.default_img_1);
                } else {
                    mPage1Data.ivCoupleImg.setImageResource(arResId[nIdx]);
                }
            } else {
                mPage1Data.ivCoupleImg.setImageBitmap(mData.bmPicture3);
            }

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();

            // 16:9 image height for the full screen width
            ViewGroup.LayoutParams params2 = mPage1Data.ivCoupleImg.getLayoutParams();
            // Keeps a 16:9 box across the full width. For example, a 1080 px wide screen gives
            // 1080 * 9 / 16 = 607 px after integer division.
            params2.height = screenWidth * 9 / 16;
            mPage1Data.ivCoupleImg.setLayoutParams(params2);


            mPage1Data.ivCoupleImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PR.mImgLocation = 3;
                    Intent intent = new Intent(MainActivity.this, DefaultGalleryActivity.class);
                    startActivityForResult(intent, PR.MAIN_PICTURE_CODE);
                }
            });
        } else {
            // When the couple image is off, its height is set to 0, so the view takes no space but
            // its click listener stays attached.
            ViewGroup.LayoutParams params = mPage1Data.ivCoupleImg.getLayoutParams();
            params.height = 0;
            mPage1Data.ivCoupleImg.setLayoutParams(params);
        }

        // cal2 and cal3 are both set to the couple date and keep the current time of day from
        // getInstance. Two copies are made so each PR helper gets its own Calendar.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.set(mData.dDate.get(Calendar.YEAR), mData.dDate.get(Calendar.MONTH), mData.dDate.get(Calendar.DAY_OF_MONTH));
        int nMonth = PR.getMonths(cal1, cal2);

        Calendar cal3 = Calendar.getInstance();
        cal3.set(mData.dDate.get(Calendar.YEAR), mData.dDate.get(Calendar.MONTH), mData.dDate.get(Calendar.DAY_OF_MONTH));

        String sDate = PR.getYMDDisplayString(MainActivity.this, nMonth, PR.getMonthDays(cal1, cal3, nMonth), nDay);
        mPage1Data.tvMonths.setText(sDate);

        long curMilis = cal1.getTimeInMillis();
        // A couple date later than now, with at least one whole month between, gets a leading
        // minus sign to show a countdown.
        if(cal2.getTimeInMillis() > curMilis && nMonth > 0) {
            mPage1Data.tvMonths.setText("-" + sDate);
        }

        mPage1Data.tvNick1.setText(mData.sNickName1);
        mPage1Data.tvNick2.setText(mData.sNickName2);

        mPage1Data.tvBeenTogether1.setText(mStrBeenTogether);

        // Aniversary
        boolean bLeap = true;
        // The pass-day flag (default on) controls the boolean passed to getAniversary. dataList is
        // reloaded here on every repaint, and the list adapter and getPerDate below depend on it.
        if(dataMgr.getFlagData(DataMgr.FLAG_PASS_DAY_ON, 1) == 0)
            bLeap = false;

        dataList = dataMgr.getAniversary(bLeap);

        // getPerDate also shows or collapses the percent area itself. When it returns null, the
        // texts and bar below keep their previous values, inside a zero-height layout.
        PerDate perDate = getPerDate();
        if(perDate != null) {
            mPage1Data.tvPercent.setText(perDate.nDayPer + "%");

            if(perDate.nRemainDay == 0) {
                if (languages.equals(KOREAN)) mPage1Data.tvPerInfo.setText("디데이!");
                else if (languages.equals("ja")) mPage1Data.tvPerInfo.setText("D-デイ");
                else mPage1Data.tvPerInfo.setText(getString(R.string.days));
            } else {
                String str = PR.getRemainText(perDate.nRemainDay);
                mPage1Data.tvPerInfo.setText(str);
            }

            mPage1Data.tvDayName.setText(perDate.sAniversaryName);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int nWidth = wm.getDefaultDisplay().getWidth();
            // The bar's full track is the screen width minus 52dp, split into 100 steps. The
            // middle segment gets per steps minus the heart and end-cap widths, clamped at 0.
            // Example with dp2px(52) = 156 and dp2px(6) = 18 on a 1080 px screen: 924 / 100 = 9.24
            // px per step, so 30% gives 277 - 36 = 241 px.
            int nRealWidth = nWidth - DPIUtil.getInstance().dp2px(52);

            float fPer = (float)nRealWidth / 100.f;

            int nHeartWidth = DPIUtil.getInstance().dp2px(6);
            int nBurWidth = DPIUtil.getInstance().dp2px(6);

            int nPerWidth = (int)(fPer * (float)perDate.nDayPer) - (nHeartWidth + nBurWidth);
            if(nPerWidth < 0)
                nPerWidth = 0;

            ViewGroup.LayoutParams params = mPage1Data.imgPer2.getLayoutParams();
            params.width = nPerWidth;
            mPage1Data.imgPer2.setLayoutParams(params);

            // At 0% the end cap is 5dp instead of the usual 6dp end-cap width.
            if(perDate.nDayPer == 0) {
                ViewGroup.LayoutParams params2 = mPage1Data.imgPer3.getLayoutParams();
                params2.width = DPIUtil.getInstance().dp2px(5);
                mPage1Data.imgPer3.setLayoutParams(params2);
            } else {
                ViewGroup.LayoutParams params2 = mPage1Data.imgPer3.getLayoutParams();
                params2.width = nBurWidth;
                mPage1Data.imgPer3.setLayoutParams(params2);
            }
        }

        if (dataList != null) {
            ViewGroup.LayoutParams params = mPage1Data.bt.getLayoutParams();
            // Gives the list the height of every row at once (62dp each plus one pixel per row) so
            // it expands fully inside the ScrollView. For example, 5 rows at 186 px give 930 + 5 =
            // 935 px.
            params.height = (int)((float)DPIUtil.getInstance().dp2px(62) * (float)dataList.size()) + dataList.size();
            mPage1Data.bt.setLayoutParams(params);
        }

        mPage1Data.m_adapter.notifyDataSetChanged();

        final ScrollView scrollView = mPage1Data.sv;

        // Posted instead of called directly so the scroll reset runs after the height changes
        // above have been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        setLeftLayer();

        if(mCalendarPage != null) {
            mCalendarPage.resetUI();
            // The calendar page has just been repainted from current data, so the diary-changed
            // flag is cleared.
            PR.mbDiaryChanged = false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prAd != null) {
            prAd.destroy();
            prAd = null;
        }
    }

    /**
     * Finds the progress window for the bar. The end is the first entry in list order whose
     * getPassDay(...) - 1 is 0 or less. The start is the entry just before it, or the couple date
     * when it is the first entry. The percent is the share of the window that has passed. Needs
     * mData and a non-null dataList, and it also sets the percent layout height as a side effect.
     */
    public PerDate getPerDate() {
        PerDate perData = new PerDate();

        Calendar sCal = mData.dDate;
        Calendar eCal = null;
        String sTitle = "";
        int nRemain = 0;

        for (int i = 0; i < dataList.size(); i++) {
            aniversaryData data = dataList.get(i);
            int nRemainDay = BabyMCCalculator.getPassDay(data.dDate.get(Calendar.YEAR), data.dDate.get(Calendar.MONTH) + 1, data.dDate.get(Calendar.DAY_OF_MONTH), 0) - 1;
            // nRemain keeps the absolute value, so an entry whose value is -12 gives 12 remaining
            // days, and an entry with 0 gives 0, which resetUI shows as the D-day text.
            if (nRemainDay <= 0) {
                eCal = data.dDate;
                sTitle = data.sName;
                nRemain = Math.abs(nRemainDay);

                if (i > 0) {
                    aniversaryData data2 = dataList.get(i - 1);
                    sCal = data2.dDate;
                }

                break;
            }
        }

        if (eCal == null) {
            ViewGroup.LayoutParams params2 = mPage1Data.percentLayout.getLayoutParams();
            params2.height = 0;
            mPage1Data.percentLayout.setLayoutParams(params2);
            return null;
        } else {
            ViewGroup.LayoutParams params2 = mPage1Data.percentLayout.getLayoutParams();
            params2.height = DPIUtil.getInstance().dp2px(87);
            mPage1Data.percentLayout.setLayoutParams(params2);
        }

        // Percent passed is |nStart| * 100 / (|nStart| + nRemain), using integer division. For
        // example, 30 days since the start and 70 remaining give 3000 / 100 = 30. Both values at 0
        // give 100 instead of dividing by zero.
        int nStart = BabyMCCalculator.getPassDay2(sCal.get(Calendar.YEAR), sCal.get(Calendar.MONTH) + 1, sCal.get(Calendar.DAY_OF_MONTH)) - 1;
        int nEnd = Math.abs(nStart) + nRemain;

        int per = 0;
        if (nEnd != 0)
            per = (Math.abs(nStart) * 100) / (nEnd);
        else
            per = 100;

        perData.dStartDate = sCal;
        perData.dEndDate = eCal;
        perData.nDayPer = per;
        perData.nRemainDay = nRemain;

        perData.sAniversaryName = sTitle;

        return perData;
    }

    /**
     * Counts the days cal2 can move forward while the whole-month gap to cal1 stays equal to
     * nMonth. It adds one day to cal2 per call, which changes the caller's Calendar. Trace with
     * cal1 = Mar 10, cal2 = Jan 20, nMonth = 1 and nDays = 0: Jan 21 up to Feb 10 all give a
     * one-month gap, Feb 11 gives 0, so the result is 21.
     */
    public int getMonthDays(Calendar cal1, Calendar cal2, int nMonth, int nDays) {
        cal2.add(Calendar.DATE, 1);

        // The month gap is the difference in year*12 + month, minus one when cal1's day of month
        // is earlier than cal2's, clamped so it never goes below 0.
        int nMon = ((cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR)) * 12) + (cal1.get(Calendar.MONTH) + 1 - (cal2.get(Calendar.MONTH) + 1));
        int nDay = cal1.get(Calendar.DATE) - cal2.get(Calendar.DATE);
        if (nDay < 0) nMon--;
        if (nMon < 0) nMon = 0;

        if (nMon != nMonth)
            return nDays;

        return getMonthDays(cal1, cal2, nMonth, ++nDays);
    }

    /**
     * Drawer row adapter. It reads menuList and chooses icons by position. The es/it/fr/pt menu
     * has no biorhythm item, so its icon order is shifted by one compared with the other
     * languages.
     */
    public class MyLeftAdapter extends BaseAdapter {
        Context maincon;
        LayoutInflater Inflater;
        String m_sTitle, m_sMiniTitle, m_sDescription;
        int m_nImgRes;

        public MyLeftAdapter(Context context) {
            maincon = context;
            Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // The drawer shows no rows until a couple record exists.
            if(mData == null) {
                return 0;
            }

            if (languages.equals("es") || languages.equals("it") || languages.equals("fr") || languages.equals("pt")) {
                return 4;
            } else {
                return 4;
            }
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = Inflater.inflate(R.layout.left_layer, parent, false);
            }

            TextView tvTitle = (TextView) convertView.findViewById(R.id.textView4);
            tvTitle.setText(menuList[position]);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.textView3);
            TextView tvDscription = (TextView) convertView.findViewById(R.id.textView5);
            tvDscription.setText("");

            if (languages.equals("es") || languages.equals("it") || languages.equals("fr") || languages.equals("pt")) {
                if (position == 0)
                    imageView.setImageResource(R.drawable.l_setting);
                if (position == 1)
                    imageView.setImageResource(R.drawable.l_backup);
                if (position == 2)
                    imageView.setImageResource(R.drawable.l_share);
                if (position == 3)
                    imageView.setImageResource(R.drawable.l_guide);
                if (position == 4)
                    imageView.setImageResource(R.drawable.l_plus);

            } else {
                if (position == 0)
                    imageView.setImageResource(R.drawable.l_bio2);
                if (position == 1)
                    imageView.setImageResource(R.drawable.l_setting);
                if (position == 2)
                    imageView.setImageResource(R.drawable.l_backup);
                if (position == 3)
                    imageView.setImageResource(R.drawable.l_share);
                if (position == 4)
                    imageView.setImageResource(R.drawable.l_guide);
                if (position == 5)
                    imageView.setImageResource(R.drawable.l_plus);
            }

            return convertView;
        }
    }

    /**
     * Adapter for the page-one anniversary list, backed directly by dataList. Rows with nType from
     * 110000 to 119999 use the anniversary2 layout with a profile picture; all other rows show
     * name, repeat label and D-day text.
     */
    public class MyListAdapter extends BaseAdapter {
        Context maincon;
        LayoutInflater Inflater;
        String m_sTitle, m_sMiniTitle, m_sDescription;
        int m_nImgRes;

        public MyListAdapter(Context context) {
            maincon = context;
            Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        /**
         * Two view types make the ListView recycle each layout only for rows of the same type, so
         * getView can trust the inflated layout of convertView.
         */
        public int getViewTypeCount() {
            return 2;
        }

        public int getItemViewType(int position) {
            aniversaryData data = dataList.get(position);
            if (data.nType >= 110000 && data.nType < 120000)
                return 1;
            else
                return 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                if (getItemViewType(position) == 0)
                    convertView = Inflater.inflate(R.layout.anniversary, parent, false);
                else
                    convertView = Inflater.inflate(R.layout.anniversary2, parent, false);
            }

            aniversaryData data = dataList.get(position);
            if (data.nType >= 110000 && data.nType < 120000) {
                ImageView iv = (ImageView) convertView.findViewById(R.id.imageView1);
                // Within the picture-row range, 111000 and above show the second profile picture
                // and lower values show the first; the placeholder is used when that picture is
                // missing.
                if (data.nType >= 111000) {
                    if (mData.bmPicture2 != null) {
                        iv.setImageBitmap(mData.bmPicture2);
                    } else {
                        iv.setImageResource(R.drawable.person_back);
                    }
                } else {
                    if (mData.bmPicture1 != null) {
                        iv.setImageBitmap(mData.bmPicture1);
                    } else {
                        iv.setImageResource(R.drawable.person_back);
                    }
                }

                TextView name = (TextView) convertView.findViewById(R.id.textView3);
                name.setTextColor(Color.parseColor("#777777"));
            } else {
                TextView name = (TextView) convertView.findViewById(R.id.textView3);
                name.setText(data.sName);

                // Entries of 110000 and above get the lighter gray name color, the rest the darker
                // one.
                if (data.nType >= 110000)
                    name.setTextColor(Color.parseColor("#777777"));
                else name.setTextColor(Color.parseColor("#474747"));

                TextView textView25 = (TextView) convertView.findViewById(R.id.textView25);

                // nRepeatType -1 shows no label, 0 shows the yearly string, and any other value
                // shows the monthly string, all in the theme color.
                if (data.nRepeatType == -1) {
                    textView25.setText("");
                } else if (data.nRepeatType == 0) {
                    textView25.setText(getString(R.string.yearly));
                } else {
                    textView25.setText(getString(R.string.monthly));
                }

                textView25.setTextColor(PR.mThemeColor);
            }

            TextView date = (TextView) convertView.findViewById(R.id.textView7);
            date.setText(data.sDate);

            TextView dday = (TextView) convertView.findViewById(R.id.TextView01);
            dday.setText(data.sDDay);
            dday.setTextColor(PR.mThemeColor);
            // Entries marked as passed have their D-day text grayed out instead of shown in the
            // theme color.
            if (data.bPassed)
                dday.setTextColor(Color.parseColor("#8d8e8e"));

            return convertView;
        }
    }

    /**
     * Two-page adapter. Each instantiation inflates a fresh page, records it in mPageView and
     * binds it through initUI, so page state lives in the activity's fields rather than in the
     * adapter.
     */
    public class CustomAdapter extends PagerAdapter {
        LayoutInflater inflater;

        public CustomAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            if(position == 0) {
                view = inflater.inflate(R.layout.main_pager, null);
                // The tags let pages be found with findViewWithTag.
                view.setTag("PRView1");
            } else {
                view = inflater.inflate(R.layout.activity_main2, null);
                view.setTag("PRView2");
            }

            mPageView[position] = view;
            initUI(view, position);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as removed on
            // notifyDataSetChanged. This forced rebuild is what resetUI and the backup result rely
            // on to re-run initUI.
            return POSITION_NONE;
        }
    }

    /**
     * Preset couple images indexed by the value stored in FLAG_COUPLE_IMG_IDX. Slots 0 and 1 hold
     * the same drawable.
     */
    int[] arResId = {
            R.drawable.default_img_1, R.drawable.default_img_1, R.drawable.default_img_2,
            R.drawable.default_img_3, R.drawable.default_img_4, R.drawable.default_img_5,
            R.drawable.default_img_6, R.drawable.default_img_7, R.drawable.default_img_8,
            R.drawable.default_img_9, R.drawable.default_img_10, R.drawable.default_img_11,
            R.drawable.default_img_12, R.drawable.default_img_13, R.drawable.default_img_14,
            R.drawable.default_img_15, R.drawable.default_img_16, R.drawable.default_img_17 };

    /**
     * Shows the fixed description for entries of type 120000 and above, chosen by exact name
     * match. A name not in the chain gets a dialog with the title and OK button only.
     */
    public void specialInfoDialog(aniversaryData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(data.sName);

        if (data.sName.equals("다이어리데이")) {
            builder.setMessage("연인끼리 서로 일기장을 선물하는 날");
        } else if (data.sName.equals("발렌타인데이")) {
            builder.setMessage("그리스도교의 성인 발렌티노의 축일. 오늘날에는 연인들끼리 카드나 선물을 주고 받는 날로 알려짐. 우리나라에서는 특히 여성쪽에서 사랑을 밝힐 수 있는 날로서 초콜릿을 선물하는 것이 유행하고 있다.");
        } else if (data.sName.equals("화이트데이")) {
            builder.setMessage("남성이 사랑하는 여성에게 사탕을 주며 사랑을 고백하는 날로 연인을 주제로 한 매달 14일의 기념일 중 하나. 연인들은 계절에 맞는 이벤트나 선물을 주고 받으며 이날을 기념한다.");
        } else if (data.sName.equals("로즈데이")) {
            builder.setMessage("연인들끼리 사랑의 표현으로 장미꽃을 주고받는 날");
        } else if (data.sName.equals("키스데이")) {
            builder.setMessage("연인들이 서로의 마음을 다시 한번 확인하는 뜻에서 키스를 나누는 날");
        } else if (data.sName.equals("실버데이")) {
            builder.setMessage("연인들이 은반지를 주고받으며 미래를 약속하는 날");
        } else if (data.sName.equals("와인데이")) {
            builder.setMessage("연인들이 함께 포도주를 마시는 날");
        } else if (data.sName.equals("빼빼로데이")) {
            builder.setMessage("친구나 연인 등 지인들끼리 '빼빼로' 과자를 주고받는 날");
        } else if (data.sName.equals("무비데이")) {
            builder.setMessage("연인끼리 함께 영화를 보는 날");
        } else if (data.sName.equals("허그데이")) {
            builder.setMessage("추운 겨울날 연인끼리 사랑하는 마음으로 서로를 안아주는 날");
        } else if (data.sName.equals("크리스마스")) {
            builder.setMessage("예수 그리스도의 탄생을 축하하는 기념일");
        }

        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.setCancelable(true);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * nDirection picks the profile slot (1 or 2), and it is copied into PR.mImgLocation so the
     * later crop result knows where to save. German users skip the menu and go straight to the
     * gallery pick.
     */
    public void selectDialogProfile(final int nDirection) {
        if (!languages.equals("de")) {
            final CharSequence[] items = {getString(R.string.profile_pic), getString(R.string.profile_pic_del), getString(R.string.profile_nickname)};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.profile));
            builder.setCancelable(true);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int pos) {
                    if (pos == 0) {
                        PR.mImgLocation = nDirection;
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
                        startActivityForResult(intent, PR.requestCode.PICK_FROM_GALLERY);

                    } else if (pos == 1) {

                        // Deleting removes the full-size and widget files for that side and clears
                        // the record fields, and only does so when a picture is currently loaded.
                        // resetUI then shows the placeholder.
                        if (nDirection == 1) {
                            if(mData.bmPicture1 != null) {
                                dataMgr.deletePic(PR.SPIC_FOLDER + "left.png");
                                dataMgr.deletePic(PR.SPIC_FOLDER + "leftw.png");

                                mData.bmPicture1 = null;
                                mData.sImgPath1 = null;

                                dataMgr.modifyCoupleData(mData, false);

                                resetUI();
                            }
                        } else {
                            if(mData.bmPicture2 != null) {
                                dataMgr.deletePic(PR.SPIC_FOLDER + "right.png");
                                dataMgr.deletePic(PR.SPIC_FOLDER + "rightw.png");

                                mData.bmPicture2 = null;
                                mData.sImgPath2 = null;

                                dataMgr.modifyCoupleData(mData, false);

                                resetUI();
                            }
                        }
                    } else {
                        runNamePopup(nDirection);
                    }
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            PR.mImgLocation = nDirection;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
            startActivityForResult(intent, PR.requestCode.PICK_FROM_GALLERY);
        }
    }

    /**
     * Edit/delete menu for user entries. nRepeatType -1 entries live in the one-off store and all
     * others in the repeating store, so each action calls the matching DataMgr method.
     */
    public void selectDialog(final aniversaryData mDialogData) {
        final CharSequence[] items = {getString(R.string.edit), getString(R.string.del)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.new_anniversary));
        builder.setCancelable(true);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int pos) {
                if (pos == 0) {
                    if (mDialogData.nRepeatType != -1) {
                        // A repeating entry in the list may carry a different date from its stored
                        // record, so its stored date is loaded into mRepeatOriginCal first.
                        // AddDialog reads it and puts it into the entry.
                        mRepeatOriginCal = dataMgr.getAniversary2Date(mDialogData.nId);
                        AddDialog(mDialogData);
                    } else {
                        AddDialog(mDialogData);
                    }
                } else {
                    if (mDialogData.nRepeatType == -1)
                        dataMgr.deleteAniversary(mDialogData);
                    else
                        dataMgr.deleteAniversary2(mDialogData);

                    resetUI();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Public flag that is initialized to true and not read elsewhere in this class.
     */
    public boolean mbFirst = true;

    boolean mbRepeatYear = false;
    boolean mbRepeatMonth = false;
    boolean mbRepeat = false;
    Calendar mRepeatOriginCal = null;

    /**
     * Dialog for adding or editing an anniversary. It writes directly into the passed entry: the
     * name on save, the date as soon as it is picked, and nRepeatType as the checkboxes are
     * tapped. mbRepeat records whether the entry was repeating when the dialog opened, which
     * decides which stores are touched when it is saved.
     */
    public void AddDialog(final aniversaryData mDialogData) {
        mbRepeatYear = false;
        if (mDialogData.nRepeatType != -1) {
            mDialogData.dDate = mRepeatOriginCal;
            mbRepeat = true;
        } else {
            mbRepeat = false;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setOwnerActivity(this);
        dialog.setContentView(R.layout.add_aniversary);

        Button button_ok = (Button) dialog.findViewById(R.id.button1);
        Button button_no = (Button) dialog.findViewById(R.id.button2);
        final TextView btnDate = (TextView) dialog.findViewById(R.id.button3);
        final EditText l_tvName = (EditText) dialog.findViewById(R.id.editText1);

        final ImageView ivYearCheck = (ImageView) dialog.findViewById(R.id.imageView13);
        final ImageView ivMonthCheck = (ImageView) dialog.findViewById(R.id.imageView14);

        ivYearCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yearly and monthly boxes work as a pair that can be all off: tapping a
                // checked box clears both and sets -1, and tapping an unchecked one checks only
                // that box and sets 0 for yearly or 1 for monthly.
                if (mbRepeatYear) {
                    mbRepeatYear = false;
                    mbRepeatMonth = false;
                    mDialogData.nRepeatType = -1;
                    PR.setCheck(ivYearCheck, mData.nTheme, 0);
                    PR.setCheck(ivMonthCheck, mData.nTheme, 0);
                } else {
                    mbRepeatYear = true;
                    mbRepeatMonth = false;
                    mDialogData.nRepeatType = 0;
                    PR.setCheck(ivYearCheck, mData.nTheme, 1);
                    PR.setCheck(ivMonthCheck, mData.nTheme, 0);
                }
            }
        });

        ivMonthCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mbRepeatMonth) {
                    mbRepeatYear = false;
                    mbRepeatMonth = false;
                    mDialogData.nRepeatType = -1;
                    PR.setCheck(ivYearCheck, mData.nTheme, 0);
                    PR.setCheck(ivMonthCheck, mData.nTheme, 0);
                } else {
                    mbRepeatYear = false;
                    mbRepeatMonth = true;
                    mDialogData.nRepeatType = 1;
                    PR.setCheck(ivYearCheck, mData.nTheme, 0);
                    PR.setCheck(ivMonthCheck, mData.nTheme, 1);
                }
            }
        });

        // Initial check state follows the entry's current repeat type, using the same -1, 0 and
        // other-value mapping as the list labels.
        if (mDialogData.nRepeatType == -1) {
            PR.setCheck(ivYearCheck, mData.nTheme, 0);
            PR.setCheck(ivMonthCheck, mData.nTheme, 0);
            mbRepeatYear = false;
            mbRepeatMonth = false;
        } else if (mDialogData.nRepeatType == 0) {
            PR.setCheck(ivYearCheck, mData.nTheme, 1);
            PR.setCheck(ivMonthCheck, mData.nTheme, 0);
            mbRepeatYear = true;
            mbRepeatMonth = false;
        } else {
            PR.setCheck(ivYearCheck, mData.nTheme, 0);
            PR.setCheck(ivMonthCheck, mData.nTheme, 1);
            mbRepeatYear = false;
            mbRepeatMonth = true;
        }

        final DatePickerDialog.OnDateSetListener m_DateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker's month is zero-based like Calendar.MONTH, so it is stored without
                // adjustment.
                mDialogData.dDate.set(Calendar.YEAR, year);
                mDialogData.dDate.set(Calendar.MONTH, monthOfYear);
                mDialogData.dDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                btnDate.setText(PR.getDisplayYMDY(MainActivity.this, mDialogData.dDate, true));
            }
        };

        l_tvName.setText(mDialogData.sName);

        btnDate.setText(PR.getDisplayYMDY(MainActivity.this, mDialogData.dDate, true));

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(MainActivity.this, m_DateSetListener, mDialogData.dDate.get(Calendar.YEAR), mDialogData.dDate.get(Calendar.MONTH), mDialogData.dDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // 확인 버튼
        button_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String nick = l_tvName.getText().toString();
                // An empty name keeps the dialog open and shows a prompt in the user's language;
                // nothing is saved.
                if (nick.length() == 0) {
                    if (languages.equals(KOREAN)){
                        Toast.makeText(MainActivity.this, "기념일 명을 입력해주세요.", Toast.LENGTH_SHORT).show();
                    } else if (languages.equals("ja")){
                        Toast.makeText(MainActivity.this, "記念日名を入力してください。", Toast.LENGTH_SHORT).show();
                    } else if (languages.equals("zh") || languages.equals("zh-rTW")){
                        Toast.makeText(MainActivity.this, "請輸入紀念日的名稱。", Toast.LENGTH_SHORT).show();
                    } else if (languages.equals("de")){
                        Toast.makeText(MainActivity.this, getString(R.string.input_anniversary_name), Toast.LENGTH_SHORT).show();
                    } else if (languages.equals("ru")){
                        Toast.makeText(MainActivity.this, "Введите имя годовщине.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Input anniversary name.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mDialogData.sName = nick;
                    // nId -1 marks an entry not yet stored. It is added to the one-off store or
                    // the repeating store depending on the repeat type chosen.
                    if (mDialogData.nId == -1) {
                        if (mDialogData.nRepeatType == -1) {
                            dataMgr.addAniversary(mDialogData);

                        } else {
                            dataMgr.addAniversary2(mDialogData);
                        }
                    } else {
                        if (mbRepeat) {
                            // A repeating entry switched to one-off is deleted from the repeating
                            // store and added as a user one-off (type 0, not the list's marker). A
                            // one-off switched to repeating moves the other way.
                            if (mDialogData.nRepeatType == -1) {
                                dataMgr.deleteAniversary2(mDialogData);
                                mDialogData.nType = 0;
                                dataMgr.addAniversary(mDialogData);
                            } else {
                                dataMgr.modifyAniversary2(mDialogData);
                            }

                        } else {
                            if (mDialogData.nRepeatType == -1)
                                dataMgr.modifyAniversary(mDialogData);
                            else {
                                dataMgr.deleteAniversary(mDialogData);
                                dataMgr.addAniversary2(mDialogData);
                            }
                        }
                    }

                    // The dialog closes only after the stores are updated, and resetUI then
                    // reloads dataList so the list shows the change.
                    dialog.dismiss();
                    resetUI();
                }
            }
        });

        // 취소 버튼
        button_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back and outside taps do not close this dialog, so it ends only through the OK or cancel
        // button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Back first closes an open drawer. Otherwise, a review prompt is shown when the review is not
     * yet finished and the margin flag equals 4. In every other case the exit ad popup is shown,
     * and its exit callback cleans up and finishes.
     */
    public void onBackPressed() {

        if (dLayout.isDrawerOpen(Gravity.LEFT)) {
            dLayout.closeDrawer(Gravity.LEFT);
        } else {
            int nReviewMagin = dataMgr.getFlagData(DataMgr.FLAG_REVIEW_MAGIN, 0);
            if(( dataMgr.getFlagData(DataMgr.FLAG_REVIEW_END, 0)==0 && nReviewMagin==4 )){

                reviewPopup(MainActivity.this);
            } else {
                PRBannerAd.exitPopup(MainActivity.this, new PRApp.OnExitListener() {
                    @Override
                    public void onExit() {
                        // On exit: delete the temp image, send an update to every placed widget,
                        // rebuild the bar alarm from the current dataList, reset PR.bFullAded, and
                        // finish.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 파일 삭제
                            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                            String fileName = root + "/CoupleWidget/CoupleWidget_temp.jpg";
                            File tempFile = new File(fileName);
                            if (tempFile.exists())
                                tempFile.delete();
                        }

                        AppWidgetManager wm = AppWidgetManager.getInstance(MainActivity.this);
                        Intent newIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        newIntent.setClass(MainActivity.this, BabyMCWidget.class);
                        int[] appWidgetIds = wm.getAppWidgetIds(new ComponentName(MainActivity.this, BabyMCWidget.class));
                        newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                        sendBroadcast(newIntent);
                        PR.barAlarm(MainActivity.this, dataMgr, dataList);
                        PR.bFullAded = false;

                        finish();
                    }
                });
            }
        }
    }

    /**
     * Asks for a store review with texts chosen by locale, using its own DataMgr. Every button
     * performs the same exit cleanup as the back button and finishes mAct; they differ only in the
     * flag they write and whether the store page is opened.
     */
    public void reviewPopup(final Activity mAct) {
        String title = "";
        String message = "";
        String positiveBtnTxt = "";
        String neutralBtnTxt = "";
        String negBtnTxt = "";

        String locale = Locale.getDefault().getLanguage();

        if(locale.equals("ko")) {
            title = "잘사용하고 계신가요?";
            message = "Play 스토어에 '커플 위젯'의\n사용경험을 남겨주세요.";
            positiveBtnTxt = "좋아요!";
            neutralBtnTxt = "나중에요";
            negBtnTxt = "안할래요";
        } else if(locale.equals("ja")) {
            title = "よく使用されてますか？";
            message = "グーグルPlayストアーで「カップルウィジェット」の\n使用経験を残してください。";
            positiveBtnTxt = "いいね！";
            neutralBtnTxt = "後にする";
            negBtnTxt = "しない";
        } else if(locale.equals("es")) {
            title = "¿Cómo lo están utilizando?";
            message = "Dejen sus reacciones luego de utilizar la app 'Widget pareja' en Google Play Store.";
            positiveBtnTxt = "¡Me gusta!";
            neutralBtnTxt = "Después";
            negBtnTxt = "No lo voy a hacer.";
        } else if(locale.equals("fr")) {
            title = "Cette application est utile?";
            message = "Veuillez partager votre expérience de\n'Widget du jour J. de couple' sur Google Play Store.";
            positiveBtnTxt = "D’accord !";
            neutralBtnTxt = "Plus tard";
            negBtnTxt = "Non merci";
        } else if(locale.equals("it")) {
            title = "Enjoying Couple Widget?";
            message = "Would you rate us on the Play Store?";
            positiveBtnTxt = "OK, sure";
            neutralBtnTxt = "Later";
            negBtnTxt = "No, thanks";
        } else if(locale.equals("pt")) {
            title = "Apreciando o Widget casal?";
            message = "Por favor, envie um feedback para 'Widget casal' na Google Play Store.";
            positiveBtnTxt = "TUDO BEM!";
            neutralBtnTxt = "Não agora.";
            negBtnTxt = "Não obrigado.";
        } else if(locale.equals("ru")) {
            title = "Вам нравится наше приложение?";
            message = "Оставьте, пожалуйста, отзыв о 'Виджет Любви' в Google Play Store";
            positiveBtnTxt = "Хорошо!";
            neutralBtnTxt = "Позже";
            negBtnTxt = "Никогда";
        } else if(locale.equals("zh") || locale.equals("zh-rTW")) {
            title = "使用還行嗎？";
            message = "請在Google Play Store上留下‘情侶 D-DAY 微件’\n的使用經驗。";
            positiveBtnTxt = "喜歡！";
            neutralBtnTxt = "以後再說";
            negBtnTxt = "不了，謝謝";
        } else if(locale.equals("de")) {
            title = "Benutzen Sie diese App reibungslos?";
            message = "Bitte bewerten Sie unser 'Paar Widget' im Google Play Store";
            positiveBtnTxt = "Gern!";
            neutralBtnTxt = "Später";
            negBtnTxt = "Nein Danke";
        } else {
            title = "Enjoying Couple Widget?";
            message = "Would you rate us on the Play Store?";

            positiveBtnTxt = "OK, sure";
            neutralBtnTxt = "Later";
            negBtnTxt = "No, thanks";
        }

        final DataMgr dataMgr = new DataMgr(mAct);

        final String sLink = "market://details?id=" + PR.PACKAGE_NAME;

        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(positiveBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Marks the review as done so onBackPressed stops showing this prompt.
                dataMgr.setFlagData(DataMgr.FLAG_REVIEW_END, 1);

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 파일 삭제
                    String root= Environment.getExternalStorageDirectory().getAbsolutePath();
                    String fileName = root + "/CoupleWidget/CoupleWidget_temp.jpg";
                    File tempFile = new File(fileName);
                    if(tempFile.exists())
                        tempFile.delete();
                }

                AppWidgetManager wm = AppWidgetManager.getInstance(MainActivity.this);
                Intent newIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                newIntent.setClass(MainActivity.this, BabyMCWidget.class);
                int[] appWidgetIds = wm.getAppWidgetIds(new ComponentName(MainActivity.this, BabyMCWidget.class));
                newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                sendBroadcast(newIntent);
                PR.barAlarm(MainActivity.this, dataMgr, dataList);
                PR.bFullAded = false;

                Uri uri = Uri.parse(sLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mAct.startActivity(intent);

                mAct.finish();
            }
        });

        builder.setNeutralButton(neutralBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Setting the margin back to 0 makes the check in onBackPressed fail until the
                // flag is 4 again.
                dataMgr.setFlagData(DataMgr.FLAG_REVIEW_MAGIN,0);

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 파일 삭제
                    String root= Environment.getExternalStorageDirectory().getAbsolutePath();
                    String fileName = root + "/CoupleWidget/CoupleWidget_temp.jpg";
                    File tempFile = new File(fileName);
                    if(tempFile.exists())
                        tempFile.delete();
                }

                AppWidgetManager wm = AppWidgetManager.getInstance(MainActivity.this);

                Intent newIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                newIntent.setClass(MainActivity.this, BabyMCWidget.class);
                int[] appWidgetIds = wm.getAppWidgetIds(new ComponentName(MainActivity.this, BabyMCWidget.class));
                newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                sendBroadcast(newIntent);

                PR.barAlarm(MainActivity.this, dataMgr, dataList);
                PR.bFullAded = false;
                mAct.finish();
            }
        });

        builder.setNegativeButton(negBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dataMgr.setFlagData(DataMgr.FLAG_REVIEW_END,1);

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 파일 삭제
                    String root= Environment.getExternalStorageDirectory().getAbsolutePath();
                    String fileName = root + "/CoupleWidget/CoupleWidget_temp.jpg";
                    File tempFile = new File(fileName);
                    if(tempFile.exists())
                        tempFile.delete();
                }

                AppWidgetManager wm = AppWidgetManager.getInstance(MainActivity.this);

                Intent newIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                newIntent.setClass(MainActivity.this, BabyMCWidget.class);
                int[] appWidgetIds = wm.getAppWidgetIds(new ComponentName(MainActivity.this, BabyMCWidget.class));
                newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                sendBroadcast(newIntent);
                PR.barAlarm(MainActivity.this, dataMgr, dataList);
                PR.bFullAded = false;
                mAct.finish();
            }
        });

        builder.show();
    }

    /**
     * Builds the drawer menu, list and close listener the first time it is called and only
     * refreshes the adapter after that. On every call it then redraws the heart icon and both side
     * profile pictures, so it needs mData to be non-null.
     */
    public void setLeftLayer() {
        // 네이티브 광고
        setSideNativeAd((RelativeLayout) findViewById(R.id.adNative));

        if (m_leftAdapter == null) {
            // Menu labels by language. The es/it/fr/pt list has five items without the biorhythm
            // entry; the others have six, with the biorhythm entry first.
            // ListViewItemClickListener uses the same two position layouts.
            if (languages.equals(KOREAN)) {
                menuList = new String[]{"커플 리듬", "커플 설정", getString(R.string.backup_n_restore), "공유", "가이드", "기념일 추가"};
            } else if (languages.equals("ja")) {
                menuList = new String[]{"バイオリズム", "カップル設定", getString(R.string.backup_n_restore), "共有", getString(R.string.bug_report), getString(R.string.new_anniversary)};
            } else if (languages.equals("zh") || languages.equals("zh-rTW")) {
                menuList = new String[]{"生物節律", "設置情侶", getString(R.string.backup_n_restore), "添加纪念日", getString(R.string.bug_report), getString(R.string.new_anniversary)};
            } else if (languages.equals("ru")) {
                menuList = new String[]{getString(R.string.bio_txt), "Настройки", getString(R.string.backup_n_restore), "Поделиться", getString(R.string.bug_report), getString(R.string.new_anniversary)};
            } else if (languages.equals("de")) {
                menuList = new String[]{getString(R.string.bio_txt), "Einstellungen", getString(R.string.backup_n_restore), "Add anniversary", getString(R.string.bug_report), getString(R.string.new_anniversary)};
            } else if (languages.equals("es") || languages.equals("it") || languages.equals("fr") || languages.equals("pt")) {
                menuList = new String[]{getString(R.string.settings), getString(R.string.backup_n_restore), getString(R.string.share), getString(R.string.bug_report), getString(R.string.new_anniversary)};
            } else {
                menuList = new String[]{getString(R.string.bio_txt), "Setting", getString(R.string.backup_n_restore), "Add anniversary", getString(R.string.bug_report), getString(R.string.new_anniversary)};
            }

            dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            // Keeps child views in the drawer from taking focus.
            dLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            List = (ListView) findViewById(R.id.slider);
            List.setCacheColorHint(Color.parseColor("#00000000"));
            List.setOnItemClickListener(new ListViewItemClickListener());
            m_leftAdapter = new MyLeftAdapter(MainActivity.this);
            List.setAdapter(m_leftAdapter);

            dLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                public void onDrawerOpened(View drawerView) {
                }

                // The add-anniversary item only sets mbAniverAdd and closes the drawer, so the add
                // dialog opens after the drawer has fully closed, with a new blank entry.
                public void onDrawerClosed(View drawerView) {
                    if (mbAniverAdd) {
                        mbAniverAdd = false;
                        aniversaryData data = new aniversaryData();
                        AddDialog(data);
                    }
                }

                public void onDrawerStateChanged(int newState) {
                }
            });
        } else {
            m_leftAdapter.notifyDataSetChanged();
        }

        PR.setWhiteThemeHeartImg((ImageView) findViewById(R.id.lImageView05), mData.nTheme, mData.nWidgetHeartC);

        // Each side picture shows its bitmap when one is loaded and the placeholder otherwise,
        // including when there is no couple record.
        if (mData != null && mData.bmPicture1 != null) {
            ((ImageView) findViewById(R.id.lImageView01)).setImageBitmap(mData.bmPicture1);
        }
        if (mData == null) {
            ((ImageView) findViewById(R.id.lImageView01)).setImageResource(R.drawable.person_back);
        } else if (mData.bmPicture1 == null) {
            ((ImageView) findViewById(R.id.lImageView01)).setImageResource(R.drawable.person_back);
        }

        if (mData != null && mData.bmPicture2 != null) {
            ((ImageView) findViewById(R.id.lImageView011)).setImageBitmap(mData.bmPicture2);
        }
        if (mData == null) {
            ((ImageView) findViewById(R.id.lImageView011)).setImageResource(R.drawable.person_back);
        } else if (mData.bmPicture2 == null) {
            ((ImageView) findViewById(R.id.lImageView011)).setImageResource(R.drawable.person_back);
        }
    }

    public boolean mbAniverAdd = false;

    TextView mAlarmTv = null;
    ImageView mCheckImg = null;

    /**
     * Routes drawer taps by position, with one mapping for es/it/fr/pt and another for all other
     * languages. Taps do nothing until a couple record exists. Settings and backup use request
     * codes 11 and 21, which onActivityResult handles.
     */
    class ListViewItemClickListener implements ListView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            if (mData == null)
                return;

            if (languages.equals("es") || languages.equals("it") || languages.equals("fr") || languages.equals("pt")) {

                if (position == 0) {
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivityForResult(intent, 11);

                } else if (position == 1) {
                    bRestore = false;
                    Intent intent = new Intent(MainActivity.this, BackUpActivity.class);
                    startActivityForResult(intent, 21);

                } else if (position == 2) {
                    runShare();

                } else if (position == 3) {
                    PRApp.SendBugEmail(MainActivity.this, "[" + getString(R.string.bug_report) + "]Couple Widget v.10020");

                } else {
                    mbAniverAdd = true;
                    dLayout.closeDrawer(Gravity.LEFT);
                }

            } else {
                if (position == 0) {
                    // Without a stored couple date, the bio settings screen opens with IsBio set;
                    // once a date exists, the biorhythm screen opens directly.
                    if (dataMgr.getCoupleDate() == null) {
                        Intent intent = new Intent(MainActivity.this, BioSettingActivity.class);
                        intent.putExtra("IsBio", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, BioActivity.class);
                        startActivity(intent);
                    }

                } else if (position == 1) {
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivityForResult(intent, 11);

                } else if (position == 2) {
                    bRestore = false;
                    Intent intent = new Intent(MainActivity.this, BackUpActivity.class);
                    startActivityForResult(intent, 21);

                } else if (position == 3) {
                    mbAniverAdd = true;
                    dLayout.closeDrawer(Gravity.LEFT);

                } else if (position == 4) {
                    if (languages.equals(KOREAN)) {
                        // For Korean this item opens a web page in a viewer.
                        Uri uri = Uri.parse("http://privacy.example/privacyPolicy.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        String sTitle = "[" + getString(R.string.bug_report) + "]"+ "Couple Widget v.10020";
                    }
                } else {
                    dLayout.closeDrawer(Gravity.LEFT);
                    dLayout.closeDrawer(Gravity.LEFT);
                }
            }
        }
    }

    /**
     * Hides ads: destroys the inherited ad view if present, collapses its container to zero
     * height, and refreshes the drawer rows.
     */
    public void purchasePremium() {
        m_leftAdapter.notifyDataSetChanged();

        RelativeLayout adViewLayout;

        if (prAd != null)
            prAd.destroy();

        adViewLayout = (RelativeLayout) findViewById(R.id.ad);
        ViewGroup.LayoutParams params = adViewLayout.getLayoutParams();
        params.height = 0;
        adViewLayout.setLayoutParams(params);
    }

    /**
     * Builds plain-text share content from the views now on screen: the two nicknames joined by a
     * heart, then the label and months text of page one. A language-specific promotional line is
     * added, with a store link except in the Korean branch when PR.MarketType is 1, and the text
     * is sent through a chooser.
     */
    public void runShare() {
        TextView tvNick1 = (TextView) findViewById(R.id.textView3);
        TextView tvNick2 = (TextView) findViewById(R.id.TextView01);
        TextView tvTitle = (TextView) findViewById(R.id.textView6);
        TextView tvDays = (TextView) findViewById(R.id.textView7);
        String mShareText = tvNick1.getText().toString() + " \u2665 " + tvNick2.getText().toString() + "\n\n";
        mShareText += tvTitle.getText().toString() + "\n";
        mShareText += tvDays.getText().toString();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");

        if (languages.equals(KOREAN)) {
            if (PR.MarketType == 1) {
                intent.putExtra(Intent.EXTRA_TEXT, "< " + getString(R.string.app_name) + " >\n\n" + mShareText
                        + "\n\n※커플의 사진과 함께 사랑하는 사람과 함께한 날을 이쁜 위젯으로 확인하세요.\n\n원스토어에서 커플 위젯을 검색해주세요!");
                startActivity(Intent.createChooser(intent, "공유"));
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, "< " + getString(R.string.app_name) + " >\n\n" + mShareText
                        + "\n\n※커플의 사진과 함께 사랑하는 사람과 함께한 날을 이쁜 위젯으로 확인하세요.\n\n"
                        + "[앱 다운로드]\nhttps://play.google.com/store/apps/details?id=princ.lifestyle.CoupleWidget");
                startActivity(Intent.createChooser(intent, "공유"));
            }
        }
        else if (languages.equals("ja")) {
            intent.putExtra(Intent.EXTRA_TEXT, "< " + getString(R.string.app_name) + " >\n\n" + mShareText + "\n\n"
                    + "カップル写真と一緒に記念日とDデイを綺麗なウィジェットで確認できます。"
                    + "\n\n[Download]\nhttps://play.google.com/store/apps/details?id=princ.lifestyle.CoupleWidget");
            startActivity(Intent.createChooser(intent, "共有"));
        } else if (languages.equals("zh") || languages.equals("zh-rTW")) {
            intent.putExtra(Intent.EXTRA_TEXT, "< " + getString(R.string.app_name) + " >\n\n" + mShareText + "\n\n"
                    + "您可以通過漂亮的微件查看情侶的超片，紀念日與D-DAY."
                    + "\n\n[Download]\nhttps://play.google.com/store/apps/details?id=princ.lifestyle.CoupleWidget");
            startActivity(Intent.createChooser(intent, "添加纪念日"));
        } else if (languages.equals("ru")) {
            intent.putExtra(Intent.EXTRA_TEXT, "< " + getString(R.string.app_name) + " >\n\n" + mShareText + "\n\n"
                    + "Украсьте свой юбилей с драгоценным и прекрасным виджетом с фото."
                    + "\n\n[Download]\nhttps://play.google.com/store/apps/details?id=princ.lifestyle.CoupleWidget");
            startActivity(Intent.createChooser(intent, "Поделиться"));
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, "< " + getString(R.string.app_name) + " >\n\n" + mShareText
                    + "\n\n[Download]\nhttps://play.google.com/store/apps/details?id=princ.lifestyle.CoupleWidget");
            startActivity(Intent.createChooser(intent, "Add anniversary"));
        }
    }

    /**
     * Edits the label above the day count. Confirming saves the text to both the view and its text
     * flag. An empty entry is stored as a single space rather than an empty string. Tapping the
     * background layer closes the dialog without saving.
     */
    public void runEditPopup() {
        final Dialog dlg = new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dlg.setOwnerActivity(this);

        dlg.setContentView(R.layout.edit_popup);

        TextView tv = (TextView) dlg.findViewById(R.id.textView21);
        RelativeLayout layer = (RelativeLayout) dlg.findViewById(R.id.backLayer);
        layer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText nick = (EditText) dlg.findViewById(R.id.editText1);
                String str = nick.getText().toString();
                if (str == null || str.length() == 0) {
                    mStrBeenTogether = " ";
                } else {
                    mStrBeenTogether = str;
                }

                mPage1Data.tvBeenTogether1.setText(mStrBeenTogether);
                dataMgr.setFlagTextData(DataMgr.TEXTFLAG_BEEN_TOGETHER, mStrBeenTogether);
                dlg.dismiss();
            }
        });

        EditText nick = (EditText) dlg.findViewById(R.id.editText1);
        nick.setText(mStrBeenTogether);

        dlg.setCancelable(true);
        dlg.show();
    }

    /**
     * Edits one nickname, with nDirection 1 for the first person and any other value for the
     * second. The field starts with the current nickname, and confirming updates that side's text
     * view and persists the whole couple record. An empty entry is saved as an empty string.
     */
    public void runNamePopup(final int nDirection) {
        final Dialog dlg = new Dialog(this);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dlg.setOwnerActivity(this);

        dlg.setContentView(R.layout.name_popup);

        TextView tv = (TextView) dlg.findViewById(R.id.textView21);
        RelativeLayout layer = (RelativeLayout) dlg.findViewById(R.id.backLayer);
        layer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText nick = (EditText) dlg.findViewById(R.id.editText1);
                String str = nick.getText().toString();

                if (nDirection == 1) {
                    if (str == null || str.length() == 0) {
                        mData.sNickName1 = "";
                    } else {
                        mData.sNickName1 = str;
                    }

                    mPage1Data.tvNick1.setText(mData.sNickName1);
                } else {
                    if (str == null || str.length() == 0) {
                        mData.sNickName2 = "";
                    } else {
                        mData.sNickName2 = str;
                    }

                    mPage1Data.tvNick2.setText(mData.sNickName2);
                }

                dataMgr.modifyCoupleData(mData, false);

                dlg.dismiss();
            }
        });

        EditText nick = (EditText) dlg.findViewById(R.id.editText1);

        if (nDirection == 1) {
            nick.setText(mData.sNickName1);
        } else {
            nick.setText(mData.sNickName2);
        }

        dlg.setCancelable(true);
        dlg.show();
    }

    /**
     * Prepares the couple image for cropping by decoding a downsampled copy of mImageCaptureUri's
     * file, rotating it by its EXIF orientation and writing it to the temp file. The decode
     * targets are larger than for profiles. Returns false when the decode, rotation or write
     * fails; IOException from reading EXIF propagates to the caller.
     */
    public boolean resizeImg2() throws IOException {
        String picturePath = getImagePath(this, mImageCaptureUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image dimensions, so the full image is never loaded just to
        // measure it.
        options.inJustDecodeBounds = true;

        Bitmap orgImage = BitmapFactory.decodeFile(picturePath, options);
        int original_width = options.outWidth;
        int original_height = options.outHeight;
        int original_size = original_width > original_height ? original_width : original_height;

        long heapsize;
        // The target size grows with the maximum heap in MB: under 128 gives 800, above 128 up to
        // 256 gives 1300, above 256 gives 1600, and exactly 128 falls to the else branch, which
        // gives 1000.
        heapsize = Runtime.getRuntime().maxMemory() / 1048576;
        int resize = 800;

        if(heapsize > 128 && heapsize <= 256) {
            resize = 1300;
        } else if(heapsize > 256) {
            resize = 1600;
        } else if(heapsize < 128) {
            resize = 800;
        } else {
            resize = 1000;
        }

        int sampleSize = 1;
        // Sample size is the integer ratio of the longer side to the target. For example, 4000 px
        // at a target of 1300 gives 3, which BitmapFactory rounds down to a power of two (2).
        // Images at or below the target decode at full size.
        if (original_size > resize) {
            sampleSize = original_size / resize;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;

        Bitmap myBitmap = BitmapFactory.decodeFile(picturePath, options);

        if (myBitmap == null) {
            return false;
        }

        ExifInterface exif = new ExifInterface(picturePath);
        int exifOrientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int exifDegree = exifOrientationToDegrees(exifOrientation);

        myBitmap = rotate(myBitmap, exifDegree);

        if (myBitmap == null) {
            return false;
        }

        // save the bitmap to a temporary file
        boolean bRet = createTempFileFromBitmap(myBitmap);
        // The temp file now holds the image, so the bitmap is recycled right away to release its
        // memory.
        myBitmap.recycle();

        return bRet;
    }

    /**
     * Profile version of resizeImg2 with smaller targets: 700 below 128 MB of heap, 900 above 128
     * up to 256, 1000 above 256, and 800 at exactly 128. It also asks for a purgeable, undithered
     * decode.
     */
    public boolean resizeImg() throws IOException {
        String picturePath = getImagePath(this, mImageCaptureUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap orgImage = BitmapFactory.decodeFile(picturePath, options);
        int original_width = options.outWidth;
        int original_height = options.outHeight;
        int original_size = original_width > original_height ? original_width : original_height;

        long heapsize;
        heapsize = Runtime.getRuntime().maxMemory() / 1048576;
        int resize = 700;

        if(heapsize > 128 && heapsize <= 256) {
            resize = 900;
        } else if(heapsize > 256) {
            resize = 1000;
        } else if(heapsize < 128) {
            resize = 700;
        } else {
            resize = 800;
        }

        int sampleSize = 1;
        if (original_size > resize) {
            sampleSize = original_size / resize;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        options.inDither = false;

        Bitmap myBitmap = BitmapFactory.decodeFile(picturePath, options);

        if (myBitmap == null) {
            return false;
        }

        ExifInterface exif = new ExifInterface(picturePath);
        int exifOrientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int exifDegree = exifOrientationToDegrees(exifOrientation);

        myBitmap = rotate(myBitmap, exifDegree);

        if (myBitmap == null) {
            return false;
        }

        // save the bitmap to a temporary file
        boolean bRet = createTempFileFromBitmap(myBitmap);
        myBitmap.recycle();

        return bRet;
    }

    public String mTempFilePath = null;

    /**
     * Writes the bitmap as a temp file in the PR.SPIC_FOLDER directory of external storage,
     * creating the directory if needed. It records the path in mTempFilePath and points
     * mImageCaptureUri at the file, so the cropper that starts next opens the resized copy.
     * Returns false when external storage is not mounted.
     */
    public boolean createTempFileFromBitmap(Bitmap output) {
        String sFileName = PR.SPIC_FOLDER + "_temp.jpg";

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String root = Environment.getExternalStorageDirectory().getAbsolutePath();

            File file = new File(root, PR.SPIC_FOLDER);
            if (!file.exists()) {
                file.mkdirs();
                Log.d("test", "else");
            }

            mTempFilePath = root + "/" + PR.SPIC_FOLDER + "/" + sFileName;
            File saveFile = new File(root + "/" + PR.SPIC_FOLDER + "/" + sFileName);
            mImageCaptureUri = Uri.fromFile(saveFile);

            return MyBabyBitmap.copyFile(output, saveFile);
        }

        return false;
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. A null Uri queries
     * the whole external image table sorted by newest modification date, so the first row is the
     * most recently modified image. Returns null when the query yields no cursor or no rows.
     */
    public String getImagePath(Context context, Uri bitmapUri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        if (bitmapUri == null)
            bitmapUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = context.getContentResolver().query(bitmapUri, filePathColumn, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) cursor.close();
            return null;
        }

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String imgPath = cursor.getString(column_index);

        if (cursor != null)
            cursor.close();

        return imgPath;
    }

    /**
     * Rotates about the image center. On success the source bitmap is recycled and the new one
     * returned. An OutOfMemoryError returns null, which both resize methods treat as failure. A
     * degree of 0 or a null image is returned unchanged.
     */
    public static Bitmap rotate(Bitmap image, int degree) {
        if (degree != 0 && image != null) {
            Matrix m = new Matrix();
            m.setRotate(degree, (float) image.getWidth() / 2,
                    (float) image.getHeight() / 2);
            try {
                Bitmap converted = Bitmap.createBitmap(image, 0, 0,
                        image.getWidth(), image.getHeight(), m, true);
                if (converted.hashCode() != image.hashCode()) {
                    image.recycle();
                    image = converted;
                }
            } catch (OutOfMemoryError ex) {
                // 메모리 부족
                image = null;
            }
        }
        return image;
    }

    /**
     * Only the three plain rotation tags map to degrees. Normal, undefined and the flipped or
     * transposed orientations all give 0, so such images are not rotated.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
}
