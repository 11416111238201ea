/*
 * Stand-in server endpoints for entry screen, sign-in, registration, password, verification,
 * the ordering and gift-card pages, and the store and city searches (collection "stores").
 * Codes the server "sends" are kept on the contact: confirm_code (SMS), email_confirm_code
 * (confirmation e-mail) and reset_code (password reset), so tests can read them.
 */
package com.zaldalor.stub;

import static com.zaldalor.stub.StubServer.ok;
import static com.zaldalor.stub.StubServer.status;
import static com.zaldalor.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class SignInEndpoints {

    private final StubServer server;
    private final Random random = new Random();

    SignInEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("checkPhoneNo", this::checkPhoneNo);
        server.on("Login", this::login);
        server.on("OrderNow", this::orderNow);
        server.on("countries", body -> ok("Countries", server.all("countries").deepCopy()));
        server.on("registerContact", this::registerContact);
        server.on("setupPassword", this::setupPassword);
        server.on("forgotPassword", this::forgotPassword);
        server.on("userContact", server.authed(body -> ok("Contact", account(server.contactOf(body)))));
        server.on("ResendPhoneConfirmation", server.authed(this::resendPhoneConfirmation));
        server.on("ConfirmPhone", server.authed(this::confirmPhone));
        server.on("CheckUserAccount", server.authed(this::checkUserAccount));
        server.on("GetAccountCard", server.authed(this::accountCard));
        server.on("SendConfirmation", server.authed(this::sendConfirmation));
        server.on("searchRewardStore", this::searchStores);
        server.on("searchNexusRewardStore", this::searchStores);
        server.on("telnoTia", this::matchingCities);
    }

    // ---- entry and sign-in

    private JsonObject checkPhoneNo(JsonObject body) {
        String phone = digits(str(body, "phone_no"));
        if (phone.isEmpty()) {
            return status("FAIL", "Phone number is required");
        }
        JsonObject contact = server.find("contacts", "phone", phone);
        if (contact == null) {
            return status("NOT_FOUND", "Phone number is not registered");
        }
        JsonObject info = new JsonObject();
        info.addProperty("has_password", !blank(str(contact, "password")));
        info.addProperty("has_email", !blank(str(contact, "email")));
        info.addProperty("username", str(contact, "email"));
        info.addProperty("login_type", "phone");
        info.addProperty("contact_id", str(contact, "contact_id"));
        info.addProperty("user_id", str(contact, "user_id"));
        info.addProperty("first_name", str(contact, "first_name"));
        info.addProperty("email", str(contact, "email"));
        info.addProperty("country_code", str(contact, "country"));
        info.addProperty("phone_no", str(contact, "phone"));
        return ok("Contact found", info);
    }

    private JsonObject login(JsonObject body) {
        JsonObject contact = server.find("contacts", "user_id", str(body, "user_id"));
        if (contact == null) {
            return status("FAIL", "User not found");
        }
        if (blank(str(contact, "password"))) {
            return status("FAIL", "No password is set for this account");
        }
        if (!str(contact, "password").equals(str(body, "password"))) {
            return status("FAIL", "Invalid password");
        }
        server.newSession(contact);
        return ok("Login successful", account(contact));
    }

    private JsonObject registerContact(JsonObject body) {
        String phone = digits(str(body, "phone_no"));
        String email = str(body, "email");
        if (blank(email) || blank(str(body, "password"))) {
            return status("FAIL", "Email and password are required");
        }
        if (!phone.isEmpty() && server.find("contacts", "phone", phone) != null) {
            return status("FAIL", "Phone number already registered to another user");
        }
        if (findEmail(email) != null) {
            return status("FAIL", "Email already registered to another user");
        }
        String storeId = str(body, "fav_store");
        if (!blank(storeId) && server.find("stores", "store_id", storeId) == null) {
            return status("FAIL", "Preferred store not found");
        }
        int next = 100;
        for (JsonElement e : server.all("contacts")) {
            next = Math.max(next, Integer.parseInt(str(e.getAsJsonObject(), "contact_id")));
        }
        next++;
        JsonObject contact = new JsonObject();
        contact.addProperty("contact_id", String.valueOf(next));
        contact.addProperty("user_id", String.valueOf(next + 400));
        for (String key : new String[]{"first_name", "last_name", "email", "password", "gender", "mob", "fav_store", "referral_code"}) {
            contact.addProperty(key, str(body, key));
        }
        contact.addProperty("phone", phone);
        contact.addProperty("dob", blank(str(body, "dob_year")) ? "" : str(body, "dob_year") + "-" + str(body, "dob_month") + "-" + str(body, "dob_day"));
        String country = str(body, "country_code");
        JsonObject countryRecord = server.find("countries", "country_code", country);
        contact.addProperty("country", country);
        contact.addProperty("country_name", countryRecord == null ? null : str(countryRecord, "country_name"));
        contact.addProperty("send_promotion_email", body.has("send_promotion_email") && body.get("send_promotion_email").getAsBoolean());
        contact.addProperty("account_confirmed", "false");
        contact.addProperty("phone_confirmed", "false");
        contact.addProperty("has_phone", phone.isEmpty() ? "false" : "true");
        contact.addProperty("preferred_language_id", str(body, "language_id"));
        JsonObject language = server.find("languages", "language_id", str(body, "language_id"));
        contact.addProperty("preferred_language_name", language == null ? null : str(language, "language_name"));
        contact.addProperty("multiple_language_support", server.all("languages").size() > 1);
        contact.addProperty("vendor_id", str(body, "vendor_id"));
        contact.addProperty("device_token", "");
        contact.addProperty("email_confirm_code", code());
        if (!phone.isEmpty()) {
            contact.addProperty("confirm_code", code());
        }
        server.all("contacts").add(contact);
        server.newSession(contact);
        return ok("Registration successful", account(contact));
    }

    private JsonObject setupPassword(JsonObject body) {
        JsonObject contact = server.find("contacts", "user_id", str(body, "user_id"));
        if (contact == null) {
            return status("FAIL", "User not found");
        }
        if (!blank(str(contact, "password"))) {
            return status("FAIL", "A password is already set for this account");
        }
        String password = str(body, "password");
        if (blank(password) || password.length() < 6) {
            return status("FAIL", "Password must have at least 6 characters");
        }
        String email = str(body, "email");
        if (!blank(email) && email.contains("@")) {
            JsonObject owner = findEmail(email);
            if (owner != null && owner != contact) {
                return status("FAIL", "Email already registered to another user");
            }
            contact.addProperty("email", email);
        }
        contact.addProperty("password", password);
        if (body.has("send_promotion_email")) {
            contact.addProperty("send_promotion_email", body.get("send_promotion_email").getAsBoolean());
        }
        if (!blank(str(body, "fav_store"))) {
            contact.addProperty("fav_store", str(body, "fav_store"));
        }
        server.newSession(contact);
        return ok("Password set successfully", account(contact));
    }

    private JsonObject forgotPassword(JsonObject body) {
        String email = str(body, "email");
        String phone = digits(str(body, "phone"));
        JsonObject contact = !blank(email) ? findEmail(email) : phone.isEmpty() ? null : server.find("contacts", "phone", phone);
        if (contact == null) {
            return status("FAIL", "No account found for " + (blank(email) ? str(body, "phone") : email));
        }
        contact.addProperty("reset_code", code());
        return status("OK", "Password reset instructions have been sent");
    }

    // ---- verification

    private JsonObject resendPhoneConfirmation(JsonObject body) {
        JsonObject contact = server.contactOf(body);
        String phone = digits(str(body, "phone_no"));
        if (phone.isEmpty()) {
            phone = digits(str(contact, "phone"));
        }
        if (phone.isEmpty()) {
            return status("FAIL", "No phone number to confirm");
        }
        if ("true".equals(str(contact, "phone_confirmed")) && phone.equals(str(contact, "phone"))) {
            return status("FAIL", "Phone number already confirmed");
        }
        contact.addProperty("confirm_code", code());
        contact.addProperty("confirm_phone", phone);
        return status("OK", "A confirmation code has been sent to " + phone);
    }

    private JsonObject confirmPhone(JsonObject body) {
        JsonObject contact = server.contactOf(body);
        String expected = str(contact, "confirm_code");
        if (expected == null || !expected.equals(str(body, "confirm_code"))) {
            return status("FAIL", "Invalid confirmation code");
        }
        contact.remove("confirm_code");
        if (contact.has("confirm_phone")) {
            contact.addProperty("phone", str(contact, "confirm_phone"));
            contact.remove("confirm_phone");
        }
        contact.addProperty("phone_confirmed", "true");
        contact.addProperty("has_phone", "true");
        return status("OK", "Phone number confirmed");
    }

    private JsonObject checkUserAccount(JsonObject body) {
        JsonObject contact = server.contactOf(body);
        JsonObject data = new JsonObject();
        data.addProperty("account_confirmed", "true".equals(str(contact, "account_confirmed")));
        JsonObject program = server.db.getAsJsonObject("reward_program");
        data.addProperty("reward_program_id", program == null ? null : str(program, "reward_program_id"));
        JsonObject card = server.db.has("reward_cards") ? server.find("reward_cards", "contact_id", str(contact, "contact_id")) : null;
        data.addProperty("reward_card_id", card == null ? null : str(card, "reward_card_id"));
        data.addProperty("balance_point", card == null ? "0" : str(card, "points"));
        double balance = 0;
        if (server.db.has("gift_cards")) {
            for (JsonElement e : server.all("gift_cards")) {
                JsonObject g = e.getAsJsonObject();
                if (str(contact, "contact_id").equals(str(g, "contact_id")) && !"true".equals(str(g, "expired"))) {
                    balance += g.get("balance").getAsDouble();
                }
            }
        }
        data.addProperty("gift_card_balance", String.format(Locale.US, "%.2f", balance));
        return ok("Account status", data);
    }

    private JsonObject sendConfirmation(JsonObject body) {
        JsonObject contact = server.contactOf(body);
        if ("true".equals(str(contact, "account_confirmed"))) {
            return status("FAIL", "Your account is already confirmed");
        }
        if (blank(str(contact, "email"))) {
            return status("FAIL", "No e-mail address on this account");
        }
        contact.addProperty("email_confirm_code", code());
        return status("OK", "A confirmation e-mail has been sent to " + str(contact, "email"));
    }

    // ---- pages

    private JsonObject orderNow(JsonObject body) {
        JsonObject contact = null;
        if (!blank(str(body, "auth_key"))) {
            contact = server.contactOf(body);
            if (contact == null) {
                return status("AUTH_FAIL", "Session expired");
            }
        }
        String storeId = str(body, "store_id");
        if (!blank(storeId) && server.find("stores", "store_id", storeId) == null) {
            return status("FAIL", "Store not found");
        }
        String promotionId = str(body, "promotion_id");
        if (!blank(promotionId) && !"0".equals(promotionId)
                && (!server.db.has("promotions") || server.find("promotions", "promotion_id", promotionId) == null)) {
            return status("FAIL", "Promotion not found");
        }
        StringBuilder url = new StringBuilder(str(ordering(), "order_url")).append("?lang=").append(str(body, "language_id"));
        if (!blank(storeId)) {
            url.append("&store=").append(storeId);
        }
        if (contact != null) {
            url.append("&contact=").append(str(contact, "contact_id"));
        }
        if (!blank(promotionId) && !"0".equals(promotionId)) {
            url.append("&promotion=").append(promotionId);
        }
        if (!blank(str(body, "coupon_code"))) {
            url.append("&coupon=").append(str(body, "coupon_code"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("auth_key", contact == null ? null : str(contact, "auth_key"));
        data.addProperty("contact_id", contact == null ? 0 : Integer.parseInt(str(contact, "contact_id")));
        data.addProperty("order_now_url", url.toString());
        data.addProperty("promotion_id", promotionId);
        data.addProperty("promotion_code", str(body, "coupon_code"));
        data.addProperty("expiry_date", expiry());
        return ok("Order page", data);
    }

    private JsonObject accountCard(JsonObject body) {
        JsonObject contact = server.contactOf(body);
        if (!"true".equals(str(contact, "account_confirmed"))) {
            return status("FAIL", "Please confirm your account first");
        }
        JsonObject data = new JsonObject();
        data.addProperty("contact_id", str(contact, "contact_id"));
        data.addProperty("auth_key", str(contact, "auth_key"));
        data.addProperty("account_card_url", str(ordering(), "gift_card_url") + "?contact=" + str(contact, "contact_id") + "&lang=" + str(body, "language_id"));
        data.addProperty("expiry_date", expiry());
        return ok("Gift card page", data);
    }

    // ---- stores and cities

    /** Both store searches: a VendorLocation (all stores, nearest first) or a StoreSearchRequest (RPSC by city, RPSN near a point). */
    private JsonObject searchStores(JsonObject body) {
        String filter = str(body, "filter_by");
        Double lat = number(body, "latitude");
        Double lng = number(body, "longitude");
        Double myLat = number(body, "my_latitude");
        Double myLng = number(body, "my_longitude");
        Double radius = number(body, "radius_km");
        String city = firstPart(str(body, "city_name"));
        String search = firstPart(str(body, "search"));
        String contactId = str(body, "contact_id");
        JsonObject contact = server.find("contacts", "contact_id", contactId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.all("stores")) {
            JsonObject store = e.getAsJsonObject();
            Double slat = number(store, "latitude");
            Double slng = number(store, "longitude");
            if ("RPSC".equalsIgnoreCase(filter)) {
                if (!city.isEmpty() && !city.equalsIgnoreCase(str(store, "city"))) {
                    continue;
                }
                if (!search.isEmpty() && !(str(store, "store_name") + " " + str(store, "address1") + " " + str(store, "city"))
                        .toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))) {
                    continue;
                }
            } else if ("RPSN".equalsIgnoreCase(filter) && lat != null && lng != null && radius != null
                    && distanceKm(lat, lng, slat, slng) > radius) {
                continue;
            }
            if (!blank(str(body, "tag_id")) && !"0".equals(str(body, "tag_id")) && !ids(store, "services").contains(str(body, "tag_id"))) {
                continue;
            }
            JsonObject s = store.deepCopy();
            s.remove("services");
            s.addProperty("address_block", String.format("%s, %s, %s %s", str(store, "address1"), str(store, "city"), str(store, "state"), str(store, "zipcode")));
            Double fromLat = myLat != null ? myLat : lat;
            Double fromLng = myLng != null ? myLng : lng;
            s.addProperty("distance_km", fromLat == null || fromLng == null ? null : String.format(Locale.US, "%.2f", distanceKm(fromLat, fromLng, slat, slng)));
            s.addProperty("is_favorite", contact != null && str(store, "store_id").equals(str(contact, "fav_store")) ? "true" : "false");
            found.add(s);
        }
        found.sort(Comparator.comparingDouble(s -> str(s, "distance_km") == null ? 0 : Double.parseDouble(str(s, "distance_km"))));
        int size = body.has("page_size") ? body.get("page_size").getAsInt() : 0;
        int page = body.has("page_no") ? Math.max(1, body.get("page_no").getAsInt()) : 1;
        JsonArray data = new JsonArray();
        for (int i = size > 0 ? (page - 1) * size : 0; i < found.size() && (size <= 0 || i < page * size); i++) {
            data.add(found.get(i));
        }
        return data.size() == 0 ? withData(status("FAIL", "No store found"), data) : ok("Stores", data);
    }

    /** Cities of the stores whose name starts with the typed text. */
    private JsonObject matchingCities(JsonObject body) {
        String typed = str(body, "city") == null ? "" : str(body, "city").trim().toLowerCase(Locale.US);
        JsonArray data = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : server.all("stores")) {
            JsonObject store = e.getAsJsonObject();
            String name = str(store, "city");
            if (!typed.isEmpty() && name.toLowerCase(Locale.US).startsWith(typed) && !seen.contains(name)) {
                seen.add(name);
                JsonObject country = server.find("countries", "country_code", str(store, "country"));
                JsonObject city = new JsonObject();
                city.addProperty("city_name", name);
                city.addProperty("state_code", str(store, "state"));
                city.addProperty("country_code", str(store, "country"));
                city.addProperty("country_name", country == null ? null : str(country, "country_name"));
                data.add(city);
            }
        }
        return data.size() == 0 ? withData(status("FAIL", "No city found"), data) : ok("Cities", data);
    }

    // ---- helpers

    /** The contact as the app's profile and account models read it. */
    private JsonObject account(JsonObject contact) {
        JsonObject a = contact.deepCopy();
        for (String secret : new String[]{"password", "confirm_code", "email_confirm_code", "reset_code", "confirm_phone", "push_settings"}) {
            a.remove(secret);
        }
        a.addProperty("acount_confirmed", str(contact, "account_confirmed"));
        a.addProperty("email_confirmed", str(contact, "account_confirmed"));
        a.add("client_modules_codes", server.db.getAsJsonObject("merchant").get("client_modules_codes").deepCopy());
        JsonArray settings = new JsonArray();
        if (server.db.has("push_settings")) {
            JsonObject mine = contact.has("push_settings") ? contact.getAsJsonObject("push_settings") : new JsonObject();
            for (JsonElement e : server.all("push_settings")) {
                JsonObject setting = e.getAsJsonObject().deepCopy();
                if (mine.has(str(setting, "code"))) {
                    setting.addProperty("enable", str(mine, str(setting, "code")));
                }
                settings.add(setting);
            }
        }
        a.add("settings", settings);
        JsonObject store = server.find("stores", "store_id", str(contact, "fav_store"));
        if (store != null) {
            a.add("preferred_location", store.deepCopy());
        }
        return a;
    }

    private JsonObject findEmail(String email) {
        for (JsonElement e : server.all("contacts")) {
            if (email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject ordering() {
        return server.db.getAsJsonObject("ordering");
    }

    private String expiry() {
        String minutes = str(server.db.getAsJsonObject("merchant").getAsJsonObject("merchant_settings"), "expiry_min_for_promotion");
        return java.time.LocalDateTime.now().plusMinutes(minutes == null ? 30 : Integer.parseInt(minutes)).withNano(0).toString();
    }

    private String code() {
        return String.format("%05d", random.nextInt(100000));
    }

    private static JsonObject withData(JsonObject answer, JsonElement data) {
        answer.add("data", data);
        return answer;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static String firstPart(String s) {
        return s == null ? "" : s.split(",")[0].trim();
    }

    private static Double number(JsonObject o, String key) {
        String v = str(o, key);
        try {
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    private static double distanceKm(double lat1, double lng1, Double lat2, Double lng2) {
        if (lat2 == null || lng2 == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
