// Part of the backend stand-in: long-rent booking (the activity hub, the booking page's message, its
// cars, price and booking), sign-in and the member's deposit. The cars and their rates are the rent
// calendar's car types; the seed's "longRent" holds the rest, its activities' dates as days from today.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

class LongRent {

    static void register(Backend backend) {
        backend.on("fixed_price_b_new/index", request -> {
            JsonObject longRent = backend.state.getAsJsonObject("longRent");
            JsonArray activities = new JsonArray();
            for (JsonElement element : longRent.getAsJsonArray("activities")) {
                JsonObject activity = element.getAsJsonObject();
                JsonArray cities = new JsonArray();
                for (JsonElement cityOperatorId : activity.getAsJsonArray("cities")) {
                    cities.add(cityActivity(backend, activity, cityOperatorId.getAsString()));
                }
                DateTimeFormatter format = DateTimeFormatter.ofPattern("MM月dd日");
                JsonObject entry = new JsonObject();
                entry.add("p2_1", activity.get("name"));
                entry.add("p2_2", cities);
                entry.addProperty("p2_3", day(activity, "from").format(format) + "-" + day(activity, "to").format(format));
                activities.add(entry);
            }
            JsonObject data = new JsonObject();
            data.add("p1", longRent.get("banners"));
            data.add("p2", activities);
            data.add("p3", longRent.get("cities"));
            data.add("picUrl", longRent.get("picUrl"));
            return data;
        });
        // "1" running, "2" not started, "3" ended, by today's date.
        backend.on("fixed_price_b_new/activityStatus", request -> {
            JsonObject activity = activity(backend, Backend.text(request, "activityId"));
            String cityOperatorId = Backend.text(request, "cityOperatorId");
            if (!activity.getAsJsonArray("cities").contains(new JsonPrimitive(cityOperatorId))) {
                throw new Backend.Refusal("该城市没有此活动[-11]");
            }
            LocalDate today = LocalDate.now();
            JsonObject data = cityActivity(backend, activity, cityOperatorId);
            data.addProperty("activityStatus", today.isBefore(day(activity, "from")) ? "2" : today.isAfter(day(activity, "to")) ? "3" : "1");
            return data;
        });
        // The booking page of a long-rent city; the period offered first starts tomorrow and lasts
        // the shortest rent.
        backend.on("fixed_price_b/getPreBookOrderMsg", request -> {
            JsonObject longRent = backend.state.getAsJsonObject("longRent");
            String cityOperatorId = Backend.text(request, "cityOperatorId");
            JsonObject city = city(backend, cityOperatorId);
            if (city == null || !"1".equals(Backend.text(city, "hasLong"))) {
                throw new Backend.Refusal("该城市暂未开通长租[-2]");
            }
            String activityId = Backend.text(request, "activityId");
            JsonArray nodes = new JsonArray();
            for (JsonElement node : longRent.getAsJsonArray("nodes")) {
                if (Backend.text(node.getAsJsonObject(), "cityOperatorId").equals(cityOperatorId)) {
                    nodes.add(node);
                }
            }
            LocalDate begin = LocalDate.now().plusDays(1);
            JsonObject data = new JsonObject();
            data.add("p1", activityId.isEmpty() ? longRent.get("title") : activity(backend, activityId).get("name"));
            data.add("p2", longRent.get("instructionUrl"));
            data.addProperty("p3", "请选择");
            data.addProperty("p4", "请选择");
            data.add("p5", longRent.get("serviceMoney"));
            data.add("p6", nodes);
            data.add("longDes", longRent.get("longDes"));
            data.addProperty("beginTime", begin.toString());
            data.addProperty("endTime", begin.plusDays(calendar(backend).get("lestDays").getAsInt()).toString());
            return data;
        });
        // The city's car types not booked out on any day of the period, with their rent for it.
        backend.on("fixed_price_b/getCarTypeList", request -> {
            backend.requestUser(request);
            LocalDate begin = date(Backend.text(request, "beginTime"));
            LocalDate end = date(Backend.text(request, "endTime"));
            JsonArray cars = new JsonArray();
            JsonObject calendar = calendar(backend);
            if (Backend.text(calendar, "cityOperatorId").equals(Backend.text(request, "cityOperatorId"))) {
                for (JsonElement element : calendar.getAsJsonArray("carTypes")) {
                    JsonObject type = element.getAsJsonObject();
                    boolean free = true;
                    for (LocalDate day = begin; day.isBefore(end); day = day.plusDays(1)) {
                        free &= !Calendars.bookedOut(type, day);
                    }
                    if (free) {
                        JsonObject car = new JsonObject();
                        car.add("carTypeId", type.get("carTypeId"));
                        car.add("carName", type.get("name"));
                        car.addProperty("carImageUrl", "");
                        car.addProperty("price", Activities.money(rent(type, begin, end).doubleValue()));
                        cars.add(car);
                    }
                }
            }
            return cars;
        });
        backend.on("fixed_price_b/getPreBookOrderPriceMsg", request -> {
            JsonObject user = backend.requestUser(request);
            JsonObject longRent = backend.state.getAsJsonObject("longRent");
            Price price = new Price(backend, user, request, date(Backend.text(request, "beginTime")), date(Backend.text(request, "endTime")));
            JsonArray discounts = new JsonArray();
            for (JsonElement element : longRent.getAsJsonArray("discounts")) {
                JsonObject discount = new JsonObject();
                discount.add("index", element.getAsJsonObject().get("index"));
                discount.add("name", element.getAsJsonObject().get("name"));
                discounts.add(discount);
            }
            JsonArray coupons = new JsonArray();
            for (JsonElement coupon : longRent.getAsJsonArray("coupons")) {
                if (coupon.getAsJsonObject().get("userId").equals(user.get("userId")) && !coupon.getAsJsonObject().get("used").getAsBoolean()) {
                    coupons.add(coupon);
                }
            }
            JsonObject data = new JsonObject();
            data.add("orderDiscountList", discounts);
            data.addProperty("bestDiscount", price.discount == null ? "" : Backend.text(price.discount, "index"));
            data.add("couponsList", coupons);
            data.addProperty("p4", price.coupon == null ? "" : Activities.money(price.deduction.doubleValue()));
            data.addProperty("packagePrice", Activities.money(price.rent.doubleValue()));
            data.addProperty("resultCost", Activities.money(price.cost().doubleValue()));
            JsonArray lines = new JsonArray();
            if (price.discount != null) {
                JsonObject line = new JsonObject();
                line.add("p9_3", price.discount.get("name"));
                line.addProperty("p9_2", "-" + Activities.money(price.deduction.doubleValue()));
                lines.add(line);
            }
            data.add("activityDiscountList", lines);
            return data;
        });
        // Books an unpaid B order at the price the backend computes, or refuses the user.
        backend.on("fixed_price_b/preBookOrder", request -> {
            JsonObject user = backend.requestUser(request);
            JsonObject longRent = backend.state.getAsJsonObject("longRent");
            if ("0".equals(Backend.text(user, "certStatus"))) {
                throw new Backend.Refusal("您的认证未通过[-200]");
            }
            if ("1".equals(Backend.text(user, "certStatus"))) {
                throw new Backend.Refusal("认证审核中[-14]");
            }
            if ("2".equals(Backend.text(user, "certStatus"))) {
                throw new Backend.Refusal("请补充认证资料[-204]");
            }
            if (paid(user).compareTo(new BigDecimal(Backend.text(longRent, "deposit"))) < 0) {
                throw new Backend.Refusal("您尚未缴纳押金[-17]");
            }
            long start = request.get("prebookTimeBegin").getAsLong();
            long end = request.get("prebookTimeEnd").getAsLong();
            LocalDate begin = Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault()).toLocalDate();
            LocalDate last = Instant.ofEpochMilli(end).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!Backend.text(user, "licenceValidTo").isEmpty() && LocalDate.parse(Backend.text(user, "licenceValidTo")).isBefore(last)) {
                throw new Backend.Refusal("驾驶证已过期[-13]");
            }
            JsonObject node = null;
            for (JsonElement element : longRent.getAsJsonArray("nodes")) {
                if (Backend.text(element.getAsJsonObject(), "id").equals(Backend.text(request, "railId"))
                        && Backend.text(element.getAsJsonObject(), "cityOperatorId").equals(Backend.text(request, "cityOperatorId"))) {
                    node = element.getAsJsonObject();
                }
            }
            if (node == null) {
                throw new Backend.Refusal("请选择取车网点[-11]");
            }
            Price price = new Price(backend, user, request, begin, last);
            String orderId = "B" + (1001 + backend.list("orders").size());
            JsonObject order = new JsonObject();
            order.addProperty("orderID", orderId);
            order.add("userId", user.get("userId"));
            order.addProperty("orderStatus", "0");
            order.addProperty("price", Activities.money(price.cost().doubleValue()));
            order.addProperty("payStatus", "0");
            order.add("branch", node.get("partsetName"));
            order.add("branchLocation", node.get("location"));
            order.addProperty("pickTime", Activities.format(start, "yyyy-MM-dd HH:mm"));
            order.add("carTypeName", price.type.get("name"));
            order.addProperty("carTypeImg", "");
            order.addProperty("plateNum", "");
            order.addProperty("notice", "");
            order.add("start", Activities.parts(start));
            order.add("end", Activities.parts(end));
            order.addProperty("kmLimit", "限行驶" + ChronoUnit.DAYS.between(begin, last) * longRent.get("kmPerDay").getAsInt() + "公里");
            order.addProperty("devId", "");
            order.addProperty("supportBluetooth", false);
            order.addProperty("createTime", System.currentTimeMillis());
            order.add("carTypeId", price.type.get("carTypeId"));
            order.add("railId", node.get("id"));
            if (price.coupon != null) {
                order.add("couponId", price.coupon.get("p11_1"));
                price.coupon.addProperty("used", true);
            }
            backend.list("orders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", orderId);
            return data;
        });
        // Signs in with the phone and the code the user was sent.
        backend.on("app_member/login", request -> {
            for (JsonElement user : backend.state.getAsJsonArray("users")) {
                if (Backend.text(user.getAsJsonObject(), "phone").equals(Backend.text(request, "phone"))
                        && Backend.text(user.getAsJsonObject(), "loginCode").equals(Backend.text(request, "code"))) {
                    return user;
                }
            }
            throw new Backend.Refusal("手机号或验证码错误[-2]");
        });
        // The deposit asked for, the user's and what is left to pay.
        backend.on("app_member/selectMemberAccount", request -> {
            JsonObject user = backend.requestUser(request);
            BigDecimal asked = new BigDecimal(Backend.text(backend.state.getAsJsonObject("longRent"), "deposit"));
            BigDecimal left = asked.subtract(paid(user)).max(BigDecimal.ZERO);
            JsonObject data = new JsonObject();
            data.addProperty("deposit", left.toPlainString());
            data.addProperty("operatorDeposit", asked.toPlainString());
            data.addProperty("accountDeposit", paid(user).toPlainString());
            data.addProperty("residueDeposit", left.toPlainString());
            return data;
        });
    }

    /**
     * A price of the car type for the days from begin to end: its rent less either the coupon or
     * a discount (the one asked for, or with autoSelect "1" the one that takes off most).
     */
    static class Price {
        final JsonObject type;
        final BigDecimal rent;
        JsonObject discount;
        JsonObject coupon;
        BigDecimal deduction = BigDecimal.ZERO;

        Price(Backend backend, JsonObject user, JsonObject request, LocalDate begin, LocalDate end) {
            JsonObject longRent = backend.state.getAsJsonObject("longRent");
            type = carType(backend, Backend.text(request, "carTypeId"));
            rent = rent(type, begin, end);
            String couponId = Backend.text(request, "couponId");
            String index = Backend.text(request, "orderDiscountIndex");
            if (!couponId.isEmpty()) {
                for (JsonElement element : longRent.getAsJsonArray("coupons")) {
                    JsonObject each = element.getAsJsonObject();
                    if (Backend.text(each, "p11_1").equals(couponId) && each.get("userId").equals(user.get("userId")) && !each.get("used").getAsBoolean()) {
                        coupon = each;
                        deduction = new BigDecimal(Backend.text(each, "p11_4"));
                    }
                }
                if (coupon == null) {
                    throw new Backend.Refusal("优惠券不可用[-16]");
                }
                return;
            }
            for (JsonElement element : longRent.getAsJsonArray("discounts")) {
                JsonObject each = element.getAsJsonObject();
                BigDecimal off = each.has("rate") ? rent.subtract(rent.multiply(new BigDecimal(Backend.text(each, "rate"))))
                        : new BigDecimal(Backend.text(each, "minus"));
                boolean asked = index.isEmpty() ? "1".equals(Backend.text(request, "autoSelect")) && off.compareTo(deduction) > 0
                        : Backend.text(each, "index").equals(index);
                if (asked) {
                    discount = each;
                    deduction = off;
                }
            }
            if (!index.isEmpty() && discount == null) {
                throw new Backend.Refusal("优惠不存在[-12]");
            }
        }

        BigDecimal cost() {
            return rent.subtract(deduction).max(BigDecimal.ZERO);
        }
    }

    /** The deposit the user has paid. */
    static BigDecimal paid(JsonObject user) {
        return Backend.text(user, "deposit").isEmpty() ? BigDecimal.ZERO : new BigDecimal(Backend.text(user, "deposit"));
    }

    /** The car type's rent for each day from begin up to end. */
    static BigDecimal rent(JsonObject type, LocalDate begin, LocalDate end) {
        BigDecimal rent = BigDecimal.ZERO;
        for (LocalDate day = begin; day.isBefore(end); day = day.plusDays(1)) {
            rent = rent.add(new BigDecimal(Calendars.dayPrice(type, day)));
        }
        return rent;
    }

    static JsonObject calendar(Backend backend) {
        return backend.state.getAsJsonObject("rentCalendar");
    }

    static JsonObject carType(Backend backend, String carTypeId) {
        for (JsonElement type : calendar(backend).getAsJsonArray("carTypes")) {
            if (Backend.text(type.getAsJsonObject(), "carTypeId").equals(carTypeId)) {
                return type.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("车型不存在[-3]");
    }

    static JsonObject activity(Backend backend, String activityId) {
        for (JsonElement activity : backend.state.getAsJsonObject("longRent").getAsJsonArray("activities")) {
            if (Backend.text(activity.getAsJsonObject(), "id").equals(activityId)) {
                return activity.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("活动不存在[-10]");
    }

    static JsonObject city(Backend backend, String cityOperatorId) {
        for (JsonElement city : backend.state.getAsJsonObject("longRent").getAsJsonArray("cities")) {
            if (Backend.text(city.getAsJsonObject(), "cityOperatorId").equals(cityOperatorId)) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    /** The activity in the city, as the hub and the status reply show it. */
    static JsonObject cityActivity(Backend backend, JsonObject activity, String cityOperatorId) {
        JsonObject data = new JsonObject();
        data.add("activityId", activity.get("id"));
        data.addProperty("chooseCityOPId", cityOperatorId);
        data.add("cityName", city(backend, cityOperatorId).get("cityName"));
        return data;
    }

    /** The activity's first or last day ("from", "to": days from today). */
    static LocalDate day(JsonObject activity, String key) {
        return LocalDate.now().plusDays(activity.get(key).getAsInt());
    }

    /** The date of "yyyy-MM-dd HH:mm:ss". */
    static LocalDate date(String time) {
        return LocalDate.parse(time.substring(0, 10));
    }
}
