/*
 * A UTC Gregorian calendar steps forward one day at a time, and each instant goes to a
 * DangiCalendar in the same zone so both read the same day. Every row is an INSERT inside one
 * BEGIN/COMMIT, and the indexes and user_version come after the last row.
 */
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.DangiCalendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;

// lunar2solar2045.db 의 SQL을 출력한다: 1900/1/1 ~ 2045/12/31 양력 하루당 한 줄 (ICU 한국 음력)
public class LunarTable {
	static final String GAN = "갑을병정무기경신임계", JI = "자축인묘진사오미신유술해";

	public static void main(String[] args) {
		TimeZone utc = TimeZone.getTimeZone("UTC");
		GregorianCalendar g = new GregorianCalendar(utc);
		g.clear();
		// Noon rather than midnight keeps each instant well inside its day, so the lunar
		// conversion never sits on a day boundary.
		g.set(1900, 0, 1, 12, 0);
		DangiCalendar d = new DangiCalendar();
		d.setTimeZone(utc);
		System.out.println("BEGIN;");
		System.out.println("CREATE TABLE lunar2solar(num INTEGER PRIMARY KEY AUTOINCREMENT, lunar_date TEXT, solar_date TEXT, yun INTEGER, ganji TEXT);");
		while (g.get(Calendar.YEAR) <= 2045) {
			d.setTimeInMillis(g.getTimeInMillis());
			int y = d.get(Calendar.YEAR) - 1;	// 60갑자 순번 0..59
			// Subtracting 2333 turns ICU's Dangi extended year into a Gregorian-numbered year, and
			// the month is shifted from zero-based.
			System.out.println("INSERT INTO lunar2solar(lunar_date,solar_date,yun,ganji) VALUES('"
					+ (d.get(Calendar.EXTENDED_YEAR) - 2333) + "/" + (d.get(Calendar.MONTH) + 1) + "/" + d.get(Calendar.DAY_OF_MONTH) + "','"
					+ g.get(Calendar.YEAR) + "/" + (g.get(Calendar.MONTH) + 1) + "/" + g.get(Calendar.DAY_OF_MONTH) + "',"
					+ d.get(Calendar.IS_LEAP_MONTH) + ",'" + GAN.charAt(y % 10) + JI.charAt(y % 12) + "');");
			g.add(Calendar.DATE, 1);
		}
		System.out.println("CREATE INDEX lunar_idx on lunar2solar('lunar_date' ASC);");
		System.out.println("CREATE INDEX solar_idx on lunar2solar('solar_date' ASC);");
		System.out.println("PRAGMA user_version = 120;");
		System.out.println("COMMIT;");
	}
}
