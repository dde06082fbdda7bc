package com.f3p.commons;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static final String EDM_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static final String ISO8601_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ";

    public static final DateFormat EDM_DATE_FORMAT = new SimpleDateFormat(EDM_DATE_PATTERN);

    public static final DateFormat ISO8601_DATE_FORMAT = new SimpleDateFormat(ISO8601_DATE_PATTERN);

    /**
     * Assemble a date-time value from two separate columns (date and time)
     * @param tsDate date value for final value
     * @param tsTime time value for final value
     * @return <code>Timestamp</code> containing the result of merging the two input timestamps, if both are
     * non-<code>null</code>; if only <code>tsTime</code> is <code>null</code> then <code>tsDate</code>;
     * if <code>tsDate</code> is <code>null</code> then null is returned.
     */
    public static Timestamp assembleDateTime(Timestamp tsDate, Timestamp tsTime)
    {
        Timestamp tsRet = null;
        if (tsDate != null)
        {
            if (tsTime != null)
            {
                // merge the day, month, and year from date into the time
                Calendar calTime = DateUtils.toCalendar(tsTime);
                Calendar calDate = DateUtils.toCalendar(tsDate);
                calTime.set(Calendar.DAY_OF_MONTH, calDate.get(Calendar.DAY_OF_MONTH));
                calTime.set(Calendar.MONTH, calDate.get(Calendar.MONTH));
                calTime.set(Calendar.YEAR, calDate.get(Calendar.YEAR));
                tsRet = DateUtils.toTimestamp(calTime);
            }
            else
            {
                tsRet = tsDate;
            }
        }
        return tsRet;
    }

    public static boolean dateInRange (Calendar x, Calendar start, Calendar end) {
	    if (x.before(start) || x.after(end))
	        return false;
	    else return true;
	}

    /**
     * Convert a db date to a <code>Calendar</code>.
     * @param t date
     * @return <code>Calendar</code> object
     */
    public static Calendar toCalendar(Timestamp t)
    {
        if (t != null)
        {
            Calendar c = Calendar.getInstance();
            c.setTime(t);
            return c;
        }
        else return null;
    }

    /**
     * Convert a <code>Calendar</code> to a db date.
     * @param c the object that represents the date
     * @return <code>Timestamp</code> representation
     */
    public static Timestamp toTimestamp(Calendar c)
    {
        if (c != null)
            return new Timestamp(c.getTimeInMillis());
        else return null;
    }

    public static boolean isTimeAfter (Calendar cal1, Calendar cal2) {
        Calendar calC = (Calendar)cal1.clone();
        calC.set(Calendar.HOUR_OF_DAY,  cal2.get(Calendar.HOUR_OF_DAY));
        calC.set(Calendar.MINUTE,  cal2.get(Calendar.MINUTE));
        calC.set(Calendar.SECOND,  cal2.get(Calendar.SECOND));
        calC.set(Calendar.MILLISECOND,  cal2.get(Calendar.MILLISECOND));
        return cal1.after(calC);
    }

    public static boolean isTimeBefore (Calendar cal1, Calendar cal2) {
        Calendar calC = (Calendar)cal1.clone();
        calC.set(Calendar.HOUR_OF_DAY,  cal2.get(Calendar.HOUR_OF_DAY));
        calC.set(Calendar.MINUTE,  cal2.get(Calendar.MINUTE));
        calC.set(Calendar.SECOND,  cal2.get(Calendar.SECOND));
        calC.set(Calendar.MILLISECOND,  cal2.get(Calendar.MILLISECOND));
        return cal1.before(calC);
    }

    public static Calendar getCalendar(int year, int month, int day)
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static Calendar getCalendar(int year, int month, int day, int hour, int minute, int second)
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static String getDateAsEDM(Date date) {
        return new SimpleDateFormat(EDM_DATE_PATTERN).format(date);
    }

    public static String getDateAsISO8601(Date date) {
        return new SimpleDateFormat(ISO8601_DATE_PATTERN).format(date);
    }

    /**
     * Determines the start time of the day of the given date.
	 * @param data use the day of this date
	 * @return start time of the given date (hours, minutes, seconds removed)
     */
    public static Date getDay(Date data) {
    	return getDay(data.getTime());
    }

    /**
     * Determines the start time of the day including the given timestamp.
	 * @param lTime timestamp of any time in a day, for which the day-start will be determined
	 * @return start time of the given date (hours, minutes, seconds removed)
     */
	public static Date getDay(long lTime) {
	    Calendar cal = Calendar.getInstance();

	    cal.setTimeInMillis(lTime);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);		
		return cal.getTime();
	}

}
