/*
 * The constructor builds and shows the dialog. OK passes the picked year and month to the
 * listener, and the dialog is not dismissed here.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

// 년, 월 선택 팝업. 만들면 바로 보여준다.
public class PRSelectMonthPopup extends Dialog {

	// 선택한 년, 월(1~12)을 알려준다. 팝업은 받는 쪽에서 닫는다.
	public interface OnPRSelectMonthListener
	{
		public void onResult(Dialog dlg, int year, int month);
	}

	OnPRSelectMonthListener mListener = null;

	PRSelectMonthPopup(Activity activity, int year, int month, OnPRSelectMonthListener listener)
	{
		super(activity);

		mListener = listener;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setOwnerActivity(activity);
		setContentView(R.layout.select_month_popup);

		final NumberPicker yearPicker = (NumberPicker) findViewById(R.id.selYearPicker);
		// The range widens to include the given year, so 2150 raises the maximum to 2150 instead
		// of being cut to 2100.
		yearPicker.setMinValue(Math.min(1900, year));
		yearPicker.setMaxValue(Math.max(2100, year));
		yearPicker.setValue(year);
		// No wrap-around, so scrolling past the last year does not jump to the first.
		yearPicker.setWrapSelectorWheel(false);

		final NumberPicker monthPicker = (NumberPicker) findViewById(R.id.selMonthPicker);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setValue(month);

		((Button) findViewById(R.id.selOkBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, OK does nothing.
				if(mListener != null)
					mListener.onResult(PRSelectMonthPopup.this, yearPicker.getValue(), monthPicker.getValue());
			}
		});

		show();
	}
}
