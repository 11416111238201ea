/*
 * Stand-in server endpoints for the merchant settings, the device token and the session.
 */
package com.zaldalor.stub;

import static com.zaldalor.stub.StubServer.ok;
import static com.zaldalor.stub.StubServer.status;
import static com.zaldalor.stub.StubServer.str;

import com.google.gson.JsonObject;

class AccountEndpoints {

    private final StubServer server;

    AccountEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("GetMerchantSetting", body -> ok("Merchant settings", server.db.getAsJsonObject("merchant").deepCopy()));
        server.on("DeviceTokenRegistration", server.authed(body -> {
            JsonObject contact = server.contactOf(body);
            contact.addProperty("device_token", str(body, "device_token"));
            contact.addProperty("device_type", str(body, "device_type"));
            return ok("Device registered", new com.google.gson.JsonPrimitive(str(body, "device_token")));
        }));
        server.on("extendLogin", body -> {
            JsonObject contact = server.find("contacts", "contact_id", str(body, "contact_id"));
            String key = str(body, "auth_key");
            if (contact == null || key == null || !key.equals(str(contact, "auth_key"))) {
                return status("AUTH_FAIL", "Authentication Error");
            }
            server.sessions.put(key, str(contact, "contact_id"));
            return status("OK", "Session extended");
        });
    }
}
