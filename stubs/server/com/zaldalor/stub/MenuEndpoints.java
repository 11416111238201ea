/*
 * Stand-in server endpoints for home, menu, profile, password change, settings, preferences and interests, promotions.
 * A contact's own choices (push settings, interests, communication settings, badge) are kept on its record,
 * written the first time it changes them; until then the catalogues' defaults (stubs/data/menu.json) apply.
 */
package com.zaldalor.stub;

import static com.zaldalor.stub.StubServer.ok;
import static com.zaldalor.stub.StubServer.status;
import static com.zaldalor.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MenuEndpoints {

    private final StubServer server;

    MenuEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("states", body -> {
            if (!server.sessions.containsKey(str(body, "auth_key"))) {
                return status("AUTH_FAIL", "Session expired");
            }
            return ok("States", filter("states", "country_code", str(body, "country_code"), null, null));
        });
        server.on("cities", body -> ok("Cities",
                filter("cities", "country_code", str(body, "country_code"), "state_code", str(body, "state_code"))));
        server.on("GetLanguage", body -> ok("Languages", server.all("languages").deepCopy()));
        server.on("editContactInformation", server.authed(this::editContact));
        server.on("changePassword", server.authed(body -> {
            JsonObject contact = server.contactOf(body);
            if (!String.valueOf(str(body, "old_password")).equals(str(contact, "password"))) {
                return status("FAIL", "Old password is incorrect");
            }
            contact.addProperty("password", str(body, "new_password"));
            return status("OK", "Password changed successfully");
        }));
        server.on("getCustomerSettings", server.authed(body -> {
            JsonObject mine = choices(server.contactOf(body), "push_settings");
            JsonArray list = new JsonArray();
            for (JsonElement e : server.all("push_settings")) {
                JsonObject setting = e.getAsJsonObject().deepCopy();
                String code = str(setting, "code");
                if (mine.has(code)) {
                    setting.addProperty("enable", str(mine, code));
                }
                list.add(setting);
            }
            return ok("Customer settings", list);
        }));
        server.on("setCustomerSetting", server.authed(body -> {
            String code = str(body, "setting_code");
            if (server.find("push_settings", "code", code) == null) {
                return status("FAIL", "Unknown setting");
            }
            choices(server.contactOf(body), "push_settings").addProperty(code, "true".equals(str(body, "enable")) ? "true" : "false");
            return status("OK", "Setting updated");
        }));
        server.on("DeleteAccount", server.authed(body -> {
            JsonObject contact = server.contactOf(body);
            server.all("contacts").remove(contact);
            server.sessions.values().removeIf(id -> id.equals(str(contact, "contact_id")));
            return status("OK", "Your account has been deleted");
        }));
        server.on("customerBrandSetting", server.authed(body -> {
            JsonObject contact = server.contactOf(body);
            JsonObject data = new JsonObject();
            data.add("interests", withChoices(server.all("interests"), choices(contact, "interests"), "interest_id"));
            data.add("communication_settings", withChoices(server.all("communication_settings"), choices(contact, "communication_settings"), "type"));
            return ok("Brand settings", data);
        }));
        server.on("setCommunicationSetting", server.authed(body -> save(body, "settings", "communication_settings", "type", "Communication settings saved")));
        server.on("setCustomerInterest", server.authed(body -> save(body, "interests", "interests", "interest_id", "Interests saved")));
        server.on("getPromotion", server.authed(body -> {
            JsonObject promotion = server.find("promotions", "promotion_id", str(body, "promotion_id"));
            if (promotion == null) {
                return status("FAIL", "Promotion not found");
            }
            return ok("Promotion", promotion.deepCopy());
        }));
        server.on("ResetContactNotificationBadge", server.authed(body -> {
            choices(server.contactOf(body), "badges").addProperty(str(body, "badgetype"), 0);
            return status("OK", "Badge reset");
        }));
    }

    /** Updates the contact from the profile form; an e-mail another contact uses is refused. */
    private JsonObject editContact(JsonObject body) {
        JsonObject contact = server.contactOf(body);
        String email = str(body, "email");
        for (JsonElement e : server.all("contacts")) {
            JsonObject other = e.getAsJsonObject();
            if (other != contact && email != null && !email.isEmpty() && email.equalsIgnoreCase(str(other, "email"))) {
                return status("FAIL", "This e-mail is already in use");
            }
        }
        String[][] fields = {{"first_name", "first_name"}, {"last_name", "last_name"}, {"email", "email"}, {"phone", "phone"},
                {"gender", "gender"}, {"address1", "address"}, {"address2", "address2"}, {"country_code", "country"},
                {"state_code", "state"}, {"city", "city"}, {"zipcode", "zipcode"}, {"apartment_number", "apartment_number"},
                {"buzzer_number", "buzzer_number"}, {"mob", "mob"}, {"preferred_language_id", "preferred_language_id"}};
        for (String[] f : fields) {
            if (body.has(f[0]) && !body.get(f[0]).isJsonNull()) {
                contact.addProperty(f[1], str(body, f[0]));
            }
        }
        JsonObject country = server.db.has("countries") ? server.find("countries", "country_code", str(contact, "country")) : null;
        if (country != null) {
            contact.addProperty("country_name", str(country, "country_name"));
        }
        JsonObject state = find("states", "country_code", str(contact, "country"), "state_code", str(contact, "state"));
        if (state != null) {
            contact.addProperty("state_name", str(state, "state_name"));
        }
        JsonObject language = server.find("languages", "language_id", str(contact, "preferred_language_id"));
        if (language != null) {
            contact.addProperty("preferred_language_name", str(language, "language_name"));
        }
        if (!"".equals(String.valueOf(str(body, "dob_year")))) {
            contact.addProperty("dob", str(body, "dob_year") + "-" + str(body, "dob_month") + "-" + str(body, "dob_day"));
        }
        return status("OK", "Profile updated successfully");
    }

    /** Stores the enable flags of a list the app sent (settings or interests) as the contact's choices. */
    private JsonObject save(JsonObject body, String listKey, String collection, String idKey, String message) {
        JsonArray sent = body.getAsJsonArray(listKey);
        if (sent == null || sent.size() == 0) {
            return status("FAIL", "Nothing to save");
        }
        JsonObject mine = choices(server.contactOf(body), collection);
        for (JsonElement e : sent) {
            JsonObject item = e.getAsJsonObject();
            String id = str(item, idKey);
            if (server.find(collection, idKey, id) == null) {
                return status("FAIL", "Unknown " + idKey + ": " + id);
            }
            mine.addProperty(id, item.get("enable").getAsBoolean());
        }
        return status("OK", message);
    }

    /** The catalogue with the contact's "enabled" choices applied. */
    private static JsonArray withChoices(JsonArray catalogue, JsonObject mine, String idKey) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String id = str(item, idKey);
            if (mine.has(id)) {
                item.addProperty("enabled", mine.get(id).getAsBoolean());
            }
            list.add(item);
        }
        return list;
    }

    /** The contact's object of choices under the key, created empty on first use. */
    private static JsonObject choices(JsonObject contact, String key) {
        if (!contact.has(key)) {
            contact.add(key, new JsonObject());
        }
        return contact.getAsJsonObject(key);
    }

    private JsonArray filter(String collection, String key1, String value1, String key2, String value2) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.all(collection)) {
            JsonObject item = e.getAsJsonObject();
            if (matches(item, key1, value1) && (key2 == null || matches(item, key2, value2))) {
                list.add(item.deepCopy());
            }
        }
        return list;
    }

    private JsonObject find(String collection, String key1, String value1, String key2, String value2) {
        JsonArray found = filter(collection, key1, value1, key2, value2);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static boolean matches(JsonObject item, String key, String value) {
        return value != null && value.equalsIgnoreCase(str(item, key));
    }
}
