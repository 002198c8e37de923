package ag.app.android.Utils;

import ag.app.android.Model.Hotel.Booking.ReservationModel;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	
	/**
	 * Uses 24-hour time in the default time zone, for example "14:05".
	 */
	public static String getCurrentHour(){
		Calendar cal = Calendar.getInstance(); // creates calendar 
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm"); // set up the format
		return sdf.format(cal.getTime());
	}
	/**
	 * Parse the date string with the given pattern and format it back with the same pattern
	 **/
	public static String parseDateBackToString(String dateString, String desiredOutput) {
		// The same pattern parses and then formats. With default leniency this normalises input:
		// with "yyyy-MM-dd", "2019-7-5" becomes "2019-07-05" and "2019-02-30" rolls over to
		// "2019-03-02". Unparseable input returns null.
		SimpleDateFormat sdf = new SimpleDateFormat(desiredOutput);
        Date date = null;
		try {
			date = sdf.parse(dateString);
			sdf.applyPattern(desiredOutput);
			String returnValue = sdf.format(date);
			return returnValue;
		} catch (ParseException e) {
			Log.e("DateUtils", "", e);
			return null;
		}
	}
	
	public static int getBookingDay(Date date){
		try{
			Calendar calendar = Calendar.getInstance();
	        calendar.setTime(date);
	        return calendar.get(Calendar.DAY_OF_MONTH);
		}catch(Exception ex){
			ex.printStackTrace();
			return -1;
		}
	}
	public static String formatDate(Date date,String dateFormat){
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
		return sdf.format(date);
	}
	public static String formatDateReverse(Date date){
		return formatDate(date, "yyyy-MM-dd");
	}
	
	public static int getYear(Date date){
		try{
			Calendar calendar = Calendar.getInstance();
	        calendar.setTime(date);
	        return calendar.get(Calendar.YEAR);
		}catch(Exception ex){
			ex.printStackTrace();
			return -1;
		}
	}
	/**
	 * Get the month int from date
	 **/
	public static int getMonth(Date date){
		try{
			Calendar calendar = Calendar.getInstance();
	        calendar.setTime(date);
	        return calendar.get(Calendar.MONTH);

		}catch(Exception ex){
			ex.printStackTrace();
			return -1;
		}
	}
	/**
	 * Format to standard date "EEE, MMM d, yyyy = Mon, Jul 15, 2019"
	 */
	public static String formatCheckInDate(ReservationModel reservation){
		return formatCheckInDate(reservation, "EEE, MMM d, yyyy");
	}
	/**
	 * Format to standard date "EEE, MMM d, yyyy = Mon, Jul 15, 2019"
	 **/
	public static String formatCheckOutDate(ReservationModel reservation){
		return formatCheckOutDate(reservation, "EEE, MMM d, yyyy");
	}
	/**
	 * Format the checkout date to the correct representation of month year and day
	 **/
	public static String formatCheckOutDate(ReservationModel reservation, String format){
		try {
			Calendar c = Calendar.getInstance();
			// Rebuilds the end date at 01:00:00 local time before formatting. If anything throws,
			// the raw end date string is returned.
			c.set(getYear(reservation.parseEndDate()),
					getMonth(reservation.parseEndDate()),
					getBookingDay(reservation.parseEndDate()),
					1, 0, 0);

			return DateUtils.formatDate(c.getTime(), format);
		}
		catch(Exception ex) {
			return reservation.getEndDate();
		}
	}

	/**
	 * Format the check-in date with the given format string
	 **/
	public static String formatCheckInDate(ReservationModel reservation, String format){
		try {
			Calendar c = Calendar.getInstance();
			Date date = reservation.parseStartDate();
			c.set(getYear(date),
					getMonth(date),
					getBookingDay(date),
					1, 0, 0);
			return DateUtils.formatDate(c.getTime(), format);
		}
		catch(Exception ex) {
			return reservation.getStartDate();
		}
	}

	/**
	 * The offset is an int, so it cannot exceed 2147483647 ms, about 24.8 days ahead.
	 */
	public static String getDateWithForwardOffset(int offsetInMilliseconds, String resultDateFormat){
		long todayPlusOffset = System.currentTimeMillis() + offsetInMilliseconds;
		return formatDate(new Date(todayPlusOffset), resultDateFormat);
	}

	/**
	 * Returns true for a stay in progress or already over, and false only before the start
	 * instant. Bounds are inclusive and compare exact times, not calendar days.
	 */
	public static boolean isTodaysDateBetweenTwoDates(final ReservationModel bookingObject){
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf.setLenient(false);

		Date start = bookingObject.parseStartDate();
		Date today = new Date();
		Date end = bookingObject.parseEndDate();

		// Past bookings also count
		if (today.after(end)) {
			return true;
		}

		if (today.compareTo(start) >= 0 && today.compareTo(end) <= 0) {
			return true;
		}

		return false;
	}

	public static boolean isFutureStringDateValid(String value){
		if (value == null) return false;
		// Only the exact "dd-MM-yyyy" length is accepted. Strict parsing then rejects dates such
		// as "31-02-2020".
		if (value.length() != 10) return false;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf.setLenient(false);
		try {
			Date date = sdf.parse(value);
			// return without error, thus date is valid
			// Only allow dates in the future
			return date.after(new Date());
		}
		catch (ParseException ex) {
			return false;
		}
	}


	public static boolean isPastStringDateValid(String value){
		if (value == null) return false;
		if (value.length() != 10) return false;

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf.setLenient(false);

		try {
			Date date = sdf.parse(value);
			// return without error, thus date is valid
			// Only allow dates in the past
			return date.before(new Date());
		}
		catch (ParseException ex) {
			return false;
		}
	}
	
	public static Date yesterday() {
	    final Calendar cal = Calendar.getInstance();
	    // Subtracts exactly 24 hours rather than one calendar day, which differs across a
	    // daylight-saving change.
	    cal.setTime(new Date(System.currentTimeMillis() - 86400000));
	    return cal.getTime();
	}
}
