/* Part of the backend stand-in (see Backend): bills, payments with 3-D Secure, receipts, stored cards, currencies,
   and the card tokeniser (Spreedly) and gateway (Apexx) calls the app makes (PaymentApi, V2..V6PaymentApi,
   SpreedlyApi, ApexxFintechApi). Test cards (seed "TestCards") ask for a 3-D Secure challenge or are declined. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Payments {
    private Payments() {
    }

    static void routes(Router r, State s) {
        // bills and receipts
        r.on("POST", "Bill", q -> postBill(s, q));
        r.on("GET", "Bill/Booking/{bookingId}/Customer/{customerId}", q -> {
            JsonObject u = q.self("customerId");
            JsonObject b = s.need("bookings", q.need("bookingId"));
            JsonObject g = Hotels.guestOf(b, J.str(u, "Id"));
            if (g == null) throw Fail.of(403, "Not a guest of this booking");
            return view(s, billFor(s, b, g), u);
        });
        r.on("GET", "Bill/{billId}", q -> {
            JsonObject u = q.user();
            return view(s, ownBill(s, u, q.need("billId")), u);
        });
        r.on("GET", "Receipt/List/User/{id}", q -> {
            JsonObject u = q.self("id");
            return receipts(s, "UserId", J.str(u, "Id"));
        });
        r.on("GET", "Receipt/List", q -> {
            JsonObject u = q.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : s.where("receipts", "BookingId", q.need("bookingId"))) {
                if (J.str(u, "Id").equals(J.str(x, "UserId"))) {
                    out.add(x);
                }
            }
            return out;
        });

        // paying
        r.on("POST", "Payment", q -> pay(s, q, q.json(), null));
        r.on("POST", "Payment/3DS/Lookup", q -> lookup(s, q));
        r.on("POST", "Payment/3DS/Continue", q -> {
            JsonObject tx = s.need("3ds", q.need("TransactionId"));
            if (q.s("CardinalToken", "ServerJwt") == null) {
                throw Fail.server("ThreeDSecureFailed", "The 3-D Secure authentication did not finish");
            }
            tx.addProperty("PaRes", q.s("CardinalToken", "ServerJwt"));
            JsonObject details = q.obj("PaymentDetails") != null ? q.obj("PaymentDetails") : q.json();
            return pay(s, q, details, tx);
        });
        r.on("GET", "3DS/Result/{id}", q -> {
            q.user();
            JsonObject tx = s.need("3ds", q.need("id"));
            if (J.str(tx, "PaRes") == null) throw Fail.notFound("3-D Secure result");
            return J.o("TransactionId", J.str(tx, "Id"), "PaRes", J.str(tx, "PaRes"));
        });
        // the issuer's page the 3-D Secure browser opens, and where it posts back (TermUrl)
        r.on("POST", "3DS/Acs/{id}", q -> acsPage(s, q));
        r.on("GET", "3DS/Acs/{id}", q -> acsPage(s, q));
        r.on("POST", "3DS/Term/{id}", q -> {
            JsonObject tx = s.need("3ds", q.need("id"));
            if (!J.str(tx, "PaReq").equals(q.s("PaReq", "MD")) && !J.str(tx, "Id").equals(q.s("MD"))) {
                throw Fail.bad("Unknown authentication");
            }
            tx.addProperty("PaRes", "pares-" + s.digits(12));
            s.sockets.pushPayment(J.str(tx, "Id"), J.o("TransactionId", J.str(tx, "Id"), "PaRes", J.str(tx, "PaRes")));
            return "<html><body>Authentication complete. You can return to the app.</body></html>";
        });
        r.on("POST", "CreditCardOnFile/Authenticate", q -> authenticateCard(s, q));
        r.on("POST", "CreditCardOnFile/Authorize", q -> {
            JsonObject u = q.user();
            JsonObject tx = s.need("3ds", q.need("TransactionId"));
            if (!J.str(u, "Id").equals(J.str(tx, "UserId")) || q.s("CardinalToken") == null) {
                throw Fail.server("ThreeDSecureFailed", "The card could not be authorised");
            }
            JsonObject bill = s.need("bills", J.str(tx, "BillId"));
            bill.addProperty("PreAuthorisedCardId", J.str(tx, "CardId"));
            return J.o("ChallengeFlow", false, "AuthenticationTransactionId", J.str(tx, "Id"), "Authorized", true);
        });

        // customers and currencies
        r.on("GET", "Customer/{id}", q -> {
            JsonObject u = q.self("id");
            return J.o("Id", J.str(u, "Id"), "PreferredCurrency", J.str(u, "CurrencyCode"), "PhoneNumber", J.str(u, "PhoneNumber"));
        });
        r.on("PUT", "Customer/{id}/Currency", q -> {
            JsonObject u = q.self("id");
            String code = q.need("preferredCurrency").toUpperCase();
            if (J.obj(s.seed, "Currencies").get(code) == null) throw Fail.bad("Unknown currency " + code);
            u.addProperty("CurrencyCode", code);
            return null;
        });
        r.on("GET", "Currency/All", q -> {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : J.obj(s.seed, "Currencies").entrySet()) {
                out.addProperty(e.getKey(), J.str(e.getValue().getAsJsonObject(), "Name"));
            }
            return out;
        });

        // stored cards
        r.on("GET", "PaymentMethod/User/{userId}", q -> {
            JsonObject u = q.self("userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.where("cards", "UserId", J.str(u, "Id"))) {
                out.add(cardView(c, false));
            }
            if (out.isEmpty()) throw Fail.notFound("Cards");
            return out;
        });
        r.on("POST", "PaymentMethod/User/{userId}", q -> createCard(s, q, null));
        r.on("POST", "PaymentMethod/User/{userId}/Bill/{billId}", q -> createCard(s, q, ownBill(s, q.user(), q.need("billId"))));
        r.on("PUT", "PaymentMethod/{cardId}", q -> {
            JsonObject c = ownCard(s, q.user(), q.need("cardId"));
            String name = q.s("Name", "CardName", "Description");
            if (name != null) {
                c.addProperty("Description", name);
            }
            if (q.b("IsPrimary", "Primary")) {
                primary(s, c);
            }
            return null;
        });
        r.on("PUT", "PaymentMethod/{cardId}/Primary", q -> {
            JsonObject c = ownCard(s, q.user(), q.need("cardId"));
            if (q.b("isPrimary")) {
                primary(s, c);
            } else {
                c.addProperty("IsPrimary", false);
            }
            return null;
        });
        r.on("POST", "Payment/Customer/Card", q -> {
            JsonObject u = q.user();
            if (!J.str(u, "PhoneNumber").equals(Users.normalise(q.need("PhoneNumber")))) {
                throw Fail.of(403, "Not your account");
            }
            primary(s, ownCard(s, u, q.need("CardId")));
            return null;
        });
        r.on("DELETE", "PaymentMethod/{cardId}", q -> {
            JsonObject c = ownCard(s, q.user(), q.need("cardId"));
            s.t("cards").remove(J.str(c, "Id"));
            if (J.bool(c, "IsPrimary")) {
                for (JsonObject other : s.where("cards", "UserId", J.str(c, "UserId"))) {
                    primary(s, other);
                    break;
                }
            }
            return null;
        });
        r.on("GET", "PaymentMethod/Validate", q -> {
            q.user();
            return J.o("BrandName", brandName(brand(q.need("cardNumber"))));
        });

        // tokeniser and gateway
        r.on("POST", "payment_methods.json", q -> tokenise(s, q));
        r.on("POST", "getencryptedpayload", q -> {
            q.user();
            JsonObject card = q.obj("card");
            String number = digitsOnly(J.str(card, "card_number") != null ? J.str(card, "card_number")
                    : J.str(card, "CardNumber") != null ? J.str(card, "CardNumber") : J.str(card, "number"));
            if (number == null || !luhn(number)) throw Fail.of(422, "Invalid card number");
            String key = s.newId();
            String payload = Base64.getEncoder().encodeToString(s.newId().getBytes(StandardCharsets.UTF_8));
            s.t("apexx").put(payload, J.o("Id", payload, "Key", key, "Number", number,
                    "Organisation", q.s("organisation_id"), "Reference", q.s("merchant_reference")));
            return J.o("encryptedPayload", payload, "encryptedKey", key);
        });
    }

    // region bills

    static JsonObject ownBill(State s, JsonObject u, String id) {
        JsonObject bill = s.need("bills", id);
        if (!J.str(u, "Id").equals(J.str(bill, "UserId"))) throw Fail.of(403, "Not your bill");
        return bill;
    }

    /** The bill of one guest of a booking, made on first use; the owner's holds the stay's room charge. */
    static JsonObject billFor(State s, JsonObject b, JsonObject g) {
        for (JsonObject bill : s.where("bills", "BookingId", J.str(b, "Id"))) {
            if (J.str(g, "Id").equals(J.str(bill, "GuestId"))) return bill;
        }
        JsonObject h = s.needHotel(J.str(b, "HotelId"));
        JsonObject bill = J.o("BookingId", J.str(b, "Id"), "GuestId", J.str(g, "Id"), "UserId", J.str(g, "UserId"),
                "HotelId", J.str(h, "Id"), "CurrencyCode", J.str(h, "Currency"), "Items", new JsonArray(), "Created", s.isoNow());
        s.put("bills", bill);
        if (J.bool(g, "Owner") && !"LOCKER".equals(J.str(b, "ProductType")) && !J.bool(b, "Prepaid")) {
            JsonObject t = Hotels.roomType(h, J.str(b, "RoomType"));
            double amount = b.has("Amount") ? J.num(b, "Amount") : J.num(t, "NightlyRate") * Hotels.nights(b);
            if (amount > 0) {
                item(s, bill, "Stay " + J.str(b, "StartDate") + " - " + J.str(b, "EndDate") + " (" + Hotels.nights(b) + " nights)",
                        amount, "Room");
            }
        }
        return bill;
    }

    static void item(State s, JsonObject bill, String description, double amount, String type) {
        J.arr(bill, "Items").add(J.o("Id", s.newId(), "Description", description, "Amount", round(amount), "Type", type,
                "Paid", false));
    }

    static void charge(State s, JsonObject b, JsonObject g, String description, double amount, String type) {
        if (amount > 0) {
            item(s, billFor(s, b, g), description, amount, type);
        }
    }

    static double due(JsonObject bill) {
        double sum = 0;
        for (JsonElement e : J.arr(bill, "Items")) {
            if (!J.bool(e.getAsJsonObject(), "Paid")) {
                sum += J.num(e.getAsJsonObject(), "Amount");
            }
        }
        return round(sum);
    }

    static double outstanding(State s, JsonObject b, JsonObject g) {
        return due(billFor(s, b, g));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Amount in the user's currency, through the seed's rates to EUR. */
    static double convert(State s, double amount, String from, String to) {
        JsonObject cur = J.obj(s.seed, "Currencies");
        return round(amount * J.num(J.obj(cur, from), "ToEur") / J.num(J.obj(cur, to), "ToEur"));
    }

    /** The bill as the app's Bill model reads it: what is still due, with the user's cards to pay with. */
    static JsonObject view(State s, JsonObject bill, JsonObject u) {
        JsonObject h = s.hotel(J.str(bill, "HotelId"));
        JsonObject b = s.get("bookings", J.str(bill, "BookingId"));
        double total = due(bill);
        double vatRate = h == null ? 0.25 : J.num(h, "VatRate");
        String context = context(s, bill, u);
        JsonObject r = receiver(s, bill, h);
        JsonArray items = new JsonArray();
        for (JsonElement e : J.arr(bill, "Items")) {
            if (!J.bool(e.getAsJsonObject(), "Paid")) {
                JsonObject it = e.getAsJsonObject().deepCopy();
                it.remove("Paid");
                it.addProperty("PrioritizedAmount", J.num(it, "Amount"));
                items.add(it);
            }
        }
        JsonArray methods = new JsonArray();
        for (JsonObject c : s.where("cards", "UserId", J.str(u, "Id"))) {
            methods.add(cardView(c, true));
        }
        JsonArray accepted = new JsonArray();
        for (JsonElement e : h == null ? new JsonArray() : J.arr(h, "AcceptedCards")) {
            // a brand's icon is a path on this server
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("ImageUrl", Backend.url() + J.str(c, "ImageUrl"));
            accepted.add(c);
        }
        String currency = J.str(bill, "CurrencyCode");
        String userCurrency = J.str(u, "CurrencyCode");
        boolean convert = userCurrency != null && !userCurrency.equals(currency) && J.obj(J.obj(s.seed, "Currencies"), userCurrency) != null;
        boolean preAuth = h != null && J.bool(h, "PreAuthorisation") && total <= 0 && J.str(bill, "PreAuthorisedCardId") == null;
        JsonObject v = J.o("Id", J.str(bill, "Id"), "BookingId", J.str(bill, "BookingId"), "UserId", J.str(bill, "UserId"),
                "Status", total > 0 ? "Unpaid" : "Paid", "CurrencyCode", currency, "TotalAmount", total,
                "VAT", round(total * vatRate / (1 + vatRate)), "BillItemList", items, "PaymentMethods", methods,
                "Context", context, "CheckinTime", b == null ? null : J.str(b, "StartDate"),
                "CheckoutTime", b == null ? null : J.str(b, "EndDate"),
                "ReceiverId", r == null ? null : J.str(r, "Id"), "ReceiverName", r == null ? null : J.str(r, "Name"),
                "ReceiverPhoneNumber", r == null ? null : J.str(r, "Phonenumber"),
                "ReceiverAddress", r == null ? null : J.obj(r, "Address"),
                "AcceptedCards", accepted,
                "ThreeDSServerJwt", h != null && J.bool(h, "ThreeDS2") && total > 0 || preAuth ? jwt(bill) : null,
                "SessionId", J.str(bill, "Id"), "PreAuthorisationEnabled", preAuth,
                "PreAuthorisationAmount", preAuth ? J.num(h, "PreAuthorisationAmount") : 0);
        if (convert) {
            v.addProperty("ConvertedCurrencyCode", userCurrency);
            v.addProperty("TotalConvertedAmount", convert(s, total, currency, userCurrency));
            v.addProperty("ConvertedVAT", convert(s, J.num(v, "VAT"), currency, userCurrency));
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                it.addProperty("ConvertedAmount", convert(s, J.num(it, "Amount"), currency, userCurrency));
                it.addProperty("PrioritizedAmount", J.num(it, "ConvertedAmount"));
            }
        }
        return v;
    }

    /** What the bill pays for, as the app's Bill.BillContexts names it: a stay's bill is paid at check-in until the guest
     *  is checked in, then at check-out. */
    static String context(State s, JsonObject bill, JsonObject u) {
        String context = J.str(bill, "Context");
        if (context != null) return context;
        JsonObject b = s.get("bookings", J.str(bill, "BookingId"));
        JsonObject g = b == null ? null : Hotels.guestOf(b, J.str(u, "Id"));
        return g != null && "Checkedin".equals(J.str(g, "Status")) ? "Checkout" : "Checkin";
    }

    /** Who the bill is paid to: the seeded restaurant the app names as its receiver (a menu card bill), with a hotel's
     *  fields, or else the bill's hotel. */
    static JsonObject receiver(State s, JsonObject bill, JsonObject h) {
        for (JsonElement e : s.seedList("Restaurants")) {
            JsonObject x = e.getAsJsonObject();
            if (J.str(x, "entry_id").equals(J.str(bill, "ReceiverId"))) {
                return J.o("Id", J.str(x, "entry_id"), "Name", J.str(x, "title"), "Phonenumber", J.str(x, "phone"),
                        "Address", J.o("StreetName", J.str(x, "street"), "Postcode", J.str(x, "zip"), "City", J.str(x, "city")));
            }
        }
        return h;
    }

    /** The token the card-authentication SDK is set up with for this bill. */
    static String jwt(JsonObject bill) {
        String body = Base64.getUrlEncoder().withoutPadding().encodeToString(
                J.o("jti", J.str(bill, "Id"), "OrgUnitId", "ag-backend").toString().getBytes(StandardCharsets.UTF_8));
        return "eyJhbGciOiJIUzI1NiJ9." + body + ".stand-in";
    }

    static Object postBill(State s, Req q) {
        JsonObject u = q.user();
        JsonObject bill = J.o("UserId", J.str(u, "Id"), "BookingId", q.s("BookingId"), "Context", q.s("Context"),
                "ReceiverId", q.s("ReceiverId"), "CurrencyCode", q.s("CurrencyCode"), "Items", new JsonArray(), "Created", s.isoNow());
        JsonObject b = s.get("bookings", q.s("BookingId"));
        if (b != null) {
            JsonObject g = Hotels.guestOf(b, J.str(u, "Id"));
            if (g == null) throw Fail.of(403, "Not a guest of this booking");
            bill.addProperty("HotelId", J.str(b, "HotelId"));
        }
        for (JsonElement e : q.arr("BillItemList")) {
            JsonObject it = e.getAsJsonObject();
            String rateKey = J.str(it, "RateKey");
            if (rateKey != null) {
                JsonObject rate = s.need("rates", rateKey);
                bill.addProperty("RateKey", rateKey);
                if (J.str(bill, "BookingId") == null) {
                    bill.addProperty("BookingId", s.newId()); // the booking that paying the bill makes
                }
                bill.addProperty("HotelId", J.str(rate, "HotelId"));
                bill.addProperty("CurrencyCode", J.str(rate, "Currency"));
                item(s, bill, J.str(rate, "Title"), J.num(rate, "Total"), "Room");
            } else if (Math.max(J.num(it, "Amount"), J.num(it, "PrioritizedAmount")) > 0) {
                item(s, bill, J.str(it, "Description"), Math.max(J.num(it, "Amount"), J.num(it, "PrioritizedAmount")),
                        J.str(it, "Type"));
            }
        }
        if (J.arr(bill, "Items").isEmpty() && q.d("TotalAmount") > 0) {
            item(s, bill, J.str(bill, "Context"), q.d("TotalAmount"), J.str(bill, "Context"));
        }
        if (due(bill) <= 0) throw Fail.bad("The bill has nothing to pay");
        if (J.str(bill, "CurrencyCode") == null) {
            bill.addProperty("CurrencyCode", "EUR");
        }
        s.put("bills", bill);
        return view(s, bill, u);
    }

    static Object receipts(State s, String key, String value) {
        // none is an empty list, which the app's receipt list shows as its "No receipts yet" state
        return s.where("receipts", key, value);
    }

    // region paying

    static JsonObject testCard(State s, String number) {
        for (JsonElement e : s.seedList("TestCards")) {
            if (number.equals(J.str(e.getAsJsonObject(), "Number"))) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** The gateway's answer for charging the card now: null when approved, else the decline reason code. */
    static String decline(State s, JsonObject card) {
        YearMonth exp = YearMonth.of(2000 + (int) J.num(card, "ExpiryYear") % 100, (int) J.num(card, "ExpiryMonth"));
        if (exp.isBefore(YearMonth.from(s.today()))) return "54";
        return J.str(testCard(s, J.str(card, "Pan")), "Decline");
    }

    /** The tokeniser keeps the CVC a card was tokenised with for ten minutes; after that a charge without the CVC is
     *  refused with 409 (the app asks for it again). A CVC sent must be the card's, else the issuer declines (APC_029). */
    static void checkCvc(State s, JsonObject card, String cvc) {
        JsonObject stored = s.get("spreedly", J.str(card, "Token"));
        if (stored == null || J.str(stored, "Cvc") == null) return;
        if (cvc != null && !cvc.equals(J.str(stored, "Cvc"))) {
            throw new Fail(521, J.o("ReasonCode", "APC_029", "Description", "CVV invalid or missing", "Type", "Payment"));
        }
        if (cvc == null && s.now() > (long) J.num(stored, "Tokenised") + 600_000) {
            throw Fail.of(409, "The card's security code is needed again");
        }
    }

    static boolean wantsChallenge(State s, JsonObject card) {
        return J.bool(testCard(s, J.str(card, "Pan")), "Challenge");
    }

    static JsonObject newTransaction(State s, JsonObject u, JsonObject bill, JsonObject card) {
        String id = s.newId();
        return s.put("3ds", J.o("Id", id, "UserId", J.str(u, "Id"), "BillId", J.str(bill, "Id"), "CardId", J.str(card, "Id"),
                "PaReq", "pareq-" + s.digits(16), "Created", s.isoNow()));
    }

    /** Charges the card for what the bill still owes and writes the receipt. */
    static Object pay(State s, Req q, JsonObject details, JsonObject tx) {
        JsonObject u = q.user();
        JsonObject bill = ownBill(s, u, J.str(details, "BillId"));
        double due = due(bill);
        if (due <= 0) throw Fail.server("AlreadyPaid", "The bill is already paid");
        if (J.str(details, "PaymentMethodType") != null && !"CreditCard".equalsIgnoreCase(J.str(details, "PaymentMethodType"))) {
            throw Fail.server("PaymentMethodNotSupported", J.str(details, "PaymentMethodType") + " is not available");
        }
        JsonObject card = ownCard(s, u, J.str(details, "CardId"));
        if (tx == null) {
            checkCvc(s, card, J.str(details, "Cvc"));
        }
        double sent = J.num(details, "TotalBalance");
        if (sent > 0 && Math.abs(sent - due - J.num(card, "Fee")) > 0.01) {
            throw Fail.server("AmountChanged", "The amount to pay has changed, please reload the bill");
        }
        JsonObject result = J.obj(details, "ThreeDSecureResult");
        if (tx == null && result != null && J.str(result, "TransactionId") != null) {
            tx = s.need("3ds", J.str(result, "TransactionId"));
            if (J.str(tx, "PaRes") == null || !J.str(tx, "PaRes").equals(J.str(result, "PaRes"))) {
                throw new Fail(521, J.o("ReasonCode", "APC_058", "Description", "3DS Authentication failed", "Type", "Payment"));
            }
        }
        if (tx == null && wantsChallenge(s, card)) {
            tx = newTransaction(s, u, bill, card);
            String base = "http://" + q.header("Host") + "/";
            return J.o("Id", null, "BillId", J.str(bill, "Id"), "IsPaid", false, "Status", "Pending",
                    "TransactionId", J.str(tx, "Id"), "PaReq", J.str(tx, "PaReq"), "Psp3dId", J.str(tx, "Id"),
                    "AcsUrl", base + "3DS/Acs/" + J.str(tx, "Id"), "AcsUrlHttpMethod", "POST",
                    "TermUrl", base + "3DS/Term/" + J.str(tx, "Id"), "TotalAmount", due, "CurrencyCode", J.str(bill, "CurrencyCode"));
        }
        String reason = decline(s, card);
        if (reason != null) {
            throw new Fail(521, J.o("ReasonCode", reason, "Description", "The card was declined", "Type", "Payment"));
        }
        return settle(s, u, bill, card, tx == null ? null : J.str(tx, "Id"));
    }

    static JsonObject settle(State s, JsonObject u, JsonObject bill, JsonObject card, String txId) {
        double due = due(bill);
        JsonArray paidItems = new JsonArray();
        for (JsonElement e : J.arr(bill, "Items")) {
            JsonObject it = e.getAsJsonObject();
            if (!J.bool(it, "Paid")) {
                it.addProperty("Paid", true);
                JsonObject c = it.deepCopy();
                c.remove("Paid");
                c.addProperty("PrioritizedAmount", J.num(c, "Amount"));
                paidItems.add(c);
            }
        }
        JsonObject h = s.hotel(J.str(bill, "HotelId"));
        double vatRate = h == null ? 0.25 : J.num(h, "VatRate");
        JsonObject r = receiver(s, bill, h);
        JsonObject receipt = s.put("receipts", J.o("BillId", J.str(bill, "Id"), "BookingId", J.str(bill, "BookingId"),
                "UserId", J.str(u, "Id"), "Status", "Paid", "IsPaid", true, "CurrencyCode", J.str(bill, "CurrencyCode"),
                "TotalAmount", due, "VAT", round(due * vatRate / (1 + vatRate)), "BillItemList", paidItems,
                "ReceiptItemList", paidItems, "PaymentMethods", J.a(List.of(cardView(card, true))),
                "Date", s.isoNow(), "Context", context(s, bill, u), "PaymentType", "CreditCard",
                "CardNumber", J.str(card, "MaskedNumber"), "TransactionId", txId,
                "ReceiverId", r == null ? null : J.str(r, "Id"), "ReceiverName", r == null ? null : J.str(r, "Name"),
                "ReceiverPhoneNumber", r == null ? null : J.str(r, "Phonenumber"),
                "ReceiverAddress", r == null ? null : J.obj(r, "Address")));
        Services.paid(s, u, bill, due);
        return receipt;
    }

    static Object lookup(State s, Req q) {
        JsonObject u = q.user();
        JsonObject bill = ownBill(s, u, q.need("BillId"));
        JsonObject card = ownCard(s, u, q.need("CardId"));
        if (q.s("CardinalSessionId") == null) throw Fail.server("ThreeDSecureFailed", "No 3-D Secure session");
        if (due(bill) <= 0) throw Fail.server("AlreadyPaid", "The bill is already paid");
        checkCvc(s, card, q.s("Cvc"));
        JsonObject tx = newTransaction(s, u, bill, card);
        JsonObject out = J.o("TransactionId", J.str(tx, "Id"), "DirectoryServerTransactionId", "ds-" + J.str(tx, "Id"),
                "ThreeDSVersion", "2.2.0", "PaymentCompleted", false);
        if (wantsChallenge(s, card)) {
            out.add("LookupChallengeResponse", J.o("AuthenticationTransactionId", J.str(tx, "Id"), "PaReq", J.str(tx, "PaReq")));
            return out;
        }
        String reason = decline(s, card);
        if (reason != null) {
            throw new Fail(521, J.o("ReasonCode", reason, "Description", "The card was declined", "Type", "Payment"));
        }
        out.add("LookupFrictionlessResponse", J.o("Status", "Y", "TransactionId", J.str(tx, "Id")));
        out.addProperty("PaymentCompleted", true);
        out.add("Receipt", settle(s, u, bill, card, J.str(tx, "Id")));
        return out;
    }

    static Object authenticateCard(State s, Req q) {
        JsonObject u = q.user();
        JsonObject card = ownCard(s, u, q.need("CardId"));
        JsonObject bill = ownBill(s, u, q.need("BillId"));
        checkCvc(s, card, q.s("Cvc"));
        String reason = decline(s, card);
        if (reason != null) {
            throw new Fail(521, J.o("ReasonCode", reason, "Description", "The card was declined", "Type", "Payment"));
        }
        JsonObject tx = newTransaction(s, u, bill, card);
        boolean challenge = wantsChallenge(s, card);
        if (!challenge) {
            bill.addProperty("PreAuthorisedCardId", J.str(card, "Id"));
        }
        return J.o("ChallengeFlow", challenge, "AuthenticationTransactionId", J.str(tx, "Id"),
                "DirectoryServerTransactionId", "ds-" + J.str(tx, "Id"), "PaReq", challenge ? J.str(tx, "PaReq") : null);
    }

    static Object acsPage(State s, Req q) {
        JsonObject tx = s.need("3ds", q.need("id"));
        String term = q.s("TermUrl") != null ? q.s("TermUrl") : "3DS/Term/" + J.str(tx, "Id");
        return "<html><body><p>Confirm the payment with your bank.</p><form method=\"post\" action=\"" + term + "\">"
                + "<input type=\"hidden\" name=\"PaReq\" value=\"" + J.str(tx, "PaReq") + "\"/>"
                + "<input type=\"hidden\" name=\"MD\" value=\"" + J.str(tx, "Id") + "\"/>"
                + "<button type=\"submit\">Confirm</button></form></body></html>";
    }

    // region cards, tokeniser

    static JsonObject ownCard(State s, JsonObject u, String id) {
        JsonObject c = s.get("cards", id);
        if (c == null || !J.str(u, "Id").equals(J.str(c, "UserId"))) throw Fail.notFound("Card");
        return c;
    }

    static void primary(State s, JsonObject card) {
        for (JsonObject c : s.where("cards", "UserId", J.str(card, "UserId"))) {
            c.addProperty("IsPrimary", c == card);
        }
    }

    /** As Settings.CreditCard, or (asMethod) as Payment.SubClasses.PaymentMethod. */
    static JsonObject cardView(JsonObject c, boolean asMethod) {
        return J.o("CardId", J.str(c, "Id"), "MaskedNumber", J.str(c, "MaskedNumber"), "Brand", J.str(c, "Brand"),
                asMethod ? "isPrimary" : "IsPrimary", J.bool(c, "IsPrimary"), "CardHolderName", J.str(c, "CardHolderName"),
                "ExpiryMonth", J.str(c, "ExpiryMonth"), "ExpiryYear", J.str(c, "ExpiryYear"),
                "SpreedlyCardToken", J.str(c, "Token"), "PaymentMethodType", "CreditCard", "Fee", J.num(c, "Fee"),
                "Description", J.str(c, "Description"), "ListType", 0);
    }

    static String digitsOnly(String v) {
        return v == null ? null : v.replaceAll("\\D", "");
    }

    static boolean luhn(String n) {
        if (n.length() < 12 || n.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The card brand from the leading digits, in the tokeniser's names; "Unknown" when none fits. */
    static String brand(String number) {
        String n = digitsOnly(number);
        if (n.startsWith("4571") || n.startsWith("5019")) return "dankort";
        if (n.startsWith("4")) return "visa";
        if (n.matches("^(5[1-5]|2[2-7]).*")) return "master";
        if (n.matches("^3[47].*")) return "american_express";
        if (n.matches("^(6011|65).*")) return "discover";
        if (n.matches("^(36|38|30[0-5]).*")) return "diners_club";
        if (n.startsWith("35")) return "jcb";
        if (n.matches("^(50|5[6-9]|6).*")) return "maestro";
        return "Unknown";
    }

    /** The brand as the app's card validation names it (CardFrontFragment.CardBrands, "Unknown"). */
    static String brandName(String brand) {
        switch (brand) {
            case "visa": return "Visa";
            case "master": return "MasterCard";
            case "american_express": return "American Express";
            case "discover": return "Discover";
            case "diners_club": return "Diners Club";
            case "jcb": return "JCB";
            case "maestro": return "Maestro";
            case "dankort": return "Dankort";
            default: return brand;
        }
    }

    /** Spreedly: keeps the card and answers with its token and fingerprint; 422 for an invalid card. */
    static Object tokenise(State s, Req q) {
        JsonObject cc = q.obj("credit_card");
        String number = digitsOnly(J.str(cc, "number"));
        String month = J.str(cc, "month");
        String year = J.str(cc, "year");
        if (q.s("environment_key") == null || number == null || !luhn(number) || month == null || year == null
                || !month.matches("\\d{1,2}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) {
            throw new Fail(422, J.o("errors", J.a(List.of(J.o("key", "errors.invalid", "message", "Card is invalid"))),
                    "Description", "Card is invalid"));
        }
        String token = s.newId().replace("-", "");
        String fingerprint = Users.hash(number).replaceAll("[^A-Za-z0-9]", "").substring(0, 32);
        s.t("spreedly").put(token, J.o("Id", token, "Number", number, "Month", month, "Year", year,
                "FullName", J.str(cc, "full_name"), "Fingerprint", fingerprint, "Cvc", J.str(cc, "verification_value"),
                "Tokenised", s.now()));
        return J.o("transaction", J.o("succeeded", true, "state", "succeeded",
                "payment_method", J.o("token", token, "fingerprint", fingerprint, "card_type", brand(number),
                        "last_four_digits", number.substring(number.length() - 4))));
    }

    static Object createCard(State s, Req q, JsonObject bill) {
        JsonObject u = q.self("userId");
        JsonObject spreedly = q.obj("Spreedly");
        String token = J.str(spreedly, "PaymentMethodToken");
        JsonObject stored = s.get("spreedly", token);
        JsonObject apexx = q.obj("ApexxFintech");
        JsonObject sealed = s.get("apexx", J.str(apexx, "EncryptedPayload") != null ? J.str(apexx, "EncryptedPayload")
                : J.str(apexx, "encryptedPayload"));
        if (stored == null || sealed == null || !J.str(stored, "Number").equals(J.str(sealed, "Number"))) {
            throw Fail.of(422, "The card tokens do not match");
        }
        for (JsonObject c : s.where("cards", "UserId", J.str(u, "Id"))) {
            if (J.str(stored, "Fingerprint").equals(J.str(c, "Fingerprint"))) {
                throw Fail.of(409, "The card is already added");
            }
        }
        String number = J.str(stored, "Number");
        JsonObject card = s.put("cards", J.o("UserId", J.str(u, "Id"), "Token", token, "Fingerprint", J.str(stored, "Fingerprint"),
                "Pan", number, "MaskedNumber", "**** **** **** " + number.substring(number.length() - 4), "Brand", brand(number),
                "ExpiryMonth", J.str(stored, "Month"), "ExpiryYear", J.str(stored, "Year"),
                "CardHolderName", q.s("CardHolderName") != null ? q.s("CardHolderName") : J.str(stored, "FullName"),
                "Description", q.s("CardHolderName"), "IsPrimary", s.where("cards", "UserId", J.str(u, "Id")).isEmpty(), "Fee", 0));
        if (bill != null) {
            card.addProperty("AddedForBill", J.str(bill, "Id"));
        }
        return cardView(card, true);
    }
}
