/*
 * Static helpers with no state of their own. They convert photo sizes between pixels and
 * millimetres at 300 dpi, map category numbers to string resources and convert dp to px. They also
 * hash with MD5, read assets, look up version and display data, and handle time in a fixed UTC+8
 * zone. Methods that need resources or system services reach them through the static
 * App.getContext(). parsePhotoSize is built on mmToPx and pxToMm, and hashArgs is built on md5.
 */
package app.idphoto.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import app.widget.logger.LogWriter;

import com.zy.app.idphoto.App;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zjz.con.R;

public class AppUtils {

    /**
     * 根据尺寸字符串生成尺寸数组, 参数只针对单个尺寸
     * 顺序：px-width,px-height,mm-width,mm-height
     * @param size 单个照片尺寸字符串, 使用mm或px计量
     * @return px宽, px高, mm宽, mm高
     */
    public static int[] parsePhotoSize(String size) {
        int[] sizes = new int[4];
        double[] values = new double[4];
        boolean sizeOnlyMm = !size.contains("mm"); // 不含mm时按像素解析
        // The pattern matches unsigned decimals such as 25 or 35.5, and skips separators such as
        // x, so "25x35mm" yields 25 and then 35; size must not be null.
        Pattern pattern = Pattern.compile("\\d+\\.?\\d*");
        Matcher  matcher = pattern.matcher(size);
        // 像素尺寸从下标0开始，毫米尺寸从下标2开始
        int  i = sizeOnlyMm ? 0 : 2;
        // Pixel input fills indexes 0 to 3, though 2 and 3 are overwritten below; millimetre input
        // fills only 2 and 3, so any third number is ignored.
        while (matcher.find() && i != 4) {
            String nums = matcher.group();
            values[i] = Double.parseDouble(nums);
            sizes[i] = (int) Math.round(values[i]);
            i++;
        }
        // 转化尺寸得到另一测量类型的尺寸
        if (sizeOnlyMm) { // 已配置像素尺寸
            // Pixel input converts the already rounded pixels at 300 dpi: 295 gives 295/300*25.4 =
            // 24.98, rounded to 25, and 413 gives 34.97, rounded to 35.
            sizes[2] = (int) Math.round(pxToMm(sizes[0],300));
            sizes[3] = (int) Math.round(pxToMm(sizes[1],300));
        }
        else {            // 已配置毫米尺寸
            // Millimetre input converts the unrounded values: 25 mm gives 25/25.4*300 = 295.3,
            // rounded to 295, and 35 mm gives 413.4, rounded to 413.
            sizes[0] = (int) Math.round(mmToPx(values[2],300));
            sizes[1] = (int) Math.round(mmToPx(values[3],300));
        }
        // Any zero replaces all four entries with the 295x413 px / 25x35 mm default. A zero comes
        // from a string with fewer than two numbers, or from a size small enough to round to 0.
        if (sizes[0] == 0 || sizes[1] == 0 || sizes[2] == 0 || sizes[3] == 0) {
            sizes[0] = 295;
            sizes[1] = 413;
            sizes[2] = 25;
            sizes[3] = 35;
        }
        return sizes;
    }

    /**
     * Types 1 to 9 each map to their own resource; any other value, including 0 and negatives,
     * gets the default name.
     */
    public static String getCategoryName(int type){
        switch (type){
            case 1:
                return App.getContext().getString(R.string.category_name_1);
            case 2:
                return App.getContext().getString(R.string.category_name_2);
            case 3:
                return App.getContext().getString(R.string.category_name_3);
            case 4:
                return App.getContext().getString(R.string.category_name_4);
            case 5:
                return App.getContext().getString(R.string.category_name_5);
            case 6:
                return App.getContext().getString(R.string.category_name_6);
            case 7:
                return App.getContext().getString(R.string.category_name_7);
            case 8:
                return App.getContext().getString(R.string.category_name_8);
            case 9:
                return App.getContext().getString(R.string.category_name_9);
        }
        return App.getContext().getString(R.string.category_name_default);
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative input to nearest: 10 dp at density 2.75
     * is 27.5 + 0.5, which gives 28 px.
     */
    public static int dpToPx(float dipValue) {
        float scale = App.getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5);
    }

    /**
     * Same rounding in reverse: 28 px at density 2.75 is 10.18 + 0.5, truncated to 10 dp.
     */
    public static int pxToDp(float pxValue) {
        float scale = App.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5);
    }

    /**
     * An inch is 25.4 mm, so at 300 dpi 25 mm is 295.28 px; the caller does any rounding.
     */
    public static double mmToPx(double mm, double dpi) {
        return 1.0 * mm/25.4 * dpi;
    }

    public static double pxToMm(double px, double dpi) {
        return 1.0 * px/dpi * 25.4;
    }

    /**
     * Hashes the UTF-8 bytes of content into 32 lowercase hex characters; null or empty content
     * returns an empty string without hashing.
     */
    public static String md5(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] byteArray = digest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // toHexString drops leading zeros, so the byte 0x0a would give only "a"; the added
            // zero keeps every byte at two characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    public static void showToast(String text) {
        showToast(text, false);
    }

    /**
     * Writes only to Logcat under tag "debug". showToast goes through LogWriter instead.
     */
    public static void logError(String text) {
        Log.e("debug", "loge: " + text);
    }

    public static void showToast(String text, boolean error) {
        LogWriter.write(text);
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks and decodes it with the platform
     * default charset; a missing file or a read error returns null.
     */
    public static String readAsset(String fileName) {
        InputStream inputStream = null;
        String result = null;
        try {
            inputStream = App.getContext().getAssets().open(fileName);
            if (inputStream == null) {
                return result;
            }
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                output.write(buffer, 0, length);
            }
            inputStream.close();
            output.close();
            result = new String(output.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when reading stops on an exception; after a normal read the stream
            // is already closed, and closing it again has no effect.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String getVersionName() {
        String versionName= "";
        try {
            PackageManager manager = App.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(App.getContext().getPackageName(), 0);
            // Keeps the empty string if the package lookup throws.
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager manager = App.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(App.getContext().getPackageName(), 0);
            // From API 28 the long version code is cast to int, which keeps only its low 32 bits;
            // a failed lookup returns 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = (int) info.getLongVersionCode();
            }else {
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static String getCategoryTitle(int type) {
        switch (type){
            case 1:
                return App.getContext().getString(R.string.category_title_1);
            case 2:
                return App.getContext().getString(R.string.category_title_2);
            case 3:
                return App.getContext().getString(R.string.category_title_3);
            case 4:
                return App.getContext().getString(R.string.category_title_4);
            case 5:
                return App.getContext().getString(R.string.category_title_5);
            case 6:
                return App.getContext().getString(R.string.category_title_6);
            case 7:
                return App.getContext().getString(R.string.category_title_7);
            case 8:
                return App.getContext().getString(R.string.category_title_8);
            case 9:
                return App.getContext().getString(R.string.category_title_9);
        }
        return App.getContext().getString(R.string.category_title_default);

    }

    /**
     * 将参数以下划线连接后取MD5
     * @param args 参与计算的参数
     * @return 连接后字符串的MD5值
     */
    public static String hashArgs(Object... args) {
        // Each argument is prefixed with an underscore and the first character is cut afterwards,
        // so hashArgs("a", 1, null) hashes "a_1_null". With no arguments, substring(1) runs on an
        // empty string and throws.
        int len = args.length;
        String hashStr = "";
        for (int i=0; i<len; i++) {
            hashStr += "_" + args[i];
        }
        return AppUtils.md5(hashStr.substring(1));
    }

    /**
     * Formats in the fixed GMT+08 zone whatever the device zone is. Only format is guarded,
     * returning an empty string if it throws; an invalid pattern throws from the constructor,
     * before the try.
     */
    public static String formatDate(String pattern, Date date){
        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        try{
            return df.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String formatCurrentDate(String pattern){
        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return df.format(new Date());
    }

    /**
     * From API 26 the device's local wall-clock time is converted to epoch milliseconds as if it
     * were at UTC+8. Below that, the current UTC+8 date and time fields are copied into a calendar
     * in the default zone, which keeps its own milliseconds. System.currentTimeMillis is reached
     * only if that path throws.
     */
    public static long getCurrentTimeMillis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli();
        }else {
            try {
                Calendar bjTimeCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINESE);
                Calendar appTimeCalendar = Calendar.getInstance();
                appTimeCalendar.set(Calendar.YEAR, bjTimeCalendar.get(Calendar.YEAR));
                appTimeCalendar.set(Calendar.MONTH, bjTimeCalendar.get(Calendar.MONTH));
                appTimeCalendar.set(Calendar.DAY_OF_MONTH, bjTimeCalendar.get(Calendar.DAY_OF_MONTH));
                appTimeCalendar.set(Calendar.HOUR_OF_DAY, bjTimeCalendar.get(Calendar.HOUR_OF_DAY));
                appTimeCalendar.set(Calendar.MINUTE, bjTimeCalendar.get(Calendar.MINUTE));
                appTimeCalendar.set(Calendar.SECOND, bjTimeCalendar.get(Calendar.SECOND));
                return appTimeCalendar.getTime().getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * 获取唯一id
     */
    public static String generateUuid(){
        // A random version 4 UUID with its four hyphens removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }


    /***
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // Looks the height up by name among the framework's dimension resources; getIdentifier
        // returns 0 when none exists, and the method then returns 0.
        int resourceId = App.getContext().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = App.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 计算两天间的间隔(天)
     */
    public static int daysBetween(Date startDate,Date endDate)
    {
        // Formatting and parsing with a date-only pattern drops the time of day in the default
        // zone, so 23:50 on one day and 00:10 on the next count as one day apart, not zero.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            startDate = sdf.parse(sdf.format(startDate));
            endDate = sdf.parse(sdf.format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(endDate);
        long time2 = cal.getTimeInMillis();
        // The division is rounded, so a 23- or 25-hour day across a daylight-saving switch still
        // counts as one. The result is negative when endDate is before startDate.
        long between_days=Math.round((time2-time1)/(1000d*3600*24));
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * constructor
     */
    public AppUtils(){

    }

    /**
     * theSizes の値を返す
     *
     * @return
     */
    public static float[] getScreenMetrics(){
        // Entries in order: width and height in pixels, densityDpi, then the x and y physical dpi,
        // all stored as float.
        float[] theSizes = new float[5];
        final WindowManager theManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display theDisplay = theManager.getDefaultDisplay();
        final DisplayMetrics theMetrics = new DisplayMetrics();
        theDisplay.getMetrics(theMetrics);

        theSizes[0] = theMetrics.widthPixels;
        theSizes[1] = theMetrics.heightPixels;
        theSizes[2] = theMetrics.densityDpi;
        theSizes[3] = theMetrics.xdpi;
        theSizes[4] = theMetrics.ydpi;

        return theSizes;
    }

    /**
     * アプリのアイコンの幅と高さは同等なので、ハード情報から取得できる
     *
     * @return アプリアイコンの大きさを指定するために使用する指数
     */
    public static int getAppIconSize() {
        int icoSize;
        try {
            // getDimension gives pixels, truncated here to int; 144 is returned if the lookup
            // throws.
            icoSize = (int)App.getContext().getResources().getDimension(android.R.dimen.app_icon_size);
        } catch (Exception e) {
            return 144;
        }

        return icoSize;
    }
}
