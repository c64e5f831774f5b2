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
		long sTime = sCal.getTimeInMillis();

		nowCal.set(Calendar.HOUR_OF_DAY, 23);
		nowCal.set(Calendar.MINUTE, 59);
		nowCal.set(Calendar.SECOND, 59);
		long nTime = nowCal.getTimeInMillis();

		if(sTime < nTime)
			return (int)((nTime - sTime) / (1000 * 60 * 60 * 24)) + 1;

		return (int)((nTime - sTime) / (1000 * 60 * 60 * 24));
	}
}
