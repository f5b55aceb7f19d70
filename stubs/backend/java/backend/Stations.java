// Part of the backend stand-in: requests for new stations.
package backend;

import com.google.gson.JsonObject;

class Stations {

    static void register(Backend backend) {
        backend.on("app_station/insertOpeBuiltStation", request -> {
            JsonObject user = backend.requestUser(request);
            if (Backend.text(request, "buildingAddress").isEmpty()) {
                throw new Backend.Refusal("请选择地址[-2]");
            }
            JsonObject station = new JsonObject();
            station.add("userId", user.get("userId"));
            station.addProperty("buildingAddress", Backend.text(request, "buildingAddress"));
            station.addProperty("enclosure", Backend.text(request, "enclosure"));
            backend.list("stationRequests").add(station);
            return null;
        });
    }
}
