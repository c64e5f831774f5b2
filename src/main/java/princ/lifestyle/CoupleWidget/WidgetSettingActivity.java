/*
 * Settings screen for a home-screen widget: it loads the widget's colors, nickname toggle, heart
 * choice and style from DataMgr, shows them on preview views, and lets the user change each one.
 * Every picker or toggle writes its new value to DataMgr as soon as it is confirmed, so nothing is
 * held back until exit. onCreate must run setContentView, then setRes, then load the values,
 * because every listener and preview update uses the view fields and loaded values. On leaving,
 * and after each heart pick, an ACTION_APPWIDGET_UPDATE broadcast is sent to BabyMCWidget for all
 * of its placed instances.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class WidgetSettingActivity extends PRAdActivity{
	/**
	 * Passed unchanged to PR.setCheck with the nickname toggle state; loaded from
	 * dataMgr.getTheme() in onCreate.
	 */
	int mTheme = 0;
	/**
	 * Heart choice index, loaded with default 9. The popup can set any value from 0 to 71, but
	 * setWidgetHeart only has swatch colors for 0 to 16.
	 */
	int mHeartColor = 0;
	/**
	 * ARGB color for the day text preview; default is opaque white (#ffffff parses to 0xFFFFFFFF).
	 */
	int mDayColor;
	/**
	 * ARGB background color; its default #00000000 has alpha 0, so the background previews start
	 * fully transparent.
	 */
	int mBackColor;
	/**
	 * ARGB border color; the default #ffffffff is opaque white. Its alpha and its RGB are applied
	 * separately to the border images.
	 */
	int mBorderColor;
	/**
	 * 0 means nicknames are hidden; the toggle treats any other value as on and flips it back to
	 * 0.
	 */
	int mNicknameOn;
	int mNicknameColor;
	/**
	 * Widget style with default 1. 0 shows the widget_style1 preview labelled "Simple", and any
	 * other value shows widget_style2 labelled "Lovely".
	 */
	int mStyle;
	/**
	 * Created in onCreate before any read; every listener below writes through it, so it must not
	 * be null when a dialog or toggle fires.
	 */
	DataMgr dataMgr = null;

	/**
	 * View fields are bound in setRes. Each styling change is applied to both the plain views and
	 * the _s2 or 2-suffixed views so both preview sets stay in step.
	 */
	ImageView mWhiteBorderCheck;
	TextView mTvBorderColor;
	ImageView mNicknameCheck;
	TextView mNicknameColorText;
	ImageView mNicknameColorCheck;
	Button mBackBtn;
	
	TextView mWidgetHeartText;
	ImageView mWidgetHeartBtn;
	
	TextView mTvNickNameLeft;
	TextView mTvNickNameRight;
	
	ImageView mIvWhiteBorderLeft;
	ImageView mIvWhiteBorderRight;
	
	TextView mTvNickNameLeft2;
	TextView mTvNickNameRight2;
	
	ImageView mIvWhiteBorderLeft2;
	ImageView mIvWhiteBorderRight2;
	
	ImageView mWidgetDDayBtn;
	
	TextView mWidgetDDayText;
	TextView mWidgetText;
	TextView mWidgetText2;
	
	Locale lo = Locale.getDefault();
	String languages = lo.getLanguage(); 
	String KOREAN = "ko";

	
	/**
	 * Binds every view field from the inflated layout. It must run after setContentView, because
	 * findViewById before that would leave the fields null and the first setter call in onCreate
	 * would throw.
	 */
	public void setRes(){
		mWidgetHeartText = (TextView) findViewById(R.id.TextView08);
		mWidgetHeartBtn = (ImageView) findViewById(R.id.ImageView08);
		
		mIvWhiteBorderLeft = (ImageView) findViewById(R.id.imageView111);
		mIvWhiteBorderRight = (ImageView) findViewById(R.id.ImageView055);
		mIvWhiteBorderLeft2 = (ImageView) findViewById(R.id.imageView1back_s2);
		mIvWhiteBorderRight2 = (ImageView) findViewById(R.id.imageView2back_s2);
		
		mTvBorderColor = (TextView) findViewById(R.id.ImageView077_3);
		mWhiteBorderCheck = (ImageView) findViewById(R.id.ImageView077);
		
		mWidgetDDayBtn = (ImageView) findViewById(R.id.ImageView07);
		
		mWidgetDDayText = (TextView) findViewById(R.id.textView12);
		mWidgetText = (TextView) findViewById(R.id.textView11);
		mWidgetText2 = (TextView) findViewById(R.id.textView1_s2);
		
		mNicknameCheck = (ImageView) findViewById(R.id.ImageView099);
		mBackBtn = (Button) findViewById(R.id.button1);
		
		mTvNickNameLeft = (TextView)findViewById(R.id.textView13);
		mTvNickNameRight = (TextView)findViewById(R.id.TextView10);

		
		mTvNickNameLeft2 = (TextView)findViewById(R.id.textView13_s2);
		mTvNickNameRight2 = (TextView)findViewById(R.id.TextView10_s2);
		
		mNicknameColorCheck = (ImageView)findViewById(R.id.ImageView0777);
		mNicknameColorText = (TextView) findViewById(R.id.textView122);
		
	}
			
	/**
	 * Builds the screen in a fixed order: layout, view binding, loading saved values with their
	 * defaults, then one block per setting that paints the current value and wires its editor. The
	 * heart preview is painted last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PR.setStatusBarColor(this);
		
		setContentView(R.layout.setting_widget);
		
		setRes();
		
		// Each getFlagData call supplies the value used when nothing is stored yet. For example,
		// on a first run the heart index is 9, the style is 1 and nicknames are off.
		dataMgr = new DataMgr(this);
		mTheme = dataMgr.getTheme();
		mHeartColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_HEART_COLOR, 9);
		mDayColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_DAY_COLOR, Color.parseColor("#ffffff"));
		mBackColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_BACK_COLOR, Color.parseColor("#00000000"));
		mBorderColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_BORDER_COLOR, Color.parseColor("#ffffffff"));		
		mNicknameOn = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_ON, 0);
		mNicknameColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_COLOR, Color.parseColor("#ffffff"));
		mStyle = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_STYLE, 1);
		
		// Opens a color picker seeded with the current nickname color. Only OK changes anything;
		// the value is persisted and pushed to the swatch and to all four nickname labels.
		mNicknameColorCheck.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This constructor has no alpha flag, unlike the border and background pickers, so
				// the picker offers no opacity control.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(WidgetSettingActivity.this, mNicknameColor, new OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						mNicknameColor = color;
						dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_COLOR, mNicknameColor);
						mNicknameColorText.setBackgroundColor(mNicknameColor);
						mTvNickNameLeft.setTextColor(mNicknameColor);
						mTvNickNameRight.setTextColor(mNicknameColor);
						mTvNickNameLeft2.setTextColor(mNicknameColor);
						mTvNickNameRight2.setTextColor(mNicknameColor);
						
					}
					
					// Cancel leaves the field, the stored value and the previews untouched.
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						
					}
				});
				dialog.show();
			}
		});
		
		// Same exit path as onBackPressed: it asks the widget provider to refresh every placed
		// instance, then closes with the hold/topout transition pair.
		mBackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AppWidgetManager wm = AppWidgetManager.getInstance(WidgetSettingActivity.this);
				Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				
				intent.setClass(WidgetSettingActivity.this, BabyMCWidget.class);
				// getAppWidgetIds returns the ids of all BabyMCWidget instances; with none placed
				// the array is empty and the broadcast still goes out.
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, wm.getAppWidgetIds(new ComponentName(WidgetSettingActivity.this, BabyMCWidget.class)));
				sendBroadcast(intent);
				
				// overridePendingTransition is called right after finish so the custom exit
				// animation replaces the default one.
				finish();
				overridePendingTransition(R.anim.hold, R.anim.topout);  
			}
		});
		// Paints the saved nickname color before any edit, so the previews match stored state on
		// entry.
		mNicknameColorText.setBackgroundColor(mNicknameColor);
		mTvNickNameLeft.setTextColor(mNicknameColor);
		mTvNickNameRight.setTextColor(mNicknameColor);
		mTvNickNameLeft2.setTextColor(mNicknameColor);
		mTvNickNameRight2.setTextColor(mNicknameColor);
		// Visibility follows the loaded flag; the toggle below calls setNickName again after every
		// flip.
		setNickName();
		PR.setCheck(mNicknameCheck, mTheme, mNicknameOn);
		mNicknameCheck.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips between 0 and 1, persists the result, then redraws the check image with
				// the current theme. Any stored value other than 0 counts as on and becomes 0.
				if(mNicknameOn == 0){
					mNicknameOn = 1;
					dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_ON, mNicknameOn);
					PR.setCheck(mNicknameCheck, mTheme, mNicknameOn);
				}else{
					mNicknameOn = 0;
					dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_ON, mNicknameOn);
					PR.setCheck(mNicknameCheck, mTheme, mNicknameOn);
				}
				setNickName();
			}
		});
		
		// Splits the border color into opacity and an opaque tint. The HSV round trip drops alpha,
		// because HSVToColor without an alpha argument returns a color with alpha 255. Example:
		// 0x80FF0000 gives a tint of 0xFFFF0000 and an image alpha of 128.
		int opactiy = Color.alpha(mBorderColor);
		float[] hsv = new float[3];
		Color.colorToHSV(mBorderColor, hsv);
		mIvWhiteBorderLeft.setColorFilter(Color.HSVToColor(hsv));
		mIvWhiteBorderRight.setColorFilter(Color.HSVToColor(hsv));
		mIvWhiteBorderLeft2.setColorFilter(Color.HSVToColor(hsv));
		mIvWhiteBorderRight2.setColorFilter(Color.HSVToColor(hsv));
		
		// setImageAlpha takes 0 to 255, the same range Color.alpha returns, so the saved opacity
		// maps directly onto the four border images.
		mIvWhiteBorderLeft.setImageAlpha(opactiy);
		mIvWhiteBorderRight.setImageAlpha(opactiy);
		mIvWhiteBorderLeft2.setImageAlpha(opactiy);
		mIvWhiteBorderRight2.setImageAlpha(opactiy);
		// The swatch gets the full ARGB value, so a translucent border also shows translucent
		// here.
		mTvBorderColor.setBackgroundColor(mBorderColor);
		
		
		mWhiteBorderCheck.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The true argument asks the picker for an alpha-capable color, which is why onOk
				// splits alpha from tint below.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(WidgetSettingActivity.this, mBorderColor, true, new OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						mBorderColor= color;

						// Repeats the alpha/tint split from the initial paint. These local names
						// shadow the outer ones, so only the picked color is used.
						int alpha = Color.alpha(mBorderColor);
						float[] hsv = new float[3];
						Color.colorToHSV(mBorderColor, hsv);
						mIvWhiteBorderLeft.setColorFilter(Color.HSVToColor(hsv));
						mIvWhiteBorderRight.setColorFilter(Color.HSVToColor(hsv));
						mIvWhiteBorderLeft2.setColorFilter(Color.HSVToColor(hsv));
						mIvWhiteBorderRight2.setColorFilter(Color.HSVToColor(hsv));
						mIvWhiteBorderLeft.setImageAlpha(alpha);
						mIvWhiteBorderRight.setImageAlpha(alpha);
						mIvWhiteBorderLeft2.setImageAlpha(alpha);
						mIvWhiteBorderRight2.setImageAlpha(alpha);
						mTvBorderColor.setBackgroundColor(mBorderColor);
						// Persisted only after the previews are updated; cancelling skips all of
						// this.
						dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_BORDER_COLOR, mBorderColor);								
					}
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						
					}
				});
				dialog.show();
			}
		});
		
		/* Back */
		
		final TextView tvBackG = (TextView)findViewById(R.id.TextView088);
		// These locals are final because the anonymous listener below captures them.
		final ImageView ivBackWidget = (ImageView) findViewById(R.id.imageView10_back);
		final ImageView ivBackWidget2 = (ImageView)findViewById(R.id.imageView_s2);
		// Same treatment as the border: the swatch gets the raw ARGB value, and the two background
		// images get an opaque tint plus a separate image alpha. With the default #00000000 the
		// alpha is 0, so the images are invisible until a color is picked.
		tvBackG.setBackgroundColor(mBackColor);
		int alpha = Color.alpha(mBackColor);
		float[] hsvBack = new float[3];
		Color.colorToHSV(mBackColor, hsvBack);
		ivBackWidget.setColorFilter(Color.HSVToColor(hsvBack));
		ivBackWidget2.setColorFilter(Color.HSVToColor(hsvBack));
		ivBackWidget.setImageAlpha(alpha);
		ivBackWidget2.setImageAlpha(alpha);
		ImageView ivBack = (ImageView) findViewById(R.id.ImageView09);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The background picker also supports alpha. OK repaints both background images
				// and the swatch, then persists the new color.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(WidgetSettingActivity.this, mBackColor, true, new OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						mBackColor = color;
						int alpha = Color.alpha(mBackColor);
						float[] hsv = new float[3];
						Color.colorToHSV(mBackColor, hsv);
						ivBackWidget.setColorFilter(Color.HSVToColor(hsv));
						ivBackWidget2.setColorFilter(Color.HSVToColor(hsv));
						ivBackWidget.setImageAlpha(alpha);
						ivBackWidget2.setImageAlpha(alpha);
						tvBackG.setBackgroundColor(mBackColor);
						dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_BACK_COLOR, mBackColor);
					}
					
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						
					}
				});
				dialog.show();
			}
		});
		
		
		// The day color picker has no alpha option. The chosen color goes to both day texts and to
		// the swatch, then to DataMgr.
		mWidgetDDayBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(WidgetSettingActivity.this, mDayColor, new OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						mDayColor = color;
						mWidgetText.setTextColor(mDayColor);
						mWidgetText2.setTextColor(mDayColor);
						
						mWidgetDDayText.setBackgroundColor(mDayColor);
						dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_DAY_COLOR, mDayColor);								
					}
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						
					}
				});
				dialog.show();
			}
		});
		
		// The heart setting uses its own grid popup instead of a color picker, because it stores
		// an index rather than a color.
		mWidgetHeartBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				runNotiIconPopup();
			}
		});
		
		
		// Only one style preview is hidden here, chosen by the loaded mStyle. The toggle below
		// hides one and shows the other so exactly one stays visible after any tap.
		final RelativeLayout rlStyle1 = (RelativeLayout) findViewById(R.id.widget_style1);
		final RelativeLayout rlStyle2 = (RelativeLayout) findViewById(R.id.widget_style2);
		final TextView tvStyle = (TextView)findViewById(R.id.textView);
		if(mStyle == 0){
			rlStyle2.setVisibility(View.INVISIBLE);
			tvStyle.setText("Simple");
		}else{
			rlStyle1.setVisibility(View.INVISIBLE);
			tvStyle.setText("Lovely");
		}	

		TextView tvTemp = (TextView)findViewById(R.id.textView555);
		tvTemp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips 0 to 1 or any nonzero value to 0, swaps the two previews,
				// relabels the text, and persists the new style.
				if(mStyle == 0){
					mStyle = 1;
					rlStyle1.setVisibility(View.INVISIBLE);
					rlStyle2.setVisibility(View.VISIBLE);
					tvStyle.setText("Lovely");
				}else{
					mStyle =0;
					rlStyle1.setVisibility(View.VISIBLE);
					rlStyle2.setVisibility(View.INVISIBLE);
					tvStyle.setText("Simple");
				}
				dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_STYLE, mStyle);			
				
				
			}
		});
		
		
		// Paints the saved day color onto the previews before any edit.
		mWidgetDDayText.setBackgroundColor(mDayColor);
		mWidgetText.setTextColor(mDayColor);
		mWidgetText2.setTextColor(mDayColor);
		
		// Called last, after mHeartColor is loaded and mWidgetHeartText has been bound in setRes.
		setWidgetHeart();
	}

	/**
	 * Replaces the default back handling: it sends the same widget refresh as the back button and
	 * finishes the activity itself, with the same exit animation.
	 */
	@Override
	public void onBackPressed() {	
		AppWidgetManager wm = AppWidgetManager.getInstance(this);
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		
		intent.setClass(this, BabyMCWidget.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, wm.getAppWidgetIds(new ComponentName(this, BabyMCWidget.class)));
		sendBroadcast(intent);
		
		finish();
		overridePendingTransition(R.anim.hold, R.anim.topout);  
	}
	
	/**
	 * Draws the chosen heart on both preview images through PR.setHeartImg and colors the swatch.
	 * Only indices 0 to 16 have a swatch color; any larger index matches no branch and leaves the
	 * swatch as it was.
	 */
	void setWidgetHeart(){
		ImageView iv = (ImageView) findViewById(R.id.ImageView06);
		ImageView iv2 = (ImageView) findViewById(R.id.imageView3_s2);
		PR.setHeartImg(iv, mHeartColor);		
		PR.setHeartImg(iv2, mHeartColor);		
		// Swatch colors by index; 0 is white and 1 to 16 follow the palette order used in the
		// popup. For example, the default index 9 paints #e16088.
		if(mHeartColor == 0){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#ffffff"));
		}else if(mHeartColor == 1){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#3bbec0"));
		}else if(mHeartColor == 2){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#ea4c88"));
		}else if(mHeartColor == 3){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#4d6db0"));
		}else if(mHeartColor == 4){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#a35a9b"));
		}else if(mHeartColor == 5){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#825e51"));
		}else if(mHeartColor == 6){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#eac248"));
		}else if(mHeartColor == 7){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#000000"));
		}else if(mHeartColor == 8){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#bd4036"));
		}else if(mHeartColor == 9){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#e16088"));
		}else if(mHeartColor == 10){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#009688"));
		}else if(mHeartColor == 11){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#65b068"));
		}else if(mHeartColor == 12){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#ffb343"));
		}else if(mHeartColor == 13){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#607d8b"));
		}else if(mHeartColor == 14){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#3da1d8"));
		}else if(mHeartColor == 15){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#dd5c5c"));
		}else if(mHeartColor == 16){
			mWidgetHeartText.setBackgroundColor(Color.parseColor("#96525c"));
		}
	
	}
	
	/**
	 * Shows or hides all four nickname labels together; 0 hides them and any other value shows
	 * them.
	 */
	public void setNickName(){
		if(mNicknameOn == 0){
			mTvNickNameLeft.setVisibility(View.INVISIBLE);
			mTvNickNameRight.setVisibility(View.INVISIBLE);
			mTvNickNameLeft2.setVisibility(View.INVISIBLE);
			mTvNickNameRight2.setVisibility(View.INVISIBLE);
		}else{
			mTvNickNameLeft.setVisibility(View.VISIBLE);
			mTvNickNameRight.setVisibility(View.VISIBLE);
			mTvNickNameLeft2.setVisibility(View.VISIBLE);
			mTvNickNameRight2.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * When PR.ADOPTION equals 7777 nothing is attached. Otherwise the R.id.ad container is passed
	 * to ShowMeTheBonus.
	 */
	public void attachAdView() {
		if(PR.ADOPTION == 7777)
			return;
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.ad);
		this.ShowMeTheBonus(rl);
	}
	
	/**
	 * Applies a heart pick: it updates the field, repaints the preview, persists the index, then
	 * broadcasts ACTION_APPWIDGET_UPDATE. Unlike the color settings, the heart choice reaches
	 * placed widgets without waiting for exit.
	 */
	public void setNotiIcon(int value) {
		mHeartColor = value;
		setWidgetHeart();
		dataMgr.setFlagData(DataMgr.FLAG_WIDGETS_HEART_COLOR, mHeartColor);
		
		
		AppWidgetManager wm = AppWidgetManager.getInstance(this);
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		
		intent.setClass(this, BabyMCWidget.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, wm.getAppWidgetIds(new ComponentName(this, BabyMCWidget.class)));
		sendBroadcast(intent);
	}
	
	/**
	 * Shows a title-less dialog with a transparent window built from R.layout.emotion, tints some
	 * of its cells, and wires 72 cells to setNotiIcon with indices 0 to 71. The dialog is local
	 * and every listener closes over it.
	 */
	public void runNotiIconPopup() {

		MainActivity mMainAct = PR.mMainAct;
				
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setOwnerActivity(this);
		dialog.setContentView(R.layout.emotion);

		// Lookups happen after setContentView on the dialog, because findViewById on the dialog
		// searches only its own content.
		ImageView button2 = (ImageView) dialog.findViewById(R.id.button2);	
		ImageView button01 = (ImageView) dialog.findViewById(R.id.Button01);
		ImageView button02 = (ImageView) dialog.findViewById(R.id.Button02);
		ImageView button03 = (ImageView) dialog.findViewById(R.id.Button03);	
		ImageView button04 = (ImageView) dialog.findViewById(R.id.Button04);		
		ImageView button05 = (ImageView) dialog.findViewById(R.id.Button05);	
		ImageView button06 = (ImageView) dialog.findViewById(R.id.Button06);	
		
		ImageView button07 = (ImageView) dialog.findViewById(R.id.Button07);
		ImageView button08 = (ImageView) dialog.findViewById(R.id.Button08);		
		ImageView button09 = (ImageView) dialog.findViewById(R.id.Button09);	
		ImageView button10 = (ImageView) dialog.findViewById(R.id.Button10);	
		ImageView button11 = (ImageView) dialog.findViewById(R.id.Button11);	
		ImageView button12 = (ImageView) dialog.findViewById(R.id.Button12);	
		ImageView button13 = (ImageView) dialog.findViewById(R.id.Button13);	
		ImageView button14 = (ImageView) dialog.findViewById(R.id.Button14);
		ImageView button15 = (ImageView) dialog.findViewById(R.id.Button15);
		ImageView button16 = (ImageView) dialog.findViewById(R.id.Button16);
		ImageView button17 = (ImageView) dialog.findViewById(R.id.Button17);
		
		ImageView button18 = (ImageView) dialog.findViewById(R.id.Button18);		
		ImageView button19 = (ImageView) dialog.findViewById(R.id.Button19);	
		ImageView button20 = (ImageView) dialog.findViewById(R.id.Button20);	
		ImageView button21 = (ImageView) dialog.findViewById(R.id.Button21);	
		ImageView button22 = (ImageView) dialog.findViewById(R.id.Button22);	
		ImageView button23 = (ImageView) dialog.findViewById(R.id.Button23);	
		ImageView button24 = (ImageView) dialog.findViewById(R.id.Button24);		
		ImageView button25 = (ImageView) dialog.findViewById(R.id.Button25);	
		ImageView button26 = (ImageView) dialog.findViewById(R.id.Button26);	
		ImageView button27 = (ImageView) dialog.findViewById(R.id.Button27);	
		ImageView button28 = (ImageView) dialog.findViewById(R.id.Button28);	
		ImageView button29 = (ImageView) dialog.findViewById(R.id.Button29);	
		ImageView button30 = (ImageView) dialog.findViewById(R.id.Button30);	
		ImageView button31 = (ImageView) dialog.findViewById(R.id.Button31);	
		ImageView button32 = (ImageView) dialog.findViewById(R.id.Button32);	
		ImageView button33 = (ImageView) dialog.findViewById(R.id.Button33);	

	
		// Cells 18 to 33 are tinted with the 16 non-white colors in the same order as swatch
		// indices 1 to 16. button18 therefore shows #3bbec0 but stores index 18.
		button18.setColorFilter(Color.parseColor("#3bbec0"));		
		button19.setColorFilter(Color.parseColor("#ea4c88"));	
		button20.setColorFilter(Color.parseColor("#4d6db0"));	
		button21.setColorFilter(Color.parseColor("#a35a9b"));		
		button22.setColorFilter(Color.parseColor("#825e51"));	
		button23.setColorFilter(Color.parseColor("#eac248"));	
		button24.setColorFilter(Color.parseColor("#000000"));	
		button25.setColorFilter(Color.parseColor("#bd4036"));	
		button26.setColorFilter(Color.parseColor("#e16088"));	
		button27.setColorFilter(Color.parseColor("#009688"));	
		button28.setColorFilter(Color.parseColor("#65b068"));	
		button29.setColorFilter(Color.parseColor("#ffb343"));	
		button30.setColorFilter(Color.parseColor("#607d8b"));	
		button31.setColorFilter(Color.parseColor("#3da1d8"));	
		button32.setColorFilter(Color.parseColor("#dd5c5c"));	
		button33.setColorFilter(Color.parseColor("#96525c"));	
		
		ImageView button34 = (ImageView) dialog.findViewById(R.id.Button34);		
		ImageView button35 = (ImageView) dialog.findViewById(R.id.Button35);	
		
		ImageView button2_ = (ImageView) dialog.findViewById(R.id.button2_);		
		ImageView button01_ = (ImageView) dialog.findViewById(R.id.Button01_);	
		ImageView button02_ = (ImageView) dialog.findViewById(R.id.Button02_);		
		ImageView button03_ = (ImageView) dialog.findViewById(R.id.Button03_);	
		ImageView button04_ = (ImageView) dialog.findViewById(R.id.Button04_);		
		ImageView button05_ = (ImageView) dialog.findViewById(R.id.Button05_);	
		ImageView button06_ = (ImageView) dialog.findViewById(R.id.Button06_);		
		ImageView button07_ = (ImageView) dialog.findViewById(R.id.Button07_);	
		ImageView button08_ = (ImageView) dialog.findViewById(R.id.Button08_);		
		ImageView button09_ = (ImageView) dialog.findViewById(R.id.Button09_);	
		ImageView button10_ = (ImageView) dialog.findViewById(R.id.Button10_);		
		ImageView button11_ = (ImageView) dialog.findViewById(R.id.Button11_);	
		ImageView button12_ = (ImageView) dialog.findViewById(R.id.Button12_);		
		ImageView button13_ = (ImageView) dialog.findViewById(R.id.Button13_);	
		ImageView button14_ = (ImageView) dialog.findViewById(R.id.Button14_);		
		
		
		
		// The next 17 cells, button34 to button14_ (indices 34 to 50), are tinted with white
		// followed by the same 16 colors, matching swatch order 0 to 16.
		button34.setColorFilter(Color.parseColor("#ffffff"));		
		button35.setColorFilter(Color.parseColor("#3bbec0"));	
		button2_.setColorFilter(Color.parseColor("#ea4c88"));	
		button01_.setColorFilter(Color.parseColor("#4d6db0"));	
		button02_.setColorFilter(Color.parseColor("#a35a9b"));	
		button03_.setColorFilter(Color.parseColor("#825e51"));	
		button04_.setColorFilter(Color.parseColor("#eac248"));	
		button05_.setColorFilter(Color.parseColor("#000000"));	
		button06_.setColorFilter(Color.parseColor("#bd4036"));	
		button07_.setColorFilter(Color.parseColor("#e16088"));	
		button08_.setColorFilter(Color.parseColor("#009688"));	
		button09_.setColorFilter(Color.parseColor("#65b068"));	
		button10_.setColorFilter(Color.parseColor("#ffb343"));	
		button11_.setColorFilter(Color.parseColor("#607d8b"));	
		button12_.setColorFilter(Color.parseColor("#3da1d8"));	
		button13_.setColorFilter(Color.parseColor("#dd5c5c"));	
		button14_.setColorFilter(Color.parseColor("#96525c"));	
		
		
		ImageView button15_ = (ImageView) dialog.findViewById(R.id.Button15_);		
		ImageView button16_ = (ImageView) dialog.findViewById(R.id.Button16_);	
		ImageView button17_ = (ImageView) dialog.findViewById(R.id.Button17_);		
		ImageView button18_ = (ImageView) dialog.findViewById(R.id.Button18_);	
		ImageView button19_ = (ImageView) dialog.findViewById(R.id.Button19_);		
		ImageView button20_ = (ImageView) dialog.findViewById(R.id.Button20_);	
		ImageView button21_ = (ImageView) dialog.findViewById(R.id.Button21_);		
		ImageView button22_ = (ImageView) dialog.findViewById(R.id.Button22_);	
		
		ImageView button23_ = (ImageView) dialog.findViewById(R.id.Button23_);		
		ImageView button24_ = (ImageView) dialog.findViewById(R.id.Button24_);	
		ImageView button25_ = (ImageView) dialog.findViewById(R.id.Button25_);		
		ImageView button26_ = (ImageView) dialog.findViewById(R.id.Button26_);	
		ImageView button27_ = (ImageView) dialog.findViewById(R.id.Button27_);		
		ImageView button28_ = (ImageView) dialog.findViewById(R.id.Button28_);	
		ImageView button29_ = (ImageView) dialog.findViewById(R.id.Button29_);		
		ImageView button30_ = (ImageView) dialog.findViewById(R.id.Button30_);	
		ImageView button31_ = (ImageView) dialog.findViewById(R.id.Button31_);		
		ImageView button32_ = (ImageView) dialog.findViewById(R.id.Button32_);	
		ImageView button33_ = (ImageView) dialog.findViewById(R.id.Button33_);		
		ImageView button34_ = (ImageView) dialog.findViewById(R.id.Button34_);	
		ImageView button35_ = (ImageView) dialog.findViewById(R.id.Button35_);		
	
		
		// button15_ to button31_ (indices 51 to 67) repeat the same 17-color sequence. button32_
		// to button35_ and the cells before button18 get no tint here.
		button15_.setColorFilter(Color.parseColor("#ffffff"));		
		button16_.setColorFilter(Color.parseColor("#3bbec0"));	
		button17_.setColorFilter(Color.parseColor("#ea4c88"));	
		button18_.setColorFilter(Color.parseColor("#4d6db0"));	
		button19_.setColorFilter(Color.parseColor("#a35a9b"));	
		button20_.setColorFilter(Color.parseColor("#825e51"));	
		button21_.setColorFilter(Color.parseColor("#eac248"));	
		button22_.setColorFilter(Color.parseColor("#000000"));	
		button23_.setColorFilter(Color.parseColor("#bd4036"));	
		button24_.setColorFilter(Color.parseColor("#e16088"));	
		button25_.setColorFilter(Color.parseColor("#009688"));	
		button26_.setColorFilter(Color.parseColor("#65b068"));	
		button27_.setColorFilter(Color.parseColor("#ffb343"));	
		button28_.setColorFilter(Color.parseColor("#607d8b"));	
		button29_.setColorFilter(Color.parseColor("#3da1d8"));	
		button30_.setColorFilter(Color.parseColor("#dd5c5c"));	
		button31_.setColorFilter(Color.parseColor("#96525c"));	
		
		
		
		
		
		
		// Every cell dismisses the dialog before applying its index, so the popup is gone before
		// the preview repaint and broadcast. The index is fixed per cell: button2 is 0 and
		// button01 to button35 are 1 to 35.
		button2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(0);
			}
		});
		button01.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(1);
			}
		});
		button02.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(2);
			}
		});
		button03.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(3);
			}
		});
		button04.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(4);
			}
		});
		button05.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(5);
			}
		});
		button06.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(6);
			}
		});
		button07.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(7);
			}
		});
		button08.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(8);
			}
		});
		button09.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(9);
			}
		});
		button10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(10);
			}
		});
		button11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(11);
			}
		});
		button12.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(12);
			}
		});
		button13.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(13);
			}
		});
		button14.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(14);
			}
		});
		button15.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(15);
			}
		});
		button16.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(16);
			}
		});
		button17.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(17);
			}
		});
		button18.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(18);
			}
		});
		button19.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(19);
			}
		});
		button20.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(20);
			}
		});
		button21.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(21);
			}
		});
		button22.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(22);
			}
		});
		button23.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(23);
			}
		});
		button24.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(24);
			}
		});
		button25.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(25);
			}
		});
		button26.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(26);
			}
		});
		button27.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(27);
			}
		});
		button28.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(28);
			}
		});
		button29.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(29);
			}
		});
		button30.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(30);
			}
		});
		button31.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(31);
			}
		});
		button32.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(32);
			}
		});
		button33.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(33);
			}
		});
		button34.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(34);
			}
		});
		button35.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(35);
			}
		});
		// The underscored cells continue the numbering: button2_ is 36 and buttonNN_ is 36 + NN.
		// For example, button14_ is 50 and button35_ is 71.
		button2_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(36);
			}
		});
		button01_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(37);
			}
		});
		button02_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(38);
			}
		});
		button03_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(39);
			}
		});
		button04_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(40);
			}
		});
		button05_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(41);
			}
		});
		button06_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(42);
			}
		});
		button07_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(43);
			}
		});
		button08_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(44);
			}
		});
		button09_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(45);
			}
		});
		button10_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(46);
			}
		});
		button11_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(47);
			}
		});
		button12_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(48);
			}
		});
		button13_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(49);
			}
		});
		button14_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(50);
			}
		});
		button15_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(51);
			}
		});
		button16_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(52);
			}
		});
		button17_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(53);
			}
		});
		button18_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(54);
			}
		});
		button19_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(55);
			}
		});
		button20_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(56);
			}
		});
		button21_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(57);
			}
		});
		button22_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(58);
			}
		});
		button23_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(59);
			}
		});
		button24_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(60);
			}
		});
		button25_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(61);
			}
		});
		button26_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(62);
			}
		});
		button27_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(63);
			}
		});
		button28_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(64);
			}
		});
		button29_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(65);
			}
		});
		button30_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(66);
			}
		});
		button31_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(67);
			}
		});
		button32_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(68);
			}
		});
		button33_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(69);
			}
		});
		button34_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(70);
			}
		});
		button35_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setNotiIcon(71);
			}
		});
		
		// Shown only after all listeners are attached, so no cell can be tapped before it has its
		// handler.
		dialog.show();
	}
	
	

}
