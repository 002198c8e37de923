/* Part of the backend stand-in (see Backend): hotels and their content, bookings (list, claim with the failed-try
   cool-down, web check-in link, sharing), check-in and check-out, registration cards, room upselling and lockers
   (HotelApi, V2HotelApi, V3HotelApi, GuestApi, BookingApi, VerifyHotelApi, RegistrationCardApi, PoSApi). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Hotels {
    /** Failed tries to find or claim a booking before the cool-down starts, and its length. */
    static final int MAX_TRIES = 3;
    static final long COOLDOWN_SECONDS = 300;

    private Hotels() {
    }

    static void routes(Router r, State s) {
        // hotel content
        r.on("GET", "Hotel", q -> hotelView(s.needHotel(q.need("id"))));
        r.on("GET", "Hotel/Site/{chainCode}/{siteCode}", q -> {
            for (JsonObject h : s.t("hotels").values()) {
                if (q.need("chainCode").equalsIgnoreCase(J.str(h, "ChainCode"))
                        && q.need("siteCode").equalsIgnoreCase(J.str(h, "SiteCode"))) {
                    return J.o("Id", J.str(h, "Id"), "HotelId", J.str(h, "Id"), "Name", J.str(h, "Name"),
                            "ChainCode", J.str(h, "ChainCode"), "SiteCode", J.str(h, "SiteCode"));
                }
            }
            throw Fail.notFound("Site");
        });
        r.on("GET", "RoomType/Hotel/{hotelId}", q -> J.arr(s.needHotel(q.need("hotelId")), "RoomTypes"));
        r.on("GET", "Experience/Published/List", q -> {
            JsonObject b = guestBooking(s, q.user(), q.need("guestId"));
            return J.arr(s.needHotel(J.str(b, "HotelId")), "Experiences");
        });
        r.on("GET", "Minibar/Hotels/{hotelId}/Items", q -> J.o("Items", J.arr(s.needHotel(q.need("hotelId")), "MinibarItems")));
        r.on("GET", "Facility/Hotels/{hotelId}", q -> J.o("Facilities", J.arr(s.needHotel(q.need("hotelId")), "Facilities")));
        r.on("POST", "Hotel/Rate", q -> {
            JsonObject b = guestBooking(s, q.user(), q.need("GuestId"));
            int rating = q.i("Rating");
            if (rating < 1 || rating > 5) throw Fail.bad("The rating must be 1 to 5");
            b.add("Rating", J.o("Rating", rating, "Comment", q.s("Comment"), "GuestId", q.s("GuestId")));
            return null;
        });

        // bookings of the user
        r.on("GET", "Reservation/User/{userId}", q -> reservations(s, q.self("userId"), q, false));
        r.on("GET", "Reservation/Archived/User/{userId}", q -> reservations(s, q.self("userId"), q, true));
        r.on("GET", "Booking/{bookingId}/{userId}", q -> {
            JsonObject u = q.self("userId");
            JsonObject b = s.need("bookings", q.need("bookingId"));
            if (guestOf(b, J.str(u, "Id")) == null && !J.arr(b, "Guests").isEmpty()) {
                throw Fail.of(403, "Not a guest of this booking");
            }
            return view(s, b, J.str(u, "Id"));
        });

        r.on("PUT", "Booking/{bookingId}/Cancel", q -> {
            JsonObject u = q.user();
            JsonObject b = s.need("bookings", q.need("bookingId"));
            JsonObject g = guestOf(b, J.str(u, "Id"));
            if (g == null || !J.bool(g, "Owner")) throw Fail.server("NotBookingOwner", "Only the booking's owner can cancel it");
            if (!J.bool(view(s, b, J.str(u, "Id")), "IsCancelable")) {
                throw Fail.server("BookingNotCancelable", "This booking can no longer be cancelled");
            }
            b.addProperty("Cancelled", true);
            b.addProperty("CancellationReason", "Cancelled by the guest");
            return null;
        });

        // finding and claiming a booking ("grab")
        r.on("GET", "Grab", q -> grabInfo(s, q.user(), s.needHotel(q.need("hotelId"))));
        r.on("GET", "Grab/Hotel", q -> {
            q.user();
            JsonObject h = nearest(s, q.d("latitude"), q.d("longitude"));
            double d = h == null ? Double.MAX_VALUE : distance(q.d("latitude"), q.d("longitude"), J.num(h, "Latitude"), J.num(h, "Longitude"));
            if (d > 1000) throw Fail.notFound("Hotel nearby");
            return J.o("HotelId", J.str(h, "Id"), "HotelName", J.str(h, "Name"), "ImageUrl", J.str(h, "HotelImageUrl"),
                    "DistanceFromLocationInMeters", Math.round(d));
        });
        r.on("GET", "Grab/Booking/Hotel/{hotelId}", q -> findBookings(s, q));
        r.on("POST", "Grab/Booking/Compare", q -> compare(s, q));
        r.on("POST", "Grab/Booking/Increment", q -> {
            failedTry(s, q.user());
            return null;
        });
        r.on("POST", "Grab/Booking", q -> claimRequest(s, q));
        r.on("POST", "Booking/Claim", q -> {
            JsonObject u = q.self("UserId");
            JsonObject b = s.need("bookings", q.need("BookingId"));
            if (!J.arr(b, "Guests").isEmpty() && guestOf(b, J.str(u, "Id")) == null) {
                throw Fail.server("BookingAlreadyClaimed", "The booking belongs to another guest");
            }
            claim(s, u, b);
            return null;
        });

        // web check-in session ("snap")
        r.on("GET", "Snap/Hotel", q -> {
            JsonObject u = q.user();
            JsonObject h = nearest(s, q.d("latitude"), q.d("longitude"));
            if (h == null || distance(q.d("latitude"), q.d("longitude"), J.num(h, "Latitude"), J.num(h, "Longitude")) > q.i("range")) {
                throw Fail.notFound("Hotel in range");
            }
            return J.o("HotelId", J.str(h, "Id"), "HotelName", J.str(h, "Name"), "ChainCode", J.str(h, "ChainCode"),
                    "SiteCode", J.str(h, "SiteCode"), "UserId", J.str(u, "Id"));
        });
        r.on("GET", "Snap/Session", q -> {
            JsonObject u = q.user();
            String id = s.digits(6);
            s.t("snaps").put(id, J.o("Id", id, "SessionId", id, "UserId", J.str(u, "Id"), "ChainCode", q.s("chainCode"),
                    "SiteCode", q.s("siteCode"), "Created", s.isoNow()));
            return J.o("SessionId", id);
        });
        r.on("GET", "WebCheckIn/Booking/Identifier/{identifier}/Token/{token}", q -> {
            q.user();
            JsonObject snap = s.need("snaps", q.need("identifier"));
            JsonObject b = s.get("bookings", J.str(snap, "BookingId"));
            if (b == null) throw Fail.notFound("Linked booking");
            return J.o("HotelId", J.str(b, "HotelId"), "PmsBookingNumber", J.str(b, "PMSBookingNumber"),
                    "ReservationNumber", J.str(b, "ReservationNumber"));
        });
        r.on("POST", "WebCheckIn/Booking/Create", q -> {
            q.user();
            JsonObject b = s.first("bookings", "PMSBookingNumber", q.need("PmsBookingNumber", "PMSBookingNumber"));
            if (b == null || !J.str(b, "HotelId").equals(q.s("HotelId"))) throw Fail.notFound("Booking");
            JsonObject h = s.needHotel(J.str(b, "HotelId"));
            return J.o("Id", J.str(b, "Id"), "BookingId", J.str(b, "Id"), "ChainCode", J.str(h, "ChainCode"),
                    "SiteCode", J.str(h, "SiteCode"), "PMSBookingNumber", J.str(b, "PMSBookingNumber"),
                    "ProviderName", J.str(h, "ProviderName"));
        });

        // sharing a booking
        r.on("POST", "Booking/Share", q -> share(s, q));
        r.on("POST", "Booking/Share/NFC", q -> {
            JsonObject u = q.user();
            JsonObject b = s.need("bookings", q.need("BookingId"));
            owner(b, u);
            JsonObject share = s.put("nfcShares", J.o("BookingId", J.str(b, "Id"), "Code", s.digits(6), "From", J.str(u, "Id"),
                    "Until", s.now() + 600_000));
            return J.o("Id", J.str(share, "Id"), "Code", J.str(share, "Code"));
        });
        // the share link another phone read over NFC (https://<share host>/b/{id}/{code}?type=NFC), opened in the
        // app with the reader's session: one use, within its ten minutes
        r.on("GET", "b/{shareId}/{code}", q -> {
            JsonObject u = q.user();
            JsonObject share = s.get("nfcShares", q.need("shareId"));
            if (share == null || !J.str(share, "Code").equals(q.need("code"))) throw Fail.notFound("Share link");
            if (s.now() > J.num(share, "Until")) {
                s.t("nfcShares").remove(J.str(share, "Id"));
                throw Fail.of(410, "The share link has expired");
            }
            JsonObject b = s.need("bookings", J.str(share, "BookingId"));
            shareWith(s, b, s.need("users", J.str(share, "From")), u);
            s.t("nfcShares").remove(J.str(share, "Id"));
            return view(s, b, J.str(u, "Id"));
        });
        r.on("PUT", "Site/SharedBookingSignal", q -> {
            JsonObject u = q.user();
            JsonObject b = bookingByPms(s, q.need("HotelId"), q.need("PMSBookingNumber"));
            owner(b, u);
            String phone = Users.normalise(q.s("Phone"));
            String mail = q.s("Email");
            if (phone == null && mail == null) throw Fail.bad("Phone or e-mail is needed");
            s.put("invites", J.o("BookingId", J.str(b, "Id"), "Phone", phone, "Email", mail, "From", J.str(u, "Id")));
            String text = J.str(u, "FirstName") + " shared a stay at " + J.str(s.hotel(J.str(b, "HotelId")), "Name")
                    + " with you. Get the app and sign up with this number to see it.";
            s.send(phone != null ? "SMS" : "MAIL", phone != null ? phone : mail, text);
            return null;
        });
        r.on("DELETE", "Guest", q -> {
            JsonObject u = q.user();
            String guestId = q.need("id");
            JsonObject b = bookingOfGuest(s, guestId);
            JsonObject g = guestById(b, guestId);
            if (!J.str(g, "UserId").equals(J.str(u, "Id"))) {
                owner(b, u);
            }
            if (J.bool(g, "Owner")) throw Fail.server("OwnerCannotBeRemoved", "The owner of the booking cannot be removed");
            J.arr(b, "Guests").remove(g);
            return null;
        });

        // check-in and check-out
        r.on("POST", "Guest/CheckinStarted", q -> {
            JsonObject u = q.self("UserId");
            JsonObject b = bookingOf(s, u, q.s("BookingId", "ReservationId"), q.s("StartDate"));
            if (b != null) {
                b.addProperty("CheckInStarted", s.isoNow());
            }
            return null;
        });
        r.on("POST", "Guest/{guestId}/CheckIn", q -> checkIn(s, q));
        r.on("PUT", "Guest/{guestId}/CheckInTime", q -> {
            JsonObject b = guestBooking(s, q.user(), q.need("guestId"));
            b.addProperty("AGStartTime", q.need("checkInTime"));
            return null;
        });
        r.on("POST", "Guest/{guestId}/CheckOut", q -> checkOut(s, q));
        r.on("PUT", "Reservation/JourneyType", q -> {
            JsonObject u = q.user();
            JsonObject b = bookingByPms(s, q.need("HotelId"), q.need("PMSBookingNumber", "PmsBookingNumber"));
            if (guestOf(b, J.str(u, "Id")) == null) throw Fail.of(403, "Not a guest of this booking");
            b.addProperty("JourneyType", q.s("JourneyType", "Type"));
            return null;
        });

        // registration cards
        r.on("GET", "Hotel/RegistrationCard/{hotelId}", q -> registrationCard(s, q.need("hotelId"), "RegistrationCard"));
        r.on("GET", "RegistrationCard/Hotel", q -> registrationCard(s, q.need("hotelId"),
                "Locker".equalsIgnoreCase(q.s("type")) ? "LockerRegistrationCard" : "RegistrationCard"));
        r.on("PUT", "Hotel/RegistrationCard/Sign", q -> sign(s, q));
        r.on("PUT", "RegistrationCard/Locker", q -> {
            JsonObject u = q.self("UserId");
            // lockers rented without a stay (the grab route) have their card signed to no booking
            JsonObject b = q.s("ReservationId") == null ? null : s.need("bookings", q.need("ReservationId"));
            JsonObject card = J.o("Type", "Locker", "UserId", J.str(u, "Id"), "HotelId", q.need("HotelId"),
                    "BookingId", b == null ? null : J.str(b, "Id"), "Name", q.s("Name"), "Signature", q.need("Signature"), "Signed", s.isoNow());
            requireFields(J.obj(s.needHotel(q.need("HotelId")), "LockerRegistrationCard"), q);
            s.put("cards.signed", card);
            if (b != null) b.addProperty("LockerCardSigned", true);
            return null;
        });
        r.on("POST", "Hotel/RegistrationCard/user/{userId}/booking/{bookingId}/images", q -> {
            JsonObject u = q.self("userId");
            JsonObject b = s.need("bookings", q.need("bookingId"));
            JsonObject g = guestOf(b, J.str(u, "Id"));
            if (g == null) throw Fail.of(403, "Not a guest of this booking");
            JsonObject images = J.obj(g, "Images") != null ? J.obj(g, "Images") : new JsonObject();
            JsonObject map = q.obj("TagToImageMapping");
            if (map == null || map.size() == 0) throw Fail.bad("No images");
            for (String k : map.keySet()) {
                images.add(k, map.get(k));
            }
            g.add("Images", images);
            return null;
        });
        r.on("GET", "Hotel/RegistrationCard/user/{userId}/booking/{bookingId}/images", q -> {
            JsonObject u = q.self("userId");
            JsonObject g = guestOf(s.need("bookings", q.need("bookingId")), J.str(u, "Id"));
            String img = g == null ? null : J.str(J.obj(g, "Images"), q.need("verificationType"));
            if (img == null) throw Fail.notFound("Image");
            return J.tree(img);
        });

        // room upselling
        r.on("GET", "Upselling/Room/Options/Booking/{bookingId}", q -> upsellOptions(s, q));
        r.on("GET", "Upselling/Room/Upgrade/Options/Booking/{bookingId}", q -> upgradeOptions(s, q));
        r.on("POST", "Upselling/Room", q -> upsell(s, q, false));
        r.on("POST", "Upselling/Room/Random", q -> upsell(s, q, true));

        // lockers
        r.on("GET", "Reservation/ServiceFacility", q -> {
            q.self("userId");
            JsonObject h = s.needHotel(q.need("hotelId"));
            return J.o("HotelId", J.str(h, "Id"), "Facilities", J.arr(h, "LockerFacilities"));
        });
        r.on("GET", "Locker/Hotel/Available", q -> holdLockers(s, q));
        r.on("PUT", "Locker/Reservation", q -> reserveLockers(s, q));
        r.on("POST", "Locker/Reservation/{id}/CheckOut", q -> {
            JsonObject u = q.user();
            JsonObject b = s.need("bookings", q.need("id"));
            JsonObject g = guestOf(b, J.str(u, "Id"));
            if (g == null || !"LOCKER".equals(J.str(b, "ProductType"))) throw Fail.of(403, "Not your locker reservation");
            if (Payments.outstanding(s, b, g) > 0) throw Fail.server("BillNotPaid", "The locker bill must be paid first");
            g.addProperty("Status", "Checkedout");
            b.addProperty("EndDate", s.today().toString());
            for (JsonElement e : J.arr(b, "Lockers")) {
                s.t("lockerHolds").remove(e.getAsString());
            }
            return null;
        });

        // the indoor-maps (QuadaRix) SDK's API for a hotel's floor map; the solution is the hotel's IndoorMap ApiKey.
        // The gateway sends the SDK's sync requests (https://api.quadarix.com/sync/...) to {base}QuadaRix/sync/...
        r.on("GET", "QuadaRix/{solutionId}/api/gateway", q -> {
            mapHotel(s, q.need("solutionId"));
            return J.o("backendUrls", J.a(List.of(Backend.url() + "QuadaRix")));
        });
        r.on("GET", "QuadaRix", q -> new JsonObject()); // the gateway's backend URL, pinged to pick the fastest
        r.on("GET", "QuadaRix/sync/solutions", q -> {
            JsonObject h = mapHotel(s, q.need("solutionId"));
            return J.o("id", q.need("solutionId"), "name", J.str(h, "Name"), "defaultLanguage", "en", "availableLanguages", J.a(List.of("en")));
        });
        r.on("GET", "QuadaRix/sync/venues", q -> {
            JsonObject h = mapHotel(s, q.need("solutionId"));
            return J.a(List.of(J.o("id", J.str(h, "Id"), "name", J.str(h, "Name"))));
        });
        r.on("GET", "QuadaRix/sync/buildings", q -> {
            JsonObject h = mapHotel(s, q.need("solutionId"));
            JsonObject floors = new JsonObject();
            for (JsonElement e : J.arr(h, "Rooms")) {
                String f = J.str(e.getAsJsonObject(), "Floor");
                floors.add(f, J.o("id", J.str(h, "Id") + ":" + f, "name", f, "zIndex", Integer.parseInt(f)));
            }
            return J.a(List.of(J.o("id", J.str(h, "Id"), "administrativeId", J.str(h, "Name"), "floors", floors)));
        });
        r.on("GET", "QuadaRix/sync/locations", q -> mapLocations(mapHotel(s, q.need("solutionId"))));
        // no categories or user roles; the app config, graph and data set only name the hotel
        r.on("GET", "QuadaRix/sync/{data}", q -> {
            JsonObject h = mapHotel(s, q.need("solutionId"));
            return q.path.get("data").matches("categories|appuserroles") ? new JsonArray() : J.o("id", J.str(h, "Id"));
        });
    }

    /** The hotel whose indoor map the QuadaRix solution (API key) is; 404 for none. */
    static JsonObject mapHotel(State s, String solutionId) {
        for (JsonObject h : s.t("hotels").values()) {
            if (solutionId.equalsIgnoreCase(J.str(J.obj(h, "IndoorMap"), "ApiKey"))) return h;
        }
        throw Fail.notFound("Indoor map " + solutionId);
    }

    /** The hotel's rooms as map locations: a floor's rooms in a row eastwards from the map's centre, 4 m apart. */
    static JsonArray mapLocations(JsonObject h) {
        JsonObject map = J.obj(h, "IndoorMap");
        JsonArray out = new JsonArray();
        java.util.Map<String, Integer> onFloor = new java.util.HashMap<>();
        for (JsonElement e : J.arr(h, "Rooms")) {
            JsonObject room = e.getAsJsonObject();
            String f = J.str(room, "Floor");
            int i = onFloor.merge(f, 1, Integer::sum) - 1;
            out.add(J.o("id", J.str(h, "Id") + ":" + J.str(room, "Number"),
                    "geometry", J.o("type", "Point", "coordinates", J.a(List.of(J.num(map, "Longitude") + 0.00006 * i, J.num(map, "Latitude"), Integer.parseInt(f)))),
                    "properties", J.o("name", J.str(room, "Number"), "type", "Room", "floor", Integer.parseInt(f), "floorName", f,
                            "building", J.str(h, "Id"), "venue", J.str(h, "Id"))));
        }
        return out;
    }

    // region hotels

    static JsonObject hotelView(JsonObject h) {
        JsonObject v = J.o("Id", J.str(h, "Id"));
        for (String k : new String[]{"Name", "Address", "Latitude", "Longitude", "Email", "Phonenumber", "Website",
                "Services", "IntegrationRules", "HotelImageUrl", "HotelColor", "CheckInTime", "CheckOutTime", "TimeZone"}) {
            if (h.has(k)) {
                v.add(k, h.get(k).deepCopy());
            }
        }
        return v;
    }

    static JsonObject nearest(State s, double lat, double lng) {
        JsonObject best = null;
        for (JsonObject h : s.t("hotels").values()) {
            if (best == null || distance(lat, lng, J.num(h, "Latitude"), J.num(h, "Longitude"))
                    < distance(lat, lng, J.num(best, "Latitude"), J.num(best, "Longitude"))) {
                best = h;
            }
        }
        return best;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Object registrationCard(State s, String hotelId, String kind) {
        JsonObject h = s.needHotel(hotelId);
        JsonObject card = J.obj(h, kind);
        if (card == null) throw Fail.notFound(kind);
        JsonObject v = card.deepCopy();
        v.addProperty("HotelId", J.str(h, "Id"));
        v.addProperty("HotelName", J.str(h, "Name"));
        v.add("HotelAddress", J.obj(h, "Address"));
        v.addProperty("HotelPhoneNumber", J.str(h, "Phonenumber"));
        v.addProperty("HotelEmail", J.str(h, "Email"));
        if (!v.has("IsEnabled")) {
            v.addProperty("IsEnabled", true);
        }
        return v;
    }

    // region bookings

    static JsonObject guestOf(JsonObject b, String userId) {
        for (JsonElement e : J.arr(b, "Guests")) {
            if (userId != null && userId.equals(J.str(e.getAsJsonObject(), "UserId"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject guestById(JsonObject b, String guestId) {
        for (JsonElement e : J.arr(b, "Guests")) {
            if (guestId.equals(J.str(e.getAsJsonObject(), "Id"))) return e.getAsJsonObject();
        }
        throw Fail.notFound("Guest " + guestId);
    }

    static JsonObject bookingOfGuest(State s, String guestId) {
        for (JsonObject b : s.t("bookings").values()) {
            for (JsonElement e : J.arr(b, "Guests")) {
                if (guestId.equals(J.str(e.getAsJsonObject(), "Id"))) return b;
            }
        }
        throw Fail.notFound("Guest " + guestId);
    }

    /** The booking of the guest id, which must be the calling user's guest. */
    static JsonObject guestBooking(State s, JsonObject u, String guestId) {
        JsonObject b = bookingOfGuest(s, guestId);
        if (!J.str(u, "Id").equals(J.str(guestById(b, guestId), "UserId"))) throw Fail.of(403, "Not your guest record");
        return b;
    }

    static JsonObject bookingByPms(State s, String hotelId, String pms) {
        for (JsonObject b : s.where("bookings", "PMSBookingNumber", pms)) {
            if (hotelId.equals(J.str(b, "HotelId"))) return b;
        }
        throw Fail.notFound("Booking " + pms);
    }

    static JsonObject bookingOf(State s, JsonObject u, String id, String startDate) {
        JsonObject b = s.get("bookings", id);
        if (b != null) return guestOf(b, J.str(u, "Id")) != null ? b : null;
        for (JsonObject x : s.t("bookings").values()) {
            if (guestOf(x, J.str(u, "Id")) != null && (startDate == null || startDate.startsWith(J.str(x, "StartDate")))) {
                return x;
            }
        }
        return null;
    }

    static void owner(JsonObject b, JsonObject u) {
        JsonObject g = guestOf(b, J.str(u, "Id"));
        if (g == null || !J.bool(g, "Owner")) throw Fail.of(403, "Only the owner of the booking can do this");
    }

    static JsonObject newGuest(State s, JsonObject b, JsonObject u, boolean owner) {
        JsonObject g = J.o("Id", s.newId(), "UserId", J.str(u, "Id"), "BookingId", J.str(b, "Id"),
                "FirstName", J.str(u, "FirstName"), "LastName", J.str(u, "LastName"), "PhoneNumber", J.str(u, "PhoneNumber"),
                "UserProfileImageUrl", J.str(u, "ProfileUrl"), "Status", "ClaimedBooking", "Owner", owner);
        J.arr(b, "Guests").add(g);
        return g;
    }

    /** Makes the user the owner guest of the booking and tells the user's websocket. */
    static void claim(State s, JsonObject u, JsonObject b) {
        if (b == null || guestOf(b, J.str(u, "Id")) != null) return;
        newGuest(s, b, u, J.arr(b, "Guests").isEmpty());
        b.addProperty("Claimed", s.isoNow());
        resetTries(s, u);
        s.sockets.push(J.str(u, "Id"), "BookingClaimed", J.o("BookingId", J.str(b, "Id"), "HotelId", J.str(b, "HotelId")));
    }

    static long nights(JsonObject b) {
        return Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(J.str(b, "StartDate")), LocalDate.parse(J.str(b, "EndDate"))));
    }

    static boolean archived(State s, JsonObject b, JsonObject g) {
        String st = g == null ? null : J.str(g, "Status");
        return J.bool(b, "Cancelled") || "Checkedout".equals(st) || LocalDate.parse(J.str(b, "EndDate")).isBefore(s.today());
    }

    static String cardStatus(State s, JsonObject b, JsonObject g, JsonObject h) {
        // a locker is the app's CREATED until its bill is paid, then ACTIVE until it is checked out or runs out
        if ("LOCKER".equals(J.str(b, "ProductType"))) return archived(s, b, g) ? "CHECKEDOUT" : Payments.outstanding(s, b, g) > 0 ? "CREATED" : "ACTIVE";
        if (J.bool(b, "Cancelled")) return "BOOKINGCANCELED";
        String st = g == null ? "" : J.str(g, "Status");
        LocalDate start = LocalDate.parse(J.str(b, "StartDate"));
        LocalDate end = LocalDate.parse(J.str(b, "EndDate"));
        LocalDate today = s.today();
        // a past stay is booked again from its card, with the hotel's rating asked for while the guest hasn't rated it
        if ("Checkedout".equals(st) || end.isBefore(today)) return J.obj(b, "Rating") == null ? "BOOKAGAINWITHHOTELRATE" : "BOOKAGAIN";
        if ("Checkedin".equals(st)) return today.equals(end) ? "CHECKOUTOPEN" : "CHECKEDIN";
        if (!today.isBefore(start)) return "CHECKINOPEN";
        if ("PreCheckedin".equals(st)) return "PRECHECKEDIN";
        long days = ChronoUnit.DAYS.between(today, start);
        return days <= J.num(h, "PreCheckInDays") ? "PRECHECKINOPEN" : "BEFORECHECKINOPEN";
    }

    /** The booking as the app's ReservationModel reads it, for one user. */
    static JsonObject view(State s, JsonObject b, String userId) {
        JsonObject h = s.needHotel(J.str(b, "HotelId"));
        JsonObject g = guestOf(b, userId);
        JsonArray guests = new JsonArray();
        for (JsonElement e : J.arr(b, "Guests")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.remove("Images");
            x.addProperty("Owner", J.bool(x, "Owner") ? "Owner" : "Guest");
            guests.add(x);
        }
        JsonObject owner = null;
        for (JsonElement e : J.arr(b, "Guests")) {
            if (J.bool(e.getAsJsonObject(), "Owner")) {
                owner = e.getAsJsonObject();
            }
        }
        String status = cardStatus(s, b, g, h);
        LocalDate start = LocalDate.parse(J.str(b, "StartDate"));
        JsonObject v = J.o("Id", J.str(b, "Id"), "HotelId", J.str(h, "Id"), "HotelName", J.str(h, "Name"),
                "HotelImageUrl", J.str(h, "HotelImageUrl"), "HotelColor", J.str(h, "HotelColor"),
                "SiteCode", J.str(h, "SiteCode"), "ChainCode", J.str(h, "ChainCode"), "HotelCity", J.str(J.obj(h, "Address"), "City"),
                "Latitude", J.num(h, "Latitude"), "Longitude", J.num(h, "Longitude"),
                "StartDate", J.str(b, "StartDate"), "EndDate", J.str(b, "EndDate"),
                "StartTime", J.str(b, "StartTime") != null ? J.str(b, "StartTime") : J.str(h, "CheckInTime"),
                "EndTime", J.str(b, "EndTime") != null ? J.str(b, "EndTime") : J.str(h, "CheckOutTime"), "AGStartTime", J.str(b, "AGStartTime"),
                "GuestId", g == null ? null : J.str(g, "Id"),
                "ProductType", J.str(b, "ProductType") != null ? J.str(b, "ProductType") : J.str(h, "ProductType"),
                "CardStatus", status, "PMSBookingNumber", J.str(b, "PMSBookingNumber"),
                "ReservationNumber", J.str(b, "ReservationNumber"), "OTABookingNumber", J.str(b, "OTABookingNumber"),
                "ProviderName", J.str(h, "ProviderName"),
                "Owner", owner == null ? null : J.str(owner, "FirstName") + " " + J.str(owner, "LastName"),
                "RoomType", J.str(b, "RoomType"), "ShareEnabled", g != null && J.bool(g, "Owner"),
                "IsChatEnabled", true, "FeatureChat", true,
                "IsCancelable", g != null && J.bool(g, "Owner") && !J.bool(b, "Cancelled") && s.today().isBefore(start)
                        && J.bool(h, "Cancelable"),
                "DaysToArrivalDate", Math.max(0, ChronoUnit.DAYS.between(s.today(), start)),
                "MaxNumberOfShares", (int) J.num(h, "MaxNumberOfShares"),
                "NumberOfAdults", (int) J.num(b, "Adults"), "NumberOfChildren", (int) J.num(b, "Children"),
                "CancellationReason", J.str(b, "CancellationReason"),
                "Guests", guests, "Included", J.arr(h, "Included"), "Room", J.obj(b, "Room"), "BookAStayHotel", bookingHotel(h),
                "CheckInFlow", flow(s, b, g, h, "CheckInFlow"), "CheckOutFlow", flow(s, b, g, h, "CheckOutFlow"));
        return v;
    }

    /** The check-in or check-out steps the hotel uses, each marked completed from the booking's state. */
    static JsonArray flow(State s, JsonObject b, JsonObject g, JsonObject h, String kind) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : J.arr(h, kind)) {
            String step = e.getAsString();
            boolean done;
            switch (step) {
                case "ChooseRoom":
                    done = J.obj(b, "Room") != null;
                    break;
                case "Terms":
                    done = g != null && J.str(g, "GuestRegistrationCard") != null;
                    break;
                case "Pay": // nothing due, and the card on file given where the hotel asks for one
                    done = g != null && Payments.outstanding(s, b, g) <= 0 && (!J.bool(h, "PreAuthorisation")
                            || J.str(Payments.billFor(s, b, g), "PreAuthorisedCardId") != null);
                    break;
                case "Ratestay":
                    done = J.obj(b, "Rating") != null;
                    break;
                case "Info":
                    done = J.str(b, "CheckInStarted") != null && g != null && !"ClaimedBooking".equals(J.str(g, "Status"));
                    break;
                default:
                    done = false;
            }
            out.add(J.o("Step", step, "Completed", done, "Skipped", false, "Order", ++n));
        }
        return out;
    }

    static Object reservations(State s, JsonObject u, Req q, boolean archive) {
        String uid = J.str(u, "Id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject b : s.t("bookings").values()) {
            JsonObject g = guestOf(b, uid);
            if (g != null && archived(s, b, g) == archive) {
                all.add(b);
            }
        }
        Comparator<JsonObject> byStart = Comparator.comparing((JsonObject b) -> J.str(b, "StartDate")).thenComparing(b -> J.str(b, "Id"));
        Comparator<JsonObject> order = archive ? byStart.reversed() : byStart;
        all.sort(order);
        // the paging state is the last stay returned: the next page goes on after it, wherever stays joined the list
        JsonObject last = s.get("bookings", q.s("pageState"));
        if (q.s("pageState") != null && last == null) throw Fail.bad("Unknown pageState");
        int from = last == null ? 0 : (int) all.stream().filter(b -> order.compare(b, last) <= 0).count();
        int size = q.i("pageSize") <= 0 ? 100 : q.i("pageSize");
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(view(s, all.get(i), uid));
        }
        boolean more = from + size < all.size();
        return J.o("ReservationResponseList", page, "PagingState", more ? J.str(all.get(from + size - 1), "Id") : null,
                "ArchivedReservations", archive ? all.size() : 0, "ActiveReservations", archive ? 0 : all.size());
    }

    // region grab: find, compare and claim with a cool-down after failed tries

    static void checkCooldown(State s, JsonObject u) {
        long until = (long) J.num(u, "CooldownUntil");
        if (until > s.now()) throw Fail.cooldown((until - s.now() + 999) / 1000);
    }

    static void failedTry(State s, JsonObject u) {
        checkCooldown(s, u);
        int tries = (int) J.num(u, "FailedTries") + 1;
        u.addProperty("FailedTries", tries);
        if (tries >= MAX_TRIES) {
            u.addProperty("FailedTries", 0);
            u.addProperty("CooldownUntil", s.now() + COOLDOWN_SECONDS * 1000);
        }
    }

    static void resetTries(State s, JsonObject u) {
        u.addProperty("FailedTries", 0);
    }

    static Object grabInfo(State s, JsonObject u, JsonObject h) {
        return J.o("HotelId", J.str(h, "Id"), "HotelName", J.str(h, "Name"), "HotelColor", J.str(h, "HotelColor"),
                "GrabImageUrl", J.str(h, "HotelImageUrl"), "Latitude", J.num(h, "Latitude"), "Longitude", J.num(h, "Longitude"),
                "AeroGuestReady", true, "ProductType", J.str(h, "ProductType"), "BookAStayHotel", bookingHotel(h),
                "LockerReservationDetails", J.arr(h, "LockerFacilities").isEmpty() ? null
                        : J.o("HotelFacilityRules", J.arr(h, "LockerFacilities"), "ImageUrl", J.str(h, "HotelImageUrl")));
    }

    static JsonObject bookingHotel(JsonObject h) {
        return J.o("HotelId", J.str(h, "Id"), "HotelName", J.str(h, "Name"), "GeoHash", "hotel:" + J.str(h, "Id"),
                "GeoHashExtended", "hotel:" + J.str(h, "Id"), "PrimaryHotelImage", J.o("ImageUrl", J.str(h, "HotelImageUrl")));
    }

    static boolean same(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    static Object findBookings(State s, Req q) {
        JsonObject u = q.self("userId");
        checkCooldown(s, u);
        String hotelId = q.need("hotelId");
        s.needHotel(hotelId);
        String arrival = q.s("arrival");
        String pms = q.s("pmsBookingNumber");
        LocalDate arrivalDay = arrival == null ? null : parseDay(arrival);
        JsonArray out = new JsonArray();
        for (JsonObject b : s.t("bookings").values()) {
            if (!hotelId.equals(J.str(b, "HotelId")) || J.bool(b, "Cancelled") || !J.arr(b, "Guests").isEmpty()
                    || LocalDate.parse(J.str(b, "EndDate")).isBefore(s.today())) {
                continue;
            }
            boolean contact = same(Users.normalise(J.str(b, "PhoneNumber")), J.str(u, "PhoneNumber"))
                    || same(J.str(b, "Email"), q.s("email"));
            boolean name = same(J.str(b, "FirstName"), q.s("firstName")) && same(J.str(b, "LastName"), q.s("lastName"));
            boolean day = arrivalDay != null && arrivalDay.toString().equals(J.str(b, "StartDate"));
            boolean number = pms != null && pms.trim().equalsIgnoreCase(J.str(b, "PMSBookingNumber"));
            String state = null;
            if (contact || day && number) {
                state = "ReadyToClaim";
            } else if (name || day && pms == null) {
                state = "MissingPmsNumber";
            }
            if (state != null) {
                out.add(J.o("PMSBookingNumber", J.str(b, "PMSBookingNumber"), "OTABookingNumber", J.str(b, "OTABookingNumber"),
                        "ReservationNumber", J.str(b, "ReservationNumber"), "StartDate", J.str(b, "StartDate"),
                        "EndDate", J.str(b, "EndDate"), "FirstName", J.str(b, "FirstName"), "LastName", J.str(b, "LastName"),
                        "Email", J.str(b, "Email"), "PhoneNumber", J.str(b, "PhoneNumber"), "BookingState", state,
                        "BookingImageUrl", J.str(s.hotel(hotelId), "HotelImageUrl"),
                        "AeroGuestBenefits", J.arr(s.hotel(hotelId), "Included")));
            }
        }
        if (out.isEmpty()) {
            if (pms != null) {
                failedTry(s, u);
            }
            throw Fail.notFound("Booking");
        }
        return out;
    }

    static Object compare(State s, Req q) {
        JsonObject u = q.user();
        checkCooldown(s, u);
        String entered = q.need("PMSBookingNumber", "PmsBookingNumber", "BookingNumber", "Number");
        JsonArray candidates = q.arr("BookingsToClaim");
        if (candidates.isEmpty()) {
            candidates = q.arr("Bookings");
        }
        for (JsonElement e : candidates) {
            JsonObject c = e.getAsJsonObject();
            if (entered.trim().equalsIgnoreCase(J.str(c, "PMSBookingNumber"))) {
                JsonObject b = s.first("bookings", "PMSBookingNumber", J.str(c, "PMSBookingNumber"));
                if (b != null && J.arr(b, "Guests").isEmpty()) {
                    return J.o("PMSBookingNumber", J.str(b, "PMSBookingNumber"), "OTABookingNumber", J.str(b, "OTABookingNumber"),
                            "ReservationNumber", J.str(b, "ReservationNumber"), "StartDate", J.str(b, "StartDate"),
                            "EndDate", J.str(b, "EndDate"));
                }
            }
        }
        throw Fail.notFound("Booking number");
    }

    static Object claimRequest(State s, Req q) {
        JsonObject u = q.self("UserId");
        checkCooldown(s, u);
        String hotelId = q.need("HotelId");
        JsonArray list = q.arr("BookingsToClaim");
        if (list.isEmpty()) {
            list = q.arr("Bookings");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            String error = null;
            JsonObject b = null;
            for (JsonObject x : s.where("bookings", "PMSBookingNumber", J.str(c, "PMSBookingNumber"))) {
                if (hotelId.equals(J.str(x, "HotelId"))) {
                    b = x;
                }
            }
            LocalDate start = null;
            LocalDate end = null;
            try {
                start = J.str(c, "StartDate") == null ? null : parseDay(J.str(c, "StartDate"));
                end = J.str(c, "EndDate") == null ? null : parseDay(J.str(c, "EndDate"));
            } catch (Fail f) {
                error = "InvalidDateFormat";
            }
            if (error == null && b == null) {
                error = "UnknownReservationNumber";
            } else if (error == null && !J.arr(b, "Guests").isEmpty() && guestOf(b, J.str(u, "Id")) == null) {
                error = "BookingAlreadyClaimed";
            } else if (error == null && (start != null && !start.toString().equals(J.str(b, "StartDate"))
                    || end != null && !end.toString().equals(J.str(b, "EndDate")))) {
                error = "UnknownReservationNumber";
            }
            if (error == null) {
                claim(s, u, b);
            } else if (!"BookingAlreadyClaimed".equals(error)) {
                failedTry(s, u);
            }
            out.add(J.o("PMSBookingNumber", J.str(c, "PMSBookingNumber"), "BookingId", b == null ? null : J.str(b, "Id"),
                    "SuccessfullyClaimed", error == null, "OccurredError", error));
        }
        return out;
    }

    static LocalDate parseDay(String v) {
        try {
            String d = v.trim();
            if (d.matches("\\d{2}-\\d{2}-\\d{4}")) {
                d = d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
            }
            return LocalDate.parse(d.length() > 10 ? d.substring(0, 10) : d);
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            throw Fail.bad("Invalid date " + v);
        }
    }

    static void linkSnap(State s, String sessionId, String pms) {
        JsonObject snap = s.need("snaps", sessionId);
        JsonObject b = s.first("bookings", "PMSBookingNumber", pms);
        if (b == null) throw Fail.notFound("Booking " + pms);
        snap.addProperty("BookingId", J.str(b, "Id"));
        s.sockets.push(J.str(snap, "UserId"), "SnapToJourneyLinked", J.o("SessionId", sessionId, "HotelId", J.str(b, "HotelId"),
                "PmsBookingNumber", pms, "ReservationNumber", J.str(b, "ReservationNumber"), "BookingId", J.str(b, "Id")));
    }

    // region sharing

    static Object share(State s, Req q) {
        JsonObject u = q.self("SenderUserId");
        JsonObject b = s.need("bookings", q.need("BookingId"));
        owner(b, u);
        JsonObject receiver = s.get("users", q.s("ReceiverUserId"));
        if (receiver == null) {
            receiver = s.userByPhone(q.s("ReceiverPhonenumber", "ReceiverPhoneNumber"));
        }
        if (receiver == null) throw Fail.notFound("Receiver");
        JsonObject g = shareWith(s, b, u, receiver);
        return J.o("GuestId", J.str(g, "Id"), "Description", "Shared with " + J.str(receiver, "FirstName"));
    }

    /** Adds the receiver as a guest of the sender's booking and tells the receiver's websocket. */
    static JsonObject shareWith(State s, JsonObject b, JsonObject sender, JsonObject receiver) {
        if (guestOf(b, J.str(receiver, "Id")) != null) throw Fail.of(409, "Already shared with this guest");
        int max = (int) J.num(s.needHotel(J.str(b, "HotelId")), "MaxNumberOfShares");
        if (J.arr(b, "Guests").size() - 1 >= max) {
            throw Fail.of(409, "The booking is shared with the maximum number of guests");
        }
        JsonObject g = newGuest(s, b, receiver, false);
        s.sockets.push(J.str(receiver, "Id"), "BookingShared", J.o("BookingId", J.str(b, "Id"),
                "SenderUserId", J.str(sender, "Id"), "SenderFirstName", J.str(sender, "FirstName")));
        return g;
    }

    /** A new account picks up the stays that were shared with its phone number or e-mail before it existed. */
    static void acceptInvites(State s, JsonObject u) {
        for (JsonObject inv : new ArrayList<>(s.t("invites").values())) {
            if (same(J.str(inv, "Phone"), J.str(u, "PhoneNumber")) || same(J.str(inv, "Email"), J.str(u, "Email"))) {
                JsonObject b = s.get("bookings", J.str(inv, "BookingId"));
                if (b != null && guestOf(b, J.str(u, "Id")) == null) {
                    newGuest(s, b, u, false);
                }
                s.t("invites").remove(J.str(inv, "Id"));
            }
        }
    }

    // region check-in, check-out, registration card

    static Object checkIn(State s, Req q) {
        JsonObject u = q.user();
        JsonObject b = guestBooking(s, u, q.need("guestId"));
        JsonObject g = guestById(b, q.need("guestId"));
        JsonObject h = s.needHotel(J.str(b, "HotelId"));
        if (archived(s, b, g)) throw Fail.server("BookingClosed", "This stay has ended");
        for (JsonElement e : J.arr(h, "CheckInFlow")) {
            String step = e.getAsString();
            if (step.equals("Terms") && J.str(g, "GuestRegistrationCard") == null) {
                throw Fail.server("RegistrationCardMissing", "Please sign the registration card first");
            }
            if (step.equals("Pay") && Payments.outstanding(s, b, g) > 0 && !J.bool(h, "PayAtCheckOut")) {
                throw Fail.server("BillNotPaid", "Please pay the bill first");
            }
        }
        boolean early = s.today().isBefore(LocalDate.parse(J.str(b, "StartDate")));
        if (!early && J.obj(b, "Room") == null) {
            assignRoom(s, b, h, null, J.str(b, "RoomType"));
        }
        g.addProperty("Status", early ? "PreCheckedin" : "Checkedin");
        if (!early) {
            Keys.guestCheckedIn(s, u, b);
        }
        return J.o("CheckInType", early ? "PreCheckIn" : "CheckIn", "Room", early ? null : J.obj(b, "Room"));
    }

    static Object checkOut(State s, Req q) {
        JsonObject u = q.user();
        JsonObject b = guestBooking(s, u, q.need("guestId"));
        JsonObject g = guestById(b, q.need("guestId"));
        if (!"Checkedin".equals(J.str(g, "Status"))) throw Fail.server("NotCheckedIn", "The guest is not checked in");
        if (Payments.outstanding(s, b, g) > 0) throw Fail.server("BillNotPaid", "The bill must be paid before checking out");
        g.addProperty("Status", "Checkedout");
        Keys.guestCheckedOut(s, u, b);
        Services.stayCompleted(s, u, b);
        return "";
    }

    static Object sign(State s, Req q) {
        JsonObject u = q.self("UserId");
        JsonObject b = s.need("bookings", q.need("BookingId"));
        JsonObject g = guestOf(b, J.str(u, "Id"));
        if (g == null) throw Fail.of(403, "Not a guest of this booking");
        JsonObject rules = J.obj(s.needHotel(J.str(b, "HotelId")), "RegistrationCard");
        if (rules == null) throw Fail.notFound("Registration card");
        requireFields(rules, q);
        for (JsonElement e : J.arr(rules, "CheckBoxes")) {
            JsonObject box = e.getAsJsonObject();
            if (!J.bool(box, "IsMandatory")) continue;
            boolean checked = false;
            for (JsonElement x : q.arr("SignedCheckBoxes")) {
                JsonObject c = x.getAsJsonObject();
                String name = J.str(c, "CheckboxName") != null ? J.str(c, "CheckboxName") : J.str(c, "Name");
                checked |= J.str(box, "CheckboxName").equals(name) && (J.bool(c, "IsChecked") || J.bool(c, "Checked"));
            }
            if (!checked) throw Fail.server("CheckBoxMissing", "Please accept: " + J.str(box, "Description"));
        }
        JsonObject card = q.json().deepCopy();
        card.addProperty("Signed", s.isoNow());
        s.put("cards.signed", card);
        g.addProperty("GuestRegistrationCard", J.str(card, "Id"));
        if (q.b("SignatureIsDefault")) {
            u.addProperty("SignatureUrl", "data:image/png;base64," + q.s("Signature"));
        }
        for (String k : new String[]{"Gender", "Title", "PassportNumber"}) {
            if (q.s(k) != null) {
                u.addProperty(k.equals("PassportNumber") ? "Passport" : k, q.s(k));
            }
        }
        for (JsonElement c : s.seedList("Countries")) { // the card names the nationality by its code, the profile by its demonym
            if (J.str(c.getAsJsonObject(), "Alpha2Code").equalsIgnoreCase(String.valueOf(q.s("Nationality")))) {
                u.addProperty("Nationality", J.str(c.getAsJsonObject(), "Demonym"));
            }
        }
        return null;
    }

    /** 520 naming the first field that the card's rules require and the request lacks. */
    static void requireFields(JsonObject rules, Req q) {
        if (rules == null) return;
        if (q.s("Signature") == null) throw Fail.server("SignatureMissing", "The signature is missing");
        String nationality = q.s("Nationality");
        boolean exempt = false;
        for (JsonElement e : J.arr(rules, "ExemptNationalities")) {
            exempt |= e.getAsString().equalsIgnoreCase(nationality);
        }
        String[][] fields = {{"Title", "Title"}, {"FirstName", "FirstName", "Name"}, {"LastName", "LastName", "Name"},
                {"Address", "StreetName", "Address"}, {"City", "City"}, {"ZipCode", "ZipCode"}, {"Country", "Country"},
                {"Nationality", "Nationality"}, {"Passport", "PassportNumber"}, {"PhoneNumber", "PhoneNumber"},
                {"Email", "Email"}, {"Gender", "Gender"}, {"BirthDate", "BirthDate", "DateOfBirth"}, {"CompanyName", "CompanyName"},
                {"CVR", "CVR"}};
        for (String[] f : fields) {
            boolean required = J.bool(rules, f[0] + "Required") || J.bool(rules, f[0] + "IsRequired");
            if (f[0].equals("Passport") && exempt) {
                required = false;
            }
            String[] names = java.util.Arrays.copyOfRange(f, 1, f.length);
            if (required && q.s(names) == null) throw Fail.server("FieldMissing", "Please fill in: " + f[0]);
        }
    }

    // region room upselling

    static JsonObject roomType(JsonObject h, String type) {
        for (JsonElement e : J.arr(h, "RoomTypes")) {
            if (e.getAsJsonObject().get("Type").getAsString().equalsIgnoreCase(type)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Rooms of the hotel that no other booking holds during the booking's dates. */
    static List<JsonObject> freeRooms(State s, JsonObject b, JsonObject h) {
        LocalDate start = LocalDate.parse(J.str(b, "StartDate"));
        LocalDate end = LocalDate.parse(J.str(b, "EndDate"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.arr(h, "Rooms")) {
            JsonObject room = e.getAsJsonObject();
            boolean taken = false;
            for (JsonObject x : s.t("bookings").values()) {
                JsonObject xr = J.obj(x, "Room");
                if (x != b && xr != null && J.str(room, "Number").equals(J.str(xr, "Number"))
                        && J.str(h, "Id").equals(J.str(x, "HotelId")) && !J.bool(x, "Cancelled")
                        && LocalDate.parse(J.str(x, "StartDate")).isBefore(end) && start.isBefore(LocalDate.parse(J.str(x, "EndDate")))) {
                    taken = true;
                }
            }
            if (!taken) {
                out.add(room);
            }
        }
        return out;
    }

    static JsonObject roomView(State s, JsonObject b, JsonObject h, JsonObject room, boolean upgrade) {
        JsonObject t = roomType(h, J.str(room, "Type"));
        double price = upgrade ? J.num(t, "UpgradePrice") * nights(b) : 0;
        String ready = J.str(room, "Ready") == null ? "Now" : J.str(room, "Ready");
        String amount = String.format(Locale.ROOT, "%.2f", price);
        return J.o("Number", J.str(room, "Number"), "Floor", J.str(room, "Floor"), "Type", upgrade ? "Upgrade" : "Available",
                "Description", J.str(t, "Description"), "Image", J.str(t, "Image"),
                "RoomFeatures", roomFeatures(t, room), "Amount", amount, "Currency", J.str(h, "Currency"),
                "PrioritizedAmount", amount, "PrioritizedCurrency", J.str(h, "Currency"),
                "AvailableStatus", "Available" + ready, "UpsellId", J.str(room, "Type") + ":" + J.str(room, "Number"));
    }

    /** One option per room type: its free rooms split by when they are ready. */
    static JsonObject option(State s, JsonObject b, JsonObject h, JsonObject t, List<JsonObject> rooms, boolean upgrade) {
        JsonObject o = J.o("RoomType", J.str(t, "Type"), "Description", J.str(t, "Description"), "Image", J.str(t, "Image"),
                "TopRoomFeatures", topFeatures(t, rooms.size()), "Currency", J.str(h, "Currency"),
                "MinimumAmount", String.format(Locale.ROOT, "%.2f", upgrade ? J.num(t, "UpgradePrice") * nights(b) : 0),
                "Availability", rooms.isEmpty() ? "NotAvailable" : "Available", "NumberOfAvailableRooms", rooms.size(),
                "FloorFilters", floors(h, rooms),
                "AvailableNowRooms", new JsonArray(), "AvailableSoonRooms", new JsonArray(), "AvailableLaterRooms", new JsonArray(),
                "AvailableRooms", new JsonArray());
        for (JsonObject room : rooms) {
            String ready = J.str(room, "Ready") == null ? "Now" : J.str(room, "Ready");
            J.arr(o, "Available" + ready + "Rooms").add(roomView(s, b, h, room, upgrade));
        }
        return o;
    }

    /** A room's features: its type's and its own. */
    static JsonArray roomFeatures(JsonObject t, JsonObject room) {
        JsonArray out = J.arr(t, "Features").deepCopy();
        out.addAll(J.arr(room, "Features"));
        return out;
    }

    /** The type's features, each with the number of the free rooms that have it (all of the type's). */
    static JsonArray topFeatures(JsonObject t, int rooms) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.arr(t, "Features")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("NumberOfRooms", rooms);
            out.add(f);
        }
        return out;
    }

    /** Every floor of the hotel, with the number of the given rooms on it (the app's floor list expects them all). */
    static JsonArray floors(JsonObject h, List<JsonObject> rooms) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : J.arr(h, "Rooms")) {
            String f = J.str(e.getAsJsonObject(), "Floor");
            if (!seen.contains(f)) {
                seen.add(f);
                int n = 0;
                for (JsonObject x : rooms) {
                    n += f.equals(J.str(x, "Floor")) ? 1 : 0;
                }
                out.add(J.o("Category", "Floor", "Description", f, "NumberOfRooms", n, "Selected", false));
            }
        }
        return out;
    }

    static JsonObject upsellBooking(State s, Req q) {
        JsonObject u = q.user();
        JsonObject b = s.need("bookings", q.need("bookingId", "BookingId"));
        if (guestOf(b, J.str(u, "Id")) == null) throw Fail.of(403, "Not a guest of this booking");
        return b;
    }

    static List<String> features(Req q) {
        return q.all("featureCodes");
    }

    static boolean hasFeatures(JsonObject t, List<String> wanted) {
        for (String f : wanted) {
            boolean found = false;
            for (JsonElement e : J.arr(t, "Features")) {
                found |= f.equalsIgnoreCase(J.str(e.getAsJsonObject(), "Code")) || f.equalsIgnoreCase(J.str(e.getAsJsonObject(), "Category"))
                        || f.equalsIgnoreCase(J.str(e.getAsJsonObject(), "Description"));
            }
            if (!found) return false;
        }
        return true;
    }

    static Object upsellOptions(State s, Req q) {
        JsonObject b = upsellBooking(s, q);
        JsonObject h = s.needHotel(J.str(b, "HotelId"));
        JsonObject t = roomType(h, J.str(b, "RoomType"));
        List<JsonObject> rooms = new ArrayList<>();
        int upgrades = 0;
        for (JsonObject room : freeRooms(s, b, h)) {
            JsonObject rt = roomType(h, J.str(room, "Type"));
            if (J.str(room, "Type").equalsIgnoreCase(J.str(b, "RoomType")) && hasFeatures(J.o("Features", roomFeatures(rt, room)), features(q))) {
                rooms.add(room);
            } else if (J.num(rt, "Rank") > J.num(t, "Rank")) {
                upgrades++;
            }
        }
        JsonObject o = option(s, b, h, t, rooms, false);
        return J.o("RoomOptions", o, "AvailableRoomCount", rooms.size(), "UpgradeRoomCount", upgrades,
                "MinimumAmount", J.str(o, "MinimumAmount"), "Currency", J.str(h, "Currency"),
                "AssignAvailableRoom", rooms.isEmpty() ? null : roomView(s, b, h, rooms.get(0), false),
                "QuadaRix", J.obj(h, "IndoorMap"));
    }

    static Object upgradeOptions(State s, Req q) {
        JsonObject b = upsellBooking(s, q);
        JsonObject h = s.needHotel(J.str(b, "HotelId"));
        JsonObject booked = roomType(h, J.str(b, "RoomType"));
        JsonArray options = new JsonArray();
        int count = 0;
        for (JsonElement e : J.arr(h, "RoomTypes")) {
            JsonObject t = e.getAsJsonObject();
            String only = q.s("roomType");
            if (J.num(t, "Rank") <= J.num(booked, "Rank") || only != null && !only.equalsIgnoreCase(J.str(t, "Type"))) {
                continue;
            }
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject room : freeRooms(s, b, h)) {
                if (J.str(room, "Type").equalsIgnoreCase(J.str(t, "Type")) && hasFeatures(J.o("Features", roomFeatures(t, room)), features(q))) {
                    rooms.add(room);
                }
            }
            count += rooms.size();
            options.add(option(s, b, h, t, rooms, true));
        }
        return J.o("RoomOptions", options, "AvailableRoomCount", count, "QuadaRix", J.obj(h, "IndoorMap"));
    }

    static Object upsell(State s, Req q, boolean random) {
        JsonObject b = upsellBooking(s, q);
        JsonObject u = q.user();
        JsonObject h = s.needHotel(J.str(b, "HotelId"));
        JsonObject g = guestOf(b, J.str(u, "Id"));
        if (!J.bool(g, "Owner")) throw Fail.of(403, "Only the owner of the booking can choose the room");
        String number = random ? null : q.s("Number", "RoomNumber");
        String upsellId = q.s("UpsellId");
        String type = upsellId != null && upsellId.contains(":") ? upsellId.substring(0, upsellId.indexOf(':')) : J.str(b, "RoomType");
        JsonObject room = assignRoom(s, b, h, number, type);
        JsonObject booked = roomType(h, J.str(b, "RoomType"));
        JsonObject t = roomType(h, J.str(room, "Type"));
        if (J.num(t, "Rank") > J.num(booked, "Rank")) {
            Payments.charge(s, b, g, "Room upgrade to " + J.str(t, "Description"), J.num(t, "UpgradePrice") * nights(b), "Upgrade");
            b.addProperty("RoomType", J.str(t, "Type"));
        }
        return null;
    }

    /** Gives the booking the numbered room (or the first free one of the type); 409 when it is taken. */
    static JsonObject assignRoom(State s, JsonObject b, JsonObject h, String number, String type) {
        for (JsonObject room : freeRooms(s, b, h)) {
            if (number != null ? number.equals(J.str(room, "Number")) : J.str(room, "Type").equalsIgnoreCase(type)) {
                JsonObject t = roomType(h, J.str(room, "Type"));
                b.add("Room", J.o("Number", J.str(room, "Number"), "Type", J.str(room, "Type"), "Floor", J.str(room, "Floor"),
                        "Description", J.str(t, "Description"), "RoomImage", J.str(t, "Image")));
                return room;
            }
        }
        throw Fail.of(409, number != null ? "Room " + number + " is not available" : "No free room of this type");
    }

    // region lockers

    /** Holds free lockers of the facility for the user for ten minutes; an empty list when too few are free. */
    static Object holdLockers(State s, Req q) {
        JsonObject u = q.user();
        JsonObject h = s.needHotel(q.need("hotelId"));
        int wanted = Math.max(1, q.i("numberOfLockers"));
        List<JsonObject> free = new ArrayList<>();
        for (JsonElement e : J.arr(h, "Lockers")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject hold = s.get("lockerHolds", J.str(l, "Id"));
            boolean busy = hold != null && (J.str(hold, "ReservationId") != null || (long) J.num(hold, "Until") > s.now())
                    && !J.str(u, "Id").equals(J.str(hold, "UserId"));
            if (!busy && J.str(l, "FacilityId").equals(q.s("serviceFacilityId"))) {
                free.add(l);
            }
        }
        JsonArray out = new JsonArray();
        if (free.size() < wanted) return out;
        for (JsonObject l : free.subList(0, wanted)) {
            s.t("lockerHolds").put(J.str(l, "Id"), J.o("Id", J.str(l, "Id"), "UserId", J.str(u, "Id"),
                    "HotelId", J.str(h, "Id"), "Until", s.now() + 600_000));
            out.add(l.deepCopy());
        }
        return out;
    }

    /** Turns the user's held lockers into a locker reservation (a LOCKER booking) with its bill. */
    static Object reserveLockers(State s, Req q) {
        JsonObject u = q.self("UserId");
        JsonObject h = s.needHotel(q.need("HotelId"));
        List<String> ids = new ArrayList<>();
        for (JsonElement e : q.arr("HotelLockers")) {
            ids.add(e.getAsString());
        }
        if (ids.isEmpty()) {
            for (JsonObject hold : s.t("lockerHolds").values()) {
                if (J.str(u, "Id").equals(J.str(hold, "UserId")) && J.str(h, "Id").equals(J.str(hold, "HotelId"))
                        && J.str(hold, "ReservationId") == null && (long) J.num(hold, "Until") > s.now()) {
                    ids.add(J.str(hold, "Id"));
                }
            }
        }
        if (ids.isEmpty()) throw Fail.notFound("Held lockers");
        int hours = q.i("ReservationHours") * 60 + q.i("ReservationMinutes") > 0 ? q.i("ReservationHours") : 24;
        long days = Math.max(1, (hours + 23) / 24);
        // the locker's times are the hotel's clock from now for the rented hours and minutes
        java.time.ZonedDateTime from = java.time.Instant.ofEpochMilli(s.now()).atZone(java.time.ZoneId.of(J.str(h, "TimeZone")));
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
        JsonObject b = J.o("HotelId", J.str(h, "Id"), "ProductType", "LOCKER", "StartDate", s.today().toString(),
                "EndDate", s.today().plusDays(days).toString(), "Lockers", J.a(ids), "Guests", new JsonArray(),
                "StartTime", time.format(from), "EndTime", time.format(from.plusHours(hours).plusMinutes(q.i("ReservationMinutes"))),
                "PMSBookingNumber", "L" + s.digits(6));
        s.put("bookings", b);
        JsonObject g = newGuest(s, b, u, true);
        List<String> numbers = new ArrayList<>();
        for (JsonElement e : J.arr(h, "Lockers")) {
            JsonObject l = e.getAsJsonObject();
            if (ids.contains(J.str(l, "Id"))) {
                numbers.add(J.str(l, "Number"));
                Payments.charge(s, b, g, "Locker " + J.str(l, "Number") + " (" + days + " day(s))", J.num(l, "DailyPrice") * days, "Locker");
                s.t("lockerHolds").put(J.str(l, "Id"), J.o("Id", J.str(l, "Id"), "UserId", J.str(u, "Id"),
                        "HotelId", J.str(h, "Id"), "ReservationId", J.str(b, "Id")));
            }
        }
        b.add("Room", J.o("LockerNumber", String.join(", ", numbers), "Type", "Locker"));
        JsonObject bill = Payments.billFor(s, b, g);
        bill.addProperty("Context", "LockerReservation");
        return J.o("Id", J.str(b, "Id"), "ReservationId", J.str(b, "Id"), "BillId", J.str(bill, "Id"),
                "IsEnabled", true, "Enabled", true);
    }
}
