package com.valvavo.ucarselfdrive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-rent calendar: p1..p2 the bookable dates, the pick-up times (p12), the period limits,
 * the activities and the day prices.
 */
public class CalendarBean {
    private String p1;
    private String p2;
    private P12 p12;
    private ArrayList<CalendarActivityBean> monthActivity;
    private ArrayList<CalendarPriceBean> calendarPriceList;
    private List<String> todayTimeList;
    private List<String> everyDayTimeList;
    private String lestDays;
    private String mostDays;
    private String earliEstDay;

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public P12 getP12() {
        return p12;
    }

    public ArrayList<CalendarActivityBean> getMonthActivity() {
        return monthActivity;
    }

    public ArrayList<CalendarPriceBean> getCalendarPriceList() {
        return calendarPriceList;
    }

    /**
     * Earliest and latest pick-up time of today, "HH:mm".
     */
    public List<String> getTodayTimeList() {
        return todayTimeList;
    }

    /**
     * Earliest and latest pick-up time of the other days, "HH:mm".
     */
    public List<String> getEveryDayTimeList() {
        return everyDayTimeList;
    }

    public String getLestDays() {
        return lestDays;
    }

    public String getMostDays() {
        return mostDays;
    }

    /**
     * How many days ahead a period may start.
     */
    public String getEarliEstDay() {
        return earliEstDay;
    }

    /**
     * Pick-up times: hours and minutes of today (p12_1, p12_2) and of the other days (p12_3,
     * p12_4); p12_6 today "yyyy-MM-dd".
     */
    public static class P12 {
        private ArrayList<String> p12_1;
        private ArrayList<String> p12_2;
        private ArrayList<String> p12_3;
        private ArrayList<String> p12_4;
        private String p12_6;

        public ArrayList<String> getP12_1() {
            return p12_1;
        }

        public ArrayList<String> getP12_2() {
            return p12_2;
        }

        public ArrayList<String> getP12_3() {
            return p12_3;
        }

        public ArrayList<String> getP12_4() {
            return p12_4;
        }

        public String getP12_6() {
            return p12_6;
        }
    }
}
