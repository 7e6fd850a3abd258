/*
 * Date helpers built on Calendar and SimpleDateFormat, using the device's default time zone and
 * locale. Each call creates its own formatter. The timestamp formatters accept either seconds or
 * milliseconds and pick between them by digit count. The parse helpers turn bad input into null or
 * 0 instead of throwing.
 */
package com.ralleria.courier.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 
 * A utility class for dealing with dates in Java.
 */
public class DateUtil {


  public static final String DATE_FORMAT_NOW = "yyyy-MM-dd";

  public static String getYesterdayDate() {
    return formatYesterday(DATE_FORMAT_NOW);
  }

  public static String formatYesterday(String strDateFormat) {
    Date yesterday = addDays(new Date(), -1);
    return formatDate(yesterday, strDateFormat);
  }

  /**
   * A null date gives "", and formatting exceptions also leave the result as "".
   */
  public static String formatDate(Date date, String strDateFormat) {
    if(date == null){
      return "";
    }
    SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
    String result = "";
    try {
      result = sdf.format(date);
    } catch (Exception e) {
     
    }
    return result;
  }

  public static long currentTimeSeconds(){
    return System.currentTimeMillis() / 1000;
  }

  public static String getCurrentDateDotted(){
    return formatDate(new Date(), "yyyy.MM.dd");
  }

  public static int getDayOfMonth(){
    Calendar currentDate = Calendar.getInstance();
    return currentDate.get(Calendar.DAY_OF_MONTH);
  }

  public static int getMonthOfYear(){
    Calendar currentDate = Calendar.getInstance();
    // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
    return currentDate.get(Calendar.MONTH) + 1;
  }

  public static int getYear(){
    Calendar currentDate = Calendar.getInstance();
    return currentDate.get(Calendar.YEAR);
  }

  /**
   * A null date counts from now. Adding by DAY_OF_YEAR rolls across month and year boundaries; for
   * example, the first of a month minus one day gives the last day of the previous month.
   */
  public static Date addDays(Date date, int amount) {
    Calendar calendar = Calendar.getInstance();
    if (date != null) {
      calendar.setTime(date);
    }
    calendar.add(Calendar.DAY_OF_YEAR, amount);
    return calendar.getTime();
  }

  public static Date parseDate(String dateString, String strDateFormat){
    SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
    Date date;
    try {
      // Non-lenient parsing rejects impossible fields such as day 30 in February, so the method
      // returns null instead of rolling the date forward.
      sdf.setLenient(false);
      date = sdf.parse(dateString);
    } catch (Exception e) {
      date = null;
    }
    return date;
  }

  public static String formatTimestamp(long timestampSeconds, String strDateFormat) {
    SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
    // Exactly 13 digits is treated as milliseconds. Any other length, such as a 10-digit value, is
    // treated as seconds and multiplied by 1000.
    if (String.valueOf(timestampSeconds).length() == 13) {
      return sdf.format(new Date(timestampSeconds));
    } else {
      return sdf.format(new Date(timestampSeconds * 1000L));
    }
  }

  public static String formatTimestampDotted(String timestampSeconds) {
    return formatTimestampString(timestampSeconds, "yyyy.MM.dd");
  }

  public static String formatTimestampString(String timestampSeconds, String strDateFormat) {
      SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
      // Uses the same 13-digit rule on the raw string. Non-numeric text parses to 0, which formats
      // as the epoch.
      if (timestampSeconds.length() == 13) {
        return sdf.format(new Date(parseLongOrZero(timestampSeconds)));
      } else {
        // The seconds branch parses as an int, so a value outside the int range becomes 0.
        return sdf.format(new Date(parseIntOrZero(timestampSeconds) * 1000L));
      }
  }


  public static long millisToSeconds(long millis) {
    return millis / 1000;
  }


  /**
   * A null, empty or non-numeric argument throws inside the try and returns 0.
   */
  public static int parseIntOrZero(String arg) {
    try {
      return Integer.valueOf(arg);
    } catch (Exception e) {
      return 0;
    }
  }

  public static long parseLongOrZero(String arg) {
    try {
      return Long.parseLong(arg);
    } catch (Exception e) {
      return 0l;
    }
  }

}
