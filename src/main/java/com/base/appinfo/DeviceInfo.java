/*
 * Reads device, app, network, storage and battery facts through static methods, and getWifiData
 * gathers most of them into one JSON string. Most methods read the static reactContext, so
 * setReactApplicationContext must be called first or they throw a NullPointerException.
 * getWifiInfo caches the first WifiInfo it fetches, and getIpAddress, getMacAddress and
 * getWifiData reuse it. Most failures are caught and turned into fallback values: null, an empty
 * string, 0 or a fixed default.
 */
package com.base.appinfo;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Shared by every method that does not take its own Context; it is set through
     * setReactApplicationContext or by direct assignment.
     */
    public static Context reactContext;
    /**
     * Filled once by getWifiInfo and then reused, so later calls return the data from that first
     * read.
     */
    private static WifiInfo wifiInfo;

    private static DeviceInfo mDeviceInfo;

    private static Context getReactApplicationContext() { return DeviceInfo.reactContext; }

    public static void setReactApplicationContext(Context context) { DeviceInfo.reactContext = context; }

    public static WifiInfo getWifiInfo(){
        if(wifiInfo == null){
            // The system service is fetched from the application context rather than from whatever
            // context was stored.
            WifiManager wifiManager = (WifiManager)reactContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    public static String getCurrentLanguage() {
      Locale current = reactContext
        .getResources()
        .getConfiguration().locale;

        // toLanguageTag needs API 21; on older releases the tag is joined by hand, so language
        // "en" and country "US" give "en-US".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return current.toLanguageTag();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(current.getLanguage());
            if (current.getCountry() != null) {
              builder
                  .append("-")
                  .append(current.getCountry());
            }
            return builder.toString();
        }
    }

    public static String getCurrentCountry() {
        return getReactApplicationContext()
        .getResources()
        .getConfiguration()
        .locale
        .getCountry();
    }

    public static Boolean isEmulator() {
        // True as soon as any one build property matches a known emulator pattern, such as a
        // fingerprint starting with "generic"; a device matching none of them gives false.
        return Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || "google_sdk".equals(Build.PRODUCT);
    }

    public static Boolean isTablet() {
        int xlargeBit = Configuration.SCREENLAYOUT_SIZE_XLARGE;
        int largeBit = Configuration.SCREENLAYOUT_SIZE_LARGE;
        // The mask keeps only the screen-size bits of screenLayout, so it can be compared with the
        // large and xlarge constants.
        int layoutSize =
            getReactApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        boolean isTablet = layoutSize == largeBit || layoutSize == xlargeBit;

        if (isTablet) {
            DisplayMetrics metrics =
                getReactApplicationContext().getResources().getDisplayMetrics();

            int densityDpi = metrics.densityDpi;

            // A large or xlarge layout counts as a tablet only at these densities; an xlarge
            // screen at 480 dpi, for example, returns false.
            if (densityDpi == DisplayMetrics.DENSITY_HIGH ||
                densityDpi == DisplayMetrics.DENSITY_MEDIUM ||
                densityDpi == DisplayMetrics.DENSITY_DEFAULT ||
                densityDpi == DisplayMetrics.DENSITY_TV ||
                densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                return true;
            }

            return false;
        }
        return false;
    }

    public static float fontScale() {
        return getReactApplicationContext().getResources().getConfiguration().fontScale;
    }

    public static Boolean is24Hour() {
        return DateFormat.is24HourFormat(reactContext.getApplicationContext());
    }

    public static boolean isPinOrFingerprintSet() {
        boolean isPinOrFingerprintSet = false;
        KeyguardManager keyguardManager = (KeyguardManager) reactContext.getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard check runs only from Jelly Bean on; older releases return false without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            isPinOrFingerprintSet = keyguardManager.isKeyguardSecure();
        }
        return isPinOrFingerprintSet;
    }
    
    public static String getIpAddress() {
        return Formatter.formatIpAddress(getWifiInfo().getIpAddress()); 
    }

    public static String getMacAddress() {
        String macAddress = getWifiInfo().getMacAddress();
        // Read the wlan0 hardware address directly when the INTERNET permission is held
        if (reactContext.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED) {

            try {
                // Only the interface named wlan0, in any letter case, changes the result. If it
                // has no hardware address the result becomes empty. If there is no such interface,
                // or the lookup throws, the WifiInfo value or the value built so far is returned.
                ArrayList<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        macAddress = "";
                        continue;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon; Formatter prints
                        // a byte as unsigned for %X, so -1 gives "FF".
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        // Removes the trailing colon, so six bytes give a 17-character string such
                        // as "AA:BB:CC:DD:EE:FF".
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macAddress = res1.toString();
                }
            } catch (Exception e) {
            }
        }
        return macAddress;
    }

    public static String getCarrier() {
       TelephonyManager telephonyManager = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);
       // Returns the name of the registered network operator, read from the telephony service of
       // reactContext.
       return telephonyManager.getNetworkOperatorName();
    }
    public static Long getTotalDiskCapacity() {
        try {
            // Measures the partition holding the system directory; any exception is printed and
            // null is returned.
            StatFs rootDir = new StatFs(Environment.getRootDirectory().getAbsolutePath());
            // Size is block count times block size, as long, for the system partition.
            return rootDir.getBlockCountLong() * rootDir.getBlockSizeLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Long getFreeDiskStorage() {
        try {
            StatFs external = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Counts only blocks available to the app on external storage; for example, 1000
            // blocks of 4096 bytes give 4,096,000.
            return external.getAvailableBlocksLong() * external.getBlockSizeLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static float getBatteryLevel() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the last sticky battery broadcast without keeping
        // any registration.
        Intent batteryStatus = reactContext.getApplicationContext().registerReceiver(null, iFilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Gives a fraction from 0 to 1, so level 45 of scale 100 gives 0.45.
        return level / (float) scale;
    }

    public static String getInstallReferrer() {
        // Reads a string from a private preferences file; the result is null when nothing was
        // stored under the key.
        return getReactApplicationContext()
                .getSharedPreferences("react-native-device-info", Context.MODE_PRIVATE)
                .getString("installReferrer", null);
    }

    public static String getIMEI() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the telephony call, like a null id, yields an empty string.
            String deviceId = telephonyManager.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUniqueID() {
        return genearteUniqueID();
    }

    private static String genearteUniqueID() {
        String android_id = Settings.Secure.getString(reactContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null id, or the literal "androidid" in any letter case, falls back to Build.SERIAL.
        if(android_id == null || android_id.toLowerCase().equals("androidid")){
            return Build.SERIAL;
        }
        return android_id;
    }

    public static String getVersionName() {
        String packname = reactContext.getPackageName();
        PackageManager pm = reactContext.getPackageManager();
        try
        {
            pm.getPackageInfo(packname,0);
         return pm.getPackageInfo(packname,0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace(); //在Log中打印异常信息

            // When the package lookup fails, a fixed version name is returned in place of the real
            // one.
            return "6.3.3.0";
        }
    }

    public static int getVersionCode() {
        String packname = reactContext.getPackageName();
        PackageManager pm = reactContext.getPackageManager();
        try
        {
            pm.getPackageInfo(packname,0);
            return pm.getPackageInfo(packname,0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace(); //在Log中打印异常信息

            // When the package lookup fails, a fixed version code is returned in place of the real
            // one.
            return 99999;
        }
    }
    public static String getApplicationPackageName(){
        String packname = reactContext.getPackageName();
        PackageManager pm = reactContext.getPackageManager();
        // Returns the app's display label from the manifest, not its package name; the null branch
        // returns a fixed package-style string.
        String applicationName = reactContext.getApplicationInfo().loadLabel(pm).toString();
        if(applicationName == null){
            return "com.wokan.novel";
        }
        return applicationName;
    }

    private static String getDeviceName() {
        String bluetoothName = "Unknown";

        // The adapter name is read only when the BLUETOOTH permission is granted and an adapter
        // exists; otherwise, or if the read throws, the result is "Unknown".
        if (reactContext.checkCallingOrSelfPermission("android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED) {
            try {
                BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

                if (myDevice != null) {
                    bluetoothName = myDevice.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bluetoothName;
    }

    private static long getFirstInstallTime() {
        String packname = reactContext.getPackageName();
        PackageManager pm = reactContext.getPackageManager();
        try {
            pm.getPackageInfo(packname, 0);
            // The install time is in milliseconds since the epoch; a failed lookup gives 0.
            return pm.getPackageInfo(packname, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(); //在Log中打印异常信息

            return 0;
        }
    }
    public static String getChannel(){
        String result = "tomato";
        PackageManager packageManager = reactContext.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // The channel is read from the MTA_CHANNEL meta-data key; a missing key, missing
            // meta-data or failed lookup leaves the default string.
            applicationInfo = packageManager.getApplicationInfo(reactContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none.
            if (applicationInfo.metaData != null)
                result = applicationInfo.metaData.getString("MTA_CHANNEL","tomato");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return result;
    }


    public static int getUsbConectStatus(){
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = reactContext.registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Both charging and full count as connected, so the result is 1 for those states and 0 for
        // any other, including a missing status of -1.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        if(isCharging){
            return 1;
        }else{
            return 0;
        }
    }
    public static int getPowderConnect(){
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = reactContext.registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

        // Returns 1 only when the battery is charging or full and the plug is USB or AC; any other
        // plug type gives 0.
        if(isCharging){
            if (usbCharge){
                return 1;
            }else if(acCharge){
                return 1;
            }else{
                return 0;
            }
        }else{
            return 0;
        }
    }
    public static JSONObject getWifiDetail(Context ctx) throws JSONException {
        // putOpt skips null values, so a null SSID leaves the "ssid" key out rather than storing
        // null.
        JSONObject wifi = new JSONObject();
        wifi.putOpt("mac_address",getMacAddress());
        wifi.putOpt("ip",getIpAddress());
        wifi.putOpt("wifi_connect",isWifiConnected(ctx));
        wifi.putOpt("ssid",getWIFIName(ctx));
        return wifi;
    }
    public static String getWIFIName(Context ctx){
        WifiManager mWMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        mWMgr.getWifiState();
        WifiInfo wi = mWMgr.getConnectionInfo();
        if(wi != null){
            String wifiSSID = wi.getSSID();
            // Removes every double quote, so an SSID reported as "HomeNet" with quotes comes back
            // as HomeNet.
            wifiSSID = wifiSSID.replace("\"","");//去掉前后的双引号。
            return wifiSSID;
        }else{
            return null;
        }
    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        //判断wifi是否连接状态
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return true;
        }

        return false;
    }

    public static String getWifiData() {
        // Values that come back null, such as a failed disk-size read, are skipped by putOpt; a
        // JSONException yields the four-letter string "null".
        JSONObject wifi = new JSONObject();
        try {
            wifi.putOpt("applicationName",getApplicationPackageName());
            wifi.putOpt("BatteryLevel",getBatteryLevel());
            wifi.putOpt("Brand",android.os.Build.BRAND);
            wifi.putOpt("BuildNumber",getVersionCode());
            wifi.putOpt("BundleId",reactContext.getPackageName());
            wifi.putOpt("Carrier",getCarrier());
            wifi.putOpt("DeviceCountry",getCurrentCountry());
            wifi.putOpt("DeviceId",getUniqueID());
            wifi.putOpt("DeviceLocale",getCurrentLanguage());
            wifi.putOpt("DeviceName",getDeviceName());
            wifi.putOpt("FirstInstallTime",getFirstInstallTime());
            wifi.putOpt("FreeDiskStorage",getFreeDiskStorage());
            wifi.putOpt("Manufacturer",android.os.Build.MANUFACTURER);
            wifi.putOpt("Model",android.os.Build.MODEL);
            wifi.putOpt("SystemName","Android");
            wifi.putOpt("SystemVersion",android.os.Build.VERSION.RELEASE);
            wifi.putOpt("Timezone", TimeZone.getDefault().getID());
            wifi.putOpt("totalDiskCapacity",getTotalDiskCapacity());
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) reactContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            wifi.putOpt("TotalMemory",memoryInfo.totalMem);
            wifi.putOpt("Version",DeviceInfo.getVersionName());
            wifi.putOpt("wifi",getWifiInfo());
            return wifi.toString();
        }   catch (JSONException e) {
            e.printStackTrace();
            return "null";
        }
    }
}
