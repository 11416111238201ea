/*
 * Stand-in server endpoints for orders, check-in, support and referral.
 */
package com.zaldalor.stub;

import static com.zaldalor.stub.StubServer.ok;
import static com.zaldalor.stub.StubServer.status;
import static com.zaldalor.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class OrderEndpoints {

    private final StubServer server;

    OrderEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        // The contact's orders; favorite=1 keeps the favourites only.
        server.on("MyOrder", server.authed(body -> {
            boolean favourites = "1".equals(str(body, "favorite"));
            JsonArray list = new JsonArray();
            for (JsonElement e : server.all("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (str(order, "contact_id").equals(str(body, "contact_id"))
                        && (!favourites || "1".equals(str(order, "favorite")))) {
                    list.add(order.deepCopy());
                }
            }
            return ok(list.size() + " orders", list);
        }));
        server.on("MyOrderByID", server.authed(body -> {
            JsonObject order = orderOf(body);
            if (order == null) {
                return status("FAIL", "Order not found");
            }
            JsonObject invoice = order.deepCopy();
            JsonObject contact = server.contactOf(body);
            JsonObject customer = new JsonObject();
            for (String key : new String[]{"user_id", "first_name", "last_name"}) {
                customer.addProperty(key, str(contact, key));
            }
            customer.addProperty("username", str(contact, "email"));
            customer.addProperty("sms_number", str(contact, "phone"));
            customer.addProperty("status", "active");
            invoice.add("customer", customer);
            return ok("Order", invoice);
        }));
        // Tells the store the customer waits outside; only an order open for check-in can check in.
        server.on("CurbSideCheckIn", server.authed(body -> {
            JsonObject order = orderOf(body);
            if (order == null) {
                return status("FAIL", "Order not found");
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", Integer.parseInt(str(order, "invoice_id")));
            if (!"1".equals(str(order, "curbside_check_in_status"))) {
                result.addProperty("result", "false");
                result.addProperty("error", "This order cannot be checked in");
                return ok("Check-in refused", result);
            }
            order.addProperty("curbside_check_in_status", "0");
            order.addProperty("invoice_status", "Customer waiting outside");
            result.addProperty("result", "true");
            return ok("The store knows you are here", result);
        }));
        server.on("SetFavoriteOrder", server.authed(body -> {
            JsonObject order = orderOf(body);
            if (order == null) {
                return status("FAIL", "Order not found");
            }
            boolean favourite = "1".equals(str(body, "favorite"));
            order.addProperty("favorite", favourite ? "1" : "0");
            order.addProperty("order_name", favourite ? str(body, "name") : "");
            return status("OK", favourite ? "Order added to favourites" : "Order removed from favourites");
        }));
        server.on("GetIssueReportInfo", body -> ok("Support", server.db.getAsJsonObject("support").deepCopy()));
        server.on("SendSupport", server.authed(body -> {
            String issue = str(body, "issue_type_id");
            boolean known = false;
            for (JsonElement e : server.db.getAsJsonObject("support").getAsJsonArray("issue_type_list")) {
                known |= str(e.getAsJsonObject(), "issue_type_id").equals(issue);
            }
            String message = str(body, "message");
            if (!known || message == null || message.trim().isEmpty()) {
                return status("FAIL", "Please choose an issue and write a message");
            }
            server.all("support_messages").add(body.deepCopy());
            return status("OK", "Your message was sent to support");
        }));
        server.on("GetReferral", server.authed(body -> {
            JsonObject referral = server.db.getAsJsonObject("referral").deepCopy();
            String code = codeOf(body);
            referral.addProperty("referral_code", code);
            referral.addProperty("referee_share_message", String.format(str(referral, "referee_share_message"), code));
            referral.addProperty("referral_url", str(referral, "referral_url") + code);
            return ok("Referral", referral);
        }));
        server.on("SendReferral", server.authed(body -> {
            String email = str(body, "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return status("FAIL", "Invalid e-mail address");
            }
            if (server.find("contacts", "email", email) != null) {
                return status("FAIL", email + " is already a member");
            }
            for (JsonElement e : server.all("referrals")) {
                if (email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) {
                    return status("FAIL", email + " was already invited");
                }
            }
            JsonObject referral = new JsonObject();
            referral.addProperty("contact_id", str(body, "contact_id"));
            referral.addProperty("email", email);
            referral.addProperty("referral_code", codeOf(body));
            server.all("referrals").add(referral);
            return ok("Your invitation was sent to " + email, new JsonPrimitive(codeOf(body)));
        }));
    }

    /** The order the body's invoice_id names, if it belongs to the body's contact. */
    private JsonObject orderOf(JsonObject body) {
        JsonObject order = server.find("orders", "invoice_id", str(body, "invoice_id"));
        return order != null && str(order, "contact_id").equals(str(body, "contact_id")) ? order : null;
    }

    private static String codeOf(JsonObject body) {
        return "QSD" + str(body, "contact_id");
    }
}
