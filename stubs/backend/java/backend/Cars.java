// Part of the backend stand-in: the cars on the map, booking one by time or by package, the package
// order's price with a discount or coupon, paying it by company, the timeouts, and the car's fee page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class Cars {
    /** Seconds a booked car waits for its user, and an unpaid package order for its payment. */
    static final long COUNT_SECONDS = 15 * 60;

    static void register(Backend backend) {
        // The cars nobody has an open order for.
        backend.on("use_car/selectAllCar2C", request -> {
            JsonArray cars = new JsonArray();
            for (JsonElement car : backend.list("cars")) {
                if (openOrder(backend, Backend.text(car.getAsJsonObject(), "deviceNum")) == null) {
                    cars.add(car);
                }
            }
            return cars;
        });
        backend.on("app_gaoDeCar_v2/getCarInfo", request -> car(backend, Backend.text(request, "deviceNum")));
        backend.on("use_car/canPreBookCar4FixedPriceTypeA", request -> {
            JsonObject car = car(backend, Backend.text(request, "deviceNum"));
            JsonObject data = new JsonObject();
            JsonObject type = fixedPriceType(car, Backend.text(request, "orderFixedPriceType"));
            data.addProperty("canBookCar", type != null);
            data.addProperty("message", type != null ? "" : "该车辆的这种套餐暂未开放");
            return data;
        });
        backend.on("use_car/bookCar2C", request -> book(backend, request));
        backend.on("use_car/bookCar2B", request -> book(backend, request));
        backend.on("use_car/getFixedPrice4TypeA", request -> {
            JsonObject order = Orders.order(backend, backend.requestUser(request), Backend.text(request, "orderId"));
            JsonObject a = order.getAsJsonObject("fixedPrice4TypeA");
            BigDecimal base = new BigDecimal(Backend.text(a, "basePrice"));
            BigDecimal result = base;
            JsonObject data = new JsonObject();
            JsonArray discounts = new JsonArray();
            String bestDiscount = "";
            if (!Backend.text(request, "couponId").isEmpty()) {
                for (JsonElement coupon : a.getAsJsonArray("couponList")) {
                    if (Backend.text(coupon.getAsJsonObject(), "p11_1").equals(Backend.text(request, "couponId"))) {
                        BigDecimal amount = new BigDecimal(Backend.text(coupon.getAsJsonObject(), "p11_4"));
                        result = base.subtract(amount).max(BigDecimal.ZERO);
                        data.addProperty("countMoney", Backend.text(coupon.getAsJsonObject(), "p11_4"));
                        discounts.add(discount("优惠券", base.subtract(result)));
                    }
                }
            } else {
                // The chosen order discount, or the cheapest one when the server is to choose.
                String index = Backend.text(request, "orderDiscountIndex");
                for (JsonElement element : backend.list("orderDiscounts")) {
                    JsonObject offer = element.getAsJsonObject();
                    BigDecimal price = base.multiply(new BigDecimal(Backend.text(offer, "rate"))).setScale(2, RoundingMode.HALF_UP);
                    if (Backend.text(offer, "index").equals(index)
                            || index.isEmpty() && "1".equals(Backend.text(request, "autoSelect")) && price.compareTo(result) < 0) {
                        result = price;
                        bestDiscount = Backend.text(offer, "index");
                        discounts = new JsonArray();
                        discounts.add(discount(Backend.text(offer, "name"), base.subtract(price)));
                    }
                }
            }
            String resultPay = result.setScale(2, RoundingMode.HALF_UP).toPlainString();
            order.addProperty("price", resultPay);
            a.addProperty("p10", resultPay);
            a.add("p9", discounts);
            data.addProperty("bestDiscount", bestDiscount);
            data.addProperty("resultPay", resultPay);
            data.add("discountList", discounts);
            return data;
        });
        // Pays the package order from the balance of the user's company.
        backend.on("use_car/companyBalancePay", request -> {
            JsonObject user = backend.requestUser(request);
            JsonObject order = Orders.order(backend, user, Backend.text(request, "orderId"));
            JsonObject company = company(backend, user);
            if (company == null || !order.getAsJsonObject("fixedPrice4TypeA").get("canConpanyPay").getAsBoolean()) {
                throw new Backend.Refusal("该订单不能由企业支付[-36]");
            }
            BigDecimal balance = new BigDecimal(Backend.text(company, "balance"));
            BigDecimal price = new BigDecimal(Backend.text(order, "price"));
            if (balance.compareTo(price) < 0) {
                throw new Backend.Refusal("企业余额不足[-37]");
            }
            company.addProperty("balance", balance.subtract(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
            Payments.markPaid(order);
            return null;
        });
        // Cancels the user's booked or unpaid order whose time has run out.
        backend.on("app_carinfo/systemCancel", request -> {
            JsonObject order = Orders.order(backend, backend.requestUser(request), Backend.text(request, "orderID"));
            String status = Backend.text(order, "orderStatus");
            if (!"0".equals(status) && !"1".equals(status) || countLeft(order) > 0) {
                throw new Backend.Refusal("订单未超时[-34]");
            }
            order.addProperty("orderStatus", "4");
            return null;
        });
        // The fee page of the car (by device, else by plate): its rates for the rent type asked, by time
        // (0) or its package of that type.
        backend.page("app_opecar/getChargigDetailPage.html", query -> {
            JsonObject car = query.containsKey("deviceNum") ? car(backend, query.get("deviceNum"))
                    : car(backend, "plateNum", query.getOrDefault("plate", ""));
            String title = Backend.text(car, "plateNum") + " " + Backend.text(car, "systemCarTypeName") + " " + Backend.text(car, "carTypeName");
            String rentType = query.getOrDefault("orderFixedPriceType", "0");
            if ("0".equals(rentType)) {
                return Backend.html(title, "时长费：" + Backend.text(car, "timeBeyondPrice") + "元/分钟",
                        "里程费：" + Backend.text(car, "mileageStartPrice") + "元/公里");
            }
            JsonObject type = fixedPriceType(car, rentType);
            if (type == null) {
                throw new Backend.Refusal("该车辆的这种套餐暂未开放[-35]");
            }
            String price = Backend.text(type, "priceDiscount").isEmpty() ? Backend.text(type, "price")
                    : Backend.text(type, "priceDiscount") + "（原价￥" + Backend.text(type, "price") + "）";
            return Backend.html(title, Backend.text(type, "orderName") + "：￥" + price,
                    "用车时段：" + Backend.text(type, "startTime") + "-" + Backend.text(type, "endTime"), Backend.text(type, "p16"));
        });
        // What cancelling a package order that is already charged costs: its price.
        backend.on("app_carinfo/getCancelOrderMessage", request -> {
            JsonObject order = Orders.order(backend, backend.requestUser(request), Backend.text(request, "orderID"));
            JsonObject data = new JsonObject();
            data.addProperty("cancelMessage", "订单已开始计费，现在取消将收取费用￥" + Backend.text(order, "price"));
            return data;
        });
    }

    /**
     * Books the car by time (a booked order) or by package (an order to be paid first), refused
     * when the user has an open order or the car is taken.
     */
    private static JsonObject book(Backend backend, JsonObject request) {
        JsonObject user = backend.requestUser(request);
        for (JsonElement element : backend.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("userId").equals(user.get("userId")) && !Orders.ENDED.contains(Backend.text(order, "orderStatus"))) {
                throw new Backend.Refusal("您有未完成的订单[-33]");
            }
        }
        JsonObject car = car(backend, Backend.text(request, "deviceNum"));
        if (openOrder(backend, Backend.text(car, "deviceNum")) != null) {
            throw new Backend.Refusal("车辆已被预订[-32]");
        }
        String rentType = Backend.text(request, "orderFixedPriceType");
        boolean risk = "1".equals(Backend.text(request, "shouldByRisk"));
        JsonObject order = new JsonObject();
        JsonArray orders = backend.list("orders");
        String orderId = ("0".equals(rentType) ? "T" : "A") + (1001 + orders.size());
        order.addProperty("orderID", orderId);
        order.add("userId", user.get("userId"));
        order.addProperty("payStatus", "0");
        order.addProperty("orderFixedPriceType", rentType);
        order.addProperty("buyRiskOfDriving", risk ? "1" : "0");
        order.add("devId", car.get("deviceNum"));
        order.add("plateNum", car.get("plateNum"));
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("countSeconds", COUNT_SECONDS);
        tripStart(order, car);
        if ("0".equals(rentType)) {
            order.addProperty("orderStatus", "1");
            order.addProperty("price", "0.00");
        } else {
            JsonObject type = fixedPriceType(car, rentType);
            if (type == null) {
                throw new Backend.Refusal("该车辆的这种套餐暂未开放[-35]");
            }
            String riskPrice = risk ? Backend.text(car.getAsJsonObject("driveRiskInfo"), "driveRiskPrice") : "0";
            BigDecimal base = new BigDecimal(Backend.text(type, "priceDiscount").isEmpty() ? Backend.text(type, "price") : Backend.text(type, "priceDiscount"))
                    .add(new BigDecimal(riskPrice)).setScale(2, RoundingMode.HALF_UP);
            JsonObject a = new JsonObject();
            a.addProperty("orderId", orderId);
            for (String key : new String[]{"orderName", "startTime", "endTime", "p16"}) {
                a.add(key, type.get(key));
            }
            a.add("orderMoney", type.get("price"));
            a.add("discountPrice", type.get("priceDiscount"));
            a.addProperty("carSafePrice", riskPrice);
            a.addProperty("basePrice", base.toPlainString());
            a.addProperty("p10", base.toPlainString());
            a.add("p9", new JsonArray());
            JsonArray coupons = new JsonArray();
            for (JsonElement coupon : backend.list("carCoupons")) {
                if (coupon.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                    coupons.add(coupon);
                }
            }
            a.add("couponList", coupons);
            a.add("orderDiscountList", backend.list("orderDiscounts").deepCopy());
            a.addProperty("bestDiscount", "");
            a.addProperty("canConpanyPay", car.get("companyCar").getAsBoolean() && company(backend, user) != null);
            order.add("fixedPrice4TypeA", a);
            order.addProperty("aOrder", true);
            order.addProperty("orderStatus", "0");
            order.addProperty("price", base.toPlainString());
        }
        orders.add(order);
        return orderData(order);
    }

    /**
     * An order as the app reads it: with its money, the seconds left to take the car or to pay, and
     * the battery and range of an order in use.
     */
    static JsonObject orderData(JsonObject order) {
        JsonObject data = order.deepCopy();
        data.add("orderMoney", order.get("price"));
        if (order.has("countSeconds")) {
            data.addProperty("countTime", String.valueOf(countLeft(order)));
        }
        if (InUse.IN_USE.contains(Backend.text(order, "orderStatus"))) {
            // The battery and range of the order in use are the trip's, as its figures give them.
            JsonObject figures = InUse.figures(order);
            data.add("batteryPercentage", figures.get("powerPercent"));
            data.add("leftKm", figures.get("mileage"));
        }
        return data;
    }

    /** What the trip's figures start from once the car is in use: the car as it stands, its battery and minute price. */
    static void tripStart(JsonObject order, JsonObject car) {
        order.add("car", car.deepCopy());
        order.addProperty("startedMinutesAgo", 0);
        order.add("batteryPercentage", car.get("power"));
        order.add("minutePrice", car.get("timeBeyondPrice"));
        order.addProperty("hasOpenDoor", "0");
    }

    private static long countLeft(JsonObject order) {
        long passed = (System.currentTimeMillis() - order.get("createTime").getAsLong()) / 1000;
        return Math.max(0, order.get("countSeconds").getAsLong() - passed);
    }

    static JsonObject car(Backend backend, String deviceNum) {
        return car(backend, "deviceNum", deviceNum);
    }

    /** The car whose field holds the value, refused when there is none. */
    private static JsonObject car(Backend backend, String field, String value) {
        for (JsonElement car : backend.list("cars")) {
            if (Backend.text(car.getAsJsonObject(), field).equals(value)) {
                return car.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("车辆不存在[-31]");
    }

    /** The open (booked, unpaid or in use) order of the car with the device, or null. */
    private static JsonObject openOrder(Backend backend, String deviceNum) {
        for (JsonElement element : backend.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (Backend.text(order, "devId").equals(deviceNum) && !Orders.ENDED.contains(Backend.text(order, "orderStatus"))) {
                return order;
            }
        }
        return null;
    }

    /** The car's package of the rent type, or null when it offers none. */
    private static JsonObject fixedPriceType(JsonObject car, String rentType) {
        for (JsonElement type : car.getAsJsonArray("fixedPriceTypes")) {
            if (Backend.text(type.getAsJsonObject(), "orderFixedPriceType").equals(rentType)) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    /** The company the user belongs to, or null. */
    private static JsonObject company(Backend backend, JsonObject user) {
        for (JsonElement company : backend.list("companyMembers")) {
            if (company.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                return company.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject discount(String name, BigDecimal amount) {
        JsonObject discount = new JsonObject();
        discount.addProperty("p9_3", name);
        discount.addProperty("p9_2", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return discount;
    }
}
