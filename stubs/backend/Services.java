/* Part of the backend stand-in (see Backend): hotel requests and their messages (RequestApi), support tickets
   (SupportApi), loyalty programmes (LoyaltyApi), restaurants (ServiceApi) and book-a-stay search and availability
   (BookAStayApi, V2BookAStayApi) with the hotels' pictures, computed from the seed's hotels, rooms and bookings. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

final class Services {
    private Services() {
    }

    static void routes(Router r, State s) {
        // requests to the hotel
        r.on("GET", "Request/Booking/{bookingId}/Guest/{guestId}", q -> {
            JsonObject u = q.user();
            Hotels.guestBooking(s, u, q.need("guestId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : s.where("requests", "GuestId", q.need("guestId"))) {
                out.add(requestView(x));
            }
            return out;
        });
        r.on("GET", "Request/{requestId}/Messages", q -> {
            JsonObject x = ownRequest(s, q.user(), q.need("requestId"));
            return J.o("RequestId", J.str(x, "Id"), "UserId", J.str(x, "UserId"), "Status", J.str(x, "Status"),
                    "RequestMessages", J.arr(x, "Messages"));
        });
        r.on("PUT", "Request/{requestId}/IsSeen", q -> {
            ownRequest(s, q.user(), q.need("requestId")).addProperty("Seen", q.b("isSeen"));
            return null;
        });
        r.on("POST", "Request", q -> {
            JsonObject u = q.self("UserId");
            JsonObject b = Hotels.guestBooking(s, u, q.need("GuestId"));
            String text = q.need("Message");
            JsonObject x = s.put("requests", J.o("BookingId", J.str(b, "Id"), "GuestId", q.need("GuestId"), "UserId", J.str(u, "Id"),
                    "HotelId", J.str(b, "HotelId"), "HotelName", J.str(s.hotel(J.str(b, "HotelId")), "Name"),
                    "Subject", q.s("Subject"), "RoomNumber", q.s("RoomNumber"), "Status", "Active", "Seen", true,
                    "Created", s.isoNow(), "Messages", new JsonArray()));
            message(s, x, u, text, "Request");
            s.sockets.pushEvent(J.str(u, "Id"), "RequestCreated", requestEvent(x, text));
            return requestView(x);
        });
        r.on("POST", "Request/{requestId}/Message", q -> {
            JsonObject u = q.user();
            JsonObject x = ownRequest(s, u, q.need("requestId"));
            String text = q.need("Message", "Text");
            message(s, x, u, text, "Request");
            s.sockets.pushEvent(J.str(u, "Id"), "RequestMessageSent", requestEvent(x, text));
            return J.o("RequestId", J.str(x, "Id"), "Status", J.str(x, "Status"), "RequestMessages", J.arr(x, "Messages"));
        });

        // support tickets
        r.on("GET", "Topic", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.seedList("Topics")) {
                JsonObject t = e.getAsJsonObject();
                if (q.s("context") == null || J.arr(t, "Contexts").contains(J.tree(q.s("context")))) {
                    out.add(J.o("Topic", J.str(t, "Topic"), "Name", J.str(t, "Topic"), "Valid", true, "Order", out.size(),
                            "Context", q.s("context") != null ? q.s("context") : J.str(t, "Topic"), "Selected", false));
                }
            }
            return out;
        });
        r.on("GET", "Ticket/User", q -> {
            JsonObject u = q.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.where("tickets", "UserId", J.str(u, "Id"))) {
                out.add(ticketView(t));
            }
            return out;
        });
        r.on("POST", "Ticket", q -> {
            JsonObject u = q.user();
            String text = q.need("Description");
            JsonObject t = s.put("tickets", J.o("UserId", J.str(u, "Id"), "Topic", q.need("Topic"), "Context", q.s("Context"),
                    "Description", text, "AdditionalInfo", q.obj("AdditionalInfo"), "Created", s.isoNow(),
                    "Status", "Open", "Comments", new JsonArray(), "NewNotification", false));
            comment(s, t, J.str(u, "FirstName") + " " + J.str(u, "LastName"), text, q.s("Image"), false);
            return ticketView(t);
        });
        r.on("GET", "Ticket/{ticketId}/Comments", q -> {
            JsonObject t = ownTicket(s, q.user(), q.need("ticketId"));
            t.addProperty("NewNotification", false);
            return J.o("CommentList", J.arr(t, "Comments"));
        });
        r.on("POST", "Ticket/Comment", q -> {
            JsonObject u = q.user();
            JsonObject t = ownTicket(s, u, q.need("TicketID", "TicketId"));
            String text = q.s("Message", "CommentText", "Text");
            String image = q.s("Picture", "Image", "CommentImage");
            if (text == null && image == null) throw Fail.bad("Empty comment");
            return comment(s, t, q.s("SenderName", "Sender", "Name"), text, image, false);
        });

        // loyalty
        r.on("GET", "Card/User/{userId}", q -> cards(s, q.self("userId")));
        r.on("GET", "Card/User/{userId}/IsSeen", q -> {
            JsonObject u = q.self("userId");
            boolean seen = true;
            for (JsonObject m : s.where("members", "UserId", J.str(u, "Id"))) {
                seen &= !J.bool(m, "HasChanges");
            }
            return J.o("IsSeen", seen);
        });
        r.on("POST", "Card/User/{userId}/IsSeen", q -> {
            JsonObject u = q.self("userId");
            for (JsonObject m : s.where("members", "UserId", J.str(u, "Id"))) {
                m.addProperty("HasChanges", false);
            }
            return null;
        });
        r.on("PUT", "Member/{id}", q -> {
            JsonObject u = q.user();
            JsonObject m = s.need("members", q.need("id"));
            if (!J.str(u, "Id").equals(J.str(m, "UserId"))) throw Fail.of(403, "Not your membership");
            String status = q.need("MemberStatus");
            if (!List.of("Active", "Paused", "Cancelled").contains(status)) throw Fail.bad("Unknown status " + status);
            if ("Cancelled".equals(J.str(m, "MemberStatus"))) {
                throw Fail.server("MembershipCancelled", "A cancelled membership cannot be changed");
            }
            m.addProperty("MemberStatus", status);
            return m;
        });
        r.on("GET", "Entry/Member/{memberId}", q -> {
            JsonObject u = q.user();
            JsonObject m = s.need("members", q.need("memberId"));
            if (!J.str(u, "Id").equals(J.str(m, "UserId"))) throw Fail.of(403, "Not your membership");
            return J.arr(m, "Entries");
        });
        r.on("GET", "RegistrationCard/Program/{id}/Latest", q -> {
            JsonObject p = program(s, q.need("id"));
            JsonObject card = J.obj(p, "RegistrationCard").deepCopy();
            card.addProperty("ProgramId", J.str(p, "Id"));
            card.addProperty("IsEnabled", true);
            return card;
        });
        r.on("POST", "Member/Sign/RegistrationCard", q -> {
            JsonObject u = q.self("UserId");
            JsonObject p = program(s, q.need("ProgramId"));
            JsonObject card = J.obj(p, "RegistrationCard");
            if (q.i("RegistrationCardVersion") != (int) J.num(card, "Version")) {
                throw Fail.server("OutdatedVersion", "Please sign the latest version of the terms");
            }
            if (q.s("Signature") == null) throw Fail.server("SignatureMissing", "The signature is missing");
            for (JsonObject m : s.where("members", "UserId", J.str(u, "Id"))) {
                if (J.str(p, "Id").equals(J.str(m, "ProgramId")) && !"Cancelled".equals(J.str(m, "MemberStatus"))) {
                    throw Fail.of(409, "Already a member");
                }
            }
            JsonObject m = s.put("members", J.o("ProgramId", J.str(p, "Id"), "UserId", J.str(u, "Id"), "MemberStatus", "Active",
                    "MemberType", "Member", "RewardType", J.str(p, "RewardType"), "EnrolledDate", s.today().toString(),
                    "MemberName", J.str(u, "FirstName") + " " + J.str(u, "LastName"), "MemberPhonenumber", J.str(u, "PhoneNumber"),
                    "MemberEmail", q.s("Email"), "AcceptedTermsVersion", q.i("RegistrationCardVersion"),
                    "DiscountRatio", (int) J.num(p, "DiscountRatio"), "Balance", 0, "Stamps", 0, "HasChanges", true,
                    "Entries", new JsonArray()));
            entry(s, m, J.str(p, "RewardType"), 0, "Welcome to " + J.str(p, "ProgramName"));
            J.arr(m, "Entries").get(0).getAsJsonObject().addProperty("BonusPoint", "Welcome");
            return null;
        });
        r.on("GET", "Benefit/Hotel/{hotelId}", q -> J.arr(s.needHotel(q.need("hotelId")), "Benefits"));
        r.on("GET", "Hotel/{hotelId}", q -> {
            JsonObject h = s.needHotel(q.need("hotelId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.seedList("Programs")) {
                if (J.arr(e.getAsJsonObject(), "Hotels").contains(J.tree(J.str(h, "Id")))) {
                    JsonObject p = e.getAsJsonObject();
                    out.add(J.o("Id", J.str(p, "Id"), "Name", J.str(p, "ProgramName"), "Logo", J.str(J.obj(p, "ProgramLogo"), "ImageUrl"),
                            "DiscountRatio", J.num(p, "DiscountRatio")));
                }
            }
            return out;
        });

        // restaurants
        r.on("GET", "Integration/MenuCard/Restaurants", q -> restaurants(s, q));
        r.on("GET", "Integration/MenuCard/KitchenTypes", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seedList("KitchenTypes")) {
                out.add(J.o("Name", e.getAsString()));
            }
            return J.o("kitchen_types", out);
        });

        // book-a-stay
        r.on("GET", "Prediction/AutoComplete", q -> autoComplete(s, q));
        r.on("GET", "Prediction/AroundLocation", q -> {
            JsonObject h = Hotels.nearest(s, q.d("latitude"), q.d("longitude"));
            if (h == null) throw Fail.notFound("Place");
            return cityPrediction(h);
        });
        r.on("POST", "Prediction/Rank", q -> {
            s.put("ranks", J.o("Request", q.json(), "At", s.isoNow()));
            return null;
        });
        r.on("GET", "Prediction/Coordinates", q -> {
            if (predictionHotels(s, q.need("id")).isEmpty()) throw Fail.notFound("Prediction");
            double[] centre = centre(s, q.need("id"));
            return J.o("CenterLatitude", centre[0], "CenterLongitude", centre[1]);
        });
        r.on("POST", "Hotel/Content", q -> grabHotels(s, q));
        r.on("POST", "Availability/General", q -> availability(s, q, false));
        r.on("POST", "Availability/General/Area", q -> availability(s, q, true));
        r.on("POST", "Availability/Hotel/Content", q -> hotelContent(s, q));
        r.on("GET", "Picture/{hotelId}/{name}", q -> {
            JsonObject h = s.needHotel(q.need("hotelId"));
            if (!J.arr(h, "Images").contains(new JsonPrimitive(q.need("name")))) throw Fail.notFound("Picture");
            return picture(J.str(h, "HotelColor"));
        });
        r.on("GET", "CardImage/{type}", q -> {
            // a card brand's icon: a small PNG in the colour the hotels' accepted cards give the brand
            for (JsonObject h : s.t("hotels").values()) {
                for (JsonElement e : J.arr(h, "AcceptedCards")) {
                    if (q.need("type").equals(J.str(e.getAsJsonObject(), "Type"))) return picture(J.str(e.getAsJsonObject(), "Color"));
                }
            }
            throw Fail.notFound("Card image");
        });
        r.on("PUT", "Booking", q -> {
            JsonObject u = q.self("UserId");
            JsonObject bill = Payments.ownBill(s, u, q.need("BillId"));
            JsonObject guest = new JsonObject();
            for (String k : new String[]{"FirstName", "LastName", "Email", "PhoneNumber", "PaymentType", "ArrivalType"}) {
                guest.addProperty(k, q.s(k));
            }
            bill.add("GuestDetails", guest);
            return null;
        });
    }

    // region requests

    static JsonObject ownRequest(State s, JsonObject u, String id) {
        JsonObject x = s.need("requests", id);
        if (!J.str(u, "Id").equals(J.str(x, "UserId"))) throw Fail.of(403, "Not your request");
        return x;
    }

    static void message(State s, JsonObject x, JsonObject from, String text, String type) {
        J.arr(x, "Messages").add(J.o("Id", s.newId(), "RequestId", J.str(x, "Id"), "BookingId", J.str(x, "BookingId"),
                "GuestId", J.str(x, "GuestId"), "UserId", from == null ? null : J.str(from, "Id"),
                "SenderFirstName", from == null ? J.str(x, "HotelName") : J.str(from, "FirstName"),
                "SenderLastName", from == null ? null : J.str(from, "LastName"),
                "ProfileImageUrl", from == null ? null : J.str(from, "ProfileUrl"),
                "SenderId", from == null ? J.str(x, "HotelId") : J.str(from, "Id"), "Message", text, "Type", type,
                "Time", s.isoNow()));
        x.addProperty("LastRequestMessage", text);
        x.addProperty("LastRequestTime", s.isoNow());
        x.addProperty("LastSenderFirstName", from == null ? J.str(x, "HotelName") : J.str(from, "FirstName"));
        x.addProperty("Seen", from != null);
    }

    static JsonObject requestView(JsonObject x) {
        return J.o("Id", J.str(x, "Id"), "BookingId", J.str(x, "BookingId"), "HotelId", J.str(x, "HotelId"),
                "HotelName", J.str(x, "HotelName"), "Subject", J.str(x, "Subject"), "GuestId", J.str(x, "GuestId"),
                "SenderId", J.str(x, "UserId"), "FirstName", J.str(x, "LastSenderFirstName"),
                "LastRequestMessage", J.str(x, "LastRequestMessage"), "CreatedRequestTime", J.str(x, "Created"),
                "LastRequestTime", J.str(x, "LastRequestTime"), "LastRequestIsSeen", J.bool(x, "Seen"),
                "Active", "Active".equals(J.str(x, "Status")), "ReservationId", J.str(x, "BookingId"));
    }

    /** The app reads a request event flat: the request in Id, its booking and the message text. */
    static JsonObject requestEvent(JsonObject x, String text) {
        return J.o("Id", J.str(x, "Id"), "BookingId", J.str(x, "BookingId"), "Message", text);
    }

    /** What the hotel's staff tool does: a reply in the request's thread, pushed to the guest. */
    static void hotelReply(State s, String requestId, String text) {
        JsonObject x = s.need("requests", requestId);
        message(s, x, null, text, "Reply");
        s.sockets.pushEvent(J.str(x, "UserId"), "RequestMessageReplyed", requestEvent(x, text));
    }

    // region support

    static JsonObject ownTicket(State s, JsonObject u, String id) {
        JsonObject t = s.need("tickets", id);
        if (!J.str(u, "Id").equals(J.str(t, "UserId"))) throw Fail.of(403, "Not your ticket");
        return t;
    }

    static JsonObject comment(State s, JsonObject t, String sender, String text, String image, boolean fromSupport) {
        JsonObject c = J.o("Id", s.newId(), "TicketID", J.str(t, "Id"), "SenderName", sender, "CommentText", text,
                "CommentImage", image, "SentFromAeroguest", fromSupport, "Timestamp", s.isoNow(), "ItemType", fromSupport ? 1 : 2);
        J.arr(t, "Comments").add(c);
        t.add("LastComment", c);
        return c;
    }

    static JsonObject ticketView(JsonObject t) {
        return J.o("TicketID", J.str(t, "Id"), "Topic", J.str(t, "Topic"), "Description", J.str(t, "Description"),
                "Status", J.str(t, "Status"), "Created", J.str(t, "Created"), "LastComment", J.obj(t, "LastComment"),
                "NewNotification", J.bool(t, "NewNotification"));
    }

    /** What the support desk does: a comment on the ticket, pushed to the user. */
    static void supportReply(State s, String ticketId, String text) {
        JsonObject t = s.need("tickets", ticketId);
        JsonObject c = comment(s, t, "AeroGuest support", text, null, true);
        t.addProperty("NewNotification", true);
        s.sockets.pushEvent(J.str(t, "UserId"), "SupportMessageReply", J.o("Id", J.str(t, "Id"), "Message", c));
    }

    // region loyalty

    static JsonObject program(State s, String id) {
        for (JsonElement e : s.seedList("Programs")) {
            if (id.equals(J.str(e.getAsJsonObject(), "Id"))) return e.getAsJsonObject();
        }
        throw Fail.notFound("Programme " + id);
    }

    static void entry(State s, JsonObject m, String type, int points, String text) {
        J.arr(m, "Entries").add(J.o("RewardType", type, "PointAmount", points, "RewardState", "Completed", "Text", text,
                "CreatedDate", s.isoNow()));
        m.addProperty("HasChanges", true);
    }

    static JsonObject reward(State s, JsonObject p, JsonObject m, JsonObject u) {
        List<JsonObject> hotels = new ArrayList<>();
        for (JsonElement e : J.arr(p, "Hotels")) {
            JsonObject h = s.hotel(e.getAsString());
            if (h != null) {
                hotels.add(J.o("HotelId", J.str(h, "Id"), "HotelName", J.str(h, "Name"), "GeoHash", J.str(h, "GeoHash")));
            }
        }
        String type = J.str(p, "RewardType");
        JsonObject stamps = null;
        if ("StampCard".equals(type)) { // a picture for every count of stamps, the card shows the one of its count
            JsonArray images = new JsonArray();
            for (int i = 0; i <= (int) J.num(p, "StampMaximum"); i++) images.add(J.o("OrderIndex", i, "Image", "", "Version", 1));
            stamps = J.o("Status", "Active", "CurrentValue", m == null ? 0 : (int) J.num(m, "Stamps"),
                    "MaximumValue", (int) J.num(p, "StampMaximum"), "Images", images);
        }
        return J.o("Id", m == null ? J.str(p, "Id") : J.str(m, "Id"), "ProgramId", J.str(p, "Id"), "UserId", J.str(u, "Id"),
                "MemberId", m == null ? null : J.str(m, "Id"), "CompanyId", J.str(p, "CompanyId"),
                "CreatedDate", m == null ? null : J.str(m, "EnrolledDate"), "RewardType", type,
                "ProgramTitle", J.str(p, "ProgramTitle"), "ProgramName", J.str(p, "ProgramName"), "ProgramLogo", J.obj(p, "ProgramLogo"),
                "ProgramDescription", J.str(p, "ProgramDescription"), "ProgramInformation", J.str(p, "ProgramInformation"),
                "ProgramRewardColor", J.str(p, "ProgramRewardColor"), "CardOrganizationName", J.str(p, "CardOrganizationName"),
                "ProgramType", J.str(p, "ProgramType"), "CardActions", m == null ? new JsonArray() : J.a(List.of("Pause", "Cancel")),
                "StampCard", stamps, "StampCards", stamps == null ? null : J.a(List.of(stamps)),
                "PointCard", "Points".equals(type) ? J.o("Balance", m == null ? 0 : (int) J.num(m, "Balance"),
                        "PointRatioRewarded", J.num(p, "PointRatioRewarded"), "PointRatioUsage", J.num(p, "PointRatioUsage"),
                        "PointCurrency", J.str(p, "PointCurrency")) : null,
                "DiscountRatio", J.num(p, "DiscountRatio"), "BookAStayHotelList", J.a(hotels),
                "CardStatus", m == null ? "Pending" : J.str(m, "MemberStatus"), "UserState", m == null ? "Join" : "Book",
                "hasChanges", m != null && J.bool(m, "HasChanges"), "Terms", J.str(p, "Terms"), "PrivacyPolicy", J.str(p, "PrivacyPolicy"));
    }

    /** Memberships, plus the programmes of hotels the user stays at as pending cards to join. */
    static Object cards(State s, JsonObject u) {
        JsonArray active = new JsonArray();
        JsonArray archived = new JsonArray();
        JsonArray pending = new JsonArray();
        List<String> joined = new ArrayList<>();
        for (JsonObject m : s.where("members", "UserId", J.str(u, "Id"))) {
            JsonObject p = program(s, J.str(m, "ProgramId"));
            ("Cancelled".equals(J.str(m, "MemberStatus")) ? archived : active).add(reward(s, p, m, u));
            if (!"Cancelled".equals(J.str(m, "MemberStatus"))) {
                joined.add(J.str(p, "Id"));
            }
        }
        for (JsonElement e : s.seedList("Programs")) {
            JsonObject p = e.getAsJsonObject();
            boolean stays = false;
            for (JsonObject b : s.t("bookings").values()) {
                stays |= Hotels.guestOf(b, J.str(u, "Id")) != null && J.arr(p, "Hotels").contains(J.tree(J.str(b, "HotelId")));
            }
            if (stays && !joined.contains(J.str(p, "Id"))) {
                pending.add(reward(s, p, null, u));
            }
        }
        return J.o("ActiveCards", active, "ArchivedCards", archived, "PendingCards", pending);
    }

    /** Points for a paid bill at a hotel of the user's active programmes. */
    static void paid(State s, JsonObject u, JsonObject bill, double amount) {
        for (JsonObject m : s.where("members", "UserId", J.str(u, "Id"))) {
            JsonObject p = program(s, J.str(m, "ProgramId"));
            if ("Active".equals(J.str(m, "MemberStatus")) && "Points".equals(J.str(p, "RewardType"))
                    && J.arr(p, "Hotels").contains(J.tree(J.str(bill, "HotelId")))) {
                int points = (int) Math.floor(amount * J.num(p, "PointRatioRewarded"));
                m.addProperty("Balance", (int) J.num(m, "Balance") + points);
                entry(s, m, "Points", points, "Points for payment at " + J.str(s.hotel(J.str(bill, "HotelId")), "Name"));
            }
        }
        JsonObject rate = s.get("rates", J.str(bill, "RateKey"));
        if (rate != null && J.str(rate, "BookingId") == null) {
            book(s, u, rate, J.str(bill, "BookingId"));
        }
    }

    /** A stamp for a completed stay at a hotel of the user's active stamp-card programmes. */
    static void stayCompleted(State s, JsonObject u, JsonObject b) {
        for (JsonObject m : s.where("members", "UserId", J.str(u, "Id"))) {
            JsonObject p = program(s, J.str(m, "ProgramId"));
            if ("Active".equals(J.str(m, "MemberStatus")) && "StampCard".equals(J.str(p, "RewardType"))
                    && J.arr(p, "Hotels").contains(J.tree(J.str(b, "HotelId")))) {
                m.addProperty("Stamps", Math.min((int) J.num(p, "StampMaximum"), (int) J.num(m, "Stamps") + 1));
                entry(s, m, "StampCard", 0, "Stamp for your stay at " + J.str(s.hotel(J.str(b, "HotelId")), "Name"));
                JsonArray entries = J.arr(m, "Entries");
                entries.get(entries.size() - 1).getAsJsonObject().addProperty("BonusPoint", "CheckInRoom");
            }
        }
    }

    // region restaurants

    static Object restaurants(State s, Req q) {
        double lat = q.d("latitude", "hotelLatitude");
        double lng = q.d("longitude", "hotelLongitude");
        double max = q.s("maxDistance") == null ? 25 : q.d("maxDistance");
        String day = s.today().getDayOfWeek().toString().substring(0, 3).toLowerCase(Locale.ROOT);
        int upTo = 0; // the best of today's discounts nearby, the app's "up to" on the dashboard
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seedList("Restaurants")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            double rLat = Double.parseDouble(J.str(x, "location_lat"));
            double rLng = Double.parseDouble(J.str(x, "location_long"));
            double km = Hotels.distance(lat, lng, rLat, rLng) / 1000;
            if (km > max) continue;
            x.addProperty("distance_in_km", String.format(Locale.ROOT, "%.1f", km));
            for (JsonElement d : J.arr(J.obj(x, "discounts"), day)) {
                upTo = Math.max(upTo, (int) J.num(d.getAsJsonObject(), "discount"));
            }
            if (q.s("userLatitude") != null) {
                x.addProperty("distance_from_user_in_km", String.format(Locale.ROOT, "%.1f",
                        Hotels.distance(q.d("userLatitude"), q.d("userLongitude"), rLat, rLng) / 1000));
            }
            if (q.s("hotelLatitude") != null) {
                x.addProperty("distance_from_hotel_in_km", String.format(Locale.ROOT, "%.1f",
                        Hotels.distance(q.d("hotelLatitude"), q.d("hotelLongitude"), rLat, rLng) / 1000));
            }
            out.add(x);
        }
        return J.o("status", true, "msg", out.size() + " restaurants", "num_restaurants", out.size(), "saveupto", upTo,
                "searchday", day, "restaurants", out);
    }

    // region book-a-stay

    static JsonObject prediction(String id, String description, String type, String group, String image) {
        return J.o("Id", id, "Description", description, "PredictionType", type, "PredictionGroupType", group,
                "ImageUrl", image, "GeoHash", id, "GeoHashExtended", id, "SearchInfo", description, "ItemType", 0);
    }

    static JsonObject cityPrediction(JsonObject h) {
        String city = J.str(J.obj(h, "Address"), "City");
        return prediction("city:" + city, city + ", " + J.str(J.obj(h, "Address"), "Country"), "Area", "Place", null);
    }

    static Object autoComplete(State s, Req q) {
        String input = q.need("input").trim().toLowerCase(Locale.ROOT);
        String only = q.s("predictionType");
        JsonArray hotels = new JsonArray();
        JsonArray orgs = new JsonArray();
        JsonArray places = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject h : s.t("hotels").values()) {
            String city = J.str(J.obj(h, "Address"), "City");
            if (J.str(h, "Name").toLowerCase(Locale.ROOT).contains(input)) {
                hotels.add(prediction("hotel:" + J.str(h, "Id"), J.str(h, "Name") + ", " + city, "Hotel", "AgPartner",
                        J.str(h, "HotelImageUrl")));
            }
            String org = J.str(h, "Organization");
            if (org != null && org.toLowerCase(Locale.ROOT).contains(input) && !seen.contains("org:" + org)) {
                seen.add("org:" + org);
                orgs.add(prediction("org:" + org, org, "Organization", "AgPartner", null));
            }
            if (city.toLowerCase(Locale.ROOT).contains(input) && !seen.contains("city:" + city)) {
                seen.add("city:" + city);
                places.add(cityPrediction(h));
            }
        }
        boolean all = only == null || "ALL".equalsIgnoreCase(only);
        return J.o("HotelPredictions", all || "Hotel".equalsIgnoreCase(only) ? hotels : new JsonArray(),
                "OrganizationPredictions", all || "Organization".equalsIgnoreCase(only) ? orgs : new JsonArray(),
                "PlacesPredictions", all || "Area".equalsIgnoreCase(only) ? places : new JsonArray(),
                "LandmarkPredictions", new JsonArray(), "TransportPredictions", new JsonArray(),
                "SessionToken", q.s("sessionToken") != null ? q.s("sessionToken") : s.newId());
    }

    static List<JsonObject> predictionHotels(State s, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : s.t("hotels").values()) {
            if (id.equals("hotel:" + J.str(h, "Id")) || id.equals(J.str(h, "Id")) || id.equals("org:" + J.str(h, "Organization"))
                    || id.equals("city:" + J.str(J.obj(h, "Address"), "City"))) {
                out.add(h);
            }
        }
        return out;
    }

    /** The prediction's centre: a city's as the seed's Cities give it, else the mean of the prediction's hotels' positions. */
    static double[] centre(State s, String id) {
        for (JsonElement e : s.seedList("Cities")) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals("city:" + J.str(c, "Name"))) return new double[]{J.num(c, "Latitude"), J.num(c, "Longitude")};
        }
        List<JsonObject> hotels = predictionHotels(s, id);
        double[] centre = new double[2];
        for (JsonObject h : hotels) {
            centre[0] += J.num(h, "Latitude") / hotels.size();
            centre[1] += J.num(h, "Longitude") / hotels.size();
        }
        return centre;
    }

    /** The hotel's metres from its own city's centre. */
    static long fromCentre(State s, JsonObject h) {
        double[] c = centre(s, "city:" + J.str(J.obj(h, "Address"), "City"));
        return Math.round(Hotels.distance(c[0], c[1], J.num(h, "Latitude"), J.num(h, "Longitude")));
    }

    /** Rooms asked for by the request's room list (each with adults and children); one room by default. */
    static int rooms(Req q) {
        JsonArray list = q.arr("RoomFilterList");
        if (list.isEmpty()) {
            list = q.arr("Rooms");
        }
        return Math.max(1, list.size());
    }

    static LocalDate[] stay(State s, Req q) {
        String in = q.s("CheckIn", "CheckInDate", "StartDate", "Arrival");
        String out = q.s("CheckOut", "CheckOutDate", "EndDate", "Departure");
        LocalDate a = in == null ? s.today() : Hotels.parseDay(in);
        LocalDate b = out == null ? a.plusDays(1) : Hotels.parseDay(out);
        if (!b.isAfter(a) || a.isBefore(s.today())) {
            throw Fail.server("InvalidStay", "Choose a stay that starts today or later and lasts at least one night");
        }
        return new LocalDate[]{a, b};
    }

    /** Free rooms per room type for the stay, after the bookings the hotel already holds. */
    static int free(State s, JsonObject h, String type, LocalDate a, LocalDate b) {
        JsonObject probe = J.o("StartDate", a.toString(), "EndDate", b.toString(), "HotelId", J.str(h, "Id"));
        int n = 0;
        for (JsonObject room : Hotels.freeRooms(s, probe, h)) {
            if (type.equalsIgnoreCase(J.str(room, "Type"))) {
                n++;
            }
        }
        for (JsonObject x : s.t("bookings").values()) {
            if (J.str(h, "Id").equals(J.str(x, "HotelId")) && J.obj(x, "Room") == null && !J.bool(x, "Cancelled")
                    && J.str(x, "StartDate") != null
                    && LocalDate.parse(J.str(x, "StartDate")).isBefore(b) && a.isBefore(LocalDate.parse(J.str(x, "EndDate")))) {
                // each of the booking's rooms of the type (a booked stay's Rooms), else its one RoomType
                for (JsonElement r : x.has("Rooms") ? J.arr(x, "Rooms") : J.a(List.of(J.o("RoomType", J.str(x, "RoomType"))))) {
                    if (type.equalsIgnoreCase(J.str(r.getAsJsonObject(), "RoomType"))) n--;
                }
            }
        }
        return Math.max(0, n);
    }

    static JsonObject hotelCard(State s, JsonObject h, LocalDate a, LocalDate b, int rooms, double lat, double lng) {
        double min = 0;
        String cheapest = null; // the room type the card's price is for, recommended for each of the rooms
        for (JsonElement e : J.arr(h, "RoomTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (free(s, h, J.str(t, "Type"), a, b) >= rooms && (min == 0 || J.num(t, "NightlyRate") < min)) {
                min = J.num(t, "NightlyRate");
                cheapest = J.str(t, "Description");
            }
        }
        long nights = b.toEpochDay() - a.toEpochDay();
        return J.o("HotelCode", J.str(h, "Id"), "Name", J.str(h, "Name"), "Rating", (int) J.num(h, "Rating"),
                "OrganizationName", J.str(h, "Organization"), "PrioritizedMinRate", Payments.round(min * nights * rooms),
                "PrioritizedCurrency", J.str(h, "Currency"), "AeroGuestBenefits", benefits(h), "ItemType", 1,
                "RecommendedRooms", J.a(java.util.Collections.nCopies(cheapest == null ? 0 : rooms, J.o("Name", cheapest))),
                "Type", String.valueOf((int) J.num(h, "Rating")), // the app's hotel category: its stars
                "HotelType", "AeroGuestReady", "AeroGuestReadyHotel", true, "SoldOut", min == 0,
                "Latitude", String.valueOf(J.num(h, "Latitude")), "Longitude", String.valueOf(J.num(h, "Longitude")),
                "DistanceFromLocation", Math.round(Hotels.distance(lat, lng, J.num(h, "Latitude"), J.num(h, "Longitude"))),
                "HotelImageUrl", J.str(h, "HotelImageUrl"), "StartDate", a.toString(), "EndDate", b.toString(),
                "Provider", J.o("Code", J.str(h, "Id"), "Name", J.str(h, "ProviderName")));
    }

    /** The card with the price of the signed-in guest's programme for the hotel, where one of their memberships gives a discount on an offer. */
    static JsonObject memberPrice(State s, Req q, JsonObject h, JsonObject card) {
        JsonObject u = s.userForToken(q.header("AGID"));
        for (JsonObject m : u == null || J.bool(card, "SoldOut") ? new ArrayList<JsonObject>() : s.where("members", "UserId", J.str(u, "Id"))) {
            JsonObject p = program(s, J.str(m, "ProgramId"));
            if ("Active".equals(J.str(m, "MemberStatus")) && J.num(p, "DiscountRatio") > 0
                    && J.arr(p, "Hotels").contains(J.tree(J.str(h, "Id")))) {
                double price = Payments.round(J.num(card, "PrioritizedMinRate") * (1 - J.num(p, "DiscountRatio")));
                JsonObject best = J.obj(card, "LoyaltyProgram");
                if (best == null || price < J.num(best, "PriceWithProgram")) {
                    card.add("LoyaltyProgram", J.o("Enabled", true, "Name", J.str(p, "ProgramName"), "Decimal", J.str(h, "Currency"),
                            "PriceWithProgram", price));
                }
            }
        }
        return card;
    }

    static Object availability(State s, Req q, boolean area) {
        LocalDate[] stay = stay(s, q);
        int rooms = rooms(q);
        List<JsonObject> hotels = new ArrayList<>();
        double lat;
        double lng;
        double[] centre = new double[2]; // the searched destination's centre, as Prediction/Coordinates answers it
        boolean own = false; // a destination that is no city (a hotel, a hotel group): each hotel from its own city's centre
        if (area) {
            double[] box = {q.d("FromLatitude", "NorthEastLatitude", "Latitude1"), q.d("FromLongitude", "NorthEastLongitude", "Longitude1"),
                    q.d("ToLatitude", "SouthWestLatitude", "Latitude2"), q.d("ToLongitude", "SouthWestLongitude", "Longitude2")};
            lat = (box[0] + box[2]) / 2;
            lng = (box[1] + box[3]) / 2;
            centre = new double[]{lat, lng};
            for (JsonObject h : s.t("hotels").values()) {
                double hl = J.num(h, "Latitude");
                double hg = J.num(h, "Longitude");
                if (hl >= Math.min(box[0], box[2]) && hl <= Math.max(box[0], box[2])
                        && hg >= Math.min(box[1], box[3]) && hg <= Math.max(box[1], box[3])) {
                    hotels.add(h);
                }
            }
        } else {
            String id = q.s("PlaceId", "Id", "PredictionId");
            hotels = id == null ? new ArrayList<>() : predictionHotels(s, id);
            if (!hotels.isEmpty()) centre = centre(s, id);
            own = !hotels.isEmpty() && !id.startsWith("city:");
            lat = hotels.isEmpty() ? q.d("Latitude") : J.num(hotels.get(0), "Latitude");
            lng = hotels.isEmpty() ? q.d("Longitude") : J.num(hotels.get(0), "Longitude");
            if (q.s("Latitude") != null) {
                lat = q.d("Latitude");
                lng = q.d("Longitude");
            }
            if (hotels.isEmpty()) centre = new double[]{lat, lng};
            double radius = q.d("Radius") > 0 ? q.d("Radius") * 1000 : 25000;
            for (JsonObject h : s.t("hotels").values()) {
                if (!hotels.contains(h) && Hotels.distance(lat, lng, J.num(h, "Latitude"), J.num(h, "Longitude")) <= radius) {
                    hotels.add(h);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject h : hotels) {
            JsonObject card = hotelCard(s, h, stay[0], stay[1], rooms, lat, lng);
            // the hotel's distance from the searched destination's centre (no city: its own city's, as its content gives it): the sort's Distance, and the row's "from the centre"
            long distance = own ? fromCentre(s, h) : Math.round(Hotels.distance(centre[0], centre[1], J.num(h, "Latitude"), J.num(h, "Longitude")));
            card.addProperty("Distance", distance);
            card.addProperty("DistanceFromCentreInMeters", distance);
            list.add(memberPrice(s, q, h, card));
        }
        return J.o("AgHotelAvailabilityList", list, "AgHotelByOrganizationAvailabilityList", new JsonArray(),
                "AgNearByHotelByOrganizationAvailabilityList", new JsonArray(), "GeneralAvailabilityList", new JsonArray(),
                "Message", list.isEmpty() ? "No hotels found" : null);
    }

    /** The hotel's room types with a rate for the stay; each rate key can be put on a bill and booked by paying it. */
    static Object hotelContent(State s, Req q) {
        String code = q.s("HotelCode", "ProviderCode", "Code");
        JsonObject h = code == null ? Hotels.nearest(s, q.d("Latitude"), q.d("Longitude")) : s.hotel(code);
        if (h == null) throw Fail.notFound("Hotel");
        JsonObject u = q.user();
        LocalDate[] stay = stay(s, q);
        int rooms = rooms(q);
        long nights = stay[1].toEpochDay() - stay[0].toEpochDay();
        // the rate's board code, as the app reads it: bed and breakfast where the hotel includes breakfast, else room only
        JsonArray boards = J.a(List.of(J.arr(h, "Included").contains(new JsonPrimitive("Breakfast")) ? "BB" : "RO"));
        // every free room type with its rate for one room; each room of the stay takes the type its RoomCode names, else the cheapest
        List<JsonObject> offers = new ArrayList<>();
        for (JsonElement e : J.arr(h, "RoomTypes")) {
            JsonObject t = e.getAsJsonObject();
            int left = free(s, h, J.str(t, "Type"), stay[0], stay[1]);
            if (left < 1) continue;
            double price = Payments.round(J.num(t, "NightlyRate") * nights);
            JsonObject info = J.o("Title", J.str(t, "Description"), "Description", J.str(t, "Description"),
                    "MinRate", price, "ConvertedMinRate", price, "PrioritizedMinRate", price, "PrioritizedCurrency", J.str(h, "Currency"),
                    "Includes", boards, "FreeCancellation", J.bool(h, "Cancelable"), "Image", J.str(t, "Image"), "Selected", false);
            offers.add(J.o("Name", J.str(t, "Description"), "Type", J.str(t, "Type"), "MinRate", price, "ConvertedMinRate", price,
                    "RoomsLeft", left, "Images", J.a(List.of(J.str(t, "Image") == null ? "" : J.str(t, "Image"))),
                    "RateAvailableList", boards, "BaseRateInformation", info));
        }
        offers.sort(java.util.Comparator.comparingDouble(o -> J.num(o, "MinRate")));
        JsonArray asked = q.arr("Rooms").isEmpty() ? q.arr("RoomFilterList") : q.arr("Rooms");
        JsonArray types = new JsonArray();
        JsonArray guests = new JsonArray(); // each room of the stay with its type and guests, as the booking records them
        java.util.Map<String, Integer> taken = new java.util.HashMap<>();
        double total = 0;
        for (int i = 0; i < rooms && !offers.isEmpty(); i++) {
            JsonObject room = i < asked.size() && asked.get(i).isJsonObject() ? asked.get(i).getAsJsonObject() : J.o("Adults", 1);
            String pax = J.str(room, "RoomCode");
            JsonObject pick = offers.stream().filter(o -> J.str(o, "Type").equalsIgnoreCase(pax)).findFirst().orElse(offers.get(0));
            if (taken.merge(J.str(pick, "Type"), 1, Integer::sum) > J.num(pick, "RoomsLeft")) {
                types = new JsonArray();
                break;
            }
            total += J.num(pick, "MinRate");
            guests.add(J.o("RoomType", J.str(pick, "Type"), "Adults", (int) J.num(room, "Adults"),
                    "Children", (int) (J.num(room, "Children") + J.num(room, "YoungChildren"))));
            types.add(J.o("Type", J.str(pick, "Type"), "Images", J.arr(pick, "Images"), "BaseRateInformation", J.obj(pick, "BaseRateInformation"),
                    "AdditionalRooms", J.a(new ArrayList<>(offers))));
        }
        JsonObject base = null;
        if (!types.isEmpty()) {
            // the stay's rate: the rooms' chosen types together; paying a bill that holds its key books the stay
            JsonObject first = types.get(0).getAsJsonObject();
            JsonObject rate = s.put("rates", J.o("HotelId", J.str(h, "Id"), "RoomType", J.str(first, "Type"), "StartDate", stay[0].toString(),
                    "EndDate", stay[1].toString(), "Rooms", guests, "Total", Payments.round(total), "Currency", J.str(h, "Currency"),
                    "UserId", J.str(u, "Id"), "Title", J.str(J.obj(first, "BaseRateInformation"), "Title") + ", " + nights + " night(s)"));
            JsonObject info = J.obj(first, "BaseRateInformation").deepCopy();
            for (String k : new String[]{"MinRate", "ConvertedMinRate", "PrioritizedMinRate"}) {
                info.addProperty(k, Payments.round(total));
            }
            info.addProperty("RateKey", J.str(rate, "Id"));
            base = J.o("Type", J.str(first, "Type"), "MinRate", Payments.round(total), "ConvertedMinRate", Payments.round(total),
                    "Includes", J.a(List.of(info)), "RoomAvailabilityList", types);
        }
        return J.o("HotelCode", J.str(h, "Id"), "Name", J.str(h, "Name"), "Description", J.str(h, "Description"),
                "Address", J.obj(h, "Address"), "Phone", J.str(h, "Phonenumber"), "HotelImageUrl", J.str(h, "HotelImageUrl"),
                "Images", pictures(q, h), "Facilities", facilities(h), "CheckInTime", J.str(h, "CheckInTime"),
                "CheckOutTime", J.str(h, "CheckOutTime"), "DistanceFromCentreInMeters", fromCentre(s, h),
                "SoldOut", types.isEmpty(), "BaseAvailability", base);
    }

    /** The hotel's pictures, as URLs of this server. */
    static JsonArray pictures(Req q, JsonObject h) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.arr(h, "Images")) {
            out.add("http://" + q.header("Host") + "/Picture/" + J.str(h, "Id") + "/" + e.getAsString());
        }
        return out;
    }

    /** A picture stands in for a photo: a small PNG in the hotel's colour. */
    static MockResponse picture(String color) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.decode(color));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        okio.Buffer png = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(img, "png", png.outputStream());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png").setBody(png);
    }

    /** What the app offers at the hotel, as the app's benefit names. */
    static JsonArray benefits(JsonObject h) {
        List<String> out = new ArrayList<>(List.of("CheckIn"));
        if (J.str(h, "LockProvider") != null) out.add("MobileKey");
        if (J.arr(h, "CheckInFlow").contains(new JsonPrimitive("ChooseRoom"))) out.add("ChooseRoom");
        return J.a(out);
    }

    static JsonArray facilities(JsonObject h) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.arr(h, "Facilities")) {
            JsonObject f = e.getAsJsonObject();
            out.add(J.o("Name", J.str(f, "Header"), "PrimaryType", J.str(f, "Type"), "Available", J.bool(f, "Enabled")));
        }
        return out;
    }

    /** Grab: the AeroGuest hotels of a place the user searched for. */
    static Object grabHotels(State s, Req q) {
        q.user();
        String id = q.s("PlaceId", "GeoHash", "GeoHashExtended");
        JsonArray ready = new JsonArray();
        for (JsonObject h : id == null ? new ArrayList<JsonObject>() : predictionHotels(s, id)) {
            ready.add(J.o("HotelId", J.str(h, "Id"), "HotelName", J.str(h, "Name"), "Address", J.obj(h, "Address"),
                    "Latitude", J.num(h, "Latitude"), "Longitude", J.num(h, "Longitude"), "ProductType", J.str(h, "ProductType"),
                    "SiteCode", J.str(h, "SiteCode"), "HotelType", "AeroGuestReady", "Provider", J.str(h, "ProviderName"),
                    "AeroGuestBenefits", J.arr(h, "Included"), "DistanceFromCentreInMeters", fromCentre(s, h),
                    "GeoHash", "hotel:" + J.str(h, "Id"), "PrimaryHotelImage", J.o("ImageUrl", J.str(h, "HotelImageUrl"))));
        }
        return J.o("AgReadyHotelList", ready, "HotelList", new JsonArray());
    }

    /** Paying a bill that holds a rate books the stay: a new booking owned by the user, under the id the bill named. */
    static void book(State s, JsonObject u, JsonObject rate, String id) {
        int adults = 0;
        int children = 0;
        for (JsonElement e : J.arr(rate, "Rooms")) {
            adults += (int) J.num(e.getAsJsonObject(), "Adults");
            children += (int) J.num(e.getAsJsonObject(), "Children");
        }
        JsonObject b = J.o("Id", id, "HotelId", J.str(rate, "HotelId"), "PMSBookingNumber", "AG" + s.digits(7),
                "ReservationNumber", s.digits(8), "StartDate", J.str(rate, "StartDate"), "EndDate", J.str(rate, "EndDate"),
                "RoomType", J.str(rate, "RoomType"), "Adults", adults, "Children", children, "Rooms", J.arr(rate, "Rooms"),
                "FirstName", J.str(u, "FirstName"),
                "LastName", J.str(u, "LastName"), "PhoneNumber", J.str(u, "PhoneNumber"), "Prepaid", true,
                "Email", J.str(u, "Email"),
                "Guests", new JsonArray());
        s.put("bookings", b);
        rate.addProperty("BookingId", J.str(b, "Id"));
        Hotels.claim(s, u, b);
    }
}
