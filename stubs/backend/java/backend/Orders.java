// Part of the backend stand-in: the user's orders, their status, cancelling and starting them, and
// cancelling the unpaid B orders whose pay time has run out.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class Orders {
    /** Status codes of orders that are over: cancelled (3, 4, 8) or finished (6, 9). */
    static final List<String> ENDED = Arrays.asList("3", "4", "6", "8", "9");
    /** Seconds a booked order may stay unpaid. */
    static final long PAY_SECONDS = 15 * 60;

    static void register(Backend backend) {
        backend.on("app_carinfo/selectNotOrder", request -> {
            JsonObject user = backend.requestUser(request);
            for (JsonElement element : backend.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("userId").equals(user.get("userId")) && !ENDED.contains(Backend.text(order, "orderStatus"))) {
                    return Cars.orderData(order);
                }
            }
            return null;
        });
        backend.on("fixed_price_b/getFixedPriceOrderTypeB", request -> {
            JsonObject order = order(backend, backend.requestUser(request), Backend.text(request, "orderId"));
            String status = Backend.text(order, "orderStatus");
            JsonObject data = new JsonObject();
            data.addProperty("p1", Backend.text(order, "orderID"));
            data.addProperty("p2", status);
            data.addProperty("p3", statusText(status));
            data.addProperty("p4", "订单号：" + Backend.text(order, "orderID"));
            data.add("p5", order.get("branchLocation"));
            data.add("p6", order.get("branch"));
            data.add("p7", order.get("pickTime"));
            data.add("p11", order.get("carTypeName"));
            data.add("p12", order.get("carTypeImg"));
            data.add("p13", order.get("price"));
            long left = PAY_SECONDS - (System.currentTimeMillis() - order.get("createTime").getAsLong()) / 1000;
            data.addProperty("p14", "0".equals(status) ? String.valueOf(Math.max(0, left)) : "");
            data.add("p15", order.get("plateNum"));
            data.add("p17", order.get("notice"));
            data.add("p18", order.get("start"));
            data.add("p19", order.get("end"));
            data.add("p20", order.get("kmLimit"));
            data.add("devId", order.get("devId"));
            data.add("supportBluetooth", order.get("supportBluetooth"));
            return data;
        });
        backend.on("app_carinfo/cancelOrder", request -> {
            JsonObject order = order(backend, backend.requestUser(request), Backend.text(request, "orderID"));
            String status = Backend.text(order, "orderStatus");
            if (!"0".equals(status) && !"1".equals(status) && !"12".equals(status)) {
                throw new Backend.Refusal("订单当前状态不能取消[-6]");
            }
            order.addProperty("orderStatus", "3");
            throw new Backend.Notice("1".equals(Backend.text(order, "payStatus")) ? "订单已取消，支付的费用将原路退回" : "订单已取消", null);
        });
        // Starts the user's order that waits at the car with this device: ready (12) or booked (1).
        backend.on("app_carinfo/startUserCar", request -> {
            JsonObject user = backend.requestUser(request);
            for (JsonElement element : backend.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                String status = Backend.text(order, "orderStatus");
                if (order.get("userId").equals(user.get("userId")) && ("12".equals(status) || "1".equals(status))
                        && Backend.text(order, "devId").equals(Backend.text(request, "deviceNum"))) {
                    if (!order.has("car")) {
                        // A ready B order's car is the one with its device: the trip's figures start from it.
                        Cars.tripStart(order, Cars.car(backend, Backend.text(order, "devId")));
                    }
                    // The trip starts now.
                    order.addProperty("createTime", System.currentTimeMillis());
                    order.addProperty("orderStatus", "2");
                    return null;
                }
            }
            throw new Backend.Refusal("没有可以开始用车的订单[-5]");
        });
    }

    /**
     * Cancels (4) each unpaid B order whose pay time has run out. A package order is left to its own
     * countSeconds, which the app's systemCancel answers.
     */
    static void expire(Backend backend) {
        long now = System.currentTimeMillis();
        for (JsonElement element : backend.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if ("0".equals(Backend.text(order, "orderStatus")) && !order.has("countSeconds") && order.has("createTime")
                    && now - order.get("createTime").getAsLong() >= PAY_SECONDS * 1000) {
                order.addProperty("orderStatus", "4");
            }
        }
    }

    /** The user's order with the id, refused when there is none. */
    static JsonObject order(Backend backend, JsonObject user, String orderId) {
        for (JsonElement element : backend.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("userId").equals(user.get("userId")) && Backend.text(order, "orderID").equals(orderId)) {
                return order;
            }
        }
        throw new Backend.Refusal("订单不存在[-4]");
    }

    static String statusText(String status) {
        switch (status) {
            case "0":
                return "待支付";
            case "1":
                return "预订成功";
            case "12":
                return "车辆已就绪，请到网点取车";
            case "2":
                return "用车中";
            default:
                return ENDED.contains(status) ? "订单已结束" : "";
        }
    }
}
