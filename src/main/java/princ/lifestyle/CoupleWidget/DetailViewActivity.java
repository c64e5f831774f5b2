/*
 * Shows one diary entry chosen by the "ID" intent extra: its body text, its date with a weekday, a
 * caption passed in as "MONTHS", an optional picture, and an optional sticker taken from the
 * shared PR.mSelectSticker. Three tappable layouts lead elsewhere: one opens DiaryViewActivity for
 * the same entry and closes this screen, one sends the text through the system share chooser, and
 * one asks for confirmation before deleting the entry through DataMgr. onCreate must load mData
 * before initUI, because initUI and every handler read it. The sticker row starts collapsed at
 * height 0 and only setSticker grows it.
 */
package princ.lifestyle.CoupleWidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import pr.lib.prapp.DPIUtil;

public class DetailViewActivity extends PRAdActivity {
	
	Locale locale = Locale.getDefault();
	
	/**
	 * Read once when the activity is built; when it equals "ko", the dialogs below use hard-coded
	 * Korean text, and otherwise they use string resources.
	 */
	String languages = locale.getLanguage();
	String KOREAN = "ko";
	
	/**
	 * Created in onCreate and used later by the delete handler, so it stays alive for the whole
	 * screen.
	 */
	DataMgr dataMgr = null;
	
	TextView tvBody = null;
	ImageView ivPicture = null;
	
	/**
	 * Becomes -1 when the "ID" extra is absent; the value goes straight to getDiaryDataAll with no
	 * check.
	 */
	int mDiaryId = 0;

	Diary mData = null;
	
	TextView mDateBtn = null;
	TextView mTimeBtn = null;
	
	int mYear = 0;
	/**
	 * Holds a 1-based month, because Calendar.MONTH is 0-based. The edit intent subtracts 1 again;
	 * for example, March gives Calendar.MONTH 2, mMonth 3, and "Month" extra 2.
	 */
	int mMonth = 0;
	int mDay = 0;
	
	int mScreenWidth = 0;
	
	String msMonths = "";

	/**
	 * onCreate fills this with 80 dp turned into pixels; it is the height the sticker row grows
	 * to.
	 */
	int px80 = 0;
	
	
	/**
	 * Closes the screen and replaces the default exit animation with a fade-out.
	 */
	@Override
	public void onBackPressed() 
	{
		finish();
		overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
	}

	public void AddAdam() 
	{
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.ad);
	}
	
	/**
	 * Needs setContentView and mData to be set already; it fills the text views and attaches the
	 * three button handlers.
	 */
	public void initUI()
	{
		WindowManager mng = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = mng.getDefaultDisplay().getWidth();
		
		tvBody = (TextView) findViewById(R.id.textView1);
		ivPicture = (ImageView) findViewById(R.id.imageView55);
		

		tvBody.setText(mData.sBody);
		
		////////////////////////////////////////////////
		
		mTimeBtn = (TextView) findViewById(R.id.button2);				
		
		// The same caption is shown here, forwarded to the edit screen, and put into the shared
		// text.
		msMonths = getIntent().getStringExtra("MONTHS");
		
		mTimeBtn.setText(msMonths);

		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		mDateBtn = (TextView) findViewById(R.id.editText1);		
		
		mYear = mData.dDate.get(Calendar.YEAR);
		mMonth = mData.dDate.get(Calendar.MONTH)+1;
		mDay = mData.dDate.get(Calendar.DATE);

		// Date label: the formatted date with the false flag, then a space and the weekday from
		// PR.getYoilEn.
		mDateBtn.setText(PR.getDisplayYMDY(this, mData.dDate, false) + " " + PR.getYoilEn(mData.dDate));
		
		
		((RelativeLayout)findViewById(R.id.RelativeLayout03)).setOnClickListener(
                
                
				//리스너
		        new View.OnClickListener() 
		        {
		        	//버튼을 눌렀을 때 
		        	public void onClick(View v) 
		        	{
		        		// Passes the entry id, the date parts and the caption so the next screen
		        		// can open the same entry.
		        		Intent intent = new Intent(DetailViewActivity.this, DiaryViewActivity.class);
		        		
		        		intent.putExtra("ID", mData.nId);
		        		intent.putExtra("Year", mYear);
		        		intent.putExtra("Month", mMonth-1);
		        		intent.putExtra("Day", mDay);
		        		intent.putExtra("MONTHS", msMonths);
		        		
		        		startActivity(intent);	        		
		        		//A액티비티 트랜잭션 제거
		        		
						overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
				        // Finishing after startActivity removes this screen from the back stack,
				        // so Back from the edit screen does not return to this view.
				        finish();
		        	}				       
		        }
		        );
		
		
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		((RelativeLayout)findViewById(R.id.RelativeLayout01)).setOnClickListener(
				
				
				//리스너
		        new View.OnClickListener() {

		        	//버튼을 눌렀을 때 
		        	public void onClick(View v) 
		        	{
		        		
		        		final Intent intent = new Intent( android.content.Intent.ACTION_SEND);

		        	                intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);

		        	                intent.setType("text/*");
		        	                if(languages.equals(KOREAN)){

		        	                // Shared text is the caption in brackets, a blank line, the
		        	                // body, a blank line, and the date formatted with the true
		        	                // flag.
		        	                intent.putExtra(android.content.Intent.EXTRA_TEXT, "[ " + msMonths + " ]" + "\n\n" + mData.sBody
		        	                                    + "\n\n" + PR.getDisplayYMDY(DetailViewActivity.this, mData.dDate, true));
		        	                }else{
		        	                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "[ " + msMonths + " ]" + "\n\n" + mData.sBody
		        	                                    + "\n\n" + PR.getDisplayYMDY(DetailViewActivity.this, mData.dDate, true));
		        	                }

		        	                startActivity(Intent.createChooser(intent, "Share"));

		        		

		        		
		        		
		        	}				       
		        }
		        );	

		// 삭제버튼
		((RelativeLayout)findViewById(R.id.button4)).setOnClickListener(
				//리스너
		        new View.OnClickListener() {

		        	//버튼을 눌렀을 때 
		        	public void onClick(View v) 
		        	{
		        		AlertDialog.Builder myAlertBuilder = new AlertDialog.Builder(DetailViewActivity.this);

		        		if(languages.equals(KOREAN)){
		        		myAlertBuilder.setTitle("알림");
		        		}else{
		        			myAlertBuilder.setTitle(getString(R.string.alert));
		        		}
		        		if(languages.equals(KOREAN)){
		        		myAlertBuilder.setMessage("정말 삭제하시겠어요?");
		        		}else{
		        			myAlertBuilder.setMessage(getString(R.string.really_delete));
		        		}
		        		String createBtnName = "";
		        		String cancelBtnName= "";

		        		if(languages.equals(KOREAN)){
		        			createBtnName = "네";
		        			cancelBtnName = "아니요";
		        		}else{
		        			createBtnName = getString(R.string.yes);
		        			cancelBtnName = getString(R.string.no);
		        		}
		        		myAlertBuilder.setPositiveButton(createBtnName, new DialogInterface.OnClickListener() {

		        		@Override
		        		public void onClick(DialogInterface dialog, int which) {
		        		// The entry is deleted first. The shared selected sticker is then deleted
		        		// only when it exists and its id is not -1, and it is cleared so no later
		        		// screen reuses it. Finally the screen closes.
		        		dataMgr.deleteDiary(mData);
		        		// 스티커선택값 있으면 삭제
		        		if ( PR.mSelectSticker !=null && PR.mSelectSticker.nId != -1 )
		        		{
		        			dataMgr.deleteSticker(PR.mSelectSticker.nId);
		        			PR.mSelectSticker = null;
		        		}
		        		finish();


		        			}
		        		});


		        		myAlertBuilder.setNegativeButton(cancelBtnName, new DialogInterface.OnClickListener() {

		        		@Override
		        		public void onClick(DialogInterface dialog, int which) {
		        			}
		        		});
		        		// The dialog cannot be dismissed by Back or an outside tap, so the user
		        		// has to answer yes or no.
		        		myAlertBuilder.setCancelable(false);
		        		myAlertBuilder.show();

		        		

		        		
		        		
		        	}				       
		        }
		        );	
		
		
	}
	
	/** 디폴트 스티커 */
	StickerItem mStickerItem = null;
	
	/** 아이콘 */
	ImageView ivBack;
	ImageView ivIcon;
	RelativeLayout rlSticker = null;
	
	/**
	 * Needs ivBack, ivIcon and rlSticker to be assigned first. Ids below 10000 show the sticker
	 * image tinted directly with the back image hidden. Ids from 10000 show the tinted stiker_back
	 * with an untinted icon from getIconResId(false, id-10000); for example, 10003 uses icon 3.
	 * Either way the row then grows to px80.
	 */
	public void setSticker()
	{
		// 스티커가 있으면
		if (mStickerItem!=null )
		{
			// 아이콘 그림 설정
			if (mStickerItem.nIconId < 10000 )
			{
				ivBack.setVisibility(View.INVISIBLE);
				ivIcon.setVisibility(View.VISIBLE);
				ivIcon.setImageResource( PR.getStikerResId(mStickerItem.nIconId) );
				PR.setImageColorFilter(ivIcon, mStickerItem.nColor);
			}
			else
			{
				
				ivBack.setVisibility(View.VISIBLE);
				ivBack.setImageResource( R.drawable.stiker_back );
				PR.setImageColorFilter(ivBack, mStickerItem.nColor);
				
				PR.setImageColorFilterDelete(ivIcon);
				ivIcon.setVisibility(View.VISIBLE);
				ivIcon.setImageResource( PR.getIconResId(false, mStickerItem.nIconId-10000) );
	
			}
	
			// 높이 변경
			ViewGroup.LayoutParams lp = rlSticker.getLayoutParams();
			lp.height = px80;
			rlSticker.setLayoutParams( lp );
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_view);	
		// Must come before setSticker, which reads px80 as the row height; until then it is 0.
		px80 = DPIUtil.getInstance().dp2px(80);
		AddAdam();
		
		mDiaryId = getIntent().getIntExtra("ID", -1);
		
		dataMgr = new DataMgr(this);				
		
		// Loaded before initUI because initUI dereferences mData right away.
		mData = dataMgr.getDiaryDataAll(mDiaryId);

		initUI();
				
		if ( mData.bmPicture != null )
		{
			
			WindowManager mng = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = mng.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			
			ViewGroup.LayoutParams lp = ivPicture.getLayoutParams();
			// Picture height is two-thirds of the screen width; for example, a 1080-pixel-wide
			// screen gives 720.
			lp.height = (size.x * 2) / 3;
			
			ivPicture.setLayoutParams(lp);
			
			ivPicture.setImageBitmap(mData.bmPicture);
		}
		

		rlSticker = (RelativeLayout)findViewById(R.id.rlSticker);
		ivBack = (ImageView) findViewById(R.id.imageView366);
		ivIcon = (ImageView) findViewById(R.id.imageView36);

		// The sticker row starts at height 0, so it takes no space unless a sticker is shown.
		ViewGroup.LayoutParams lp = rlSticker.getLayoutParams();
		lp.height = 0;
		rlSticker.setLayoutParams( lp );

		
		ivBack.setVisibility(View.INVISIBLE);
		ivIcon.setVisibility(View.INVISIBLE);
		// A sticker appears only when the shared selection exists; otherwise both image views stay
		// invisible and the row stays collapsed.
		if ( PR.mSelectSticker != null )
		{
			mStickerItem = PR.mSelectSticker;
			setSticker();	
		}
		
	}
	

}
