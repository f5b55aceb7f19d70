// Part of the backend stand-in: deposit refunds and their audit.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Deposits {

    static void register(Backend backend) {
        backend.on("app_deposit/getRefundAuditStatus", request -> {
            JsonObject user = backend.requestUser(request);
            for (JsonElement element : backend.list("refunds")) {
                JsonObject refund = element.getAsJsonObject();
                if (refund.get("userId").equals(user.get("userId")) && Backend.text(refund, "id").equals(Backend.text(request, "refundId"))) {
                    JsonObject audit = refund.getAsJsonObject("audit").deepCopy();
                    audit.add("status", refund.get("auditStatus"));
                    return audit;
                }
            }
            throw new Backend.Refusal("退款申请不存在[-3]");
        });
        // Cancels the user's refund that is under review, the only one that can be cancelled.
        backend.on("app_deposit/canceldepositrefund", request -> {
            JsonObject user = backend.requestUser(request);
            JsonObject data = new JsonObject();
            data.addProperty("flag", "false");
            for (JsonElement element : backend.list("refunds")) {
                JsonObject refund = element.getAsJsonObject();
                if (refund.get("userId").equals(user.get("userId")) && "1".equals(Backend.text(refund, "auditStatus"))) {
                    refund.addProperty("auditStatus", "4");
                    refund.addProperty("status", "4");
                    data.addProperty("flag", "true");
                }
            }
            return data;
        });
    }
}
