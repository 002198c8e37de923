/* Part of the backend stand-in (see Backend): room keys (KeychainApi). One mobile-key endpoint per user, device and
   lock vendor; its health is computed from the endpoint's setup and the guest's check-in, credentials are issued
   for checked-in guests and revoked at check-out, and the user websocket hears about each change. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class Keys {
    private Keys() {
    }

    static void routes(Router r, State s) {
        r.on("GET", "Site", q -> {
            q.user();
            JsonObject h = s.needHotel(q.need("hotelId"));
            return J.o("HotelId", J.str(h, "Id"), "TimeZone", J.str(h, "TimeZone"), "LockProvider", J.str(h, "LockProvider"),
                    "LockUUID", (int) J.num(h, "LockUUID"), "KeyInfoVideo", J.obj(h, "KeyInfoVideo"));
        });
        r.on("GET", "Site/LockServiceCode", q -> {
            q.user();
            return J.o("UUID", (int) J.num(s.needHotel(q.need("hotelId")), "LockUUID"));
        });

        // ASSA ABLOY Seos
        r.on("POST", "Key/Chain", q -> {
            JsonObject u = q.self("UserId");
            JsonObject ep = create(s, "AssaAbloy", u, q.need("DeviceId"), false);
            s.sockets.push(J.str(u, "Id"), "SeosInvitationRequested", seos(ep, null));
            return "";
        });
        r.on("POST", "Key/Chain/Delete", q -> {
            JsonObject u = q.self("UserId");
            JsonObject ep = endpoint(s, "AssaAbloy", u, q.need("DeviceId"));
            if (ep == null) throw Fail.notFound("Endpoint");
            ep.addProperty("Terminated", true);
            s.sockets.push(J.str(u, "Id"), "SeosEndpointStatusChanged", seos(ep, null));
            s.t("endpoints").remove(J.str(ep, "Id"));
            return "";
        });
        r.on("GET", "Key/Chain/Health", q -> {
            JsonObject u = q.self("userId");
            JsonObject ep = endpoint(s, "AssaAbloy", u, q.need("deviceId"));
            if (ep == null && q.s("guestId") != null) {
                // a guest's first look from this phone: the endpoint is created and its invitation sent
                ep = create(s, "AssaAbloy", u, q.need("deviceId"), false);
                s.sockets.push(J.str(u, "Id"), "SeosInvitationRequested", seos(ep, null));
            }
            JsonObject h = health(s, ep, u, q.s("guestId"));
            return J.o("EndpointId", J.str(ep, "Id"), "EndpointStatus", J.str(h, "Status"),
                    "EndpointStatusPercentage", (int) J.num(h, "Percentage"), "Description", J.str(h, "Description"),
                    "InvitationCode", ep == null ? null : J.str(ep, "InvitationCode"), "Label", J.str(h, "Label"),
                    "ExternalMobileKeyId", J.str(h, "CredentialId"), "RequestDelay", 5);
        });
        r.on("POST", "DoorUnlockSession", q -> {
            JsonObject u = q.self("UserId");
            String event = q.need("EventType");
            JsonObject ep = endpoint(s, "AssaAbloy", u, q.need("DeviceId"));
            if (ep != null && "SetupEndpoint".equals(event)) {
                ep.addProperty("Setup", true);
            }
            s.put("unlockSessions", J.o("UserId", J.str(u, "Id"), "DeviceId", q.s("DeviceId"), "BookingId", q.s("BookingId"),
                    "HotelId", q.s("HotelId"), "EventType", event, "DoorUnlockCaseId", q.s("DoorUnlockCaseId"), "At", s.isoNow()));
            return null;
        });
        r.on("POST", "Key/Chain/DoorUnlocked", q -> {
            JsonObject u = q.user();
            JsonObject b = Hotels.guestBooking(s, u, q.need("GuestId"));
            if (!"Checkedin".equals(J.str(Hotels.guestById(b, q.need("GuestId")), "Status"))) {
                throw Fail.of(403, "The guest has no valid key");
            }
            s.put("unlocks", J.o("UserId", J.str(u, "Id"), "HotelId", q.s("HotelId"), "BookingId", J.str(b, "Id"),
                    "EndpointId", q.s("EndpointId"), "CredentialId", q.s("CredentialId"), "Rooms", J.a(q.all("Rooms")),
                    "Description", q.s("Description"), "At", s.isoNow()));
            return null;
        });

        // the ASSA ABLOY credential server (TSM) that the Mobile Keys SDK talks to (mobilekeys.tsm.url = {base}/tsm)
        r.on("POST", "tsm/endpoints", q -> {
            JsonObject ep = s.first("endpoints", "InvitationCode", q.need("invitationCode"));
            if (ep == null || !"AssaAbloy".equals(J.str(ep, "Vendor")) || J.bool(ep, "Terminated")) throw Fail.notFound("Invitation");
            ep.addProperty("Setup", true);
            return J.o("endpointId", J.str(ep, "Id"));
        });
        r.on("GET", "tsm/endpoints/{endpointId}/keys", q -> {
            JsonObject ep = s.t("endpoints").get(q.need("endpointId"));
            if (ep == null) throw Fail.notFound("Endpoint");
            JsonArray keys = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : J.obj(ep, "Credentials").entrySet()) {
                JsonObject cred = e.getValue().getAsJsonObject();
                if (!"REVOKED".equals(J.str(cred, "Status"))) {
                    keys.add(J.o("id", J.str(cred, "Id"), "label", J.str(cred, "Room"), "cardNumber", J.str(cred, "CardNumber")));
                }
            }
            return keys;
        });

        // dormakaba
        r.on("POST", "DormaKaba/Key/Chain/Activate", q -> {
            JsonObject u = q.self("UserId");
            JsonObject ep = create(s, "DormaKaba", u, q.need("DeviceId"), true);
            s.sockets.push(J.str(u, "Id"), "DormaKabaEndpointCreated", J.o("Id", J.str(ep, "Id"), "DeviceId", J.str(ep, "DeviceId"),
                    "EndpointId", J.str(ep, "Id"), "UserId", J.str(u, "Id"), "Identifier", J.str(u, "PhoneNumber"),
                    "VerificationCode", J.str(ep, "InvitationCode"), "Status", "ActiveKeychain", "DeviceType", "Android",
                    "CreationTimestamp", s.isoNow(), "Context", q.s("Context")));
            return null;
        });
        r.on("GET", "DormaKaba/Key/Chain", q -> dormaKaba(s, q));
        r.on("GET", "DormaKaba/Key/Chain/Health", q -> dormaKaba(s, q));

        // the dormakaba (TELMEREX) SDK backend ({base}DormaKaba/SDK/v3/sdk/{Method}): {methodRequest} in, {methodResponse} out
        r.on("POST", "DormaKaba/SDK/v3/sdk/InitiateRegistration", q -> {
            JsonObject in = J.obj(q.json(), "initiateRegistrationRequest");
            JsonObject ep = s.t("endpoints").get(J.str(in, "publicRegistrationId"));
            if (ep == null || !"DormaKaba".equals(J.str(ep, "Vendor"))) throw Fail.notFound("Endpoint");
            ep.addProperty("InstanceId", s.newId());
            return J.o("initiateRegistrationResponse", J.o("mobileAppInstanceId", J.str(ep, "InstanceId")));
        });
        r.on("POST", "DormaKaba/SDK/v3/sdk/Register", q -> {
            JsonObject ep = sdkEndpoint(s, J.obj(q.json(), "registerRequest"));
            ep.addProperty("Setup", true);
            return J.o("registerResponse", J.o("deviceId", J.str(ep, "InvitationCode"))); // the SDK's device id is hex
        });
        r.on("POST", "DormaKaba/SDK/v3/sdk/Unregister", q -> {
            s.t("endpoints").remove(J.str(sdkEndpoint(s, J.obj(q.json(), "unregisterRequest")), "Id"));
            return J.o("unregisterResponse", new JsonObject());
        });
        r.on("POST", "DormaKaba/SDK/v3/sdk/UpdateDeviceInfo", q -> {
            sdkEndpoint(s, J.obj(q.json(), "updateDeviceInfoRequest"));
            return J.o("updateDeviceInfoResponse", new JsonObject());
        });
        r.on("POST", "DormaKaba/SDK/v3/sdk/LastOperationResult", q -> J.o("lastOperationResultResponse", new JsonObject()));
        r.on("POST", "DormaKaba/SDK/v3/sdk/Synchronize", q -> {
            // the device gets a key file for each of its credentials, tagged with the booking number it opens for
            JsonObject ep = sdkEndpoint(s, J.obj(q.json(), "synchronizeRequest"));
            JsonArray files = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : J.obj(ep, "Credentials").entrySet()) {
                JsonObject cred = e.getValue().getAsJsonObject();
                JsonObject b = Hotels.guestBooking(s, s.need("users", J.str(ep, "UserId")), e.getKey());
                String fileId = java.util.Base64.getEncoder().encodeToString(J.str(cred, "Id").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                JsonArray properties = new JsonArray();
                properties.add(J.o("name", "BookingIdNumber", "value", J.o("string", J.str(b, "PMSBookingNumber"))));
                properties.add(J.o("name", "Room", "value", J.o("string", J.str(cred, "Room"))));
                files.add(J.o("info", J.o("status", "REVOKED".equals(J.str(cred, "Status")) ? "removed" : "deployed",
                        "appKey", J.o("projectId", (int) J.num(s.needHotel(J.str(b, "HotelId")), "LockUUID"), "fileId", fileId),
                        "metadataVersion", 1), "properties", properties, "plugin", "default0"));
            }
            return J.o("synchronizeResponse", J.o("operation", "SYNC_COMPLETED", "files", files));
        });

        // guest key (cloud unlock)
        r.on("GET", "GuestKey/Health", q -> {
            JsonObject u = q.self("userId");
            JsonObject ep = endpoint(s, "GuestKeyCloud", u, q.need("deviceId"));
            if (ep == null) {
                ep = create(s, "GuestKeyCloud", u, q.need("deviceId"), true);
            }
            JsonObject h = health(s, ep, u, q.s("guestId"));
            return J.o("EndpointId", J.str(ep, "Id"), "EndpointStatus", J.str(h, "Status"),
                    "EndpointStatusPercentage", (int) J.num(h, "Percentage"), "Description", J.str(h, "Description"));
        });
        r.on("POST", "GuestKey/Unlock", q -> {
            JsonObject u = q.self("UserId");
            JsonObject b = Hotels.guestBooking(s, u, q.need("GuestId"));
            boolean ok = valid(s, b, Hotels.guestById(b, q.need("GuestId")));
            if (ok) {
                unlocked(s, u, b, J.str(J.obj(b, "Room"), "Number"));
            }
            return J.o("UnlockedDoor", ok, "IsUnlockedDoor", ok);
        });

        // Hotek remote doors
        r.on("GET", "Hotek/Hotel/{hotelId}/User/{userId}/Guest/{guestId}", q -> {
            JsonObject u = q.self("userId");
            JsonObject b = Hotels.guestBooking(s, u, q.need("guestId"));
            if (!valid(s, b, Hotels.guestById(b, q.need("guestId")))) throw Fail.notFound("Doors for a checked-in guest");
            JsonArray doors = new JsonArray();
            doors.add(J.o("DoorId", "room-" + J.str(J.obj(b, "Room"), "Number"), "Type", "Room",
                    "Name", "Room " + J.str(J.obj(b, "Room"), "Number")));
            for (JsonElement e : J.arr(s.needHotel(q.need("hotelId")), "Doors")) {
                doors.add(e.deepCopy());
            }
            return J.o("Doors", doors);
        });
        r.on("POST", "Hotek/Open", q -> {
            JsonObject u = q.self("UserId");
            JsonObject b = Hotels.guestBooking(s, u, q.need("GuestId"));
            String door = q.need("DoorId");
            boolean ok = valid(s, b, Hotels.guestById(b, q.need("GuestId")));
            boolean known = door.equals("room-" + J.str(J.obj(b, "Room"), "Number"));
            for (JsonElement e : J.arr(s.needHotel(J.str(b, "HotelId")), "Doors")) {
                known |= door.equals(J.str(e.getAsJsonObject(), "DoorId"));
            }
            if (ok && known) {
                unlocked(s, u, b, door);
            }
            return J.o("Success", ok && known, "IsSuccess", ok && known,
                    "Description", !ok ? "Your key is not valid now" : known ? "The door is open" : "Unknown door");
        });

        // Salto
        r.on("GET", "Salto/Key/Chain/Health", q -> {
            JsonObject u = q.self("userId");
            JsonObject b = Hotels.guestBooking(s, u, q.need("guestId"));
            JsonObject g = Hotels.guestById(b, q.need("guestId"));
            String status;
            int pct;
            String keyId = J.str(g, "SaltoKeyId");
            if ("Checkedout".equals(J.str(g, "Status"))) {
                status = "SaltoKeysRevoked";
                pct = 0;
            } else if (!valid(s, b, g)) {
                status = "UnableToFindCheckedInGuest";
                pct = 25;
            } else if (keyId == null) {
                keyId = saltoKey(s, J.str(J.obj(b, "Room"), "Number"));
                g.addProperty("SaltoKeyId", keyId);
                s.sockets.push(J.str(u, "Id"), "SaltoKeyCreated", J.o("KeyId", keyId, "HotelId", J.str(b, "HotelId"),
                        "GuestId", J.str(g, "Id")));
                status = "IssuingSaltoKeys";
                pct = 75;
            } else {
                status = "SaltoKeysCreated";
                pct = 100;
            }
            // the key id is handed out once the key exists (the app takes a new key id as the created key)
            return J.o("SaltoKeyHealthStatus", status, "SaltoKeyHealthStatusPercentage", pct, "KeyId", pct == 100 ? keyId : null,
                    "GuestId", J.str(g, "Id"), "HotelId", J.str(b, "HotelId"), "HotelName", J.str(s.hotel(J.str(b, "HotelId")), "Name"),
                    "UserId", J.str(u, "Id"));
        });

        // TESA / Ruko
        r.on("POST", "Ruko/Key/Chain/Activate", q -> {
            JsonObject u = q.self("UserId");
            JsonObject ep = endpoint(s, "Ruko", u, q.need("DeviceId"));
            if (ep == null || !J.str(ep, "Id").equals(q.need("EndpointId"))) throw Fail.notFound("Endpoint");
            ep.addProperty("Setup", true);
            return null;
        });
        r.on("GET", "Ruko/Key/Chain/Health", q -> {
            JsonObject u = q.self("userId");
            JsonObject ep = endpoint(s, "Ruko", u, q.need("deviceId"));
            if (ep == null && q.s("guestId") != null) {
                // a guest's first look from this phone: the endpoint is created; the phone activates it with its verification code
                ep = create(s, "Ruko", u, q.need("deviceId"), false);
            }
            JsonObject h = health(s, ep, u, q.s("guestId"));
            return J.o("EndpointId", J.str(ep, "Id"), "EndpointStatus", J.str(h, "Status"),
                    "EndpointStatusPercentage", (int) J.num(h, "Percentage"), "Description", J.str(h, "Description"),
                    "VerificationCode", ep == null ? null : J.str(ep, "InvitationCode"), "RequestDelay", 5);
        });

        // the TESA lock service that the TESA lock library calls ({base}Tesa/): the phone registers its push token with
        // the endpoint's id and verification code, gets its site cards by push and reports the locks' openings
        r.on("POST", "TESA/ws/device", q -> {
            JsonObject login = J.obj(q.json(), "fkUser");
            JsonObject ep = s.t("endpoints").get(J.str(login, "email"));
            if (ep == null || !"Ruko".equals(J.str(ep, "Vendor")) || !J.str(ep, "InvitationCode").equals(J.str(login, "confirmationCode"))) {
                throw new Fail(403, J.o("result", "RESULT_ERROR"));
            }
            ep.addProperty("PushToken", q.need("deviceId"));
            return J.o("result", "RESULT_OK");
        });
        r.on("GET", "TESA/ws/user/lastActivity/{endpointId}", q -> {
            JsonObject ep = s.t("endpoints").get(q.need("endpointId"));
            if (ep == null) throw new Fail(404, J.o("result", "RESULT_ERROR"));
            String last = null;
            for (JsonObject o : s.where("openings", "EndpointId", J.str(ep, "Id"))) last = J.str(o, "Timestamp");
            return J.o("result", "RESULT_OK", "lastActivity", last);
        });
        r.on("POST", "Tesa/openings", q -> {
            JsonArray reports = q.body.isJsonArray() ? q.body.getAsJsonArray() : J.a(java.util.List.of(q.json()));
            for (JsonElement e : reports) {
                JsonObject o = e.getAsJsonObject();
                JsonObject cred = null;
                JsonObject at = null;
                for (JsonObject ep : s.where("endpoints", "Vendor", "Ruko")) {
                    for (java.util.Map.Entry<String, JsonElement> c : J.obj(ep, "Credentials").entrySet()) {
                        if (J.str(o, "SiteID").equals(J.str(c.getValue().getAsJsonObject(), "SiteId"))) {
                            cred = c.getValue().getAsJsonObject();
                            at = ep;
                        }
                    }
                }
                if (cred == null) throw Fail.notFound("Site " + J.str(o, "SiteID"));
                s.put("openings", J.o("EndpointId", J.str(at, "Id"), "SiteID", J.str(o, "SiteID"), "Room", J.str(cred, "Room"),
                        "Timestamp", J.str(o, "Timestamp"), "OpeningsData", J.str(o, "OpeningsData")));
            }
            return Backend.json(201, new JsonObject());
        });
    }

    static String key(String vendor, JsonObject u, String deviceId) {
        return vendor + ":" + J.str(u, "Id") + ":" + deviceId;
    }

    static JsonObject endpoint(State s, String vendor, JsonObject u, String deviceId) {
        return s.first("endpoints", "Key", key(vendor, u, deviceId));
    }

    /** A new endpoint for the device (replacing an older one); ready at once unless the SDK must set it up first. */
    static JsonObject create(State s, String vendor, JsonObject u, String deviceId, boolean ready) {
        JsonObject old = endpoint(s, vendor, u, deviceId);
        if (old != null) {
            s.t("endpoints").remove(J.str(old, "Id"));
        }
        return s.put("endpoints", J.o("Key", key(vendor, u, deviceId), "Vendor", vendor, "UserId", J.str(u, "Id"),
                "DeviceId", deviceId, "InvitationCode", s.digits(16), "Setup", ready, "Credentials", new JsonObject()));
    }

    /** A guest whose key may open doors now: checked in, with a room, during the stay. */
    static boolean valid(State s, JsonObject b, JsonObject g) {
        return "Checkedin".equals(J.str(g, "Status")) && J.obj(b, "Room") != null
                && !s.today().isAfter(LocalDate.parse(J.str(b, "EndDate")));
    }

    /** Status of the endpoint for the guest's stay; issues the credential on the first healthy look. */
    static JsonObject health(State s, JsonObject ep, JsonObject u, String guestId) {
        if (ep == null) {
            return J.o("Status", "UnableToFindEndpoint", "Percentage", 0, "Description", "No key set up on this phone");
        }
        if (!J.bool(ep, "Setup")) {
            return J.o("Status", "ReceivedEndpoint", "Percentage", 25, "Description", "Setting up the key");
        }
        JsonObject b = null;
        JsonObject g = null;
        if (guestId != null) {
            b = Hotels.guestBooking(s, u, guestId);
            g = Hotels.guestById(b, guestId);
        }
        if (g != null && "Checkedout".equals(J.str(g, "Status"))) {
            return J.o("Status", "RevokedKey", "Percentage", 0, "Description", "The stay has ended");
        }
        if (g == null || !valid(s, b, g)) {
            return J.o("Status", "ActiveKeychainMissingCredentials", "Percentage", 50, "Description", "Waiting for check-in");
        }
        JsonObject creds = J.obj(ep, "Credentials");
        String room = J.str(J.obj(b, "Room"), "Number");
        String hotel = J.str(s.hotel(J.str(b, "HotelId")), "Name");
        JsonObject cred = J.obj(creds, guestId);
        if (cred == null) {
            cred = J.o("Id", s.newId(), "Room", room, "Status", "ISSUING", "CardNumber", s.digits(10));
            creds.add(guestId, cred);
            notifyCredential(s, ep, u, cred, b, g);
            return J.o("Status", "ActiveKeychainWithIssuingCredential", "Percentage", 75, "Description", hotel,
                    "Label", room, "CredentialId", J.str(cred, "Id"));
        }
        if (!"ISSUED".equals(J.str(cred, "Status"))) {
            cred.addProperty("Status", "ISSUED");
            notifyCredential(s, ep, u, cred, b, g);
        }
        // the issued key's description is its card number (the SDK activates the key with that label and card number)
        return J.o("Status", "ActiveKeychainWithIssuedCredential", "Percentage", 100, "Description", J.str(cred, "CardNumber"),
                "Label", room, "CredentialId", J.str(cred, "Id"));
    }

    static JsonObject seos(JsonObject ep, JsonObject cred) {
        return J.o("EndpointId", J.str(ep, "Id"), "InvitationCode", J.str(ep, "InvitationCode"),
                "Status", J.bool(ep, "Terminated") ? "TerminatedEndpoint" : J.bool(ep, "Setup") ? "ActiveKeychain" : "ReceivedEndpoint",
                "CredentialId", cred == null ? null : J.str(cred, "Id"), "CredentialStatus", cred == null ? null : J.str(cred, "Status"),
                "Label", cred == null ? null : J.str(cred, "Room"));
    }

    static void notifyCredential(State s, JsonObject ep, JsonObject u, JsonObject cred, JsonObject b, JsonObject g) {
        String uid = J.str(u, "Id");
        if ("AssaAbloy".equals(J.str(ep, "Vendor"))) {
            JsonObject m = seos(ep, cred);
            m.addProperty("Description", J.str(s.hotel(J.str(b, "HotelId")), "Name"));
            s.sockets.push(uid, "SeosCredentialStatusChanged", m);
        } else if ("Ruko".equals(J.str(ep, "Vendor")) && "ISSUING".equals(J.str(cred, "Status"))) {
            // the card of the hotel's TESA site, pushed to the phone's registration as a full ("0") site update; its key
            // (tesa_key) is what the room's lock takes
            JsonObject h = s.needHotel(J.str(b, "HotelId"));
            cred.addProperty("SiteId", J.str(h, "Id") + ":" + J.str(g, "Id"));
            cred.addProperty("TesaKey", s.digits(32));
            DateTimeFormatter minutes = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            s.push(J.str(ep, "PushToken"), J.o("site_id", J.str(cred, "SiteId"),
                    "site_name", J.str(h, "Name"), "type", "0", "app_id", "2", "timestamp", String.valueOf(s.now()),
                    "username", J.str(u, "FirstName") + " " + J.str(u, "LastName"),
                    "start_date", minutes.format(java.time.Instant.ofEpochMilli(s.now()).atZone(java.time.ZoneOffset.UTC)),
                    "end_date", J.str(b, "EndDate") + " 12:00", "tesa_key", J.str(cred, "TesaKey"), "card_name", "Room " + J.str(cred, "Room")));
        } else if ("DormaKaba".equals(J.str(ep, "Vendor")) && "ISSUING".equals(J.str(cred, "Status"))) {
            s.sockets.push(uid, "DormaKabaKeyCreated", J.o("KeyId", J.str(cred, "Id"), "HotelId", J.str(b, "HotelId"),
                    "GuestId", J.str(g, "Id"), "AccessGranted", true, "BackendCommunicationError", false, "ErrorMessage", null));
        }
    }

    /** The endpoint a registered dormakaba SDK instance names (404 for an unknown or unregistered one). */
    static JsonObject sdkEndpoint(State s, JsonObject in) {
        JsonObject ep = s.first("endpoints", "InstanceId", J.str(in, "mobileAppInstanceId"));
        if (ep == null) throw Fail.notFound("Mobile app instance");
        return ep;
    }

    static Object dormaKaba(State s, Req q) {
        JsonObject u = q.self("userId");
        JsonObject ep = endpoint(s, "DormaKaba", u, q.need("deviceId"));
        if (ep == null && q.s("guestId") != null) {
            // a guest's first look from this phone: the endpoint is created, and the phone's SDK registers with it
            ep = create(s, "DormaKaba", u, q.need("deviceId"), false);
            s.sockets.push(J.str(u, "Id"), "DormaKabaEndpointCreated", J.o("Id", J.str(ep, "Id"), "DeviceId", J.str(ep, "DeviceId"),
                    "EndpointId", J.str(ep, "Id"), "UserId", J.str(u, "Id"), "Identifier", J.str(u, "PhoneNumber"),
                    "Status", "ReceivedEndpoint", "DeviceType", "Android", "CreationTimestamp", s.isoNow(), "Context", q.s("context")));
        }
        JsonObject h = health(s, ep, u, q.s("guestId"));
        JsonObject checkIns = new JsonObject();
        for (JsonObject b : s.t("bookings").values()) {
            JsonObject g = Hotels.guestOf(b, J.str(u, "Id"));
            if (g != null && valid(s, b, g)) {
                checkIns.add(J.str(g, "Id"), J.o("BookingIdNumber", J.str(b, "PMSBookingNumber"), "BookingId", J.str(b, "Id"),
                        "Room", J.str(J.obj(b, "Room"), "Number")));
            }
        }
        return J.o("EndpointId", J.str(ep, "Id"), "EndpointStatus", J.str(h, "Status"),
                "EndpointStatusPercentage", (int) J.num(h, "Percentage"), "RequestDelay", 5, "CheckIns", checkIns);
    }

    /**
     * A JustIN mobile key as the app hands it to the SDK (its KeyId): hex BER-TLV with tag 00 the key's id, 01 its
     * identity and access for the room's lock, 02 the AES-128 key the phone answers the lock's challenge with.
     */
    static String saltoKey(State s, String room) {
        byte[] aes = new byte[16];
        s.random.nextBytes(aes);
        StringBuilder hex = new StringBuilder();
        byte[][] tags = {s.newId().getBytes(java.nio.charset.StandardCharsets.US_ASCII),
                ("ROOM " + room).getBytes(java.nio.charset.StandardCharsets.US_ASCII), aes};
        for (int t = 0; t < tags.length; t++) {
            hex.append(String.format("%02X%02X", t, tags[t].length));
            for (byte x : tags[t]) hex.append(String.format("%02X", x));
        }
        return hex.toString();
    }

    static void unlocked(State s, JsonObject u, JsonObject b, String door) {
        s.put("unlocks", J.o("UserId", J.str(u, "Id"), "HotelId", J.str(b, "HotelId"), "BookingId", J.str(b, "Id"),
                "Door", door, "At", s.isoNow()));
    }

    /** At check-in: the key-info video for the hotel, and credentials for endpoints that wait for them. */
    static void guestCheckedIn(State s, JsonObject u, JsonObject b) {
        JsonObject h = s.needHotel(J.str(b, "HotelId"));
        JsonObject video = J.obj(h, "KeyInfoVideo");
        if (video != null) {
            s.sockets.push(J.str(u, "Id"), "SendKeyInfoVideo", J.o("Url", J.str(video, "Url"), "HotelId", J.str(h, "Id"),
                    "UserId", J.str(u, "Id")));
        }
        JsonObject g = Hotels.guestOf(b, J.str(u, "Id"));
        for (JsonObject ep : s.where("endpoints", "UserId", J.str(u, "Id"))) {
            if (J.str(ep, "Vendor").equals(J.str(h, "LockProvider")) && J.bool(ep, "Setup")) {
                health(s, ep, u, J.str(g, "Id"));
            }
        }
    }

    /** At check-out the guest's credentials are revoked. */
    static void guestCheckedOut(State s, JsonObject u, JsonObject b) {
        JsonObject g = Hotels.guestOf(b, J.str(u, "Id"));
        for (JsonObject ep : s.where("endpoints", "UserId", J.str(u, "Id"))) {
            JsonObject cred = J.obj(J.obj(ep, "Credentials"), J.str(g, "Id"));
            if (cred != null) {
                cred.addProperty("Status", "REVOKED");
                notifyCredential(s, ep, u, cred, b, g);
            }
        }
    }
}
