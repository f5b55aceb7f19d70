// Part of the backend stand-in: the special-offer activities (their message, price and booking).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class Activities {
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(Backend backend) {
        backend.on("prebookActivity/getActivityMsg", request -> {
            JsonObject activity = activity(backend, Backend.text(request, "activityId"));
            JsonObject user = request.has("userId") ? backend.requestUser(request) : null;
            JsonArray pickDate = activity.getAsJsonArray("pickDate");
            String[] hourMinute = (Backend.text(activity, "pickTime") + ":").split(":", -1);
            JsonArray pick = new JsonArray();
            for (String part : new String[]{pickDate.get(0).getAsString(), pickDate.get(1).getAsString(), pickDate.get(2).getAsString(),
                    hourMinute[0], hourMinute[1], "00", pickDate.get(3).getAsString()}) {
                pick.add(part);
            }
            JsonArray returnTime = activity.getAsJsonArray("returnTime");
            // The days from the pick-up date to the return date.
            int days = days(millis(pickDate), millis(returnTime));
            JsonObject carType = activity.getAsJsonArray("carTypes").get(0).getAsJsonObject();
            JsonArray coupons = new JsonArray();
            for (JsonElement coupon : activity.getAsJsonArray("coupons")) {
                if (user != null && coupon.getAsJsonObject().get("userId").equals(user.get("userId"))
                        && !coupon.getAsJsonObject().get("used").getAsBoolean()) {
                    coupons.add(coupon);
                }
            }
            double amount = price(activity, carType, days, null);
            JsonObject data = new JsonObject();
            data.add("p2", activity.get("description"));
            data.add("p3", activity.get("branches"));
            data.add("p4", pick);
            data.add("p5", returnTime);
            data.addProperty("p6", days + "天");
            data.add("p7", activity.get("carTypes"));
            data.addProperty("p8", money(carType.get("dayPrice").getAsDouble() * days));
            data.add("p9", activity.get("discounts"));
            data.addProperty("p10", money(amount));
            data.add("p11", coupons);
            data.addProperty("p12", tip(amount));
            data.add("p13", activity.get("pickTimes"));
            return data;
        });
        backend.on("prebookActivity/getReceivableAmount", request -> {
            JsonObject activity = activity(backend, Backend.text(request, "activityId"));
            JsonObject user = request.has("userId") ? backend.requestUser(request) : null;
            long start = pickStart(activity, request.get("startTime").getAsLong());
            double amount = price(activity, carType(activity, Backend.text(request, "carTypeId")),
                    days(start, request.get("endTime").getAsLong()), coupon(activity, user, Backend.text(request, "couponId")));
            JsonObject data = new JsonObject();
            data.addProperty("p1", money(amount));
            data.addProperty("p2", tip(amount));
            return data;
        });
        // Books the activity as an unpaid B order.
        backend.on("use_car/prebookActivity", request -> {
            JsonObject user = backend.requestUser(request);
            for (JsonElement order : backend.list("orders")) {
                if (order.getAsJsonObject().get("userId").equals(user.get("userId")) && "0".equals(Backend.text(order.getAsJsonObject(), "orderStatus"))) {
                    throw new Backend.Refusal("您有未支付的订单[-15]");
                }
            }
            JsonObject activity = activity(backend, Backend.text(request, "activityId"));
            JsonObject branch = null;
            for (JsonElement element : activity.getAsJsonArray("branches")) {
                if (Backend.text(element.getAsJsonObject(), "p3_1").equals(Backend.text(request, "railId"))) {
                    branch = element.getAsJsonObject();
                }
            }
            if (branch == null) {
                throw new Backend.Refusal("请选择取车网点[-11]");
            }
            long start = pickStart(activity, request.get("prebookTimeBegin").getAsLong());
            long end = request.get("prebookTimeEnd").getAsLong();
            JsonObject carType = carType(activity, Backend.text(request, "carTypeId"));
            JsonObject coupon = coupon(activity, user, Backend.text(request, "couponId"));
            String[] location = Backend.text(branch, "p3_3").split(",");
            String orderId = "B" + (1001 + backend.list("orders").size());
            JsonObject order = new JsonObject();
            order.addProperty("orderID", orderId);
            order.add("userId", user.get("userId"));
            order.addProperty("orderStatus", "0");
            order.addProperty("price", money(price(activity, carType, days(start, end), coupon)));
            order.addProperty("payStatus", "0");
            order.add("branch", branch.get("p3_2"));
            JsonArray branchLocation = new JsonArray();
            branchLocation.add(location[0]);
            branchLocation.add(location[1]);
            order.add("branchLocation", branchLocation);
            order.addProperty("pickTime", format(start, "yyyy-MM-dd HH:mm"));
            order.add("carTypeName", carType.get("p7_2"));
            order.add("carTypeImg", carType.get("p7_3"));
            order.addProperty("plateNum", "");
            order.addProperty("notice", "");
            order.add("start", parts(start));
            order.add("end", parts(end));
            order.add("kmLimit", activity.get("kmLimit"));
            order.addProperty("devId", "");
            order.addProperty("supportBluetooth", false);
            order.addProperty("createTime", System.currentTimeMillis());
            order.add("activityId", activity.get("activityId"));
            order.add("railId", branch.get("p3_1"));
            if (coupon != null) {
                order.add("couponId", coupon.get("p11_1"));
                coupon.addProperty("used", true);
            }
            backend.list("orders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("p1", orderId);
            return data;
        });
    }

    static JsonObject activity(Backend backend, String activityId) {
        for (JsonElement element : backend.list("specialActivities")) {
            if (Backend.text(element.getAsJsonObject(), "activityId").equals(activityId)) {
                return element.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("活动不存在[-10]");
    }

    static JsonObject carType(JsonObject activity, String carTypeId) {
        for (JsonElement element : activity.getAsJsonArray("carTypes")) {
            if (Backend.text(element.getAsJsonObject(), "p7_1").equals(carTypeId)) {
                return element.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("请选择车型[-13]");
    }

    /** The user's unused coupon of the activity with the id; null for none, refused when it can't be used. */
    static JsonObject coupon(JsonObject activity, JsonObject user, String couponId) {
        if (couponId.isEmpty()) {
            return null;
        }
        for (JsonElement element : activity.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (user != null && coupon.get("userId").equals(user.get("userId")) && Backend.text(coupon, "p11_1").equals(couponId)
                    && !coupon.get("used").getAsBoolean()) {
                return coupon;
            }
        }
        throw new Backend.Refusal("优惠券不可用[-16]");
    }

    /** The start, refused unless it is on the activity's pick-up day at one of its pick-up times. */
    static long pickStart(JsonObject activity, long start) {
        JsonArray pickDate = activity.getAsJsonArray("pickDate");
        String day = pickDate.get(0).getAsString() + "-" + pickDate.get(1).getAsString() + "-" + pickDate.get(2).getAsString();
        String time = format(start, "yyyy-MM-dd HH:mm");
        if (!time.startsWith(day + " ") || !activity.getAsJsonArray("pickTimes").contains(new JsonPrimitive(time.substring(11)))) {
            throw new Backend.Refusal("请选择取车时间[-12]");
        }
        return start;
    }

    /** The car type's daily rate for the days, less the activity's discounts and the coupon, at least 0. */
    static double price(JsonObject activity, JsonObject carType, int days, JsonObject coupon) {
        double price = carType.get("dayPrice").getAsDouble() * days;
        for (JsonElement discount : activity.getAsJsonArray("discounts")) {
            price -= discount.getAsJsonObject().get("p9_2").getAsDouble();
        }
        if (coupon != null) {
            price -= coupon.get("p11_4").getAsDouble();
        }
        return Math.max(0, price);
    }

    /** Started days from start to end. */
    static int days(long start, long end) {
        return (int) ((end - start + DAY - 1) / DAY);
    }

    /** The start of the day that [year, month, day, ...] names. */
    static long millis(JsonArray date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.get(0).getAsString() + "-"
                    + date.get(1).getAsString() + "-" + date.get(2).getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** [year, month, day, hour, minute] as the order screens read them. */
    static JsonArray parts(long time) {
        JsonArray parts = new JsonArray();
        for (String part : format(time, "yyyy MM dd HH mm").split(" ")) {
            parts.add(part);
        }
        return parts;
    }

    static String money(double amount) {
        return String.format(Locale.CHINA, "%.2f", amount);
    }

    static String tip(double amount) {
        return "本次需支付" + money(amount) + "元，确认预订吗？";
    }
}
