/*
 * Stand-in server endpoints for stores, services, favourites, offers, promotions and feedback.
 * Store records (collection "stores") may carry "services" (ids of "store_services"),
 * "trading_hours" and "holidays_hours"; a promotion is available at its "stores" (ids) or its "store_id".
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

class StoreEndpoints {

    private final StubServer server;

    StoreEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("GetStoreServices", body -> {
            if (!server.sessions.containsKey(str(body, "auth_key"))) {
                return status("AUTH_FAIL", "Session expired");
            }
            JsonArray services = list("store_services");
            return services.size() == 0 ? fail("No services found") : ok("Store services", services.deepCopy());
        });
        server.on("GetStoreWithAvailableServices", body -> {
            if (!server.sessions.containsKey(str(body, "auth_key"))) {
                return status("AUTH_FAIL", "Session expired");
            }
            List<String> wanted = new ArrayList<>();
            if (body.has("services") && body.get("services").isJsonArray()) {
                body.getAsJsonArray("services").forEach(e -> wanted.add(e.getAsString()));
            }
            Double lat = number(body, "latitude");
            Double lng = number(body, "longitude");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject store : stores()) {
                for (String id : ids(store, "services")) {
                    if (wanted.contains(id)) {
                        found.add(rewardStore(store, lat, lng));
                        break;
                    }
                }
            }
            sortByDistance(found);
            return ok(found.isEmpty() ? "Store not found" : "Stores", toArray(found));
        });
        server.on("GetStoreData", body -> {
            String contactId = str(body, "contact_id");
            boolean loggedIn = contactId != null && !"-1".equals(contactId);
            if (loggedIn && server.contactOf(body) == null) {
                return status("AUTH_FAIL", "Session expired");
            }
            JsonObject store = server.find("stores", "store_id", str(body, "store_id"));
            if (store == null) {
                return fail("Store not found");
            }
            JsonObject data = rewardStore(store, number(body, "latitude"), number(body, "longitude"));
            data.addProperty("is_favorite", loggedIn && isFavourite(contactId, str(store, "store_id")));
            JsonArray services = new JsonArray();
            List<String> offered = ids(store, "services");
            for (JsonElement e : list("store_services")) {
                JsonObject service = e.getAsJsonObject();
                JsonObject s = new JsonObject();
                s.addProperty("store_service_name", str(service, "store_service_name"));
                s.addProperty("description", str(service, "description"));
                s.addProperty("status", offered.contains(str(service, "store_service_id")));
                services.add(s);
            }
            data.add("StoreServices", services);
            data.add("trading_hours", store.has("trading_hours") ? store.get("trading_hours").deepCopy() : new JsonArray());
            return ok("Store details", data);
        });
        server.on("SetBrileMex", server.authed(body -> {
            String contactId = str(body, "contact_id");
            String storeId = str(body, "store_id");
            if (server.find("stores", "store_id", storeId) == null) {
                return fail("Store not found");
            }
            JsonArray favourites = list("favorite_stores");
            for (int i = favourites.size() - 1; i >= 0; i--) {
                JsonObject f = favourites.get(i).getAsJsonObject();
                if (contactId.equals(str(f, "contact_id")) && storeId.equals(str(f, "store_id"))) {
                    favourites.remove(i);
                }
            }
            boolean favourite = body.has("is_favorite") && body.get("is_favorite").getAsBoolean();
            if (favourite) {
                JsonObject f = new JsonObject();
                f.addProperty("contact_id", contactId);
                f.addProperty("store_id", storeId);
                favourites.add(f);
            }
            JsonObject answer = status("OK", favourite ? "Store added to your favourites" : "Store removed from your favourites");
            answer.addProperty("data", storeId);
            return answer;
        }));
        server.on("MyEvbeNex", server.authed(body -> {
            String contactId = str(body, "contact_id");
            JsonArray mine = new JsonArray();
            for (JsonObject store : stores()) {
                if (isFavourite(contactId, str(store, "store_id"))) {
                    JsonObject s = rewardStore(store, null, null);
                    s.addProperty("is_favorite", "true");
                    if (!s.has("vendor_name")) {
                        s.addProperty("vendor_name", str(store, "brand_name"));
                    }
                    mine.add(s);
                }
            }
            return mine.size() == 0 ? fail("You have no favourite stores") : ok("My stores", mine);
        }));
        server.on("GetPromotionDetail", server.authed(body -> {
            String promotionId = str(body, "promotion_id");
            JsonArray offers = new JsonArray();
            for (JsonElement e : list("promotions")) {
                JsonObject p = e.getAsJsonObject();
                if ("0".equals(promotionId) || promotionId == null || promotionId.equals(str(p, "promotion_id"))) {
                    offers.add(p.deepCopy());
                }
            }
            // The offers are shown as those of the store where the first one is available.
            JsonObject store = null;
            for (JsonObject candidate : stores()) {
                if (store == null && offers.size() > 0 && availableAt(offers.get(0).getAsJsonObject(), str(candidate, "store_id"))) {
                    store = candidate;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("store_id", store == null ? "0" : str(store, "store_id"));
            data.addProperty("store_name", store == null ? null : str(store, "store_name"));
            data.add("promotion_list", offers);
            return ok(offers.size() == 0 ? "No new offers" : "New offers", data);
        }));
        server.on("getMyPromotions", server.authed(body -> {
            String storeId = str(body, "store_id");
            JsonObject store = server.find("stores", "store_id", storeId);
            List<JsonObject> here = new ArrayList<>();
            for (JsonElement e : list("promotions")) {
                JsonObject p = e.getAsJsonObject();
                if (storeId == null || "0".equals(storeId) || availableAt(p, storeId)) {
                    here.add(p.deepCopy());
                }
            }
            int size = parse(str(body, "page_size"), 10);
            int page = parse(str(body, "page_no"), 1);
            JsonArray paged = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(here.size(), page * size); i++) {
                paged.add(here.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("store_id", storeId);
            data.addProperty("store_name", store == null ? null : str(store, "store_name"));
            data.add("promotion_list", paged);
            JsonObject answer = paged.size() == 0 ? fail("No promotions") : ok("Promotions", null);
            answer.add("data", data);
            return answer;
        }));
        server.on("PromotionStores", body -> {
            String key = str(body, "auth_key");
            if (key != null && !key.isEmpty() && !server.sessions.containsKey(key)) {
                return status("AUTH_FAIL", "Session expired");
            }
            JsonObject promotion = server.find("promotions", "promotion_id", str(body, "promotion_id"));
            if (promotion == null) {
                return fail("Promotion not found");
            }
            JsonArray where = new JsonArray();
            for (JsonObject store : stores()) {
                if (availableAt(promotion, str(store, "store_id"))) {
                    where.add(rewardStore(store, null, null));
                }
            }
            return where.size() == 0 ? fail("No stores") : ok("Promotion stores", where);
        });
        server.on("feedbackRewardStores", server.authed(body -> {
            String program = str(body, "reward_program_id");
            JsonArray found = new JsonArray();
            for (JsonObject store : stores()) {
                if (program != null && program.equals(str(store, "reward_program_id"))) {
                    found.add(rewardStore(store, null, null));
                }
            }
            return found.size() == 0 ? fail("No stores") : ok("Reward stores", found);
        }));
        server.on("sendFeedback", server.authed(body -> {
            String message = str(body, "message");
            if (server.find("stores", "store_id", str(body, "store_id")) == null) {
                return fail("Store not found");
            }
            if (message == null || message.trim().isEmpty()) {
                return fail("Please enter your feedback");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("contact_id", str(body, "contact_id"));
            feedback.addProperty("store_id", str(body, "store_id"));
            feedback.addProperty("rating", str(body, "rating"));
            feedback.addProperty("message", message);
            list("feedback").add(feedback);
            return status("OK", "Thank you for your feedback");
        }));
    }

    // ---- helpers

    private static JsonObject fail(String message) {
        return status("FAIL", message);
    }

    /** A collection, created empty when no data file holds it. */
    private JsonArray list(String collection) {
        if (!server.db.has(collection)) {
            server.db.add(collection, new JsonArray());
        }
        return server.all(collection);
    }

    /** A promotion is available at its "stores", else at its "store_id", else everywhere. */
    private static boolean availableAt(JsonObject promotion, String storeId) {
        if (promotion.has("stores")) {
            return ids(promotion, "stores").contains(storeId);
        }
        String only = str(promotion, "store_id");
        return only == null || only.isEmpty() || only.equals(storeId);
    }

    private List<JsonObject> stores() {
        List<JsonObject> stores = new ArrayList<>();
        list("stores").forEach(e -> stores.add(e.getAsJsonObject()));
        return stores;
    }

    private boolean isFavourite(String contactId, String storeId) {
        for (JsonElement e : list("favorite_stores")) {
            JsonObject f = e.getAsJsonObject();
            if (contactId.equals(str(f, "contact_id")) && storeId.equals(str(f, "store_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A store as the app reads it: the record's fields, an address block and the distance from the point. */
    private static JsonObject rewardStore(JsonObject store, Double lat, Double lng) {
        JsonObject s = store.deepCopy();
        s.remove("services");
        if (!s.has("address_block")) {
            s.addProperty("address_block", String.format("%s, %s, %s %s", str(store, "address1"),
                    str(store, "city"), str(store, "state"), str(store, "zipcode")));
        }
        Double slat = number(store, "latitude");
        Double slng = number(store, "longitude");
        if (lat != null && lng != null && slat != null && slng != null) {
            s.addProperty("distance_km", String.format(Locale.US, "%.3f", distanceKm(lat, lng, slat, slng)));
        } else {
            s.addProperty("distance_km", "0");
        }
        return s;
    }

    private static void sortByDistance(List<JsonObject> stores) {
        stores.sort(Comparator.comparingDouble(s -> {
            return number(s, "distance_km");
        }));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double number(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parse(String v, int otherwise) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> ids = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> ids.add(e.getAsString()));
        }
        return ids;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
