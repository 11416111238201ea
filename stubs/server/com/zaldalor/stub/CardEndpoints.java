/*
 * Stand-in server endpoints for gift cards, reward cards, points, history and redemption codes.
 * Gift cards and reward cards belong to a contact through their contact_id (null: not yet connected);
 * a contact's points are the sum of the points on its reward cards.
 */
package com.zaldalor.stub;

import static com.zaldalor.stub.StubServer.ok;
import static com.zaldalor.stub.StubServer.status;
import static com.zaldalor.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class CardEndpoints {

    private final StubServer server;

    CardEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("GetAuphanGiftCard", server.authed(this::giftCards));
        server.on("connectToAGiftCard", server.authed(this::connectGiftCard));
        server.on("transferGiftCardBalance", server.authed(this::transferBalance));
        server.on("setDefaultGiftCard", server.authed(this::setDefault));
        server.on("giftCardHistoryForCustomer", server.authed(body ->
                page(body, filter("gift_card_history", h -> str(body, "contact_id").equals(str(h, "contact_id"))), "No gift card history")));
        server.on("history", server.authed(body -> page(body, filter("reward_history", h ->
                str(body, "contact_id").equals(str(h, "contact_id"))
                        && (empty(str(body, "reward_card_id")) || str(body, "reward_card_id").equals(str(h, "reward_card_id")))), "No history")));
        server.on("MyRewardCard", server.authed(this::myRewardCard));
        server.on("GetPrivoLio", server.authed(this::rewardCards));
        server.on("AddReward", server.authed(this::addReward));
        server.on("TransferCardToContact", server.authed(this::transferCardToContact));
        server.on("CreateRedemptionCode", server.authed(this::createRedemptionCode));
    }

    // ---- gift cards

    private List<JsonObject> cardsOf(String contactId) {
        return filter("gift_cards", c -> contactId.equals(str(c, "contact_id")));
    }

    /** A card as the app reads it: without its owner and PIN. */
    private static JsonObject view(JsonObject card) {
        JsonObject o = card.deepCopy();
        o.remove("contact_id");
        o.remove("pin_code");
        return o;
    }

    private JsonObject giftCards(JsonObject body) {
        List<JsonObject> cards = cardsOf(str(body, "contact_id"));
        if (cards.isEmpty()) {
            return status("FAIL", "You don't have any gift card");
        }
        JsonArray list = new JsonArray();
        double total = 0;
        for (JsonObject card : cards) {
            list.add(view(card));
            total += card.get("balance").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_balance", String.format(Locale.US, "%.2f", total));
        data.addProperty("currency_code", "CAD");
        data.addProperty("currency_symbol", "$");
        data.add("cards", list);
        data.add("stores", new JsonArray());
        return ok("Gift cards", data);
    }

    private JsonObject connectGiftCard(JsonObject body) {
        String contactId = str(body, "contact_id");
        JsonObject card = server.find("gift_cards", "gift_card_no", str(body, "gift_card_no"));
        if (card == null) {
            return status("FAIL", "Invalid gift card number");
        }
        if (!str(card, "pin_code").equals(str(body, "pin_code"))) {
            return status("FAIL", "Invalid PIN");
        }
        if (contactId.equals(str(card, "contact_id"))) {
            return status("FAIL", "This gift card is already connected to your account");
        }
        if (str(card, "contact_id") != null) {
            return status("FAIL", "This gift card is connected to another account");
        }
        card.addProperty("is_default", String.valueOf(cardsOf(contactId).isEmpty()));
        card.addProperty("contact_id", contactId);
        giftHistory(contactId, str(card, "gift_card_no"), "Connected gift card " + str(card, "gift_card_no"));
        return ok("Gift card connected successfully", view(card));
    }

    private JsonObject ownCard(JsonObject body, String key) {
        JsonObject card = server.find("gift_cards", "gift_card_no", str(body, key));
        return card != null && str(body, "contact_id").equals(str(card, "contact_id")) ? card : null;
    }

    private JsonObject transferBalance(JsonObject body) {
        JsonObject from = ownCard(body, "from_gift_card_no");
        JsonObject to = ownCard(body, "to_gift_card_no");
        if (from == null || to == null) {
            return status("FAIL", "Gift card not found");
        }
        if (from == to) {
            return status("FAIL", "Cannot transfer balance between same gift cards");
        }
        if ("true".equals(str(from, "expired")) || "true".equals(str(to, "expired"))) {
            return status("FAIL", "This gift card has expired");
        }
        double amount = from.get("balance").getAsDouble();
        if (amount <= 0) {
            return status("FAIL", "0 balance to transfer");
        }
        to.addProperty("balance", to.get("balance").getAsDouble() + amount);
        from.addProperty("balance", 0.0);
        String text = String.format(Locale.US, "Transferred $%.2f from %s to %s", amount, str(from, "gift_card_no"), str(to, "gift_card_no"));
        giftHistory(str(body, "contact_id"), str(from, "gift_card_no"), text);
        giftHistory(str(body, "contact_id"), str(to, "gift_card_no"), text);
        JsonArray data = new JsonArray();
        data.add(view(from));
        data.add(view(to));
        return ok("Balance transferred successfully", data);
    }

    private JsonObject setDefault(JsonObject body) {
        JsonObject card = ownCard(body, "gift_card_no");
        if (card == null) {
            return status("FAIL", "Gift card not found");
        }
        if ("true".equals(str(card, "expired"))) {
            return status("FAIL", "This gift card has expired");
        }
        for (JsonObject c : cardsOf(str(body, "contact_id"))) {
            c.addProperty("is_default", String.valueOf(c == card));
        }
        return status("OK", "Default gift card updated");
    }

    private void giftHistory(String contactId, String cardNo, String message) {
        JsonObject h = new JsonObject();
        h.addProperty("contact_id", contactId);
        h.addProperty("gift_card_no", cardNo);
        h.addProperty("message", message);
        h.addProperty("issue_date", now());
        server.all("gift_card_history").add(h);
    }

    // ---- reward cards and points

    private List<JsonObject> rewardCardsOf(String contactId) {
        return filter("reward_cards", c -> contactId.equals(str(c, "contact_id")));
    }

    private JsonObject myRewardCard(JsonObject body) {
        JsonObject contact = server.contactOf(body);
        List<JsonObject> cards = rewardCardsOf(str(contact, "contact_id"));
        if (cards.isEmpty()) {
            return status("FAIL", "No reward card");
        }
        int balance = 0;
        for (JsonObject card : cards) {
            balance += card.get("points").getAsInt();
        }
        JsonObject data = server.db.getAsJsonObject("reward_program").deepCopy();
        data.addProperty("reward_card_id", str(cards.get(0), "reward_card_id"));
        data.addProperty("balance_points", String.valueOf(balance));
        data.addProperty("phone_confirmed", str(contact, "phone_confirmed"));
        data.addProperty("email_confirmed", String.valueOf(!empty(str(contact, "email"))));
        return ok("Reward card", data);
    }

    private JsonObject rewardCards(JsonObject body) {
        String search = str(body, "search") == null ? "" : str(body, "search");
        List<JsonObject> cards = filter("reward_cards", c -> str(body, "contact_id").equals(str(c, "contact_id"))
                && str(c, "reward_card_number").contains(search));
        JsonArray data = new JsonArray();
        for (JsonObject card : slice(body, cards)) {
            JsonObject o = new JsonObject();
            o.addProperty("reward_card_number", str(card, "reward_card_number"));
            o.addProperty("connected_date", str(card, "connected_date"));
            data.add(o);
        }
        return ok("Reward cards", data);
    }

    private JsonObject addReward(JsonObject body) {
        String contactId = str(body, "contact_id");
        JsonObject card = server.find("reward_cards", "reward_card_number", str(body, "reward_card_number"));
        if (card == null) {
            return status("FAIL", "Invalid Rewards Card Number");
        }
        if (contactId.equals(str(card, "contact_id"))) {
            return status("FAIL", "This card is already connected to your account");
        }
        if (str(card, "contact_id") != null) {
            return status("FAIL", "This card is connected to another account");
        }
        card.addProperty("contact_id", contactId);
        card.addProperty("connected_date", "/Date(" + System.currentTimeMillis() + "-0000)/");
        rewardHistory(contactId, str(card, "reward_card_id"), "Card connected", "Reward card " + str(card, "reward_card_number") + " connected");
        return status("OK", "Reward card connected successfully");
    }

    /** Moves the points of the card typed (not another customer's) onto the contact's first reward card. */
    private JsonObject transferCardToContact(JsonObject body) {
        String contactId = str(body, "contact_id");
        JsonObject card = server.find("reward_cards", "reward_card_number", str(body, "card_name"));
        List<JsonObject> own = rewardCardsOf(contactId);
        if (card == null || own.isEmpty()) {
            return status("FAIL", "Invalid card number");
        }
        if (str(card, "contact_id") != null && !contactId.equals(str(card, "contact_id"))) {
            return status("FAIL", "This card belongs to another customer");
        }
        JsonObject main = own.get(0);
        int points = card.get("points").getAsInt();
        if (card == main || points == 0) {
            return status("FAIL", "No points to transfer on this card");
        }
        main.addProperty("points", main.get("points").getAsInt() + points);
        card.addProperty("points", 0);
        card.addProperty("transferred_to", contactId);
        rewardHistory(contactId, str(main, "reward_card_id"), "Points transferred",
                points + " points transferred from card " + str(card, "reward_card_number"));
        return status("OK", points + " points transferred to your account");
    }

    private void rewardHistory(String contactId, String rewardCardId, String title, String message) {
        JsonObject h = new JsonObject();
        h.addProperty("contact_id", contactId);
        h.addProperty("reward_card_id", rewardCardId);
        h.addProperty("title", title);
        h.addProperty("history_message", message);
        h.addProperty("time_stamp", now());
        server.all("reward_history").add(h);
    }

    private JsonObject createRedemptionCode(JsonObject body) {
        String promotionId = str(body, "promotion_id");
        if (server.db.has("promotions") && server.find("promotions", "promotion_id", promotionId) == null) {
            return status("FAIL", "Promotion not found");
        }
        JsonArray redemptions = server.all("redemptions");
        JsonObject r = new JsonObject();
        r.addProperty("contact_id", Integer.parseInt(str(body, "contact_id")));
        r.addProperty("promotion_id", promotionId);
        r.addProperty("redemption_code", String.format(Locale.US, "%08d", 40000001 + redemptions.size()));
        r.addProperty("expiry_date", "/Date(" + (System.currentTimeMillis() + 30 * 60000L) + ")/");
        redemptions.add(r);
        return ok("Redemption code created", r.deepCopy());
    }

    // ---- helpers

    private List<JsonObject> filter(String collection, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.all(collection)) {
            if (test.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The page page_no (from 1) of page_size items; all of them when either is empty. */
    private static List<JsonObject> slice(JsonObject body, List<JsonObject> list) {
        if (empty(str(body, "page_no")) || empty(str(body, "page_size"))) {
            return list;
        }
        int size = Integer.parseInt(str(body, "page_size"));
        int from = Math.min(list.size(), (Integer.parseInt(str(body, "page_no")) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** A page of history items, newest first; FAIL when the page is empty. */
    private static JsonObject page(JsonObject body, List<JsonObject> items, String none) {
        List<JsonObject> newest = new ArrayList<>(items);
        java.util.Collections.reverse(newest);
        List<JsonObject> page = slice(body, newest);
        if (page.isEmpty()) {
            return status("FAIL", none);
        }
        JsonArray data = new JsonArray();
        page.forEach(data::add);
        return ok("History", data);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return "/Date(" + System.currentTimeMillis() + ")/";
    }
}
