/*
 * Shows and edits one diary entry for the date passed in the intent, with body text, at most one
 * attached picture and a sticker. onCreate reads the Year, Month, Day and ID extras, loads the
 * stored entry when ID is non-zero, and wires the buttons. Picking a picture goes from the gallery
 * pick (request code 4), through an optional resize, into the cropper, whose result becomes
 * mNewBitmap. The OK button writes the entry through DataMgr, saving a new bitmap under a
 * generated name and deleting a replaced or removed picture file. An entry without a picture has
 * attaching locked once the stored picture count reaches 10, until a rewarded video ad grants a
 * reward.
 */
package princ.lifestyle.CoupleWidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class DiaryViewActivity extends PRAdActivity {

	/**
	 * Cap on the total stored diary pictures; at or above it the camera click returns early and
	 * the picture area is collapsed to zero width.
	 */
	static public int MAX_ATTACH = 100;
	
	/**
	 * Sticker for this date. mbStickerChanged becomes true only when the user picks one, so OK
	 * writes sticker data only after a change.
	 */
	StickerItem mStickerItem = null;
	boolean mbStickerChanged = false;
	
	/**
	 * mMonth holds the zero-based intent value until cur_cal is set, then is made one-based.
	 */
	int mYear=0;
	int mMonth=0;
	int mDay=0;
	int mId=0;
	
	private RewardedVideoAd mRewardedVideoAd = null;
	private Calendar cur_cal = Calendar.getInstance();
	private Diary mDiary = null;
	TextView mDateBtn=null;
	private DataMgr mDataMgr = null;	
	/**
	 * Stored picture path the user removed with the delete icon; OK deletes that file and clears
	 * sImgPath, unless a new bitmap was picked meanwhile.
	 */
	String sOldPicPath = null;
	
	private String msMonths = null;
	
	Locale lo = Locale.getDefault(); 
	String languages = lo.getLanguage();
	String KOREAN = "ko";
	TextView emotionBtn = null;
	EditText bodyEditText = null;
	
	ImageView ivBack = null;
	ImageView ivIcon = null;
	
	ImageView ivImageDelete = null;
	ImageView ivLock = null;
	ImageView ivCamera = null;
	
	/**
	 * Offers to unlock picture attaching by watching the rewarded ad. The decline label sits on
	 * the positive button and the unlock action on the negative one; if the ad has not finished
	 * loading, a toast is shown instead of the video.
	 */
	public void runRewardPopup(){
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		   
        alertDlg.setTitle(getString(R.string.app_name));
        String sNo = null;
        String sYes = null;
        if(languages.equals(KOREAN)){
        	alertDlg.setMessage("광고를 보고\n잠금 해제할수 있습니다.");
        	sNo = "아니요";
        	sYes = "잠금해제";
        }
        else{
	        alertDlg.setMessage(getString(R.string.adver_trans1));
	    	sNo = getString(R.string.no); 
	        sYes = getString(R.string.adver_trans2);
        }
        // Empty handler, so this button only dismisses the dialog.
        alertDlg.setPositiveButton(sNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        
        alertDlg.setNegativeButton(sYes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	if (mRewardedVideoAd.isLoaded()) {
        			mRewardedVideoAd.show();
        		}
        		else Toast.makeText(DiaryViewActivity.this, getString(R.string.adver_trans4), Toast.LENGTH_SHORT).show();
            }
        });
        
        alertDlg.show();
	}
	
		
	public void AddAdam(){}	
	
	/**
	 * Creates the rewarded ad, attaches the listener and starts the first load; it runs last in
	 * onCreate, so mRewardedVideoAd stays null until then. Only onRewarded and
	 * onRewardedVideoAdClosed do anything.
	 */
	public void loadRewardAd(){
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
		    	// Reloads after a close so a later popup has an ad ready.
		    	if(mRewardedVideoAd.isLoaded() == false)
		    		mRewardedVideoAd.loadAd(PR.ADMOB_REWARD, new AdRequest.Builder().build());
		    }

		    @Override
		    public void onRewarded(RewardItem reward) {
		    	// The unlock lasts only for this activity instance; onCreate recomputes the lock
		    	// from the picture count.
		    	isLockAttachImg = false;
		    	ivLock.setVisibility(View.INVISIBLE);
		        Toast.makeText(DiaryViewActivity.this, getString(R.string.adver_trans3), Toast.LENGTH_SHORT).show();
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
		mRewardedVideoAd.loadAd(PR.ADMOB_REWARD, new AdRequest.Builder().build());
	}
		
	/**
	 * Icon ids below 10000 are sticker resources tinted directly; ids of 10000 and above show
	 * plain icon (id minus 10000) over a tinted background. Example: id 10003 shows the
	 * stiker_back drawable tinted with nColor, and getIconResId(false, 3) with the icon's filter
	 * removed.
	 */
	public void setSticker() {
		if(mStickerItem != null) {
			if(mStickerItem.nIconId < 10000){
				ivBack.setVisibility(View.INVISIBLE);
				ivIcon.setImageResource(PR.getStikerResId(mStickerItem.nIconId));
				PR.setImageColorFilter(ivIcon, mStickerItem.nColor);
			}
			else{
				ivBack.setVisibility(View.VISIBLE);
				ivBack.setImageResource(R.drawable.stiker_back);
				PR.setImageColorFilter(ivBack, mStickerItem.nColor);
				PR.setImageColorFilterDelete(ivIcon);
				ivIcon.setImageResource(PR.getIconResId(false, mStickerItem.nIconId - 10000));
			}
		}
	}
	
	
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);      
        setContentView(R.layout.memo_main2);      
       
        ivImageDelete = (ImageView)findViewById(R.id.imageView54); 
        ivImageDelete.setVisibility(View.INVISIBLE);
        ivImageDelete.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				// Only clears the pending bitmap and remembers the stored path; the file itself is
				// deleted when OK is pressed.
				if(ivImageDelete.getVisibility() == View.VISIBLE){
					mNewBitmap = null;
					sOldPicPath = mDiary.sImgPath;
					ivImageDelete.setVisibility(View.INVISIBLE);
					ivCamera.setImageResource(R.drawable.diary_pic);
				}				
			}
		});
        
		ivLock = (ImageView)findViewById(R.id.imageView53);
		ivCamera = (ImageView)findViewById(R.id.imageView49);
		ivCamera.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				if(mPicCnt >= MAX_ATTACH)
					return;
				
				if(isLockAttachImg == false){
					Intent intent = new Intent(Intent.ACTION_PICK);
			        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
			        // Request code 4 is the gallery pick handled in onActivityResult.
			        startActivityForResult(intent, 4);
				}
				else{
					runRewardPopup();
				}
			}
		});
        
	    ImageView iConView = (ImageView)findViewById(R.id.imageView33);     
	    ivBack = (ImageView)findViewById(R.id.imageView333); 
	    ivIcon = iConView;
	    ivIcon.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				
				// -1 tells the popup there is no current sticker.
				int nIconId = -1;
				int nColor = -1;
				if(mStickerItem != null) {
					nIconId = mStickerItem.nIconId;
					nColor = mStickerItem.nColor;
				}
				new StikerSelectPopup(DiaryViewActivity.this, nIconId, nColor, 
						new StikerSelectPopup.OnOkListener() {
						public void onSelect(int nIconId, int nSelectIndex, int nColor) {
							if(mStickerItem == null) {
								mStickerItem = new StickerItem();
								// A new sticker takes the cur_cal reference at selection time,
								// which for a stored entry is the loaded diary's date.
								mStickerItem.dDate = cur_cal;
							}
							mStickerItem.nIconId = nIconId;
							mStickerItem.nColor = nColor;
							setSticker();
							mbStickerChanged = true;
						}
					}
				);
			}
		});		
	    
		mYear = getIntent().getIntExtra("Year", 0);		 	
		mMonth = getIntent().getIntExtra("Month", 0);		
		mDay = getIntent().getIntExtra("Day", 0);
		mId = getIntent().getIntExtra("ID", 0);
	    
		// The intent's Month is zero-based like Calendar.MONTH; example Month 0 sets January and
		// leaves mMonth at 1.
		cur_cal.set(Calendar.YEAR, mYear);
	    cur_cal.set(Calendar.MONTH, mMonth);
	    cur_cal.set(Calendar.DAY_OF_MONTH, mDay);
	    mMonth++;
	    
	    msMonths = getIntent().getStringExtra("MONTHS");	
	    
	    mDataMgr = new DataMgr(this);
		mDiary = new Diary();	
		
		// Without PR.mMainAct the activity closes at once; the setup below is skipped.
		if(PR.mMainAct == null){
			finish();
			return;
		}
		
		
		// These defaults hold only for a new entry; a stored entry replaces mDiary below.
		mDiary.nChildId = 1;
		
		mDiary.dDate = cur_cal;
		
		emotionBtn = (TextView)findViewById(R.id.button2);    
		emotionBtn.setText(msMonths);
		
		bodyEditText = (EditText)findViewById(R.id.editText2);  
		InputMethodManager inputManager = (InputMethodManager) 
                getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow(bodyEditText.getWindowToken(), 0);
		
		// The picture count drives both the lock at 10 and the hidden picture area at MAX_ATTACH.
		mPicCnt = mDataMgr.getDiaryPicCnt();
		if(mId != 0){
				
			// The loaded entry replaces the blank one, and cur_cal switches to its date so the
			// date label shows the stored date.
			mDiary = mDataMgr.getDiaryDataAll(mId);	
			
			cur_cal = mDiary.dDate;
			
			bodyEditText.setText(mDiary.sBody);  
			// The sticker comes from the shared PR.mSelectSticker, not from the diary id.
			if(PR.mSelectSticker != null) {
				mStickerItem = PR.mSelectSticker;
				setSticker();
			}
			
			// A path longer than 3 characters is the test for an attached picture; the empty path
			// set after removal fails it.
			if(mDiary.sImgPath != null && mDiary.sImgPath.length() > 3){
				ivCamera.setImageBitmap(mDiary.bmPicture);
				ivImageDelete.setVisibility(View.VISIBLE);
			}
			else{
				
				if(mPicCnt >= 10)
					isLockAttachImg = true;
				
				if(mPicCnt >= MAX_ATTACH){
					
					RelativeLayout layout = (RelativeLayout)findViewById(R.id.picview);
					ViewGroup.LayoutParams rl = layout.getLayoutParams();
					// Zero width plus INVISIBLE removes the slot's space from the layout, not just
					// its drawing.
					rl.width = 0;
					layout.setLayoutParams(rl);
					layout.setVisibility(View.INVISIBLE);
				}
			}			
		}
		else{
			
			if(mPicCnt >= 10)
				isLockAttachImg = true;
			
			if(mPicCnt >= MAX_ATTACH){
				
				RelativeLayout layout = (RelativeLayout)findViewById(R.id.picview);
				ViewGroup.LayoutParams rl = layout.getLayoutParams();
				rl.width = 0;
				layout.setLayoutParams(rl);
				layout.setVisibility(View.INVISIBLE);
			}
		}
		
		// The lock icon is hidden only when attaching is unlocked.
		if(isLockAttachImg == false)
			ivLock.setVisibility(View.INVISIBLE);		
			
		mDateBtn = (TextView)findViewById(R.id.editText1);  
		mDateBtn.setText(PR.getDisplayYMDY(this, cur_cal, false) + " " + PR.getYoilEn(cur_cal));
					
		RelativeLayout ll = (RelativeLayout)findViewById(R.id.close_rl);
		ll.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) 
			{
				finish();
				overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
			}
		});
		
		ll = (RelativeLayout)findViewById(R.id.ok_rl);
		ll.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View view) {
				
				String s = bodyEditText.getText().toString();
				if(s.length() <= 0) s ="";
				mDiary.sBody = s;
				
				
				// A new entry is first inserted by addDiaryEmpty and then updated by modifyDiary
				// below. For a stored entry, a new bitmap replaces the old file; otherwise a
				// removed picture's file is deleted and its path cleared.
				if(mId == 0){					
					mDataMgr.addDiaryEmpty(mDiary);
				}
				
				else if (mNewBitmap != null){
					if(mDiary.sImgPath != null && mDiary.sImgPath.length() > 3){
						mDataMgr.deletePic(mDiary.sImgPath);
					}
				}
				else if(sOldPicPath != null && sOldPicPath.length() > 3){
					mDataMgr.deletePic(sOldPicPath);
					mDiary.sImgPath = "";
				}
				
				
				/*카메라에서 새로 비트맵 가져왔을 경우*/
				if(mNewBitmap != null){
					Calendar cal = Calendar.getInstance();
					// The name concatenates child id, diary id and current millis with no
					// separator; example nChildId 1, nId 7, millis 5000 gives "175000".
					mDiary.sImgPath = "" + mDiary.nChildId + mDiary.nId + cal.getTimeInMillis();
					MyBabyBitmap.save32ImgToPeakage(DiaryViewActivity.this, mNewBitmap, mDiary.sImgPath, 70);
				}
							
				mDataMgr.modifyDiary(mDiary);
				// Sticker data is written only when the user picked a sticker here.
				if(mbStickerChanged) mDataMgr.setStickerData(mStickerItem);
				finish();
				overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
			}
		});
	
		
		loadRewardAd();
 	}
	
	/**
	 * Copies the app-private file "mysdiary_id" + diary id + old id + ".jpg" to the name with the
	 * new id in 4096-byte chunks, then deletes the old file. Returns early when the ids match or
	 * either file cannot be opened.
	 */
	public void renamePicFile(int nOldPicId, int nPicId){
		if(nOldPicId == nPicId)
			return;
		
		// Ids are concatenated without a separator; example nId 5 and nOldPicId 2 give
		// "mysdiary_id52.jpg".
		String sOldPic = "mysdiary_id" + mDiary.nId + nOldPicId + ".jpg";
		String sNewPic = "mysdiary_id" + mDiary.nId + nPicId + ".jpg";
		int nLen;
		byte[] buffer;
		
		int nCnt;
		FileInputStream fis;
		try{
			fis = openFileInput(sOldPic);
		}catch(IOException e){
			e.printStackTrace();
			return;
		}
		try {
			fis.getFD();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		FileOutputStream fos = null;
		try{
			fos = openFileOutput(sNewPic, 0);
		}catch(IOException e){
			return;
		}
		try { 
			nLen = 4096;
			buffer = new byte[nLen];
			nCnt = 0; 
		    // read returns -1 at end of file, ending the copy; 0 writes nothing.
		    while ((nCnt = fis.read(buffer)) >= 0)
		    { 
		    	fos.write(buffer, 0, nCnt);
		    } 
		}catch(IOException e){
			
		}
		finally 
		{ 
			try {
				fos.close();
				fis.close();
			    deleteFile(sOldPic); 
			} catch (IOException e) {
			}
		}
	}
	Bitmap mNewBitmap = null;
	
	int mPicCnt = 0;
	boolean isLockAttachImg = false;
	
	/**
	 * Empty, so the back key does nothing; only the close and OK buttons leave the screen.
	 */
	@Override
	public void onBackPressed(){
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Queries the DATA column sorted newest-modified first and returns the first row's path, or
	 * null when the cursor is null or has no rows. A null uri queries the whole external image
	 * collection, giving the most recently modified image.
	 */
	public String getImagePath(Context ctx, Uri assetUri) {
	    String[] filePathColum = {MediaStore.Images.Media.DATA};
	    if (assetUri == null) assetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	    Cursor imageCursor = ctx.getContentResolver().query(assetUri, filePathColum,
	            null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
	    if ((imageCursor != null) && (imageCursor.getCount() >= 1)) {
	        int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        imageCursor.moveToFirst();
	        String imagePath = imageCursor.getString(columnIndex);
	        if (imageCursor != null) imageCursor.close();
	        return imagePath;
	    } else {
	        if (imageCursor != null) imageCursor.close();
	        return null;
	    }
	}

	
	/**
	 * Rotates about the centre and recycles the source when a new bitmap is made; null or angle 0
	 * return the source unchanged. On OutOfMemoryError a width above 720 is shrunk, copied to
	 * ARGB_4444 and retried; otherwise the source is returned unrotated. Example: width 1000 needs
	 * 33 steps of 1% to reach about 718.
	 */
	public static Bitmap rotate(Bitmap source, int angle) {
        Bitmap retVal=source;        
        if(source == null) return source;
        if(angle == 0) return source;

        Matrix matrix = new Matrix();
        matrix.setRotate(angle, (float) source.getWidth() / 2,
                (float) source.getHeight() / 2);
        try{
            retVal = Bitmap.createBitmap(source, 0, 0, source.getWidth(),source.getHeight(),
                    matrix, true);
            if (source != retVal)
            {
                source.recycle();
            }
        }catch(OutOfMemoryError e){
            int nW = source.getWidth();
            int nH = source.getHeight();
            if(nW > 720)
            {
                // shrink by 1% steps until the width fits, then retry
                float fW = nW;
                float fH = nH;
                while(fW > 720)
                {
                    fW -= (fW / 100.0f);
                    fH -= (fH / 100.0f);
                }
                source = Bitmap.createScaledBitmap(source, (int) fW, (int) fH, true);
                retVal = source.copy(Bitmap.Config.ARGB_4444, false);
                return rotate(retVal , angle);
            }
        }
        return retVal;
    }
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {  	
        
		// A successful crop decodes the file at the returned uri into mNewBitmap and shows it with
		// the delete icon. Control then falls through; with this request code the switch below
		// matches nothing.
		if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
			
			CropImage.ActivityResult areResult = CropImage.getActivityResult(result);
			
		    
		    Uri resultUri = null;
	        if (resultCode == RESULT_OK) {
	            resultUri = areResult.getUri();
	            
	            if(resultUri == null) return;
	            
	            Bitmap bm = BitmapFactory.decodeFile(resultUri.getPath());
	            if(bm == null) return;
	            
	            mNewBitmap = bm;
	            ivCamera.setImageBitmap(mNewBitmap);
	            ivImageDelete.setVisibility(View.VISIBLE);
	                   
	            
	        }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
	        	Exception error = areResult.getError();
	        }
		}
		
    	// Any non-OK result clears the shared pick uri.
    	if(resultCode != RESULT_OK){
    		PR.mImageCaptureUri2 = null;
    		return;
    	}
    	
    	
    	switch(requestCode)
		{
			case 4:
			{
				PR.mImageCaptureUri2 = result.getData();
				if(PR.mImageCaptureUri2 == null){
					Toast.makeText(DiaryViewActivity.this, "The Image Could Not Be Loaded", Toast.LENGTH_SHORT).show();
			         return;
				}
			         
				try {    
					// Google Photos content uris skip resizeImg2; the shared uri is checked again
					// afterwards before cropping.
					if(!result.getData().toString().startsWith("content://com.google.android.apps.photos.content"))
						PR.resizeImg2(this, result);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} 
				
				if(PR.mImageCaptureUri2 == null) return;
					
				
				// The cropper is fixed at a 3:2 aspect ratio.
				CropImage.activity(PR.mImageCaptureUri2)
	                .setGuidelines(CropImageView.Guidelines.ON)
	                .setAspectRatio(3, 2)
	                .setFixAspectRatio(true)
	                .start(this);
				
			}break;
		}	
        
	}
	
	/**
	 * Maps EXIF rotation constants to degrees; any other value, including normal and flipped
	 * orientations, gives 0.
	 */
	public static int exifOrientationToDegrees(int exifOrientation) {          
        int nRzult = 0;
        switch(exifOrientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                nRzult = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                nRzult = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                nRzult = 270;
                break;
        }                           
        return nRzult;
    }

}
