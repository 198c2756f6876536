/*
 * Formats the current date and time and converts between strings, Date and Calendar using the
 * dd/MM/yyyy and dd/MM/yyyy HH:mm:ss patterns. Each method builds its own SimpleDateFormat per
 * call, so no formatter instance is shared. Parse failures are printed and then answered with a
 * fallback, which is the input string, 0 or null depending on the method.
 */
package com.jalrolix.voucherreview.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String TIME_DATE_FORMAT = "dd/MM/yyyy";
    public static final String DEFAULT_DATETIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
    private static final String TIME_HOUR_MINUTE_FORMAT = "HH:mm";
    /**
     * Ordered from Sunday so that Calendar.DAY_OF_WEEK minus one indexes it, since that field runs
     * from 1 for Sunday to 7 for Saturday.
     */
    private static final String[] DAY_NAMES = new String[]{"Chủ nhật", "Thứ hai", "Thứ ba",
            "Thứ tư", "Thứ năm", "Thứ sáu", "Thứ bảy"};

    public static String getTimeDate() {
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        int indexDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar months start at 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // Day and month are not zero-padded. On a Monday, DAY_OF_WEEK is 2, which gives index 1
        // and puts Thứ hai at the start.
        return DAY_NAMES[indexDay - 1] + ", " + date + " tháng " + month + ", " + year;
    }

    public static String getTimeHour() {
        return convertDateToString(new Date(), TIME_HOUR_MINUTE_FORMAT);
    }

    public static String convertDateToString(Date date, String pattern) {
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Parses "dd/MM/yyyy HH:mm:ss" input and returns only its dd/MM/yyyy part, or the input as it
     * is when it does not match.
     */
    public static String getDateTime(String timeStamp) {
        Date date = null;
        // No locale is passed, so the default locale applies, as it also does in
        // getTimeMiliFromTimeFormat.
        SimpleDateFormat formatDateTime = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT);
        try {
            date = formatDateTime.parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) return timeStamp;
        // The same formatter is reused with the date-only pattern, so the time part is dropped
        // from the output.
        formatDateTime.applyPattern(TIME_DATE_FORMAT);
        return formatDateTime.format(date);
    }


    public static long getTimeMiliFromTimeFormat(String timeStamp,
                                                 String timeFormat) {
        // Stays 0 when parsing throws, and that 0 is what the caller receives.
        long timeMills = 0;
        SimpleDateFormat formatDateTime = new SimpleDateFormat(timeFormat);
        try {
            Date date = formatDateTime.parse(timeStamp);
            timeMills = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMills;
    }

    public static String[] getStartEndDate(Calendar startDate, Calendar endDate) {
        // Both ends are formatted as dd/MM/yyyy; index 0 of the result is the start and index 1 is
        // the end.
        String start = convertDateToString(startDate.getTime(), TIME_DATE_FORMAT);
        String end = convertDateToString(endDate.getTime(), TIME_DATE_FORMAT);
        return new String[]{start, end};
    }

    public static Calendar convertStringToCalendar(String date) {
        Calendar calendarDate = null;
        SimpleDateFormat formatDate = new SimpleDateFormat(TIME_DATE_FORMAT,
                Locale.getDefault());
        try {
            Date parsedDate = formatDate.parse(date);
            // calendarDate stays null when parsing throws, so callers must check for null.
            if (parsedDate != null) {
                calendarDate = Calendar.getInstance();
                calendarDate.setTime(parsedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendarDate;
    }
}
