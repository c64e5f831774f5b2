/*
 * Lets the user tick between 10 and 365 diary entries in a date-sorted list, add an optional
 * square cover photo and a line of text, and render them into an A4 PDF in the public Downloads
 * folder. The list adapter binds each row and also fills each Diary's display date and sticker
 * bitmaps, which the PDF pages later reuse. The cover photo goes from the gallery picker through a
 * downscaled, EXIF-rotated temp file and a 1:1 crop. PDFThread then builds a cover page, pages for
 * each ticked entry and a closing page off the UI thread, sharing the document, errString and a
 * line index through fields. It reports to a main-thread Handler that shows the result and deletes
 * the temp files.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PdfBookActivity extends Activity {

    /**
     * Read once when the activity object is built, so a locale change while it is open is not
     * picked up; languages decides between hard-coded Korean text and string resources.
     */
    Locale lo = Locale.getDefault();
    String languages = lo.getLanguage();
    String KOREAN="ko";
    //TODO ###########start /1. 변수 선언
    MyLeftAdapter m_leftAdapter = null;
    /**
     * Sorted by date in onCreate; the list rows, the tick state (Diary.nCheck) and the PDF pages
     * all index this one list, so its order is also the page order of the book.
     */
    ArrayList<Diary> mDataList = null;
    ListView List;
    /**
     * Count of entries whose nCheck is 1; kept in step by the item click handler and bounded to
     * 0..365 there.
     */
    int mSelectCnt=0;
    TextView tvSelectCnt=null;
    /**
     * Cover photo from the crop result; null means startPDFOperation falls back to the bundled
     * pdf_main.png.
     */
    Bitmap mBmpTitle = null;
    ImageView ivTitle = null;
    TextView tvTitleTemp = null;
    /**
     * Set by any PDF step that fails and checked between steps so later pages are skipped; null
     * when the Handler runs means success.
     */
    String errString  = null;
    DataMgr dataMgr = null;
    private RewardedVideoAd mRewardedVideoAd = null;
    /**
     * Set when the first book is started so a second tap on create cannot start another PDFThread.
     */
    boolean mbLock = false;

    /**
     * Shown by createPDF on the UI thread and dismissed by mPDFHandler after the worker finishes.
     */
    Dialog progressDialog = null;
    //TODO ###########end /1. 변수 선언

    //TODO ###########start /1. 광고보기 함수
    public void runRewardPopup() {
        // In Korean the texts are literals; otherwise string resources are used. Only the negative
        // button acts: it shows the rewarded video if one has loaded.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.app_name));
        String positiveText="";
        String negativeText="";
        if(languages.equals(KOREAN)){
            builder.setMessage("광고를 보시면\n잠금을 해제할수 있습니다.");
            positiveText="아니요";
            negativeText="잠금해제";
        }
        else {
            builder.setMessage(getString(R.string.adver_trans1));
            positiveText=getString(R.string.no);
            negativeText=getString(R.string.adver_trans2);
        }

        // The positive button carries the decline text and just closes the dialog.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.setNegativeButton(negativeText,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // If no ad has finished loading yet the user only gets a toast; nothing is
                    // retried here.
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    } else {
                        Toast.makeText(PdfBookActivity.this, getString(R.string.adver_trans4), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        builder.show();
    }

    /**
     * Gets the shared rewarded-video instance, installs the listener and starts the first load.
     */
    public void loadRewardAd() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Loads the next ad after one is closed, so the popup has something to show on the
                // next request.
                if (!mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.loadAd(PR.ADMOB_PDF_REWARD,new AdRequest.Builder().build());
                }
            }

            @Override
            public void onRewarded(RewardItem reward) {
                // The reward clears FLAG_PDFBOOK_USED, the flag mPDFHandler sets to 1 after a book
                // is saved.
                dataMgr.setFlagData(DataMgr.FLAG_PDFBOOK_USED,0);
                Toast.makeText(PdfBookActivity.this, getString(R.string.adver_trans3), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });

        // Same ad unit and empty request as the reload after close.
        mRewardedVideoAd.loadAd(PR.ADMOB_PDF_REWARD,new AdRequest.Builder().build());
    }

    //TODO ###########end /1. 광고보기 함수

    //TODO ###########start /2. onCreate 함수
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_book_activity);

        tvSelectCnt = (TextView)findViewById(R.id.textView64);
        // Counter shown as selected/365; starts at 0/365.
        tvSelectCnt.setText(mSelectCnt+"/365");

        dataMgr = new DataMgr(this);
        mDataList = dataMgr.getDiaryData();
        TestComparator comp = new TestComparator();
        // TestComparator orders entries by dDate ascending, so the book runs from oldest to
        // newest.
        Collections.sort(mDataList, comp);

        //하단
        List = (ListView) findViewById(R.id.listview) ;
        // The adapter reads mDataList directly, so the sort above must happen before it is
        // attached.
        m_leftAdapter = new MyLeftAdapter(this);
        List.setAdapter(m_leftAdapter);
        List.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
            {
                // The row position maps straight to mDataList, which relies on the adapter showing
                // the list in the same order.
                Diary data = mDataList.get(position);
                final ImageView ibCheck = (ImageView)view.findViewById(R.id.imageView37);
                if(data.nCheck == 0){
                    // A 366th tick is refused silently; the count never exceeds 365.
                    if(mSelectCnt>=365) return;
                    ibCheck.setImageResource(R.drawable.check_enable);
                    data.nCheck = 1;
                    mSelectCnt++;
                    tvSelectCnt.setText(mSelectCnt+"/365");
                }
                else{
                    // Unticking always decrements; the count cannot go below 0 because this branch
                    // only runs for an entry with nCheck 1.
                    ibCheck.setImageResource(R.drawable.check_disable);
                    data.nCheck = 0;
                    mSelectCnt--;
                    tvSelectCnt.setText(mSelectCnt+"/365");
                }

            }
        });
        ImageView ibCreate = (ImageView)findViewById(R.id.imageView38);
        ibCreate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fewer than 10 ticked entries only shows an alert; 10 or more opens the title
                // popup.
                if (mSelectCnt<10) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(PdfBookActivity.this);
                    dialog.setTitle(getString(R.string.alert));
                    dialog.setMessage(getString(R.string.select_10more));
                    dialog.setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    dialog.show();
                }
                else {
                    pdfTitleSettingPopup();
                }
            }
        });

    }
    //TODO ###########end /2. onCreate함수

    //TODO ###########start /3. onBackPressed함수
    @Override
    public void onBackPressed()
    {
        // Removes both temp images in the myBabyW folder before closing; nothing is done if
        // external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
            String sFilePath = ext +"/myBabyW/mybaby_temp.png";
            File delFile = new File(sFilePath);
            if (delFile.exists()) {
                delFile.delete();
            }

            sFilePath = ext +"/myBabyW/mybaby_temp2.png";
            delFile = new File(sFilePath);
            if (delFile.exists()) {
                delFile.delete();
            }

        }
        finish();
    }
    //TODO ###########end /3. onBackPressed함수

    //TODO ###########start /4. getPassDay함수
    public int getPassDay(int sy,int sm, int sd)
    {
        Calendar beginCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();

        // The start date comes from the main activity's data, set to midnight; its milliseconds
        // are left as Calendar.getInstance gave them.
        beginCal.set(PR.mMainAct.mData.dDate.get(Calendar.YEAR), PR.mMainAct.mData.dDate.get(Calendar.MONTH), PR.mMainAct.mData.dDate.get(Calendar.DAY_OF_MONTH));
        beginCal.set(Calendar.HOUR_OF_DAY, 0);
        beginCal.set(Calendar.MINUTE, 0);
        beginCal.set(Calendar.SECOND, 0);
        long begin =beginCal.getTimeInMillis();

        // sm is 1-based (getView passes MONTH+1), hence the -1; the target day is pushed to
        // 23:59:59 so any day on or after the start spans at least part of a day.
        todayCal.set(sy, sm-1, sd);
        todayCal.set(Calendar.HOUR_OF_DAY, 23);
        todayCal.set(Calendar.MINUTE, 59);
        todayCal.set(Calendar.SECOND, 59);
        long today = todayCal.getTimeInMillis();

        long day=0;
        // On or after the start the whole days are counted plus one: the start day itself gives 0
        // full days + 1 = 1, the next day 1 + 1 = 2.
        if(begin<today){
            day=(today-begin)/(24*60*60*1000)+1;
        }
        else {
            // Before the start, integer division truncates toward zero: the day before gives about
            // -1 second, so 0; two days before gives -1 day -1 second, so -1.
            day=(today-begin)/(24*60*60*1000);
        }
        return (int)day;
    }
    //TODO ###########end /4. getPassDay함수

    //TODO ###########start /5. changeBitmapColor함수
    public static Bitmap changeBitmapColor(Bitmap bmp, int color) {
        // Works on a mutable copy so the source bitmap, which may come from a drawable, is left as
        // it was.
        Bitmap dest = bmp.copy(bmp.getConfig(), true);
        Paint p = new Paint();
        // LightingColorFilter multiplies each RGB channel by the matching channel of color / 255
        // and adds the add colour, here 1, which raises blue by one step.
        ColorFilter filter = new LightingColorFilter(color, 1);
        p.setColorFilter(filter);
        Canvas canvas = new Canvas(dest);
        // The copy is drawn onto its own canvas through the filter, which replaces its pixels with
        // the tinted ones.
        canvas.drawBitmap(dest, 0, 0, p);
        return dest;
    }
    //TODO ###########end /5. changeBitmapColor함수

    //TODO ###########start /6. setSticker함수
    public void setSticker(ImageView ivBack,ImageView ivSticker,int nLastId,int nLastColor,Diary diaryData)
    {
        // Ids below 10000 are single tinted stickers; ids from 10000 are an icon (id - 10000, so
        // 10005 gives icon 5) drawn over the tinted stiker_back background.
        if (nLastId < 10000) {
            ivBack.setVisibility(View.INVISIBLE);
            ivSticker.setVisibility(View.VISIBLE);
            ivSticker.setImageResource(PR.getStikerResId(nLastId));

            PR.setImageColorFilter(ivSticker, nLastColor);
            // The PDF bitmaps are cached on the Diary only the first time the row is bound; later
            // binds reuse them, so a changed sticker does not refresh them while bmSticker is set.
            if(diaryData.bmSticker==null) {
                diaryData.bmSticker = ((BitmapDrawable) ivSticker.getDrawable()).getBitmap();
                diaryData.bmSticker=changeBitmapColor(diaryData.bmSticker,nLastColor);
                diaryData.bmStickerBack=null;
            }

        } else {
            //10000 이상은 배경 위에 아이콘을 올리는 스티커
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setImageResource(R.drawable.stiker_back);
            PR.setImageColorFilter(ivBack, nLastColor);
            PR.setImageColorFilterDelete(ivSticker);
            ivSticker.setVisibility(View.VISIBLE);

            // The icon itself is not tinted: its colour filter is cleared just above, only the
            // background takes nLastColor.
            ivSticker.setImageResource(PR.getIconResId(false, nLastId - 10000));

            if(diaryData.bmSticker==null) {
                // A fully transparent colour means no background image in the PDF; readPDFText
                // then draws only the icon.
                if (nLastColor != Color.parseColor("#00000000")) {
                    diaryData.bmStickerBack = ((BitmapDrawable) ivBack.getDrawable()).getBitmap();
                    diaryData.bmStickerBack = changeBitmapColor(diaryData.bmStickerBack, nLastColor);
                } else {
                    diaryData.bmStickerBack = null;
                }
                diaryData.bmSticker = ((BitmapDrawable) ivSticker.getDrawable()).getBitmap();
            }
        }

    }
    //TODO ###########end /6. setSticker함수

    //TODO ###########start /7. pdfTitleSettingPopup함수

    public void pdfTitleSettingPopup()
    {
        // Cleared so a cover from an earlier popup is not reused; without a new crop the book uses
        // the default image.
        mBmpTitle = null;

        final Dialog m_dialog = new Dialog(this);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//다이얼로그 박스 배경 투명
        m_dialog.setOwnerActivity(this);

        m_dialog.setContentView(R.layout.pdf_title_edit_popup);
        ivTitle = (ImageView)m_dialog.findViewById(R.id.imageView39);
        tvTitleTemp = (TextView)m_dialog.findViewById(R.id.imageView399);

        // Same view as ivTitle; tapping it opens the gallery with request code 4, handled in
        // onActivityResult.
        ImageView ibMain = (ImageView)m_dialog.findViewById(R.id.imageView39);
        ibMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
                startActivityForResult(intent, 4);
            }
        });

        final EditText editText = (EditText)m_dialog.findViewById(R.id.editText);

        TextView tvCreate = (TextView)m_dialog.findViewById(R.id.textView68);
        tvCreate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text under the cover is required; an empty field only shows a toast and
                // keeps the popup open.
                final String userText = editText.getText().toString();
                if(userText==null || userText.length()<1){
                    Toast.makeText(PdfBookActivity.this,getString(R.string.input_memo),Toast.LENGTH_SHORT).show();
                    return;
                }

                // Once set, mbLock is not cleared in this class, so only one book can be started
                // per activity instance.
                if(mbLock==true) return;
                mbLock = true;

                // Passes the current cover, which may still be null if no photo was cropped.
                createPDF(mBmpTitle,userText);

                m_dialog.dismiss();
            }
        });
        RelativeLayout rlLayerBack = (RelativeLayout)m_dialog.findViewById(R.id.backLayer);
        // Tapping the dimmed area outside the card closes the popup without creating anything.
        rlLayerBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                m_dialog.dismiss();
            }
        });

        m_dialog.setCancelable(true);
        m_dialog.show();
    }

    //TODO ###########end /7. pdfTitleSettingPopup함수

    //TODO ###########start /8. createPDF함수
    public void createPDF(Bitmap bmp,String sText)
    {
        // Indeterminate progress dialog; only the Korean case has a message.
        if(languages.equals(KOREAN)){
            progressDialog = ProgressDialog.show(PdfBookActivity.this, "", "Book 생성중", true);
        }
        else {
            progressDialog = ProgressDialog.show(PdfBookActivity.this, "", "", true);
        }
        // The PDF is built on a worker thread; the result comes back through mPDFHandler.
        PDFThread pdfTread = new PDFThread(bmp,sText);
        pdfTread.start();
    }

    //TODO ###########end /8. createPDF함수

    //TODO ###########start /9. startPDFOperation함수
    private PDFont font,font_b;
    /**
     * Built from an activity field initialiser, so it is bound to the looper of the thread that
     * creates the activity, and its handleMessage runs there while PDFThread builds the book
     * elsewhere.
     */
    Handler mPDFHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The sent code is always 0; success or failure is read from errString instead.
            int msgId = msg.getData().getInt("errCode");
            progressDialog.dismiss();

            AlertDialog.Builder dialog=null;
            // Both branches show a dialog that cannot be cancelled and whose OK closes the
            // activity.
            if(errString==null) {

                // Marks that a book was made; onRewarded resets this to 0.
                dataMgr.setFlagData(DataMgr.FLAG_PDFBOOK_USED,1);

                dialog = new AlertDialog.Builder(PdfBookActivity.this);
                dialog.setTitle(getString(R.string.alert));
                dialog.setMessage(getString(R.string.pdf_complete) + msPdfFilePath);
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PdfBookActivity.this.finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
            else {

                dialog = new AlertDialog.Builder(PdfBookActivity.this);
                dialog.setTitle(getString(R.string.alert));
                dialog.setMessage(getString(R.string.pdf_fail)+ errString);
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PdfBookActivity.this.finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
            // The temp images are removed after either outcome, as in onBackPressed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
                String sFilePath = ext + "/myBabyW/mybaby_temp.png";
                File delFile = new File(sFilePath);
                if (delFile.exists()) {
                    delFile.delete();
                }

                sFilePath = ext + "/myBabyW/mybaby_temp2.png";
                delFile = new File(sFilePath);
                if (delFile.exists()) {
                    delFile.delete();
                }
             }
        }
    };

    /**
     * Position in a readPDFText line list, shared with nextPage so each page carries on where the
     * last one stopped.
     */
    private int pdfReadIdx=0;
    /**
     * Runs on PDFThread. Order matters: the fonts must be loaded into the document first, then the
     * cover page, then one readPDFText per ticked entry in list order, then endPage, which saves.
     * Any errString stops the chain.
     */
    public void startPDFOperation(Bitmap bmp,String sText)
    {
        errString=null;
        // PDFBox on Android needs its resource loader initialised with a context before fonts and
        // images are used.
        PDFBoxResourceLoader.init(getApplicationContext());

        document = new PDDocument();
        PDPage page = new PDPage(PDRectangle.A4);
        document.addPage(page);

        // 앱에 포함된 TTF 폰트를 읽는다
        try {
            // Both fonts are embedded from app assets; a load failure is only logged here.
            font = PDType0Font.load(document, getAssets().open("nixgon.ttf"));
            font_b = PDType0Font.load(document, getAssets().open("nixgon_b.ttf"));
        } catch (IOException e) {
            Log.e("TAG", "폰트를 읽을 수 없습니다.", e);
        }
        try {
            // Append mode with compression; the page is empty, so this starts its first content
            // stream.
            PDPageContentStream contentStream = new PDPageContentStream(document, page, true, true);

            //그림삽입
            InputStream is = getAssets().open("pdf_main.png");
            Bitmap bmTemp = BitmapFactory.decodeStream(is);
            is.close();
            // The bundled image is always decoded but only used when no cover was cropped.
            if(bmp==null) {
                bmp = bmTemp;
            }
            // Scaled to 455 by 455 pixels, the same size in points it is drawn at, so one pixel
            // maps to one point.
            bmp = Bitmap.createScaledBitmap(bmp, 455, 455, true);
            PDImageXObject ximage = LosslessFactory.createFromImage(document, bmp);
            // PDF origin is bottom-left: the image spans y 317 to 772 and x 70 to 525 on the A4
            // page, about 595 points wide.
            contentStream.drawImage(ximage, 70, 855-538, 455, 455);

            contentStream.beginText();
            //타이틀
            contentStream.setFont(font_b, 50);
            PDRectangle mediabox = page.getMediaBox();
            // Glyph widths are in 1/1000 em, so dividing by 1000 and multiplying by the font size
            // 50 gives points; startX then centres the title and gapX shifts it 23 points left.
            float titleWidth = font.getStringWidth( "LOVE DIARY" ) / 1000 * 50;
            float startX = (mediabox.getWidth() - titleWidth) / 2;
            float gapX = 23;
            // The text cursor starts at y 200, below the cover image.
            contentStream.newLineAtOffset( startX-gapX,  200);
            contentStream.showText("LOVE DIARY");

            //내용
            contentStream.setFont(font, 25);
            // Same 1/1000-em to points conversion at size 25; dstX centres the line under the
            // title because the next offset is relative to the title's start.
            float quoteWidth = getTextWidth( sText ) / 1000 * 25;
            float dstX = (titleWidth - quoteWidth) / 2;
            float gapX2 = 20;
            // Moves 70 points down to y 130 and right by dstX plus 20, so a line narrower than the
            // title sits centred under it.
            contentStream.newLineAtOffset( dstX + gapX2,  -70);
            for (int i = 0; i < sText.length(); i++) {
                //폰트에 없는 글자는 하트로 대신 쓴다
                try {
                    contentStream.showText("" + sText.charAt(i));
                } catch (Exception e) {
                    contentStream.showText("\u2661");
                }
            }
            contentStream.endText();
            contentStream.close();

            // Also catches an error left by a step that did not throw out of this method.
            if(errString!=null) return;
            for (int j = 0; j < mDataList.size(); j++) {
                Diary data = mDataList.get(j);
                // Only ticked entries get pages; each adds at least one page, more for long text.
                if(data.nCheck==1) {
                    readPDFText(data.sDate, data.sBody,data);
                }
                if(errString!=null) return;
            }
            if(errString!=null) return;
            // Adds the closing page and saves the file.
            endPage();

        } catch (IOException e) {
            errString = e.getMessage();
            Log.e("TAG", "Exception thrown while creating PDF", e);
        }
    }

    /**
     * The book being built, shared by all page methods on the worker thread; endPage closes it
     * after saving and PDFThread closes it on failure.
     */
    PDDocument document;
    /**
     * Only the file name with a leading slash; the Handler appends it to the completion message.
     */
    public String msPdfFilePath = "";
    /**
     * Adds the last page, names the file after today's date and writes it to the public Downloads
     * folder.
     */
    public void endPage()
    {
        if(errString!=null) return;

        PDPage page = new PDPage(PDRectangle.A4);
        document.addPage(page);	//페이지추가

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String sMon = ""+month;
        String sDay = ""+day;
        // Month and day are zero-padded to two digits, so month 3 and day 7 give 0307 after the
        // year; two books made on the same day get the same name.
        msPdfFilePath= "/LOVEDIARY" + year + (month<10?"0"+month:sMon) + (day<10?"0"+day:sDay) + ".pdf";
        String filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + msPdfFilePath;

        try {
            PDPageContentStream contentStream = new PDPageContentStream(document, page, true, true);
            //그림삽입
            InputStream is = getAssets().open("preir.png");
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            bmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
            PDImageXObject ximage = LosslessFactory.createFromImage(document, bmp);
            // 200 by 200 points with its left edge at x 395, so its right edge lands at about the
            // page's right edge and its bottom 30 points above the page bottom.
            contentStream.drawImage(ximage, 395, 30, 200, 200);
            contentStream.close();

            // The document is closed only after a successful save; a failure here leaves the close
            // to PDFThread.
            document.save( filePath );
            document.close();
        }
        catch (Exception e) {
            errString = e.getMessage();
            Log.e("TAG", "Exception thrown while creating PDF"+e.getMessage());
        }
    }

    /**
     * Width of text in 1/1000 em, as font.getStringWidth gives it, measured a character at a time
     * as the text is drawn: a character that the font lacks counts as the heart drawn in its place.
     */
    private float getTextWidth(String text) throws IOException {
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            try {
                width += font.getStringWidth("" + text.charAt(i));
            } catch (IllegalArgumentException e) {
                width += font.getStringWidth("\u2661");
            }
        }
        return width;
    }

    /**
     * Adds one page for a diary entry: sticker at top right, the date in bold, then up to 27
     * wrapped body lines; any remaining lines go to nextPage. It resets pdfReadIdx, so it must
     * finish before the next entry starts.
     */
    public void readPDFText(String date,String sText,Diary diary)
    {
        pdfReadIdx = 0;
        int fontSize = 18;
        int nLine = 27;
        float dLineStep = 1.5f;
        int mPadding_left = 60;
        // Line spacing is 1.5 times 18, that is 27 points, even though the body is drawn at size
        // 16.
        float lineHeight2 = dLineStep * fontSize;

        PDPage page = new PDPage(PDRectangle.A4);
        document.addPage(page);	//페이지추가

        try {
            PDPageContentStream contentStream = new PDPageContentStream(document, page, true, true);

            //스티커삽입
            PDImageXObject ximage = null;
            // The background is drawn first and the icon second at the same 43-point box at x 520,
            // y 780, so the icon sits on top; either may be null and then is skipped.
            Bitmap bm = diary.bmStickerBack;
            if(bm!=null) {
                ximage = LosslessFactory.createFromImage(document, bm);
                contentStream.drawImage(ximage, 520, 800-20, 43, 43);
            }

            // These bitmaps are filled by setSticker when the row is bound in the list; if it has
            // not been, nothing is drawn.
            bm = diary.bmSticker;
            if(bm!=null) {
                ximage = LosslessFactory.createFromImage(document, bm);
                contentStream.drawImage(ximage, 520, 800-20, 43, 43);
            }

            float startX = mPadding_left;
            float startY = 800;

            // A4 width minus two 72-point margins, about 451 points; it is only written to the log
            // line below.
            float width = page.getMediaBox().getWidth() - 72 - 72;


            List<String> lines = new ArrayList<String>();
            // Each newline starts a new paragraph; an empty paragraph adds no line, so blank lines
            // in the entry disappear in the PDF.
            String[] paragraphs = sText.split("\n");

            //문단을 폭 540 이하의 줄로 나눈다
            for (String paragraph : paragraphs) {
                // Each pass cuts one line off the front of the paragraph until nothing is left.
                while (paragraph.length() > 0) {
                    // Paragraphs of 30 characters or fewer are kept whole without measuring.
                    if (paragraph.length() <= 30) {
                        lines.add(paragraph);
                        paragraph = "";
                        continue;
                    }
                    // Grows the prefix from 30 characters one at a time and cuts at the first
                    // length whose measure passes 540.
                    for (int i = 30; i < paragraph.length(); i++) {
                        String needle = paragraph.substring(0, i);
                        // The measure is the character count plus the width in points at size 18;
                        // for example 40 characters averaging 500/1000 em give 40 + 360 = 400,
                        // still under 540.
                        float textWidth = needle.length() + ((getTextWidth( needle ) * fontSize) / 1000.0f);
                        Log.e("TAG", needle+" 문자 width:" + textWidth + "용지 width:" + "540마진 WIDTH:" + width  );

                        // The cut goes at i, the first length that went over 540; the rest becomes
                        // the paragraph for the next pass.
                        if (textWidth > 540) {
                            lines.add(needle);
                            paragraph = paragraph.substring(i);
                            break;
                        } else if (i == paragraph.length() - 1) {
                            // Reached when the last prefix, one character short of the whole
                            // paragraph, still fits; the whole paragraph is then taken as one
                            // line.
                            lines.add(paragraph);
                            paragraph = "";
                        }
                    }

                }
            }

            contentStream.beginText();
            //날짜쓰기
            contentStream.setFont(font_b, 16);
            // Absolute start of the text block: x 60, y 800 near the top of the page.
            contentStream.newLineAtOffset(startX,  startY);
            for (int i = 0; i < date.length(); i++) {
                try {
                    contentStream.showText("" + date.charAt(i));
                } catch (Exception e) {
                    contentStream.showText("\u2661");
                }
            }
            // The gap under the date is one line step plus 20, 47 points in all; nextPage starts
            // at 800 - 47 to line up with this.
            contentStream.newLineAtOffset(0,  -lineHeight2 - 20);

            contentStream.setFont(font, 16);
            // pdfReadIdx counts the lines drawn here, so nextPage resumes at the first line not
            // yet written.
            for (String line : lines) {
                pdfReadIdx++;
                for (int i = 0; i < line.length(); i++) {
                    try {
                        contentStream.showText("" + line.charAt(i));
                    } catch (Exception e) {
                        contentStream.showText("\u2661");
                    }
                }
                contentStream.newLineAtOffset(0,  -lineHeight2);
                // Stops after 27 lines; 27 steps of 27 points from y 753 keeps the last line above
                // the page bottom.
                if(pdfReadIdx >= nLine) break;
            }
            contentStream.endText();
            contentStream.close();

            // For example 60 lines give 27 here, 27 on the next page and 6 on the one after.
            if(lines.size()>nLine){
                nextPage(lines);
            }

        }
        catch (Exception e) {
            errString = e.getMessage();
            Log.e("TAG", "Exception thrown while creating PDF", e);
        }
    }
    /**
     * Builds a new string keeping only characters that pass these tests; newlines, spaces and
     * other characters up to 32 are dropped.
     */
    public String deleteNotSupportText(String sText)
    {
        int Len = sText.length();
        char []Buff = new char[Len];
        String sNewText = "";
        for(int i=0;i<Len;i++){
            // This single character is replaced by a period.
            if(sText.charAt(i)==0x11A2){
                sNewText+=".";
            }
            else if(sText.charAt(i)>32
                    && sText.charAt(i)!=0x81
                    && sText.charAt(i)!=0x83
                    && sText.charAt(i)!=0xBB
                    && !(sText.charAt(i)>=0x86 && sText.charAt(i)<=0x90)
                    && !(sText.charAt(i)>=0x9a && sText.charAt(i)<=0xa0))
            {
                // Among the remaining characters, everything at or above 0xD800, which includes
                // both halves of surrogate pairs, and the ranges 0x100 to 0x10FF and 0x1200 to
                // 0x312F and 0x3190 to 0xA87F are dropped, except the four listed below.
                if(sText.charAt(i)>=0xD800 || (sText.charAt(i)>=0x2600 && sText.charAt(i)<=0x26FF)
                        ||(sText.charAt(i)>=0x100 && sText.charAt(i)<=0x10FF)
                        ||(sText.charAt(i)>=0x1200 && sText.charAt(i)<=0x312F)
                        ||(sText.charAt(i)>=0x3190 && sText.charAt(i)<=0xA87F)
                        ){

                    // These four symbols are kept even though their range is dropped.
                    if(sText.charAt(i)==0x2661 || sText.charAt(i)==0x2665
                            || sText.charAt(i)==0x2605 || sText.charAt(i)==0x2606){
                        sNewText+=sText.charAt(i);
                    }
                }
                else {
                    sNewText+=sText.charAt(i);
                }
            }
            else if(sText.charAt(i)==0x9c){
                // 0x9C is in the 0x9A to 0xA0 range excluded above, so it is kept by this separate
                // branch.
                sNewText+=sText.charAt(i);
            }

        }
        return sNewText;
    }
    /**
     * Draws up to 27 further lines of the same entry on a new page starting at pdfReadIdx, then
     * calls itself until every line is drawn.
     */
    public void nextPage(List<String> lines)
    {
        int nLine = 27;
        float dLineStep = 1.5f;
        int mPadding_left = 60;
        float startX = mPadding_left;
        int fontSize = 18;
        float lineHeight2 = dLineStep * fontSize;

        // 800 - 27 - 20 = 753, the same height as the first body line on the entry's first page,
        // where the date takes the top.
        float startY = 800 - lineHeight2 - 20;

        PDPage page = new PDPage(PDRectangle.A4);
        document.addPage(page);	//페이지추가

        try {
            PDPageContentStream contentStream = new PDPageContentStream(document, page, true, true);

            contentStream.beginText();
            contentStream.setFont(font, 16);
            contentStream.newLineAtOffset(startX,  startY);
            int k=0;
            // A do-while is fine here because readPDFText only calls this when lines remain past
            // pdfReadIdx.
            do {
                String line = lines.get(pdfReadIdx);
                pdfReadIdx++;
                k++;
                for (int i = 0; i < line.length(); i++) {
                    try {
                        contentStream.showText("" + line.charAt(i));
                    } catch (Exception e) {
                        contentStream.showText("\u2661");
                    }
                }
                contentStream.newLineAtOffset(0,  -lineHeight2);

                // k counts lines on this page only, while pdfReadIdx counts across all pages of
                // the entry.
                if(k>=nLine) break;
            }while(pdfReadIdx<lines.size());

            contentStream.endText();
            contentStream.close();

            // Recursion depth grows by one per 27 lines of the entry.
            if(pdfReadIdx>=lines.size()) return;
            nextPage(lines);
        }
        catch (Exception e) {
            errString = e.getMessage();
            e.printStackTrace();
        }
    }
    //TODO ###########end /9. startPDFOperation함수

    //TODO ###########start /10. onActivityResult함수
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Result of the crop screen: the cropped file is decoded into mBmpTitle and shown in the
        // popup, hiding the placeholder text; a crop error is fetched but not acted on.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // A null URI or an undecodable file leaves the previous cover unchanged.
                if(resultUri==null) return;
                File file = new File(resultUri.getPath());
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                if(bm==null) return;
                mBmpTitle=bm;
                ivTitle.setImageBitmap(bm);
                tvTitleTemp.setVisibility(View.INVISIBLE);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }

        // A cancelled picker or crop also clears the pending picked URI.
        if (resultCode != RESULT_OK) {
            mImageCaptureUri2 = null;
            return;
        }

        // Request 4 comes from the gallery picker in the title popup.
        if (requestCode == 4) {
            mImageCaptureUri2=intent.getData();
            if (mImageCaptureUri2 == null) {
                Toast.makeText(this,"Can not open image",Toast.LENGTH_SHORT).show();
                return ;
            }

            try {
                String p = intent.getData().toString();
                // Google Photos content URIs skip the resize step, so the crop receives the picked
                // URI directly.
                if (p.startsWith("content://com.google.android.apps.photos.content")) {
                } else {
                    resizeImg2(this, intent);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // If resizeImg2 fails before writing the temp file, mImageCaptureUri2 still holds the
            // picked URI and that is cropped instead.
            if(mImageCaptureUri2==null) return;
            // The crop is locked to 1:1 so the cover matches the square 455-point box it is drawn
            // in.
            CropImage.activity(mImageCaptureUri2)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1,1)
                    .setFixAspectRatio(true)
                    .start(this);
        }

    }
    /**
     * URI handed to the crop screen: first the picked image, then the temp file URI once
     * createTempFileFromBitmap2 has set it.
     */
    Uri mImageCaptureUri2 = null;
    /**
     * Decodes the picked image at reduced size, turns it upright by its EXIF orientation and
     * writes it to the temp file; returns false if the file path, decode, rotation or write fails.
     */
    public boolean resizeImg2(Context context, Intent data) throws FileNotFoundException, IOException
    {
        long MEGABYTE = 1024L * 1024L;
        long m = Runtime.getRuntime().maxMemory() / MEGABYTE;

        String sImgPath =  getImagePath(context, mImageCaptureUri2);
        int smpSize =2000;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sImgPath, options);
        // inSampleSize is the longer side divided by 2000 with integer division: a 4032 by 3024
        // image gives 2 and decodes at about 2016 by 1512; images at most 2000 on both sides are
        // decoded at full size.
        if (options.outWidth > smpSize || options.outHeight > smpSize) {
            int samplesize1 = Math.max(options.outWidth, options.outHeight);
            samplesize1 /= smpSize;
            options.inSampleSize = samplesize1;
        }

        //사진을 불러온다
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(sImgPath, options);
        if(bm==null) return false;

        //EXIF 방향대로 회전
        ExifInterface ei = new ExifInterface(sImgPath);
        // A missing orientation tag counts as normal, giving 0 degrees.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int angle = exifOrientationToDegrees(orientation);
        // rotate2 recycles the source when it makes a new bitmap and returns null on
        // OutOfMemoryError.
        bm = rotate2(bm, angle);
        if(bm==null) return false;

        boolean isOk =false;
        // bm is recycled after writing, so only the temp file carries the image on to the crop
        // step.
        isOk = createTempFileFromBitmap2(bm);
        bm.recycle();
        return isOk;
    }

    /**
     * Rotates about the centre; for 0 degrees or a null bitmap the input is returned unchanged.
     */
    public static Bitmap rotate2(Bitmap b, int degrees) {
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees,(float) b.getWidth() / 2,
                    (float) b.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0,
                        b.getWidth(),
                        b.getHeight(), m,
                        true);
                // createBitmap may return the same object; recycling it then would destroy the
                // result.
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // Out of memory gives null, which callers treat as failure.
                b = null;
            }

        }
        return b;
    }

    /**
     * Makes the myBabyW folder if needed and writes the bitmap to mybaby_temp2.png; false if
     * external storage is not mounted or the write fails.
     */
    public boolean createTempFileFromBitmap2(Bitmap bitmap)
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(ext,"myBabyW");
            if (!file.exists()) {
                file.mkdirs();
                Log.d("test", "else");
            }
            String sFilePath = ext +"/myBabyW/mybaby_temp2.png";

            File srcFile = new File(sFilePath);
            // Set before the write, so mImageCaptureUri2 points at the temp file even if copyFile
            // then returns false.
            mImageCaptureUri2 = Uri.fromFile(srcFile);

            return copyFile(bitmap,srcFile);
        }
        return false;
    }

    /**
     * Looks up the file path in the MediaStore DATA column of the first row, ordered by newest
     * modification; null if the cursor is null or empty.
     */
    public static String getImagePath(Context context, Uri targetUri) {
        String filePath = null;
        String filePathColumn = MediaStore.Images.Media.DATA;
        if (targetUri == null) {
            // With no URI, the whole external images table is queried, so the path of the most
            // recently modified image is returned.
            targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        Cursor cursor = context.getContentResolver().query(targetUri, new String[]{filePathColumn}, null, null, "date_modified desc");
        if (cursor != null && cursor.getCount() >= 1) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        return filePath;
    }

    /**
     * Writes the bitmap to dstFile; false for a null bitmap, a file that cannot be opened or a
     * failed close.
     */
    public static boolean copyFile(Bitmap bitmap,File dstFile) {
        if(bitmap==null) return false;
        OutputStream dstStream;
        try {

            dstStream = new FileOutputStream(dstFile);
            try {
                // The data is JPEG at quality 100 whatever the file's extension.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dstStream);

            } finally {

                try {
                    dstStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

        } catch (FileNotFoundException e1) {
            return false;
        }
        return true;
    }

    /**
     * Only the three plain rotation tags map to degrees; all other values, including flipped ones,
     * give 0.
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
    //TODO ###########end /10. onActivityResult함수

    //TODO ###########start /11. PDFThread, MyLeftAdapter 클래스
    class PDFThread extends Thread{
        Bitmap mbmp;
        String msUserText;
        PDFThread(Bitmap _mbmp,String _msUserText){
            mbmp = _mbmp;
            msUserText=_msUserText;
        }
        /**
         * Builds the book, then always posts one message to mPDFHandler, whether or not errString
         * is set.
         */
        public void run() {

            startPDFOperation(mbmp,msUserText);
            // endPage closes the document only after saving it; a failed book closes it here.
            if(errString!=null) {
                try { document.close(); } catch (IOException e) {}
            }

            // The bundle's errCode is always 0; the Handler relies on errString instead.
            Message msg = new Message();
            Bundle bd = new Bundle();
            bd.putInt("errCode", 0);
            msg.setData(bd);
            mPDFHandler.sendMessage(msg);
            this.interrupt();
        }
    }
    /**
     * Row adapter over mDataList. Besides filling each row, getView writes sDate, nStickerId,
     * nBackColor and, through setSticker, the sticker bitmaps into the Diary, data that
     * readPDFText later draws.
     */
    public class MyLeftAdapter extends BaseAdapter
    {
        Context maincon;
        LayoutInflater Inflater;
        String m_sTitle;
        String m_sMiniTitle;
        String m_sDescription;
        int m_nImgRes;

        public MyLeftAdapter(Context c)
        {
            maincon = c;
            Inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final int pos = position;
            final int viewType = getItemViewType(pos);
            View v = null;
            // Recycled rows are reused, so every view below is set on each call, including hiding
            // sticker views for entries without one.
            if(convertView!=null) {
                v = convertView;
            }
            else{
                v = Inflater.inflate(R.layout.pdf_diary_list_item, parent, false);
            }

            TextView tvContent = (TextView)v.findViewById(R.id.textView51);
            TextView tvHead = (TextView)v.findViewById(R.id.textView53);
            ImageView ibChecked = (ImageView)v.findViewById(R.id.imageView37);
            ImageView ivBack = (ImageView)v.findViewById(R.id.imageView355);
            ImageView ivSticker = (ImageView)v.findViewById(R.id.imageView35);

            // The tick image is rebuilt from nCheck so a recycled row shows the state of the entry
            // now in it.
            Diary data = mDataList.get(pos);
            if(data.nCheck ==0){
                ibChecked.setImageResource(R.drawable.check_disable);
            }
            else{
                ibChecked.setImageResource(R.drawable.check_enable);
            }

            tvContent.setText(data.sBody);

            //날짜포멧변경
            int passDay = getPassDay(data.dDate.get(Calendar.YEAR),data.dDate.get(Calendar.MONTH)+1,data.dDate.get(Calendar.DAY_OF_MONTH));

            // With this flag set to 1, counting starts at 0: the start day shows 0 instead of 1.
            if(dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON,0)==1){
                passDay--;
            }
            // sDate is rebuilt on each bind and is also the date line printed at the top of the
            // entry's PDF page.
            data.sDate = PR.getDisplayYMDY(PdfBookActivity.this,data.dDate,true)+" " + passDay + PR.getDayString(PdfBookActivity.this,passDay);

            // A stored sticker for the date overrides the entry's sticker id and colour; without
            // one the old values stay.
            StickerItem sticker = dataMgr.getSticker(data.dDate);
            if(sticker!=null){
                data.nStickerId = sticker.nIconId;
                data.nBackColor = sticker.nColor;
            }

            // An id of -1 means no sticker, and both sticker views are hidden.
            if (data.nStickerId != -1) {
                setSticker(ivBack,ivSticker,data.nStickerId,data.nBackColor,data);
            }
            else{
                ivBack.setVisibility(View.INVISIBLE);
                ivSticker.setVisibility(View.INVISIBLE);
            }

            tvHead.setText(data.sDate);

            return v;
        }

    }
    //TODO ###########end /11. PDFThread, MyLeftAdapter 클래스

    //TODO ###########start /12. TestComparator 클래스
    static class TestComparator implements Comparator< Diary >
    {
        /**
         * Orders diaries by their dDate timestamps, oldest first, and prints both dates to
         * standard output on each comparison.
         */
        @Override
        public int compare( Diary o1, Diary o2 )
        {
            Date day1 = null;
            Date day2 = null;
            try
            {
                day1 = o1.dDate.getTime();
                day2 = o2.dDate.getTime();

                System.out.println("day1 : " + day1);
                System.out.println("day2 : " + day2);
            }
            catch( ParseException e ){
                e.printStackTrace();
            }
            // Date.compareTo gives negative, zero or positive, so equal timestamps keep their
            // relative order under Collections.sort.
            return day1.compareTo(day2);
        }
    }
    //TODO ###########end /12. TestComparator 클래스

}
