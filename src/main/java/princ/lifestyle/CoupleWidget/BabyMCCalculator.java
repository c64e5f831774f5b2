package princ.lifestyle.CoupleWidget;

import java.util.Calendar;

// 날짜 계산
class BabyMCCalculator {

	// 그 날부터 오늘까지 며칠째인지 (그 날이 1일, zeroFlag가 1이면 0일)
	// 오늘이 그 날보다 앞이면 내일 0, 모레 -1 ...
	static int getPassDay(int year, int month, int day, int zeroFlag)
	{
		int nDay = getPassDay2(year, month, day);

		if(zeroFlag == 1)
			nDay--;

		return nDay;
	}

	// month는 1~12
	static int getPassDay2(int year, int month, int day)
	{
		Calendar sCal = Calendar.getInstance();
		Calendar nowCal = Calendar.getInstance();

		sCal.set(year, month - 1, day);
		sCal.set(Calendar.HOUR_OF_DAY, 0);
		sCal.set(Calendar.MINUTE, 0);
		sCal.set(Calendar.SECOND, 0);
		sCal.set(Calendar.MILLISECOND, 0);
		long sTime = sCal.getTimeInMillis();

		// Both times are cut to local midnight, so the difference is in whole days. The +1 counts
		// the start day itself: a start of yesterday gives 2 and today gives 1.
		nowCal.set(Calendar.HOUR_OF_DAY, 0);
		nowCal.set(Calendar.MINUTE, 0);
		nowCal.set(Calendar.SECOND, 0);
		nowCal.set(Calendar.MILLISECOND, 0);
		long nTime = nowCal.getTimeInMillis();

		// 서머타임으로 23/25시간인 날이 있어 반올림한다.
		return (int)Math.round((nTime - sTime) / (double)(1000 * 60 * 60 * 24)) + 1;
	}
}
