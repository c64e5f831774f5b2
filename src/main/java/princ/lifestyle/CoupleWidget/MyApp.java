/*
 * Stores the Application instance in a static field when it is constructed, so Instance() returns
 * it afterwards.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Application;

public class MyApp extends Application
{

    private static MyApp sInstance = null;
    public MyApp()
    {
        sInstance = this;
    }

    public static MyApp Instance()
    {
        return sInstance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
