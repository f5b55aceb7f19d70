// Part of the backend stand-in: the member endpoints (settings, emergency contact).
package backend;

import com.google.gson.JsonObject;

class Members {

    static void register(Backend backend) {
        backend.on("app_member/getMemberInfo", request -> backend.requestUser(request));
        backend.on("app_member/selectSysMemberSetInfo", request -> {
            JsonObject user = backend.requestUser(request);
            JsonObject data = new JsonObject();
            data.add("severPhone", backend.state.getAsJsonObject("settings").get("servicePhone"));
            for (String key : new String[]{"homeAddress", "homeAddressGps", "commonAddress", "commonAddressGps", "companyAddress", "companyAddressGps"}) {
                data.addProperty(key, Backend.text(user, key));
            }
            return data;
        });
        backend.on("app_member/getUserUrgentPeopleMsg", request -> {
            JsonObject user = backend.requestUser(request);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"urgentPeople", "urgentRelation", "urgentPhone"}) {
                data.addProperty(key, Backend.text(user, key));
            }
            return data;
        });
        backend.on("app_member/updateUserUrgentPeopleMsg", request -> {
            JsonObject user = backend.requestUser(request);
            for (String key : new String[]{"urgentPeople", "urgentRelation", "urgentPhone"}) {
                if (Backend.text(request, key).isEmpty()) {
                    throw new Backend.Refusal("紧急联系人信息不完整[-2]");
                }
                user.addProperty(key, Backend.text(request, key));
            }
            return null;
        });
    }
}
