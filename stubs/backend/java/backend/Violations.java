// Part of the backend stand-in: the user's violations, accidents and insurance policies, paged, and
// a policy's page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Violations {

    static void register(Backend backend) {
        backend.on("app_member/getIllegalTraficList", request ->
                page(backend, request, "violations", Backend.text(request, "page")));
        backend.on("carAccident/queryUserAccidentList", request ->
                page(backend, request, "accidents", Backend.text(request, "pageNum")));
        backend.on("app_policy/getPolicysOfUser", request -> {
            JsonObject data = new JsonObject();
            data.add("policys", page(backend, request, "policys", Backend.text(request, "pageNum")));
            return data;
        });
        // A policy's page, by its id: the policy's own fields.
        backend.page("app_policy/getPolicyDetails", query -> {
            for (JsonElement element : backend.list("policys")) {
                JsonObject policy = element.getAsJsonObject();
                if (Backend.text(policy, "id").equals(query.get("id"))) {
                    return Backend.html(Backend.text(policy, "policyName"), "保单号：" + Backend.text(policy, "policyNo"),
                            "保险期间：" + Backend.text(policy, "startTime") + " 至 " + Backend.text(policy, "endTime"));
                }
            }
            throw new Backend.Refusal("保单不存在[-41]");
        });
        // The deposit-free warning is given while the user has a violation not yet handled.
        backend.on("zmxy/getZmxyWarn", request -> {
            JsonObject user = backend.requestUser(request);
            boolean unhandled = false;
            for (JsonElement violation : backend.list("violations")) {
                JsonObject row = violation.getAsJsonObject();
                unhandled |= Backend.text(row, "userId").equals(Backend.text(user, "userId"))
                        && !row.get("hasHandle").getAsBoolean();
            }
            JsonObject data = new JsonObject();
            data.addProperty("zmxyIllegalWarn", unhandled ? Backend.text(backend.state, "zmxyIllegalWarn") : "");
            return data;
        });
    }

    /** The requested page (from 1, pageSize rows) of the user's rows under key. */
    private static JsonArray page(Backend backend, JsonObject request, String key, String page) {
        String userId = Backend.text(backend.requestUser(request), "userId");
        int size = Integer.parseInt(Backend.text(request, "pageSize"));
        int skip = (Integer.parseInt(page) - 1) * size;
        JsonArray rows = new JsonArray();
        for (JsonElement row : backend.list(key)) {
            if (Backend.text(row.getAsJsonObject(), "userId").equals(userId) && skip-- <= 0 && rows.size() < size) {
                rows.add(row);
            }
        }
        return rows;
    }
}
