package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.widget.RelativeLayout;

// 배너 광고를 붙이는 공통 액티비티
public class PRAdActivity extends Activity {
	PRBannerAd prAd = null;

	// 전달받은 레이아웃에 배너를 붙인다.
	public void ShowMeTheBonus(RelativeLayout layout)
	{
		// Each call makes a new banner and replaces the kept reference.
		prAd = new PRBannerAd(this, layout);
	}
}
