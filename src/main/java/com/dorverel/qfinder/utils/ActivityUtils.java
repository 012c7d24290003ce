/*
 * Static helpers for Android screens: fragment transactions tagged by the fragment's simple class
 * name, conversions of date strings between patterns and time zones, and snackbar messages. Most
 * date helpers parse with one SimpleDateFormat read as UTC and print with another set to GMT+4. On
 * a parse failure they print the stack trace and return an empty string, or null in getDateLocal.
 * The Date-based getters feed into those string converters, so their output carries the same zone
 * shift. No state is shared, and each call builds fresh formatters.
 */
package com.dorverel.qfinder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorverel.qfinder.R;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import lucifer.org.snackbartest.Icon;
import lucifer.org.snackbartest.MySnack;

public class ActivityUtils {

    /**
     * Adds on top of whatever the container already holds, with no back stack entry, so back does
     * not undo it; commit runs asynchronously and throws IllegalStateException if called after the
     * activity has saved its state.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment newFragment, int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(id, newFragment, getTagForFragment(newFragment));
        transaction.commit();
    }

    /**
     * Only toggles visibility, so both fragments must already be added to this manager, for
     * example through addFragment; nothing is added, removed or put on the back stack.
     */
    public static void showFragment(FragmentManager fragmentManager, Fragment newFragment, int id,
                                    Fragment currentfragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(currentfragment);
        transaction.show(newFragment);
        transaction.commit();
    }

    /**
     * Two instances of the same class get the same tag, so a lookup by tag finds only one of them.
     */
    public static String getTagForFragment(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    /**
     * The back stack entry carries the same tag, so pressing back removes the added fragment
     * again.
     */
    public static void addFragmentAddtoBackStack(FragmentManager fragmentManager, Fragment newFragment,
                                                 int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(id, newFragment, getTagForFragment(newFragment));
        transaction.addToBackStack(getTagForFragment(newFragment));
        transaction.commit();
    }

    /**
     * replace removes every fragment in the container before adding, and the back stack entry lets
     * back bring them back.
     */
    public static void replaceFragmentAddtoBackStack(FragmentManager fragmentManager, Fragment newFragment,
                                                     int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id, newFragment, getTagForFragment(newFragment));
        transaction.addToBackStack(getTagForFragment(newFragment));
        transaction.commit();
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment newFragment, int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id, newFragment, getTagForFragment(newFragment));
        transaction.commit();
    }


    /**
     * Formats in the device zone, then the helper rereads that text as UTC and prints it in GMT+4,
     * so the clock moves by four hours minus the device offset; on a UTC device, 10:00 AM becomes
     * 02:00 PM.
     */
    public static String getDate(Date date) {
        // A null date makes format throw; the catch leaves this empty string, which then fails to
        // parse, so the result is empty too.
        String date1 = "";
        try {
            date1 =
                    new SimpleDateFormat("MMM dd,yyyy  hh:mm a").
                            format(date);
        } catch (Exception e) {
        }


        return ActivityUtils.getTimeInFormatFromDateAndTime(date1);
    }

    /**
     * Formats the day in the device zone, and getDateFormatFromDate then adds the weekday name;
     * UTC midnight is 04:00 in GMT+4, so the calendar day does not change.
     */
    public static String getDateOnly(Date date) {
        String date1 = "";
        try {
            date1 =
                    new SimpleDateFormat("yyyy-MM-dd").
                            format(date);
        } catch (Exception e) {
        }


        return ActivityUtils.getDateFormatFromDate(date1);
    }

    /**
     * The input holds only a day, so it parses to UTC midnight, and every parsable input prints as
     * 04:00 with the AM marker, whatever the day.
     */
    public static String getTimeFormatFromDate(String dateValue) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        try {
            return timeFormat.format(dateFormat.parse(dateValue));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both sides use the same pattern, so only the zone moves: a UTC 11:30 PM prints as 03:30 AM
     * on the next day. Month names follow the default locale on both sides.
     */
    public static String getTimeInFormatFromDateAndTime(String dateValue) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy  hh:mm a");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("MMM dd,yyyy  hh:mm a");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        try {
            return timeFormat.format(dateFormat.parse(dateValue));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Parses in the device default zone with no conversion and returns null when the text does not
     * match, so callers must check for null.
     */
    public static Date getDateLocal(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = null;
        try {
            mDate = dateFormat.parse(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate;
    }

    /**
     * Both strings must be millisecond counts; other text throws NumberFormatException, which is
     * not caught. For example, start 0 and end 3725000 give 3725 seconds, shown as "1:2:5": hours
     * do not wrap at 24, and no part is zero-padded.
     */
    public static String getTimeDifference(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime))
            return "";
        if (TextUtils.isEmpty(endTime))
            return "";
        long start = Long.parseLong(startTime);
        long end = Long.parseLong(endTime);
        // A start later than the end makes every part negative, so 3725000 the other way gives
        // "-1:-2:-5".
        long actualMilis = end - start;
        return ((int) (actualMilis / (1000 * 60 * 60))) + ":" + ((int) (actualMilis / (1000 * 60)) % 60) + ":" +
                ((int) (actualMilis / (1000)) % 60);
    }

    /**
     * Shows the snackbar only when more than 5000 ms have passed since lastErrorTime, and returns
     * the time it was shown, or 0 when it was held back or view is null. Starting from 0, a call
     * at 10000 shows and returns 10000, a call at 12000 returns 0, and a next call passed that 0
     * shows again.
     */
    public static long showNetworkError(final Context context, View view, long lastErrorTime) {
        long errorTime;
        if (view == null)
            return 0;
        long newErrortime = System.currentTimeMillis();
        if (newErrortime - lastErrorTime > 5000) {
            Snackbar snackbar = Snackbar.make(view, "No active network connection", Snackbar.LENGTH_LONG);
            // The action opens the system wireless settings through the captured context.
            snackbar.setAction(R.string.settings, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    context.startActivity(intent);

                }
            });
            snackbar.show();
            errorTime = newErrortime;
        } else {
            errorTime = 0;
        }
        return errorTime;

    }

    /**
     * Shows a long Snackbar, not a toast, with its background taken from the color_snack_green
     * resource and its text centered; a null view shows nothing.
     */
    public static void showErrorToast(Context context, String message, View view) {
        if (view == null)
            return;
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);


        View snackbarView = snackbar.getView();

        // The lookup depends on the snackbar layout having a view with android.R.id.message, so
        // the result is checked before use.
        TextView textView = snackbar.getView().findViewById(android.R.id.message);
        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_snack_green)); // change Snackbar's background color;
        snackbarView.animate();
        snackbarView.getAnimation();
        if (textView != null) {
            textView.setGravity(Gravity.CENTER); // center the Snackbar text
        }
        snackbar.show();

    }

    /**
     * Parses in the device zone and prints the month, the unpadded day and the year, such as "Sept
     * 3, " and then the year. The time part must parse but is not shown, and an unparsable input
     * returns "".
     */
    public static String getDateandTime(String dateValue) {
        String returnValue = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // The array is indexed by Calendar.MONTH, which runs from 0 to 11, so month names stay
        // English whatever the locale, and September prints as four letters.
        String[] monthsName = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};
        try {
            calendar.setTime(simpleDateFormat.parse(dateValue));
            calendar.get(Calendar.AM_PM);
            calendar.setTimeZone(TimeZone.getDefault());
            returnValue = monthsName[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR) + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * UTC midnight of the parsed day is 04:00 the same day in GMT+4, so the full weekday name and
     * the day match the input.
     */
    public static String getDateFormatFromDate(String dateValue) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("EEEE MMM dd, yyyy");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        try {
            return timeFormat.format(dateFormat.parse(dateValue));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The output zone is GMT, the same offset as the UTC input, so the clock time is only
     * restyled: 14:05:00 becomes 02:05 PM.
     */
    public static String getTimeFromDateAndTime(String dateValue) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return timeFormat.format(dateFormat.parse(dateValue));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Casts the context to Activity, so any other context throws ClassCastException; builds a
     * five-second MySnack with white 15-size text and the success icon.
     */
    public static void showSnackBarSuccess(Context mContext, String message, Icon icon) {

        new MySnack.SnackBuilder((Activity) mContext)
                .setText(message)
                .setTextColor("#ffffff")
                .setTextSize(15)
                .setBgColor("#4BAF50")
                .setDurationInSeconds(5)
                .setActionBtnColor("#f44336")
                .setIcon(Icon.SUCCESS)
                .build();
    }


    /**
     * Same builder as the success variant, but with a gray background and the warning icon.
     */
    public static void showSnackBarWarning(Context mContext, String message, Icon icon) {

        new MySnack.SnackBuilder((Activity) mContext)
                .setText(message)
                .setTextColor("#ffffff")
                .setTextSize(15)
                .setBgColor("#595959")
                .setDurationInSeconds(5)
                .setActionBtnColor("#f44336")
                .setIcon(Icon.WARNING)
                .build();
    }

    /**
     * Same builder again, but with a red background and the error icon.
     */
    public static void showSnackBarError(Context mContext, String message, Icon icon) {
        new MySnack.SnackBuilder((Activity) mContext)
                .setText(message)
                .setTextColor("#ffffff")
                .setTextSize(15)
                .setBgColor("#F44236")
                .setDurationInSeconds(5)
                .setActionBtnColor("#f44336")
                .setIcon(Icon.ERROR)
                .build();


    }

    /**
     * %.0f rounds half up to a whole number in the default locale, so 2.5 gives "3" and 2.4 gives
     * "2", and a null value prints as "null".
     */
    public static String roundOffToString(Float value) {

        return String.format("%.0f", value);

    }

}
