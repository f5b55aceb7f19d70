// Part of the backend stand-in: the long-rent price calendar of a city. Its days run from today to
// the end of the month after next; the seed gives booked-out days as days from today and activity
// ranges as [months from this month, day of month].
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

class Calendars {

    static void register(Backend backend) {
        backend.on("fixed_price_b_new/calendar", request -> {
            JsonObject calendar = backend.state.getAsJsonObject("rentCalendar");
            if (!Backend.text(calendar, "cityOperatorId").equals(Backend.text(request, "cityOperatorId"))) {
                throw new Backend.Refusal("该城市暂未开通长租[-2]");
            }
            // Without a car type a day shows the lowest price of the types that are not booked out.
            JsonArray types = new JsonArray();
            for (JsonElement type : calendar.getAsJsonArray("carTypes")) {
                String carTypeId = Backend.text(request, "carTypeId");
                if (carTypeId.isEmpty() || carTypeId.equals(Backend.text(type.getAsJsonObject(), "carTypeId"))) {
                    types.add(type);
                }
            }
            if (types.size() == 0) {
                throw new Backend.Refusal("车型不存在[-3]");
            }
            LocalDate today = LocalDate.now();
            YearMonth thisMonth = YearMonth.from(today);
            LocalDate last = thisMonth.plusMonths(2).atEndOfMonth();
            JsonObject data = new JsonObject();
            data.addProperty("p1", today.toString());
            data.addProperty("p2", last.toString());
            for (String key : new String[]{"lestDays", "mostDays", "earliEstDay"}) {
                data.add(key, calendar.get(key));
            }
            JsonArray prices = new JsonArray();
            for (LocalDate day = today; !day.isAfter(last); day = day.plusDays(1)) {
                String price = "";
                for (JsonElement element : types) {
                    JsonObject type = element.getAsJsonObject();
                    String typePrice = dayPrice(type, day);
                    boolean bookedOut = bookedOut(type, day);
                    if (!bookedOut && (price.isEmpty() || Double.parseDouble(typePrice) < Double.parseDouble(price))) {
                        price = typePrice;
                    }
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("p6_1", day.toString());
                entry.addProperty("p6_2", price.isEmpty() ? "1" : "0");
                entry.addProperty("p6_4", price);
                prices.add(entry);
            }
            data.add("calendarPriceList", prices);
            // An activity is listed under each month of the calendar that its dates touch.
            JsonArray activities = new JsonArray();
            for (JsonElement element : calendar.getAsJsonArray("activities")) {
                JsonObject activity = element.getAsJsonObject();
                LocalDate start = day(thisMonth, activity.getAsJsonArray("from"));
                LocalDate end = day(thisMonth, activity.getAsJsonArray("to"));
                JsonArray dates = new JsonArray();
                for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                    dates.add(day.toString());
                }
                for (YearMonth month = YearMonth.from(start); !month.isAfter(YearMonth.from(end)); month = month.plusMonths(1)) {
                    if (!month.isBefore(thisMonth) && !month.isAfter(YearMonth.from(last))) {
                        JsonObject entry = new JsonObject();
                        entry.add("p3_1", activity.get("id"));
                        entry.add("p3_2", activity.get("name"));
                        entry.add("p3_3", dates);
                        entry.addProperty("p3_4", String.format("%02d", month.getMonthValue()));
                        activities.add(entry);
                    }
                }
            }
            data.add("monthActivity", activities);
            // Pick-up on the half hour within the opening hours; today from an hour after now.
            JsonArray hours = calendar.getAsJsonArray("pickUpHours");
            int open = hours.get(0).getAsInt() * 60;
            int close = hours.get(1).getAsInt() * 60;
            LocalTime now = LocalTime.now();
            int earliest = Math.max(open, (now.getHour() * 60 + now.getMinute() + 60 + 29) / 30 * 30);
            JsonObject p12 = new JsonObject();
            p12.add("p12_1", hours(earliest, close));
            p12.add("p12_2", calendar.get("pickUpMinutes"));
            p12.add("p12_3", hours(open, close));
            p12.add("p12_4", calendar.get("pickUpMinutes"));
            p12.addProperty("p12_6", today.toString());
            data.add("p12", p12);
            JsonArray todayTimes = new JsonArray();
            if (earliest <= close) {
                todayTimes.add(time(earliest));
                todayTimes.add(time(close));
            }
            data.add("todayTimeList", todayTimes);
            JsonArray everyDayTimes = new JsonArray();
            everyDayTimes.add(time(open));
            everyDayTimes.add(time(close));
            data.add("everyDayTimeList", everyDayTimes);
            return data;
        });
    }

    /** The car type's rate for the day: its weekend rate on Saturday and Sunday. */
    static String dayPrice(JsonObject type, LocalDate day) {
        boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
        return Backend.text(type, weekend ? "weekendPrice" : "price");
    }

    /** Whether the car type is booked out on the day. */
    static boolean bookedOut(JsonObject type, LocalDate day) {
        return type.getAsJsonArray("bookedOutDays").contains(new JsonPrimitive(ChronoUnit.DAYS.between(LocalDate.now(), day)));
    }

    private static LocalDate day(YearMonth thisMonth, JsonArray monthAndDay) {
        return thisMonth.plusMonths(monthAndDay.get(0).getAsInt()).atDay(monthAndDay.get(1).getAsInt());
    }

    /** The hours "HH" from the one of the first minute of the day to the one of the second. */
    private static JsonArray hours(int from, int to) {
        JsonArray hours = new JsonArray();
        for (int hour = from / 60; hour <= to / 60 && from <= to; hour++) {
            hours.add(String.format("%02d", hour));
        }
        return hours;
    }

    private static String time(int minuteOfDay) {
        return String.format("%02d:%02d", minuteOfDay / 60, minuteOfDay % 60);
    }
}
