/*
 * Holds an event read from an evenement XML element; its start and end strings become calendars on
 * the first getCalDebut or getCalFin call. Labels come from static formatters and unit words that
 * setDateFormatter loads from string resources, so it must run before getLabelStartDate,
 * getLabelDiff or getDateString format anything. getLabelStartDate also records whether the start
 * falls within fifteen days, which isRed then returns. getLabelDiff and getDateString read the
 * cached calendars directly rather than through the getters.
 */
package com.orange.itlabs.louvrelens.model;

import android.content.Context;

import com.orange.itlabs.louvrelens.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(name = "evenement")
@Default(value = DefaultType.FIELD, required = false)
public class Evenement extends BaseNewsEvent {

    /**
     * Shared by every instance and null until setDateFormatter runs.
     */
    @Transient
    private static SimpleDateFormat FORMATTER_DATE, FORMATTER_DURATION;

    @Transient
    private static SimpleDateFormat FORMATTER_TOMORROW_DURATION, FORMATTER_TODAY_DURATION;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Localized unit words, also set by setDateFormatter; getLabelDiff joins them after each
     * number.
     */
    private static String hourSymbol;
    private static String nowLabel;
    private static String Pyear, Pmonth, Pweek, Pday, Phour, Pmin;

    /**
     * Not mapped from XML; each getLabelStartDate call that has both calendars rewrites it.
     */
    @Transient
    private boolean isRed = false;

    /** Format "dd/MM/yyyy HH:mm:ss". */
    private String date_debut;

    /** Format "dd/MM/yyyy HH:mm:ss". */
    private String date_fin;

    /** Place where event is. */
    private Lieu lieu;

    /** Description in many language. */
    private Commentaire commentaire;

    /**
     * Cache for date_debut, built lazily by getCalDebut; setDate_debut does not clear it, so once
     * it is set a later setter call does not change it.
     */
    @Transient
    private GregorianCalendar calDebut;

    @Transient
    private GregorianCalendar calFin;

    public String getDate_debut() {
        return date_debut;
    }

    public void setDate_debut(final String date_debut) {
        this.date_debut = date_debut;
    }

    public String getDate_fin() {
        return date_fin;
    }

    public void setDate_fin(final String date_fin) {
        this.date_fin = date_fin;
    }

    public Lieu getLieu() {
        return lieu;
    }

    public void setLieu(final Lieu lieu) {
        this.lieu = lieu;
    }

    public Commentaire getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(final Commentaire commentaire) {
        this.commentaire = commentaire;
    }

    public GregorianCalendar getCalDebut() {
        if (calDebut == null && date_debut != null) {
            calDebut = getDateAsCalendar(date_debut);
        }
        return calDebut;
    }

    public GregorianCalendar getCalFin() {
        if (calFin == null && date_fin != null) {
            calFin = getDateAsCalendar(date_fin);
        }
        return calFin;
    }

    /**
     * Convert date string in calendar
     * 
     * @param date the date in string
     * @return the calendar
     */
    public GregorianCalendar getDateAsCalendar(final String date) {
        // Reads fixed positions of dd/MM/yyyy HH:mm:ss: day at 0–1, month at 3–4, year at 6–9,
        // hour at 11–12, minute at 14–15 and second at 17–18. A shorter string throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        final int year = Integer.parseInt(date.substring(6, 10));
        // Calendar months count from zero, so a month field of 03 becomes 2.
        final int month = Integer.parseInt(date.substring(3, 5)) - 1;
        final int day = Integer.parseInt(date.substring(0, 2));
        final int hour = Integer.parseInt(date.substring(11, 13));
        final int min = Integer.parseInt(date.substring(14, 16));
        final int sec = Integer.parseInt(date.substring(17, 19));

        // Built in the default time zone.
        return new GregorianCalendar(year, month, day, hour, min, sec);
    }

    /**
     * Get a label which indicate the duration between date and now
     * 
     * @return a label which indicate the duration between date and now, " " if a calendar is null
     */
    public String getLabelStartDate(final GregorianCalendar calStart, final GregorianCalendar calNow, final boolean showTodayLbl) {
        // Stays a single space, with isRed untouched, when either calendar is null.
        String s = " ";
        if (calStart != null && calNow != null) {
            isRed = false;

            long diff = calStart.getTimeInMillis() - calNow.getTimeInMillis();

            // The millisecond gap read as a date measured from the epoch; FORMATTER_DURATION shows
            // it in UTC, so no zone offset is added.
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(diff);
            // Start within the coming fifteen days: 0 ≤ diff < 1,296,000,000 ms.
            if (diff >= 0 && diff < 15 * DAY_MILLIS) {
                isRed = true;
            }

            // Whole calendar days between the two dates, across years (rounded for daylight saving).
            final long days = Math.round((getDayStart(calStart) - getDayStart(calNow)) / (double) DAY_MILLIS);

            // Events already started show the "now" label.
            if (calNow.getTimeInMillis() > calStart.getTimeInMillis()) {
                s = nowLabel;
            } else if (days > 1) {
                // The comparison counts calendar days, not elapsed time. With now at 23:00 and a
                // start at 01:00 the next day, days = 1, so the tomorrow pattern shows even though
                // only two hours remain. Starts two or more days ahead show the full date.
                s = FORMATTER_DATE.format(calStart.getTime());
            } else if (days > 0) {
                s = FORMATTER_TOMORROW_DURATION.format(calStart.getTime());
            } else if (showTodayLbl) {
                // Same day as now and not yet started.
                s = FORMATTER_TODAY_DURATION.format(calStart.getTime());
            } else {
                // A gap of 2 h 5 min formats as 02:05 on the epoch day, so the time-of-day fields
                // in the pattern show the remaining time.
                s = FORMATTER_DURATION.format(cal.getTime());
            }
        }

        return s;
    }

    /**
     * Midnight of the calendar's day in the default time zone, in epoch milliseconds.
     */
    private static long getDayStart(final GregorianCalendar cal) {
        return new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
    }

    /**
     * @return true if the event begin in the next fifteen days, if not return false
     */
    public boolean isRed() {
        return isRed;
    }

    /**
     * Get a label which indicate the duration between start date and end date
     */
    public String getLabelDiff() {
        String s = " ";
        // Returns a space unless getCalDebut and getCalFin have already filled both caches.
        if (calFin != null && calDebut != null) {
            long diff = getCalFin().getTimeInMillis() - getCalDebut().getTimeInMillis();
            // Truncated to whole minutes; seconds are dropped.
            long diffMin = diff / (60 * 1000);
            long hour = diffMin / 60;
            long min = diffMin - (hour * 60);

            String minStr;
            if (min < 10) {
                minStr = "0" + min;
            } else {
                minStr = String.valueOf(min);
            }

            long day = 0;
            // Days split off only above 24 hours, so exactly 24 hours stays hour = 24 and reads as
            // 24 hours, while 25 hours gives day 1.
            if (hour > 24) {
                day = hour / 24;
            }
            if (day > 0) {
                hour -= day * 24;
            }

            long year = 0;
            // Years split off only past 540 days, using 365-day years; 600 days gives year 1,
            // leaving 235 days, which then become month 7 and 25 days.
            if (day > 540) {
                year = day / 365;
            }
            if (year > 0) {
                day -= year * 365;
            }

            long month = 0;
            // Uses 30-day months; 400 days (no year) gives month 13, leaving 10 days.
            if (day > 30) {
                month = day / 30;
            }
            if (month > 0) {
                day -= month * 30;
            }

            long week = 0;
            // Weeks split off only above 7 days, so exactly 7 stays as 7 days; 25 days gives week
            // 3 and day 4.
            if (day > 7) {
                week = day / 7;
            }
            if (week > 0) {
                day = day - (week * 7);
            }

            // Shows at most the two largest units: 600 days prints year 1 and month 7, dropping
            // weeks and days, and 400 days prints 13 months and 1 week.
            if (year > 0) {
                if (month > 0) {
                    s = year + " " + Pyear + " " + month + " " + Pmonth;
                } else {
                    s = year + " " + Pyear;
                }
            } else if (month > 0) {
                if (week > 0) {
                    s = month + " " + Pmonth + " " + week + " " + Pweek;
                } else {
                    s = month + " " + Pmonth;
                }
            } else if (week > 0) {
                s = week + " " + Pweek;
            } else if (day > 0) {
                // Once days are shown, leftover hours and minutes are dropped.
                s = day + " " + Pday;
            } else if (hour > 0) {
                if (min > 0) {
                    // 90 minutes gives 1, then hourSymbol, then 30.
                    s = hour + " " + hourSymbol + " " + minStr;
                } else {
                    s = hour + " " + Phour;

                }
            } else {
                // Under an hour: 5 minutes gives 05 followed by Pmin.
                s = minStr + " " + Pmin;
            }
        }

        return s;
    }

    /**
     * Set the date format according to the given locale.
     * 
     * @param locale the language
     * @param context the context
     */
    public static void setDateFormatter(final Locale locale, final Context context) {
        // Call again after a language change; every instance then uses the new patterns and words.
        FORMATTER_DATE = new SimpleDateFormat(context.getString(R.string.pattern_date), locale);
        FORMATTER_DURATION = new SimpleDateFormat(context.getString(R.string.pattern_duration), locale);
        FORMATTER_DURATION.setTimeZone(TimeZone.getTimeZone("UTC"));

        FORMATTER_TODAY_DURATION = new SimpleDateFormat(context.getString(R.string.pattern_today_duration), locale);

        FORMATTER_TOMORROW_DURATION = new SimpleDateFormat(context.getString(R.string.pattern_tomorrow_duration), locale);

        nowLabel = context.getString(R.string.now);

        hourSymbol = context.getString(R.string.pattern_hour_symbol);

        Pyear = context.getString(R.string.pattern_year);
        Pmonth = context.getString(R.string.pattern_month);
        Pweek = context.getString(R.string.pattern_week);
        Pday = context.getString(R.string.pattern_day);
        Phour = context.getString(R.string.pattern_hour);
        Pmin = context.getString(R.string.pattern_min);
    }

    public String getDateString() {
        // Returns N/A unless getCalDebut has already cached the start.
        return calDebut == null ? "N/A" : FORMATTER_DATE.format(calDebut.getTime());
    }
}
