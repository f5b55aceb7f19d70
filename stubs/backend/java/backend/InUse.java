// Part of the backend stand-in: the order in use and its car: the trip's figures, lock, unlock, find
// (flash), the return-area check and the return, which ends the order to be paid.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class InUse {
    /** In use, over time, handled offline. */
    static final List<String> IN_USE = Arrays.asList("2", "10", "11");
    /** The car is taken to drive this far each minute. */
    static final int METRES_PER_MINUTE = 500;
    /** One percent of the battery lasts this many minutes and this many kilometres. */
    static final int MINUTES_PER_PERCENT = 10;
    static final int KM_PER_PERCENT = 3;

    static void register(Backend backend) {
        backend.on("app_opecar/getInuseCarStatus", request -> figures(using(backend, request)));
        backend.on("app_car/carLockDoor", request -> {
            using(backend, request).addProperty("hasOpenDoor", "0");
            return null;
        });
        backend.on("app_car/carOpenDoor", request -> {
            using(backend, request).addProperty("hasOpenDoor", "1");
            return null;
        });
        // The car of the order in use, or the booked car (1) its user looks for.
        backend.on("app_car/carDoubleFlash", request -> {
            JsonObject user = backend.requestUser(request);
            for (JsonElement element : backend.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                String status = Backend.text(order, "orderStatus");
                if (order.get("userId").equals(user.get("userId")) && (IN_USE.contains(status) || "1".equals(status) && order.has("car"))) {
                    return null;
                }
            }
            throw new Backend.Refusal("没有用车中的订单[-7]");
        });
        backend.on("app_opecar/isCarArea", request -> {
            JsonObject order = Orders.order(backend, backend.requestUser(request), Backend.text(request, "orderID"));
            JsonObject data = new JsonObject();
            data.addProperty("result", inReturnArea(backend, order) ? "0" : "1");
            return data;
        });
        backend.on("bt/backCar/authValidate", request -> {
            if (!inReturnArea(backend, using(backend, request))) {
                throw new Backend.Refusal("车辆不在还车区域[-21]");
            }
            return null;
        });
        // The trip ends: the order is to be paid with the trip's cost.
        backend.on("bt/backCar/notice", request -> {
            JsonObject order = using(backend, request);
            order.add("price", figures(order).get("price"));
            order.addProperty("payStatus", "0");
            order.addProperty("orderStatus", "13");
            return null;
        });
    }

    /** The user's order in use, refused when there is none. */
    static JsonObject using(Backend backend, JsonObject request) {
        JsonObject user = backend.requestUser(request);
        for (JsonElement element : backend.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("userId").equals(user.get("userId")) && IN_USE.contains(Backend.text(order, "orderStatus"))) {
                return order;
            }
        }
        throw new Backend.Refusal("没有用车中的订单[-7]");
    }

    /** The trip so far: it started startedMinutesAgo before the seed was loaded and costs minutePrice a minute. */
    static JsonObject figures(JsonObject order) {
        long usedMillis = System.currentTimeMillis() - order.get("createTime").getAsLong()
                + order.get("startedMinutesAgo").getAsLong() * 60_000;
        long minutes = usedMillis / 60_000;
        long power = Math.max(0, order.get("batteryPercentage").getAsLong() - minutes / MINUTES_PER_PERCENT);
        JsonObject data = new JsonObject();
        data.addProperty("usedTime", String.valueOf(usedMillis));
        data.addProperty("driverDistance", String.valueOf(minutes * METRES_PER_MINUTE));
        data.addProperty("price", String.format(Locale.US, "%.2f", minutes * order.get("minutePrice").getAsDouble()));
        data.addProperty("powerPercent", String.valueOf(power));
        data.addProperty("mileage", String.valueOf(power * KM_PER_PERCENT));
        data.addProperty("showRisk", "1".equals(Backend.text(order, "buyRiskOfDriving")));
        data.add("hasOpenDoor", order.get("hasOpenDoor"));
        return data;
    }

    /** Whether the order's car stands inside one of the seed's return areas. */
    static boolean inReturnArea(Backend backend, JsonObject order) {
        JsonObject car = order.getAsJsonObject("car");
        double longitude = car.get("longitude").getAsDouble();
        double latitude = car.get("latitude").getAsDouble();
        for (JsonElement element : backend.list("returnAreas")) {
            JsonObject area = element.getAsJsonObject();
            if (longitude >= area.get("minLongitude").getAsDouble() && longitude <= area.get("maxLongitude").getAsDouble()
                    && latitude >= area.get("minLatitude").getAsDouble() && latitude <= area.get("maxLatitude").getAsDouble()) {
                return true;
            }
        }
        return false;
    }
}
