/*
 * Formats a millisecond timestamp as a short date string. On API 18 and above the pattern is the
 * locale's best pattern for the skeleton "MM/dd/yyyy". Older versions pick a fixed pattern from
 * the default locale. Any result longer than 15 characters is redone as dd/MM/yyyy.
 */
package princ.lifestyle.CoupleWidget;

import android.os.Build;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileDateUtil {

    public static String getModifiedDate(long ms) {
        return getModifiedDate(Locale.getDefault(), ms);
    }

    public static String getModifiedDate(Locale locale, long ms) {
    		
    		SimpleDateFormat outFormat = null;
    		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
    			// Only the pattern follows the locale argument; SimpleDateFormat formats with the
    			// default locale.
    			outFormat = new SimpleDateFormat(getDateFormat(locale)   );
    		}else{
    			// This branch ignores the locale argument. Example: en-US or en-PH give
    			// MM/dd/yyyy, en-CA gives yyyy-MM-dd, anything else dd/MM/yyyy.
    			Locale lo = Locale.getDefault(); 
    			String languages = lo.getLanguage();
    			String Country = lo.getCountry();
    			if(languages.equals("en-rUS") || languages.equals("fil") ||
    					(languages.equals("en") && Country.equals("US")) || (languages.equals("en") && Country.equals("PH"))) 
    				outFormat = new SimpleDateFormat("MM/dd/yyyy" );
        		else if(languages.equals("en") && Country.equals("CA")) 
        			outFormat = new SimpleDateFormat("yyyy-MM-dd" ); 
    			else
    				outFormat = new SimpleDateFormat("dd/MM/yyyy" );
    		}
		
		
        String Modifieddate = outFormat.format(new Date(ms));

        // fall back to a fixed pattern when the locale pattern gives a long result
        if (Modifieddate.length() > 15) {
        		outFormat = new SimpleDateFormat("dd/MM/yyyy"); 
            Modifieddate = outFormat.format(new Date(ms));
        }

        return Modifieddate;
    }

    /* returns best date format
    * Built only for API 18+ */
    public static String getDateFormat(Locale locale) {
        return android.text.format.DateFormat.getBestDateTimePattern(locale, "MM/dd/yyyy");
    }
}
