/*
 * Shows a biorhythm comparison for two people, left (index 0) and right (index 1), plus a two-row
 * list for yesterday and tomorrow. onCreate sets the layout, fills the ad area, binds views
 * through initRes, and loads pass-day counts and couple data from DataMgr. If a lunar flag is set
 * for a side, that side's count is recomputed from the stored solar date. setBio then turns each
 * count into physical, emotional and intellectual values as 100·sin(2π·day/cycle) with cycles 23,
 * 28 and 33, and shows colour, arrow, icon, magnitude and a title from setTitle. The adapter's
 * rows repeat the same maths one day earlier and one day later, so mData must be loaded before the
 * list draws.
 */
package princ.lifestyle.CoupleWidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import pr.lib.prapp.DPIUtil;

public class BioActivity extends PRAdActivity {

	/**
	 * The default locale is read when the activity object is built, and only its language code is
	 * kept in languages.
	 */
	Locale lcal = Locale.getDefault();
	String languages = lcal.getLanguage();
	String KOREAN = "ko";

	// 두 사람(0: 왼쪽, 1: 오른쪽)의 뷰를 배열에 넣음
	ImageView[] ivPicture = { null, null };
	TextView[] tvBodyNum = { null, null };
	TextView[] tvEmotionNum = { null, null };
	TextView[] tvIntelligenceNum = { null, null };
	ImageView[] ivBody = { null, null };
	ImageView[] ivEmotion = { null, null };
	ImageView[] ivIntelligence = { null, null };
	TextView[] tvTitle = { null, null };
	TextView[] tvNickName = { null, null };

	RelativeLayout rlThemeTitle = null;
	ImageView ivHeart = null;

	ListView mListView = null;
	/**
	 * Pass-day counts for both sides, set in onCreate and possibly overwritten from lunar data;
	 * setBio and every list row read them.
	 */
	coupleDate mData = null;
	MyListAdapter m_adapter = null;
	Calendar mCal = Calendar.getInstance();
	/**
	 * Pictures and nicknames for both sides; setBio dereferences it directly, so it must be loaded
	 * before setBio runs.
	 */
	CoupleData mCData = null;

	@Override
	public void onBackPressed() {
		// finish comes first so that the hold/scale_out pair is applied as the closing transition
		// of this activity.
		finish();
		overridePendingTransition(R.anim.hold, R.anim.scale_out);
	}

	/**
	 * 광고 영역 넣기
	 */
	public void AddAdam() {
		// When PR.ADOPTION equals 7777 the ad area is left untouched and nothing is requested.
		if (PR.ADOPTION == 7777) {
			return;
		}
		// This needs the bio layout to be set already, which onCreate does before calling here.
		final RelativeLayout adamLayout = (RelativeLayout) findViewById(R.id.ad);

		ShowMeTheBonus(adamLayout);
	}

	/**
	 * 바이오리듬 타이틀 설정
	 * 
	 * @param nIndex
	 * @param Physi
	 * @param Sensi
	 * @param Emo
	 */
	public void setTitle(int nIndex, int Physi, int Sensi, int Emo) {
		// Each raw value (-100..100) is bucketed into classes 1..5 by getBioClass, for example
		// 95→5, 30→3, -40→1.
		int nPhysi = getBioClass(Physi);
		int nSensi = getBioClass(Sensi);
		int nEmo = getBioClass(Emo);

		// Branches are tested top to bottom and the first match wins; (5,3,1) fails the first
		// three, then matches the nPhysi>2, nSensi>2, nEmo==1 clause and gets bio_t4, while
		// (1,1,1) matches none and falls through to bio_t9.
		if (nPhysi == 5 && nSensi == 5 && nEmo == 5) {
			tvTitle[nIndex].setText(R.string.bio_t1);
		} else if (nPhysi == 2 && nSensi == 2 && nEmo == 2) {
			tvTitle[nIndex].setText(R.string.bio_t2);
		} else if ((nPhysi == 1 && nSensi > 2 && nEmo == 1)
				|| (nPhysi == 1 && nSensi > 2 && nEmo > 2)
				|| (nPhysi == 2 && nSensi > 2 && nEmo == 2)
				|| (nPhysi == 2 && nSensi > 2 && nEmo > 2)
				|| (nPhysi == 2 && nSensi == 1 && nEmo > 2)) {
			tvTitle[nIndex].setText(R.string.bio_t3);
		} else if ((nPhysi > 2 && nSensi > 2 && nEmo > 2)
				|| (nPhysi > 2 && nSensi > 2 && nEmo == 1)
				|| (nPhysi > 2 && nSensi == 1 && nEmo > 2)
				|| (nPhysi > 2 && nSensi > 2 && nEmo == 2)
				|| (nPhysi > 2 && nSensi == 2 && nEmo == 2)) {
			tvTitle[nIndex].setText(R.string.bio_t4);
		} else if ((nPhysi > 2 && nSensi == 1 && nEmo == 1)
				|| (nPhysi > 2 && nSensi == 2 && nEmo == 1)
				|| (nPhysi == 2 && nSensi == 1 && nEmo == 2)) {
			tvTitle[nIndex].setText(R.string.bio_t5);
		} else if ((nPhysi == 2 && nSensi == 2 && nEmo > 2)
				|| (nPhysi == 1 && nSensi == 2 && nEmo == 2)
				|| (nPhysi == 1 && nSensi == 2 && nEmo > 2)
				|| (nPhysi == 1 && nSensi == 1 && nEmo > 2)
				|| (nPhysi > 2 && nSensi == 2 && nEmo > 2)) {
			tvTitle[nIndex].setText(R.string.bio_t6);
		} else if ((nPhysi == 2 && nSensi > 2 && nEmo == 1)
				|| (nPhysi == 2 && nSensi == 2 && nEmo == 1)
				|| (nPhysi > 2 && nSensi == 1 && nEmo == 2)
				|| (nPhysi == 1 && nSensi > 2 && nEmo == 2)) {
			tvTitle[nIndex].setText(R.string.bio_t7);
		} else if ((nPhysi == 2 && nSensi == 2 && nEmo == 2)
				|| (nPhysi == 1 && nSensi == 1 && nEmo == 2)
				|| (nPhysi == 1 && nSensi == 2 && nEmo == 1)) {
			tvTitle[nIndex].setText(R.string.bio_t8);
		} else {
			tvTitle[nIndex].setText(R.string.bio_t9);
		}
	}

	/**
	 * 바이오 리듬 설정
	 */
	public void setBio() {
		// Both titles take the current theme colour, and the heart is tinted a fixed grey
		// regardless of theme.
		tvTitle[0].setTextColor(PR.mThemeColor);
		tvTitle[1].setTextColor(PR.mThemeColor);
		ivHeart.setColorFilter(Color.parseColor("#555555"));

		// A null bitmap leaves whatever image the layout already shows for that side.
		if (mCData.bmPicture1 != null) {
			ivPicture[0].setImageBitmap(mCData.bmPicture1);
		}

		if (mCData.bmPicture2 != null) {
			ivPicture[1].setImageBitmap(mCData.bmPicture2);
		}

		tvNickName[0].setText(mCData.sNickName1);
		tvNickName[1].setText(mCData.sNickName2);

		// Counts are reduced by one, so a stored count of 1 gives phase 0, where all three curves
		// are at 0.
		int nPassDay1 = mData.nLeftPassDay - 1;
		int nPassDay2 = mData.nRightPassDay - 1;

		int nBodyCycle = 23;
		int nEmotionCycle = 28;
		int nIntelligenceCycle = 33;

		// left val
		double Pi = 3.141592;
		// The cast truncates toward zero. For example, at day 6 the body phase is 6/23·2π≈1.639
		// rad, and sin gives about 0.9977, so nBody is 99; a result of -45.9 would become -45.
		int nBody = (int) (100 * Math.sin((double) nPassDay1 / nBodyCycle
				* 2 * Pi));
		int nEmotion = (int) (100 * Math.sin((double) nPassDay1
				/ nEmotionCycle * 2 * Pi));
		int nIntelligence = (int) (100 * Math.sin((double) nPassDay1
				/ nIntelligenceCycle * 2 * Pi));

		String sBodyArrow;
		String sEmotionArrow;
		String sIntelligenceArrow;

		// Negative values get the red colour and a down arrow; zero and positive values get blue
		// and an up arrow.
		if (nBody < 0) {
			tvBodyNum[0].setTextColor(Color.parseColor("#e73723"));
			sBodyArrow = "▼";
		} else {
			tvBodyNum[0].setTextColor(Color.parseColor("#0095fe"));
			sBodyArrow = "▲";
		}

		if (nEmotion < 0) {
			tvEmotionNum[0].setTextColor(Color.parseColor("#e73723"));
			sEmotionArrow = "▼";
		} else {
			tvEmotionNum[0].setTextColor(Color.parseColor("#0095fe"));
			sEmotionArrow = "▲";
		}

		if (nIntelligence < 0) {
			tvIntelligenceNum[0].setTextColor(Color.parseColor("#e73723"));
			sIntelligenceArrow = "▼";
		} else {
			tvIntelligenceNum[0].setTextColor(Color.parseColor("#0095fe"));
			sIntelligenceArrow = "▲";
		}

		// Icon thresholds match getBioClass: 90 and up s1, 50–89 s2, 21–49 s3, -20..20 s5, below
		// -20 s4.
		if (nBody >= 90) {
			ivBody[0].setImageResource(R.drawable.s1);
		} else if (nBody >= 50) {
			ivBody[0].setImageResource(R.drawable.s2);
		} else if (nBody > 20) {
			ivBody[0].setImageResource(R.drawable.s3);
		} else if (nBody >= -20) {
			ivBody[0].setImageResource(R.drawable.s5);
		} else {
			ivBody[0].setImageResource(R.drawable.s4);
		}

		if (nEmotion >= 90) {
			ivEmotion[0].setImageResource(R.drawable.s1);
		} else if (nEmotion >= 50) {
			ivEmotion[0].setImageResource(R.drawable.s2);
		} else if (nEmotion > 20) {
			ivEmotion[0].setImageResource(R.drawable.s3);
		} else if (nEmotion >= -20) {
			ivEmotion[0].setImageResource(R.drawable.s5);
		} else {
			ivEmotion[0].setImageResource(R.drawable.s4);
		}

		if (nIntelligence >= 90) {
			ivIntelligence[0].setImageResource(R.drawable.s1);
		} else if (nIntelligence >= 50) {
			ivIntelligence[0].setImageResource(R.drawable.s2);
		} else if (nIntelligence > 20) {
			ivIntelligence[0].setImageResource(R.drawable.s3);
		} else if (nIntelligence >= -20) {
			ivIntelligence[0].setImageResource(R.drawable.s5);
		} else {
			ivIntelligence[0].setImageResource(R.drawable.s4);
		}

		// Uses the three left values just computed, before they are overwritten for the right
		// side.
		setTitle(0, nBody, nEmotion, nIntelligence);

		int tempBody = Math.abs(nBody);
		int tempEmotion = Math.abs(nEmotion);
		int tempIntelligence = Math.abs(nIntelligence);

		// Shows the arrow followed by the magnitude, so -45 is displayed as "▼45".
		tvBodyNum[0].setText(sBodyArrow + tempBody);
		tvEmotionNum[0].setText(sEmotionArrow + tempEmotion);
		tvIntelligenceNum[0].setText(sIntelligenceArrow + tempIntelligence);

		// right val
		nBody = (int) (100 * Math.sin((double) nPassDay2 / nBodyCycle * 2
				* Pi));
		// The right side follows the same formula and display rules with nPassDay2 and the views
		// at index 1; nBody was recomputed on the line above.
		nEmotion = (int) (100 * Math.sin((double) nPassDay2 / nEmotionCycle
				* 2 * Pi));
		nIntelligence = (int) (100 * Math.sin((double) nPassDay2
				/ nIntelligenceCycle * 2 * Pi));

		if (nBody < 0) {
			tvBodyNum[1].setTextColor(Color.parseColor("#e73723"));
			sBodyArrow = "▼";
		} else {
			tvBodyNum[1].setTextColor(Color.parseColor("#0095fe"));
			sBodyArrow = "▲";
		}

		if (nEmotion < 0) {
			tvEmotionNum[1].setTextColor(Color.parseColor("#e73723"));
			sEmotionArrow = "▼";
		} else {
			tvEmotionNum[1].setTextColor(Color.parseColor("#0095fe"));
			sEmotionArrow = "▲";
		}

		if (nIntelligence < 0) {
			tvIntelligenceNum[1].setTextColor(Color.parseColor("#e73723"));
			sIntelligenceArrow = "▼";
		} else {
			tvIntelligenceNum[1].setTextColor(Color.parseColor("#0095fe"));
			sIntelligenceArrow = "▲";
		}

		if (nBody >= 90) {
			ivBody[1].setImageResource(R.drawable.s1);
		} else if (nBody >= 50) {
			ivBody[1].setImageResource(R.drawable.s2);
		} else if (nBody > 20) {
			ivBody[1].setImageResource(R.drawable.s3);
		} else if (nBody >= -20) {
			ivBody[1].setImageResource(R.drawable.s5);
		} else {
			ivBody[1].setImageResource(R.drawable.s4);
		}

		if (nEmotion >= 90) {
			ivEmotion[1].setImageResource(R.drawable.s1);
		} else if (nEmotion >= 50) {
			ivEmotion[1].setImageResource(R.drawable.s2);
		} else if (nEmotion > 20) {
			ivEmotion[1].setImageResource(R.drawable.s3);
		} else if (nEmotion >= -20) {
			ivEmotion[1].setImageResource(R.drawable.s5);
		} else {
			ivEmotion[1].setImageResource(R.drawable.s4);
		}

		if (nIntelligence >= 90) {
			ivIntelligence[1].setImageResource(R.drawable.s1);
		} else if (nIntelligence >= 50) {
			ivIntelligence[1].setImageResource(R.drawable.s2);
		} else if (nIntelligence > 20) {
			ivIntelligence[1].setImageResource(R.drawable.s3);
		} else if (nIntelligence >= -20) {
			ivIntelligence[1].setImageResource(R.drawable.s5);
		} else {
			ivIntelligence[1].setImageResource(R.drawable.s4);
		}

		setTitle(1, nBody, nEmotion, nIntelligence);

		tempBody = Math.abs(nBody);
		tempEmotion = Math.abs(nEmotion);
		tempIntelligence = Math.abs(nIntelligence);

		tvBodyNum[1].setText(sBodyArrow + tempBody);
		tvEmotionNum[1].setText(sEmotionArrow + tempEmotion);
		tvIntelligenceNum[1].setText(sIntelligenceArrow + tempIntelligence);
	}

	/**
	 * Binds the index-0 (left) and index-1 (right) views. It must run after
	 * setContentView(R.layout.bio) and before setBio or the adapter use them, or the arrays still
	 * hold null.
	 */
	public void initRes() {
		ivPicture[0] = (ImageView) findViewById(R.id.imageView1);
		ivPicture[1] = (ImageView) findViewById(R.id.ImageView01);

		tvNickName[0] = (TextView) findViewById(R.id.textView3);
		tvNickName[1] = (TextView) findViewById(R.id.TextView01);

		rlThemeTitle = (RelativeLayout) findViewById(R.id.topLayout);
		ivHeart = (ImageView) findViewById(R.id.imageView2);

		ivBody[0] = (ImageView) findViewById(R.id.imageView3);
		ivBody[1] = (ImageView) findViewById(R.id.ImageView02);

		ivEmotion[0] = (ImageView) findViewById(R.id.ImageView03);
		ivEmotion[1] = (ImageView) findViewById(R.id.ImageView04);

		ivIntelligence[0] = (ImageView) findViewById(R.id.ImageView05);
		ivIntelligence[1] = (ImageView) findViewById(R.id.ImageView06);

		tvBodyNum[0] = (TextView) findViewById(R.id.textView5);
		tvBodyNum[1] = (TextView) findViewById(R.id.TextView02);

		tvEmotionNum[0] = (TextView) findViewById(R.id.TextView05);
		tvEmotionNum[1] = (TextView) findViewById(R.id.TextView07);

		tvIntelligenceNum[0] = (TextView) findViewById(R.id.TextView08);
		tvIntelligenceNum[1] = (TextView) findViewById(R.id.TextView10);

		tvTitle[0] = (TextView) findViewById(R.id.textView6);
		tvTitle[1] = (TextView) findViewById(R.id.textView7);

		mListView = (ListView) findViewById(R.id.listView1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PR.setStatusBarColor(BioActivity.this);
		setContentView(R.layout.bio);

		AddAdam();
		initRes();

		// getCoupleDate supplies the default pass-day counts; the lunar blocks below may replace
		// one or both of them.
		DataMgr dataMgr = new DataMgr(this);
		mData = dataMgr.getCoupleDate();

		// With the first person's lunar flag at 1, the left count is recomputed from the solar
		// calendar date in the lunar data. Calendar.MONTH is zero-based, hence +1. A null result
		// keeps the stored count.
		if (dataMgr.getFlagData(DataMgr.FLAG_LUNAR1_ON, 0) == 1) {
			LunarDataMgr lmgr = new LunarDataMgr(this);
			LunarData lunardata = lmgr.getLunarData(dataMgr, 1);

			if (lunardata != null)
				mData.nLeftPassDay = BabyMCCalculator.getPassDay(
						lunardata.calSolar.get(Calendar.YEAR),
						lunardata.calSolar.get(Calendar.MONTH) + 1,
						lunardata.calSolar.get(Calendar.DATE), 0);
		}

		// The same recomputation for the second person, writing the right count.
		if (dataMgr.getFlagData(DataMgr.FLAG_LUNAR2_ON, 0) == 1) {
			LunarDataMgr lmgr = new LunarDataMgr(this);
			LunarData lunardata = lmgr.getLunarData(dataMgr, 2);

			if (lunardata != null)
				mData.nRightPassDay = BabyMCCalculator.getPassDay(
						lunardata.calSolar.get(Calendar.YEAR),
						lunardata.calSolar.get(Calendar.MONTH) + 1,
						lunardata.calSolar.get(Calendar.DATE), 0);
		}

		// Loaded before setBio, which reads pictures and nicknames from it.
		mCData = dataMgr.getCoupleData();

		// A transparent cache colour hint keeps the ListView from painting a solid background
		// behind rows while scrolling.
		mListView.setCacheColorHint(Color.parseColor("#00000000"));

		m_adapter = new MyListAdapter(this);

		mListView.setAdapter(m_adapter);

		DPIUtil dpiUtil = DPIUtil.getInstance();

		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		// The height is fixed at twice dp2px(90) plus 2 pixels, sized for the adapter's two rows.
		params.height = dpiUtil.dp2px(90.0F) * 2 + 2;
		mListView.setLayoutParams(params);

		// Called last, once views, mData and mCData are all in place.
		setBio();
	}

	/**
	 * Range mapping: 90 and up →5, 50–89 →4, 21–49 →3, -20..20 →2, below -20 →1; inputs come from
	 * 100·sin, so they lie in -100..100.
	 */
	public int getBioClass(int nValue) {
		int nClass;

		if (nValue >= 90)
			nClass = 5;
		else if (nValue >= 50)
			nClass = 4;
		else if (nValue > 20)
			nClass = 3;
		else if (nValue >= -20)
			nClass = 2;
		else
			nClass = 1;

		return nClass;
	}

	/**
	 * A fixed two-row adapter with no backing list; getItem returns null, the id is the position,
	 * and every value is computed in setListUI from the enclosing activity's mData.
	 */
	public class MyListAdapter extends BaseAdapter {
		LayoutInflater Inflater;

		int m_nImgRes;
		String m_sTitle;
		String m_sMiniTitle;
		String m_sDescription;
		Context maincon;

		public MyListAdapter(Context c) {
			super();
			maincon = c;
			Inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return 2;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows are reused as they come in; setListUI rewrites labels, colours and numbers
		 * on every call, so no stale values from another position remain.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = Inflater.inflate(R.layout.bio_list_item, parent,
						false);
			}

			View view = convertView;

			setListUI(position, view);

			return convertView;
		}

		/**
		 * 리스트 항목(0: 어제, 1: 내일)의 바이오리듬 표시
		 * 
		 * @param position
		 * @param view
		 */
		public void setListUI(int position, View view) {
			// Starts from the same minus-one phase as setBio, then shifts it. For example, a left
			// count of 100 gives 99 for today, 98 for the yesterday row (position 0) and 100 for
			// the tomorrow row (position 1).
			int nPassDay1 = mData.nLeftPassDay - 1;
			int nPassDay2 = mData.nRightPassDay - 1;

			if (position == 0) {

				nPassDay1 = nPassDay1 - 1;
				nPassDay2 = nPassDay2 - 1;
			} else if (position == 1) {
				nPassDay1 = nPassDay1 + 1;
				nPassDay2 = nPassDay2 + 1;
			}

			TextView tvText1 = (TextView) view.findViewById(R.id.textView1);
			TextView tvText2 = (TextView) view.findViewById(R.id.textView2);

			Calendar temp = Calendar.getInstance();

			// The date line is today's date shifted by the same offset as the phase: -1 for
			// position 0 and +position otherwise. Only positions 0 and 1 show a label; any other
			// position hides it.
			if (position == 0) {

				tvText1.setVisibility(View.VISIBLE);
				tvText1.setText(R.string.yesterday);
				temp.add(Calendar.DATE, -1);
				tvText2.setText(PR.getDisplayYMDY(BioActivity.this, temp, true));
			} else if (position == 1) {
				tvText1.setVisibility(View.VISIBLE);
				tvText1.setText(R.string.tomorrow);
				temp.add(Calendar.DATE, position);
				tvText2.setText(PR.getDisplayYMDY(BioActivity.this, temp, true));
			} else {
				tvText1.setVisibility(View.INVISIBLE);
				temp.add(Calendar.DATE, position);
				tvText2.setText(PR.getDisplayYMDY(BioActivity.this, temp, true));
			}

			TextView tvTemp = null;

			tvText1.setTextColor(PR.mThemeColor);
			tvText2.setTextColor(PR.mThemeColor);

			// Left values go to textView4, TextView01 and TextView04, and right values to
			// TextView06, TextView08 and TextView10; rows show no icons or titles, only the
			// numbers.
			tvTemp = (TextView) view.findViewById(R.id.textView4);
			TextView tvTemp2 = (TextView) view.findViewById(R.id.TextView01);
			TextView tvTemp3 = (TextView) view.findViewById(R.id.TextView04);

			TextView tvTemp4 = (TextView) view.findViewById(R.id.TextView06);
			TextView tvTemp5 = (TextView) view.findViewById(R.id.TextView08);
			TextView tvTemp6 = (TextView) view.findViewById(R.id.TextView10);

			int nBodyCycle = 23;
			int nEmotionCycle = 28;
			int nIntelligenceCycle = 33;

			// left val
			double Pi = 3.141592;
			// This is the same formula and truncation as in setBio, applied to the shifted day.
			int nBody = (int) (100 * Math.sin((double) nPassDay1 / nBodyCycle
					* 2 * Pi));
			int nEmotion = (int) (100 * Math.sin((double) nPassDay1
					/ nEmotionCycle * 2 * Pi));
			int nIntelligence = (int) (100 * Math.sin((double) nPassDay1
					/ nIntelligenceCycle * 2 * Pi));

			String sBodyArrow;
			String sEmotionArrow;
			String sIntelligenceArrow;

			// Same colour and arrow rule as the main view: negative is red with a down arrow,
			// otherwise blue with an up arrow.
			if (nBody < 0) {
				tvTemp.setTextColor(Color.parseColor("#e73723"));
				sBodyArrow = "▼";
			} else {
				tvTemp.setTextColor(Color.parseColor("#0095fe"));
				sBodyArrow = "▲";
			}

			if (nEmotion < 0) {
				tvTemp2.setTextColor(Color.parseColor("#e73723"));
				sEmotionArrow = "▼";
			} else {
				tvTemp2.setTextColor(Color.parseColor("#0095fe"));
				sEmotionArrow = "▲";
			}

			if (nIntelligence < 0) {
				tvTemp3.setTextColor(Color.parseColor("#e73723"));
				sIntelligenceArrow = "▼";
			} else {
				tvTemp3.setTextColor(Color.parseColor("#0095fe"));
				sIntelligenceArrow = "▲";
			}

			int tempBody = Math.abs(nBody);
			int tempEmotion = Math.abs(nEmotion);
			int tempIntelligence = Math.abs(nIntelligence);

			tvTemp.setText(sBodyArrow + tempBody);
			tvTemp2.setText(sEmotionArrow + tempEmotion);
			tvTemp3.setText(sIntelligenceArrow + tempIntelligence);

			// right val
			nBody = (int) (100 * Math.sin((double) nPassDay2 / nBodyCycle * 2
					* Pi));
			nEmotion = (int) (100 * Math.sin((double) nPassDay2
					/ nEmotionCycle * 2 * Pi));
			nIntelligence = (int) (100 * Math.sin((double) nPassDay2
					/ nIntelligenceCycle * 2 * Pi));

			// The right side repeats those rules with the shifted nPassDay2 values.
			if (nBody < 0) {
				tvTemp4.setTextColor(Color.parseColor("#e73723"));
				sBodyArrow = "▼";
			} else {
				tvTemp4.setTextColor(Color.parseColor("#0095fe"));
				sBodyArrow = "▲";
			}

			if (nEmotion < 0) {
				tvTemp5.setTextColor(Color.parseColor("#e73723"));
				sEmotionArrow = "▼";
			} else {
				tvTemp5.setTextColor(Color.parseColor("#0095fe"));
				sEmotionArrow = "▲";
			}

			if (nIntelligence < 0) {
				tvTemp6.setTextColor(Color.parseColor("#e73723"));
				sIntelligenceArrow = "▼";
			} else {
				tvTemp6.setTextColor(Color.parseColor("#0095fe"));
				sIntelligenceArrow = "▲";
			}

			tempBody = Math.abs(nBody);
			tempEmotion = Math.abs(nEmotion);
			tempIntelligence = Math.abs(nIntelligence);

			tvTemp4.setText(sBodyArrow + tempBody);
			tvTemp5.setText(sEmotionArrow + tempEmotion);
			tvTemp6.setText(sIntelligenceArrow + tempIntelligence);
		}
	}
}
