// Part of the backend stand-in: pay ways, the balance, charge orders for the online pay ways and
// paying an order from the balance.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class Payments {

    static void register(Backend backend) {
        // The pay ways that the settings allow for the payType: "1" an order, "0" a recharge or deposit.
        backend.on("app_member/getPaymentMode", request -> {
            backend.requestUser(request);
            JsonArray ways = settings(backend).getAsJsonObject("paymentModes").getAsJsonArray(Backend.text(request, "payType"));
            if (ways == null) {
                throw new Backend.Refusal("不支持的支付类型[-801]");
            }
            JsonArray supportPayWays = new JsonArray();
            for (JsonElement way : ways) {
                supportPayWays.add(way.getAsJsonObject().get("paymentMode"));
            }
            JsonObject data = new JsonObject();
            data.add("payWayInfo", ways.deepCopy());
            data.add("supportPayWays", supportPayWays);
            return data;
        });
        backend.on("app_balance/getMemberBalance", request -> {
            JsonObject data = new JsonObject();
            data.add("balance", backend.requestUser(request).get("balance"));
            return data;
        });
        backend.on("app_member/getRechargeOrder", request -> {
            JsonObject charge = chargeOrder(backend, request);
            JsonObject data = coupon("", "");
            data.add("orderId", charge.get("id"));
            return data;
        });
        backend.on("jdPay/uniOrderSend", request -> {
            JsonObject charge = chargeOrder(backend, request);
            JsonObject data = coupon("", "");
            data.add("orderId", charge.get("id"));
            data.add("merchant", settings(backend).get("jdMerchant"));
            data.add("appId", settings(backend).get("jdAppId"));
            data.addProperty("signData", "sign-" + Backend.text(charge, "id"));
            return data;
        });
        // Pays the user's unpaid order from the balance. A short balance is refused with coupon status
        // "1" (the screen only tells it); an order that is not the user's or is already paid with "2".
        backend.on("app_balance/balancePayOrder", request -> {
            JsonObject user = backend.requestUser(request);
            JsonObject order = order(backend, Backend.text(request, "orderID"));
            JsonObject data;
            if (order == null || !order.get("userId").equals(user.get("userId"))) {
                data = coupon("2", "订单不存在");
            } else if ("1".equals(Backend.text(order, "payStatus"))) {
                data = coupon("2", "订单已支付");
            } else {
                BigDecimal balance = new BigDecimal(Backend.text(user, "balance"));
                BigDecimal price = new BigDecimal(Backend.text(order, "price"));
                if (balance.compareTo(price) < 0) {
                    data = coupon("1", "余额不足");
                } else {
                    user.addProperty("balance", balance.subtract(price).setScale(2).toPlainString());
                    markPaid(order);
                    data = coupon("", "");
                    data.addProperty("isBalancePay", "1");
                    return data;
                }
            }
            data.addProperty("isBalancePay", "0");
            return data;
        });
    }

    /**
     * An order's payStatus "1" is paid; an order waiting for payment (orderStatus "0") becomes paid
     * ("1") too, booked from now on; a trip to be paid (13) is finished (6).
     */
    static void markPaid(JsonObject order) {
        order.addProperty("payStatus", "1");
        if ("0".equals(Backend.text(order, "orderStatus"))) {
            order.addProperty("orderStatus", "1");
            order.addProperty("createTime", System.currentTimeMillis());
        } else if ("13".equals(Backend.text(order, "orderStatus"))) {
            order.addProperty("orderStatus", "6");
        }
    }

    /**
     * Records an unpaid charge order for the request's price. When it would pay an order that is
     * already paid, the reply succeeds but its message carries [-802].
     */
    private static JsonObject chargeOrder(Backend backend, JsonObject request) {
        JsonObject user = backend.requestUser(request);
        JsonObject order = order(backend, Backend.text(request, "carOrderId"));
        if (order != null && "1".equals(Backend.text(order, "payStatus"))) {
            throw new Backend.Notice("订单已支付[-802]", coupon("", ""));
        }
        JsonArray charges = backend.list("chargeOrders");
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "C" + (charges.size() + 1));
        charge.add("userId", user.get("userId"));
        for (String key : new String[]{"price", "ordertype", "type", "carOrderId", "payOrderCode"}) {
            charge.addProperty(key, Backend.text(request, key));
        }
        charge.addProperty("payStatus", "0");
        charges.add(charge);
        return charge;
    }

    private static JsonObject order(Backend backend, String orderId) {
        for (JsonElement element : backend.list("orders")) {
            if (Backend.text(element.getAsJsonObject(), "orderID").equals(orderId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject settings(Backend backend) {
        return backend.state.getAsJsonObject("paySettings");
    }

    private static JsonObject coupon(String couponStatus, String couponMsg) {
        JsonObject data = new JsonObject();
        data.addProperty("couponStatus", couponStatus);
        data.addProperty("couponMsg", couponMsg);
        return data;
    }
}
