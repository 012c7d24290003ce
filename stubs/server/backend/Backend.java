/*
 * Stand-in for the app's backend: the REST server behind network/NetworkStores.kt, which can't be
 * had here. It answers every path NetworkStores names, under http://127.0.0.1:PORT/api/, from its
 * own state: seed data from data.json (categories, cities of country 178, filter ranges,
 * properties with their agents and companies, banners, floor plans, notifications, contact
 * details) plus what requests change (users and their OTPs, favourites, saved searches, viewed and
 * contacted history, settings, enquiries, contact messages, upload requests, profile pictures),
 * all in memory. Every reply has "status" ("success", or "failed" with a "message" to show) and
 * uses the JSON keys the app's models read. Image URLs point at this server's /images/, which
 * answers with the uploaded picture or a placeholder PNG. The app reaches it through the system
 * property qfinder.base_url = baseUrl(). Run alone: main [port] (default 8080).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import backend.Seed.Agent;
import backend.Seed.Category;
import backend.Seed.FloorPlan;
import backend.Seed.Property;
import backend.Seed.Type;

/**
 * Serves the app's JSON API over a JDK HttpServer from in-memory state. handle reads each
 * exchange, merges its query and body parameters into one JsonObject through params, and, holding
 * the lock on this instance, passes the first path segment to route, which calls one handler per
 * endpoint. Handlers validate input through need, needUser, needProperty and similar helpers that
 * throw Fail; handle turns a Fail into a "failed" reply with HTTP 200, any other RuntimeException
 * into a 500, and an unknown path into a 404. Every property in a reply is built by item, with its
 * kind choosing the image keys each screen's model reads, and every list order comes from order.
 * After construction, state changes only in handlers reached through route, and the public
 * accessors read under the same lock; images are answered outside that lock, with uploaded bytes
 * or a generated PNG.
 */
public final class Backend {
    private static final Gson GSON = new Gson();
    /**
     * Renders a property's posted time for display as day, abbreviated English month and
     * four-digit year.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    /**
     * Timestamps stored on notices and records, to the minute, in the server's local time.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ENGLISH);

    /** A request that can't be served: answered with status "failed" and this message. */
    private static final class Fail extends RuntimeException {
        /**
         * Built without suppression and without a stack trace, since it only carries a user-facing
         * message for handle to send back and is thrown on every invalid request.
         */
        Fail(String message) { super(message, null, false, false); }
    }

    /** A customer. Lists of property ids hold the most recent first. */
    private static final class User {
        int id;
        /**
         * Text fields start empty so replies never hold null for them; the social ids and the
         * device id stay null until a sign-in sets them.
         */
        String name = "", email = "", phone = "", googleId, facebookId, deviceId, pic = "";
        /**
         * Set by OTP confirmation or a social sign-in; register refuses a phone number only once
         * its user is verified.
         */
        boolean verified;
        /**
         * otp is the sign-up or login code and is cleared once confirmed; pendingPhone and
         * pendingOtp hold a requested mobile number change until confirm-updateotp applies it.
         */
        String otp, pendingPhone, pendingOtp;
        /**
         * Notification settings are kept as the text the app sends, "true" by default, and echoed
         * back unchanged.
         */
        String allNotification = "true", fpAlerts = "true", mpAlerts = "true";
        final List<Integer> favourites = new ArrayList<>(), viewed = new ArrayList<>(), contacted = new ArrayList<>();
        /**
         * Personal notices, newest at index 0, shown before the seeded ones by get-notification.
         */
        final List<JsonObject> notices = new ArrayList<>();
    }

    /** A saved search; the filter values are kept as the app sent them ("" when not set). */
    private static final class Saved {
        int id, userId;
        String name, categoryId, propertyType, isFurnished, priceFrom, priceTo, sizeFrom, sizeTo;
        /**
         * Range and city ids, deduplicated and without zero or negative values; they are null only
         * before the first read call.
         */
        List<Integer> rooms, bathrooms, cities;
    }

    /**
     * The seed is loaded once per instance; its Property objects are shared with the properties
     * map, so view counts change them in place.
     */
    private final Seed seed = Seed.load();
    /**
     * Keyed by property id in seed order, which select keeps, so unsorted results follow the seed.
     */
    private final Map<Integer, Property> properties = new LinkedHashMap<>();
    /**
     * Insertion-ordered, so lookups that take the first match by phone, email or social id find
     * the oldest such account.
     */
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Saved> saved = new ArrayList<>();
    /**
     * Records of enquiries, contact messages and upload requests; each record's id is its list
     * position plus one.
     */
    private final List<JsonObject> enquiries = new ArrayList<>(), messages = new ArrayList<>(), uploads = new ArrayList<>();
    /**
     * Uploaded profile pictures by file name, as served under /images/; no entry is ever removed.
     */
    private final Map<String, byte[]> pictures = new HashMap<>();
    /**
     * Every OTP sent, oldest first, as {number as the request sent it, user id, code}; lastOtp
     * searches it from the end.
     */
    private final List<String[]> otpLog = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Ids start at 1 and are never reused; guests send -1 or nothing, which needUser and readUser
     * treat as no user.
     */
    private int nextUserId = 1, nextSavedId = 1;
    private HttpServer server;

    private Backend() {
        // A later seed property with the same id would replace an earlier one here.
        for (Property p : seed.properties) properties.put(p.property_id, p);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            // The loopback address limits clients to this machine; port 0 lets the system choose a
            // port, which baseUrl then reports. A backlog of 0 means the system default.
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        // One context covers every path; handle itself separates images, API routes and unknown
        // paths.
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    /** The base the app's relative paths resolve against, e.g. http://127.0.0.1:8080/api/. */
    public String baseUrl() {
        return root() + "api/";
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    public static void main(String[] args) {
        // A port argument that is not a number throws NumberFormatException before anything
        // starts.
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + b.baseUrl());
    }

    // ---- read accessors for in-process callers (tests) ----

    /** The last OTP sent to a phone number (with or without country code), or to a user id. */
    public synchronized String lastOtp(String phoneOrUserId) {
        // Scanning from the newest entry means a resent code wins over older ones; e[0] is the
        // number as the request sent it, so samePhone is needed to match other spellings of it.
        for (int i = otpLog.size() - 1; i >= 0; i--) {
            String[] e = otpLog.get(i);
            // A user id as text matches e[1], so "3" gives the last code sent to user 3 on any
            // number, pending numbers included.
            if (samePhone(phoneOrUserId, e[0]) || e[1].equals(phoneOrUserId)) return e[2];
        }
        return null;
    }

    /** The user with this id, phone or email, as the login replies show it; null if none. */
    public synchronized JsonObject user(String idPhoneOrEmail) {
        // For each user in creation order, id, phone and case-insensitive email are tried, and the
        // first user matching any of them is returned; input with fewer than seven digits never
        // matches by phone.
        for (User u : users.values())
            if (String.valueOf(u.id).equals(idPhoneOrEmail) || samePhone(idPhoneOrEmail, u.phone)
                    || u.email.equalsIgnoreCase(idPhoneOrEmail)) return userJson(u);
        return null;
    }

    /** The device_id (FCM token) the user's last sign-up, login or OTP request sent. */
    public synchronized String deviceId(int userId) { return account(userId).deviceId; }
    /**
     * Copies, most recent first, so callers can neither change the stored lists nor see later
     * changes in them.
     */
    public synchronized List<Integer> favourites(int userId) { return new ArrayList<>(account(userId).favourites); }
    public synchronized List<Integer> viewed(int userId) { return new ArrayList<>(account(userId).viewed); }
    public synchronized List<Integer> contacted(int userId) { return new ArrayList<>(account(userId).contacted); }

    /** all_notification, fp_alerts and mp_alerts ("true"/"false"). */
    public synchronized Map<String, String> settings(int userId) {
        // account throws IllegalArgumentException for an unknown id, unlike the HTTP paths, which
        // answer with a Fail message.
        User u = account(userId);
        // Map.of gives an unmodifiable map of the three stored strings.
        return Map.of("all_notification", u.allNotification, "fp_alerts", u.fpAlerts, "mp_alerts", u.mpAlerts);
    }

    /** The user's saved searches, as get-saved lists them. */
    public synchronized List<JsonObject> savedSearches(int userId) {
        // Creation order, oldest first, whereas get-saved lists the newest first.
        return saved.stream().filter(s -> s.userId == userId).map(this::savedJson).collect(Collectors.toList());
    }

    /** Each record holds the fields received (propertyId, userId, message; name, email, phone...). */
    public synchronized List<JsonObject> enquiries() { return copies(enquiries); }
    public synchronized List<JsonObject> contactMessages() { return copies(messages); }
    public synchronized List<JsonObject> uploadRequests() { return copies(uploads); }

    private User account(int userId) {
        User u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        return u;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        // Deep copies keep callers from changing the stored records.
        return list.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    // ---- HTTP ----

    private String root() {
        // Built from the bound port, so every URL handed out names the real port even when the
        // server started with 0; it needs a started server.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        // getPath is already percent-decoded, so image names are matched in decoded form.
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                // Image requests skip parameter parsing and the main lock; image takes the lock
                // only for the pictures lookup.
                byte[] img = image(path.substring("/images/".length()));
                // 0x89 is the first byte of the PNG signature; anything else is labelled JPEG.
                send(ex, 200, img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
                return;
            }
            // A path outside /api/ gets a null route and so the 404 below.
            String route = path.startsWith("/api/") ? path.substring("/api/".length()) : null;
            // Parameters are read before the lock is taken, so a slow request body does not hold
            // up other requests.
            JsonObject params = params(ex), reply;
            // One lock around each handler keeps the maps, lists and counters consistent across
            // server threads and the synchronized accessors.
            synchronized (this) {
                try {
                    reply = route == null ? null : route(route, params);
                } catch (Fail f) {
                    // Validation failures still answer 200, with status "failed" and the message
                    // the app shows.
                    reply = failed(f.getMessage());
                }
            }
            // Only an unknown route gives 404, and its body still has the status and message keys.
            int code = reply == null ? 404 : 200;
            if (reply == null) reply = failed("Unknown path " + path);
            // Every reply, successful or failed, carries both keys, so these two gets never find
            // nothing.
            System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> " + reply.get("status").getAsString()
                    + ": " + reply.get("message").getAsString());
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(failed("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing in finally ends the exchange even when sending failed.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No body sent here is empty; for HttpExchange a length of 0 would mean chunked encoding
        // and -1 no body.
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Query and body parameters in one object: a JSON body as sent, form fields as strings (repeated keys as arrays). */
    private static JsonObject params(HttpExchange ex) throws IOException {
        // The body is read in full, and parsed as JSON only when the Content-Type mentions json
        // and the body is not blank.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A missing header gives the text "null", which sends the body to form parsing.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject p = new JsonObject();
        if (type.contains("json") && !body.isBlank()) {
            JsonElement e = GSON.fromJson(body, JsonElement.class);
            // A JSON body that is an array or a primitive is ignored, leaving only the query
            // parameters.
            if (e != null && e.isJsonObject()) p = e.getAsJsonObject();
        } else {
            form(body, p);
        }
        // Query parameters are merged last; a key already given in the body becomes an array
        // holding both values.
        form(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void form(String text, JsonObject p) {
        if (text == null || text.isEmpty()) return;
        // Example: "room=1&room=2&x" gives room ["1","2"] and x ""; URLDecoder also turns + into a
        // space.
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            JsonElement old = p.get(key);
            if (old == null) { p.addProperty(key, value); continue; }
            // The first repeat replaces the single value with an array that starts with it; later
            // repeats are appended to that array.
            JsonArray values = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
            if (!old.isJsonArray()) { values.add(old); p.add(key, values); }
            values.add(value);
        }
    }

    private JsonObject route(String path, JsonObject p) {
        // seg[0] picks the endpoint; only getcitybycountryId and common-filters read a second
        // segment, the country id, as in "getcitybycountryId/178".
        String[] seg = path.split("/");
        switch (seg[0]) {
            case "customers": return register(p);
            case "customer-login": return login(p);
            case "customers-otp-confirm": return confirmOtp(p);
            case "customers-otp-resend": return resendOtp(p);
            case "edit-account": return editAccount(p);
            case "confirm-updateotp": return confirmUpdateOtp(p);
            // Logging out only forgets the device id; the account and its OTP state stay as they
            // were.
            case "logout": { User u = needUser(p); u.deviceId = null; return ok("Logged out"); }
            case "upload-image": return uploadImage(p);
            case "prior-countrys-frontend": return countries();
            case "getcitybycountryId": return cities(country(seg));
            case "common-filters": return commonFilters(country(seg));
            case "side-drawer": return sideDrawer();
            case "recent-property": return recent(p);
            case "top-property-refresh": return topProperties(p);
            case "home-details": return homeDetails(p);
            case "get-propertyby-category-country": return byCategory(p);
            case "filter-list": case "filter-list-location": return filterList(p);
            case "get-propertyby-agentorcomp": return byAgentOrCompany(p);
            case "get-property-byid": return propertyDetail(p);
            // Reads the id from "proprtyid" and returns one item in list form without counting a
            // view.
            case "property-list": { JsonObject r = ok("Property found"); r.add("data", item(needProperty(p, "proprtyid"), readUser(p), "list")); return r; }
            case "add-saved": return addSaved(p);
            case "get-saved": return getSaved(p);
            case "update-saved": return updateSaved(p);
            case "remove-saved": return removeSaved(p);
            case "get-favourite": return getFavourites(p);
            case "add-favourite": return addFavourite(p);
            case "remove-favourite": return removeFavourite(p);
            case "add-contacted": {
                User u = needUser(p);
                Property pr = needProperty(p, "propertyId");
                // toFront keeps each property once, the most recently contacted first.
                toFront(u.contacted, pr.property_id);
                return ok("Contact recorded");
            }
            case "history": return history(p);
            // Both histories are emptied; favourites and saved searches stay.
            case "clear-history": { User u = needUser(p); u.viewed.clear(); u.contacted.clear(); return ok("History cleared"); }
            case "property-enquiry": return enquiry(p);
            case "get-notification": return notifications(p);
            case "all-floorplan": return floorPlans(p);
            case "get-property-floorplanbyid": return floorPlanDetail(p);
            case "settings": return settings(p);
            case "contact-details": { JsonObject r = ok("Contact details"); r.add("data", GSON.toJsonTree(seed.contact)); return r; }
            case "send-contactmsg": return contactMessage(p);
            case "upload-property": return uploadRequest(p);
            // An unknown endpoint gives null, which handle answers with 404.
            default: return null;
        }
    }

    // ---- accounts and OTPs ----

    private JsonObject register(JsonObject p) {
        // A social id in the body turns sign-up into social sign-in, with Google checked first.
        if (has(p, "google_id")) return social(p, "google_id");
        if (has(p, "facebook_id")) return social(p, "facebook_id");
        String name = need(p, "customer_firstname", "Name"), email = need(p, "customer_email", "Email"),
                phone = need(p, "customer_phone", "Mobile number");
        // samePhone matching means the same number sent with or without its country code finds the
        // same user.
        User u = userByPhone(phone);
        // An unverified user with this phone is reused, so signing up again before confirming
        // overwrites name and email and issues a new OTP.
        if (u != null && u.verified) throw new Fail("This mobile number is already registered. Please log in");
        if (u == null) u = newUser();
        u.name = name;
        u.email = email;
        u.phone = withCode(phone);
        // device_id is overwritten every time, with null when the request leaves it out.
        u.deviceId = str(p, "device_id");
        u.otp = newOtp(u, u.phone);
        notify(u, "Welcome to QFinder", "Your account has been created.");
        JsonObject r = ok("An OTP has been sent to " + u.phone);
        // The code goes into the reply as a number; newOtp's range of 1000 to 9999 leaves no
        // leading zero to lose.
        r.addProperty("otp", Integer.parseInt(u.otp));
        return r;
    }

    private JsonObject login(JsonObject p) {
        String type = str(p, "login_type");
        // login_type or a social id in the body sends the request to social sign-in.
        if ("google".equals(type) || has(p, "google_id")) return social(p, "google_id");
        if ("facebook".equals(type) || has(p, "facebook_id")) return social(p, "facebook_id");
        String username = need(p, "username", "Mobile number");
        // Login needs an existing user but not a verified one; confirming the OTP verifies it.
        User u = userByPhone(username);
        if (u == null) throw new Fail("No account found for " + username + ". Please sign up");
        u.deviceId = str(p, "device_id");
        // The OTP is logged under the username as sent, not the stored form of the number.
        u.otp = newOtp(u, username);
        return ok("An OTP has been sent to " + username);
    }

    /** Google or Facebook sign-in: finds the user by the social id (else by email) or creates one. */
    private JsonObject social(JsonObject p, String key) {
        // A missing id fails with, for example, "Google account id is required".
        String id = need(p, key, key.equals("google_id") ? "Google account id" : "Facebook account id");
        String email = str(p, "customer_email");
        // Looks up by social id first, then by case-insensitive match of the trimmed email, so an
        // existing account with that email gets the social id linked to it.
        User u = users.values().stream().filter(x -> id.equals(key.equals("google_id") ? x.googleId : x.facebookId)).findFirst().orElse(null);
        if (u == null && !blank(email)) u = users.values().stream().filter(x -> x.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
        String message = "Welcome back";
        if (u == null) {
            u = newUser();
            // A new social user may have empty name, email and phone; blank values are stored as
            // "".
            u.name = blank(str(p, "customer_firstname")) ? "" : str(p, "customer_firstname");
            u.email = blank(email) ? "" : email;
            u.phone = blank(str(p, "customer_phone")) ? "" : str(p, "customer_phone");
            message = "Account created";
            notify(u, "Welcome to QFinder", "Your account has been created.");
        }
        if (key.equals("google_id")) u.googleId = id; else u.facebookId = id;
        // Social sign-in needs no OTP: the user is verified at once and the reply carries the
        // user.
        u.verified = true;
        u.deviceId = str(p, "device_id");
        // A returning user named X gets "Welcome back, X"; an empty name leaves only "Welcome
        // back" or "Account created".
        JsonObject r = ok(message + (u.name.isEmpty() ? "" : ", " + u.name));
        r.add("user", userJson(u));
        return r;
    }

    private JsonObject confirmOtp(JsonObject p) {
        String username = need(p, "username", "Mobile number");
        User u = userByPhone(username);
        if (u == null) throw new Fail("No account found for " + username + ". Please sign up");
        // Trimmed before comparing, so " 1234 " matches the code 1234; need itself returns the
        // text untrimmed.
        String otp = need(p, "otp_number", "OTP").trim();
        if (!otp.equals(u.otp)) throw new Fail("Invalid OTP");
        // Clearing the code makes it single-use: a repeated confirm fails with "Invalid OTP",
        // since no text equals null.
        u.otp = null;
        u.verified = true;
        // Unlike register and login, the stored device_id stays when the request leaves it out.
        if (has(p, "device_id")) u.deviceId = str(p, "device_id");
        JsonObject r = ok("Logged in successfully");
        r.add("user", userJson(u));
        return r;
    }

    private JsonObject resendOtp(JsonObject p) {
        String username = need(p, "username", "Mobile number");
        User u = userByPhone(username);
        // A current number gets a new login code that replaces the previous one.
        if (u != null) {
            u.otp = newOtp(u, username);
            return ok("A new OTP has been sent to " + username);
        }
        // else the new number of an edit-account change, still waiting for its OTP
        User changing = users.values().stream().filter(x -> samePhone(username, x.pendingPhone)).findFirst()
                .orElseThrow(() -> new Fail("No account found for " + username + ". Please sign up"));
        // Otherwise the number must be a pending change; the new code replaces pendingOtp and is
        // logged under the stored pending number.
        changing.pendingOtp = newOtp(changing, changing.pendingPhone);
        return ok("A new OTP has been sent to " + username);
    }

    /** code 1: saved; code 2: saved, and the new mobile number waits for the OTP sent to it (confirm-updateotp). */
    private JsonObject editAccount(JsonObject p) {
        User u = needUser(p);
        String name = need(p, "name", "Name"), email = need(p, "email", "Email"), phone = str(p, "phone");
        // A blank phone, or the current number in any spelling, is no change, and the reply then
        // carries code 1.
        boolean newPhone = !blank(phone) && !samePhone(phone, u.phone);
        // userByPhone cannot find this same user here, because newPhone means the number does not
        // match its own phone.
        if (newPhone && userByPhone(phone) != null) throw new Fail("This mobile number belongs to another account");
        // Name and email are saved at once, even while the phone change still waits for its OTP.
        u.name = name;
        u.email = email;
        // The data still shows the old phone; the new one appears only after confirm-updateotp.
        JsonObject data = userJson(u);
        if (newPhone) {
            u.pendingPhone = withCode(phone);
            u.pendingOtp = newOtp(u, u.pendingPhone);
            // The pending code is also returned, as otpNumber in the reply data.
            data.addProperty("otpNumber", Integer.parseInt(u.pendingOtp));
        }
        JsonObject r = ok(newPhone ? "Account updated. Enter the OTP sent to " + phone.trim() + " to change your mobile number" : "Account updated");
        r.addProperty("code", newPhone ? 2 : 1);
        r.add("data", data);
        return r;
    }

    private JsonObject confirmUpdateOtp(JsonObject p) {
        User u = needUser(p);
        String otp = need(p, "otp_number", "OTP").trim();
        // A request with no pending change gets its own message before the code is compared.
        if (u.pendingPhone == null) throw new Fail("No mobile number change is waiting for an OTP");
        if (!otp.equals(u.pendingOtp)) throw new Fail("Invalid OTP");
        // Only here does the phone change; both pending fields are cleared so the code cannot be
        // used twice.
        u.phone = u.pendingPhone;
        u.pendingPhone = u.pendingOtp = null;
        JsonObject r = ok("Mobile number updated");
        r.add("data", userJson(u));
        return r;
    }

    private JsonObject uploadImage(JsonObject p) {
        User u = needUser(p);
        byte[] bytes;
        try {
            // The MIME decoder ignores line separators and other characters outside the base64
            // alphabet, which wrapped uploads contain.
            bytes = Base64.getMimeDecoder().decode(need(p, "image", "Picture"));
        } catch (IllegalArgumentException e) {
            throw new Fail("The picture could not be read");
        }
        // bytes[0] is read just below, so an empty picture has to fail here.
        if (bytes.length == 0) throw new Fail("The picture could not be read");
        // With four pictures already stored, user 3 gets "user-3-5.png"; the count covers all
        // users and nothing is removed, so names never repeat. A first byte of 0x89 picks .png,
        // anything else .jpg.
        String name = "user-" + u.id + "-" + (pictures.size() + 1) + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        pictures.put(name, bytes);
        // A full URL that image serves from pictures; each upload gets a new name and so a new
        // URL.
        u.pic = root() + "images/" + name;
        JsonObject data = new JsonObject();
        data.addProperty("userPic", u.pic);
        JsonObject r = ok("Profile picture updated");
        r.add("data", data);
        return r;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        users.put(u.id, u);
        return u;
    }

    private String newOtp(User u, String phone) {
        // Four digits, 1000 to 9999; the code is also printed so a developer can read it from the
        // log.
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otpLog.add(new String[] {phone, String.valueOf(u.id), otp});
        System.out.println("[backend] OTP for " + phone + " (user " + u.id + "): " + otp);
        return otp;
    }

    private User userByPhone(String phone) {
        return users.values().stream().filter(u -> samePhone(phone, u.phone)).findFirst().orElse(null);
    }

    /** A phone sent without a country code is a number of the app's country, Qatar (+974). */
    private static String withCode(String phone) {
        // "55512345" becomes "+97455512345"; a number that starts with + is only trimmed.
        return phone.trim().startsWith("+") ? phone.trim() : "+974" + phone.trim();
    }

    /** The same number with or without the country code: "+974 5551 2345" matches "55512345". */
    private static boolean samePhone(String a, String b) {
        // Null counts as no digits and so never matches, and a number with fewer than seven
        // digits, such as "123456", matches nothing.
        String x = a == null ? "" : a.replaceAll("\\D", ""), y = b == null ? "" : b.replaceAll("\\D", "");
        return x.length() >= 7 && y.length() >= 7 && (x.endsWith(y) || y.endsWith(x));
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("userFirstname", u.name);
        o.addProperty("userEmail", u.email);
        // The phone appears under both key spellings because different app models read each one.
        o.addProperty("customerPhone", u.phone);
        o.addProperty("customer_phone", u.phone);
        o.addProperty("user_pic", u.pic);
        return o;
    }

    /** The user a request names; a guest (userId -1) or a missing or unknown id is refused. */
    private User needUser(JsonObject p) {
        Integer id = num(p, "userId", "user_id");
        if (id == null) throw new Fail("userId is required");
        // A guest's -1 or 0 gets a login prompt instead of "Unknown user".
        if (id <= 0) throw new Fail("Please login to continue");
        User u = users.get(id);
        if (u == null) throw new Fail("Unknown user " + id);
        return u;
    }

    /** As needUser, but a guest (no id, or -1) is null: reads answer a guest with empty lists. */
    private User readUser(JsonObject p) {
        Integer id = num(p, "userId", "user_id");
        // A positive id that does not exist still fails, through needUser.
        return id == null || id <= 0 ? null : needUser(p);
    }

    private void notify(User u, String title, String message) {
        JsonObject n = new JsonObject();
        n.addProperty("title", title);
        n.addProperty("message", message);
        n.addProperty("time", LocalDateTime.now().format(TIME));
        n.addProperty("image", img("notice-" + u.id));
        // Inserted at the front so notices stay newest first; the image URL leads to a placeholder
        // picture derived from the user id.
        u.notices.add(0, n);
    }

    // ---- reference data ----

    private int country(String[] seg) {
        // Parsed like num, so "178.0" is accepted; every country but the seeded one is refused.
        Integer id = seg.length > 1 ? toInt(seg[1]) : null;
        if (id == null) throw new Fail("country id is required");
        if (id != seed.country.country_id) throw new Fail("No data for country " + id);
        return id;
    }

    private JsonObject countries() {
        JsonArray data = new JsonArray();
        // Only the seeded country is ever listed.
        data.add(GSON.toJsonTree(seed.country));
        JsonObject r = ok("Countries");
        r.add("data", data);
        return r;
    }

    private JsonObject cities(int country) {
        JsonArray data = new JsonArray();
        for (Seed.City c : seed.cities) {
            JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
            // Each city gets the country id of the request.
            o.addProperty("country_id", country);
            data.add(o);
        }
        JsonObject r = ok(data.size() + " cities");
        r.add("data", data);
        return r;
    }

    private JsonObject sideDrawer() {
        JsonArray data = new JsonArray();
        for (Category c : seed.categories) {
            JsonObject o = new JsonObject();
            o.addProperty("category_id", c.category_id);
            o.addProperty("category_name", c.category_name);
            JsonArray subs = new JsonArray();
            for (Type t : c.types) {
                JsonObject s = new JsonObject();
                s.addProperty("sub_category_id", t.sub_category_id);
                // Types are listed under sub_category_name, filled from the type's property_type.
                s.addProperty("sub_category_name", t.property_type);
                subs.add(s);
            }
            o.add("category_details", subs);
            data.add(o);
        }
        JsonObject r = ok("Categories");
        r.add("data", data);
        return r;
    }

    /** Per category: its flags and one categorydetails entry with its ranges and property types. */
    private JsonObject commonFilters(int country) {
        JsonArray data = new JsonArray();
        for (Category c : seed.categories) {
            JsonObject o = new JsonObject(), d = new JsonObject();
            // The category entry and its single details entry carry the same flags.
            for (JsonObject x : new JsonObject[] {o, d}) {
                x.addProperty("category_id", c.category_id);
                x.addProperty("category_name", c.category_name);
                x.addProperty("isbedroomshow", c.isbedroomshow);
                x.addProperty("isbathroomshow", c.isbathroomshow);
                x.addProperty("isfurnishedshow", c.isfurnishedshow);
            }
            // isfurnished goes only on the outer entry; the ranges, lists and formatted prices go
            // only into details.
            o.addProperty("isfurnished", c.isfurnished);
            d.addProperty("min_price", c.min_price);
            d.addProperty("max_price", c.max_price);
            // Formatted with thousands separators, so 1250000 is shown as "1,250,000".
            d.addProperty("min_prices", money(c.min_price));
            d.addProperty("max_prices", money(c.max_price));
            d.addProperty("min_area", c.min_area);
            d.addProperty("max_area", c.max_area);
            d.addProperty("price_varient", c.price_varient);
            d.add("furnishing", GSON.toJsonTree(seed.furnishing));
            JsonArray beds = new JsonArray(), baths = new JsonArray(), types = new JsonArray();
            for (Seed.Bed b : seed.bedrooms) {
                JsonObject x = GSON.toJsonTree(b).getAsJsonObject();
                // bed_range_name repeats the range's label under the name the filter screen reads.
                x.addProperty("bed_range_name", b.bedrooms);
                beds.add(x);
            }
            for (Seed.Bath b : seed.bathrooms) {
                JsonObject x = GSON.toJsonTree(b).getAsJsonObject();
                x.addProperty("bth_range_name", b.bathrooms);
                baths.add(x);
            }
            for (Type t : c.types) {
                JsonObject x = GSON.toJsonTree(t).getAsJsonObject();
                x.addProperty("category_id", c.category_id);
                types.add(x);
            }
            d.add("bed_rooms", beds);
            d.add("bathrooms", baths);
            d.add("property_type", types);
            // The amenities and star lists are always empty.
            d.add("amenities", new JsonArray());
            d.add("star", new JsonArray());
            JsonArray details = new JsonArray();
            details.add(d);
            o.add("categorydetails", details);
            data.add(o);
        }
        JsonObject r = ok("Filters");
        // All seeded cities at the top level; country has already checked the country id.
        r.add("city", GSON.toJsonTree(seed.cities));
        r.add("data", data);
        return r;
    }

    // ---- property lists ----

    /** Newest first, optionally in one category; pages by from/count, "from" -1 once past the end. */
    private JsonObject recent(JsonObject p) {
        User u = readUser(p);
        // A missing, 0 or negative category means all categories.
        Integer cat = positive(num(p, "category_id", "categoryId"));
        List<Property> list = select(x -> cat == null || x.category_id == cat);
        list.sort(order("newest"));
        JsonObject r = ok("Recent properties");
        // Pages are cut from the sorted ids, with items in home form.
        page(r, list.stream().map(x -> x.property_id).collect(Collectors.toList()), p, u, "home");
        r.add("bannerList", banners());
        return r;
    }

    private JsonArray banners() {
        JsonArray banners = new JsonArray();
        for (Seed.Banner b : seed.banners) {
            JsonObject o = GSON.toJsonTree(b).getAsJsonObject();
            o.addProperty("ad_image_upload", img(b.ad_image_upload));
            o.addProperty("ad_image_status", 1);
            banners.add(o);
        }
        return banners;
    }

    /**
     * The recommended properties, most popular first. The reply's "ids" is the ranking the pages
     * are cut from; the app sends it back with the next page, which keeps the pages stable.
     */
    private JsonObject topProperties(JsonObject p) {
        User u = readUser(p);
        Integer cat = positive(num(p, "category_id", "categoryId"));
        List<Integer> ids = ids(p, "ids");
        // Sent ids that no longer exist are dropped; the ranking is rebuilt only when none were
        // sent or none remain.
        ids.removeIf(id -> !properties.containsKey(id));
        if (ids.isEmpty()) {
            // The category filter applies only when the ranking is rebuilt; sent ids are used as
            // they are.
            List<Property> list = select(x -> x.recommended && (cat == null || x.category_id == cat));
            list.sort(order("popularity"));
            ids = list.stream().map(x -> x.property_id).collect(Collectors.toList());
        }
        JsonObject r = ok("Recommended properties");
        page(r, ids, p, u, "home");
        r.add("ids", GSON.toJsonTree(ids));
        return r;
    }

    private void page(JsonObject r, List<Integer> ids, JsonObject p, User u, String kind) {
        // from defaults to 0, and count to 10 when missing or not positive. Example: 25 ids, from
        // 20 and count 10 give items 20 to 24 and a next from of -1; from 0 gives items 0 to 9 and
        // a next from of 10.
        int from = num(p, "from") == null ? 0 : num(p, "from");
        int count = positive(num(p, "count")) == null ? 10 : num(p, "count");
        JsonArray data = new JsonArray();
        // A negative from, such as the -1 sent after the last page, gives an empty page.
        if (from >= 0) for (int i = from; i < Math.min(ids.size(), from + count); i++) data.add(item(properties.get(ids.get(i)), u, kind));
        r.addProperty("from", from >= 0 && from + count < ids.size() ? from + count : -1);
        r.add("data", data);
    }

    private JsonObject homeDetails(JsonObject p) {
        User u = readUser(p);
        // A location_id or category_id of 0 or below means all.
        Integer city = positive(num(p, "location_id")), cat = positive(num(p, "category_id"));
        List<Property> list = select(x -> (city == null || x.city_id == city) && (cat == null || x.category_id == cat));
        list.sort(order("newest"));
        JsonObject data = new JsonObject();
        data.addProperty("location_id", city == null ? 0 : city);
        // Without a city, the country name is given as the location.
        data.addProperty("location_name", city == null ? seed.country.country_name : cityName(city));
        data.add("bannerList", banners());
        JsonArray recent = new JsonArray(), recommended = new JsonArray();
        for (Property x : list) recent.add(item(x, u, "home"));
        // The same filtered list is re-sorted by popularity, and only its recommended properties
        // go into the second list.
        list.sort(order("popularity"));
        for (Property x : list) if (x.recommended) recommended.add(item(x, u, "home"));
        data.add("rescentsearchList", recent);
        data.add("recommendedList", recommended);
        JsonObject r = ok("Home");
        r.add("data", data);
        return r;
    }

    private JsonObject byCategory(JsonObject p) {
        // countryId is optional; when sent it must be the seeded country.
        Integer country = num(p, "countryId"), cat = positive(num(p, "category_id"));
        if (country != null && country != seed.country.country_id) throw new Fail("No data for country " + country);
        User u = readUser(p);
        JsonArray data = new JsonArray();
        // Items in history form, in seed order, unpaged.
        for (Property x : select(x -> cat == null || x.category_id == cat)) data.add(item(x, u, "history"));
        JsonObject r = ok(data.size() + " properties");
        r.add("data", data);
        return r;
    }

    /**
     * Filters by category, property type, furnishing, price, area, bedroom and bathroom range ids
     * and city ids, in each body shape the app sends (FilterInputNew, FilterInputDefault with
     * room_mul/bathroom_mul, FilterInputSort with user_id, or form fields); a blank, 0 or -1 value
     * does not filter. Sorts by pricelow / pricehigh / newest / popularity (newest otherwise),
     * pages by fromm/count (all when count is absent) and reports the total in "count".
     */
    private JsonObject filterList(JsonObject p) {
        User u = readUser(p);
        // Each filter reads every key name the app's request shapes use, and the first present
        // wins.
        Integer cat = positive(num(p, "categoryId", "category_id")), type = positive(num(p, "propertyType", "PropertyType")),
                furnished = positive(num(p, "isFurnished"));
        Double priceFrom = amount(p, "priceFrom"), priceTo = amount(p, "priceTo"),
                sizeFrom = amount(p, "properySizefrom"), sizeTo = amount(p, "properySizeto");
        // rooms and baths hold range ids, which are compared with the range each property falls in
        // through bedRange and bathRange.
        List<Integer> rooms = ids(p, "rooms", "room_mul", "room"), baths = ids(p, "bathrooms", "bathroom_mul", "bathroom"),
                cities = ids(p, "city_id");
        // A property passes only when every set filter matches; rooms [2,3], for example, keeps
        // properties whose bedRange is 2 or 3.
        List<Property> list = select(x -> (cat == null || x.category_id == cat)
                && (type == null || x.sub_category_id == type)
                && (furnished == null || x.furnishing_range_id == furnished)
                && (priceFrom == null || x.price >= priceFrom) && (priceTo == null || x.price <= priceTo)
                && (sizeFrom == null || x.sqft >= sizeFrom) && (sizeTo == null || x.sqft <= sizeTo)
                && (rooms.isEmpty() || rooms.contains(bedRange(x))) && (baths.isEmpty() || baths.contains(bathRange(x)))
                && (cities.isEmpty() || cities.contains(x.city_id)));
        // A missing or unknown sort gives newest first.
        list.sort(order(str(p, "sort")));
        // fromm wins over from, and a negative start counts as 0, unlike in page.
        int from = Math.max(0, num(p, "fromm", "from") == null ? 0 : num(p, "fromm", "from"));
        Integer count = positive(num(p, "count"));
        JsonArray data = new JsonArray();
        // Example: 7 matches with fromm 5 and count 10 return items 5 and 6, while the count key
        // reports 7.
        for (int i = from; i < list.size() && (count == null || i < from + count); i++) data.add(item(list.get(i), u, "list"));
        JsonObject r = ok(list.size() == 1 ? "1 property found" : list.size() + " properties found");
        r.addProperty("count", list.size());
        r.add("data", data);
        return r;
    }

    /** An agent's or a company's properties, newest first, paged by fromm/count; flags are booleans here. */
    private JsonObject byAgentOrCompany(JsonObject p) {
        Integer agent = positive(num(p, "agent_id")), company = positive(num(p, "company_id"));
        if (agent == null && company == null) throw new Fail("agent_id or company_id is required");
        if (agent != null && seed.agents.stream().noneMatch(a -> a.agent_id == agent)) throw new Fail("Unknown agent " + agent);
        if (company != null && seed.companies.stream().noneMatch(c -> c.company_id == company)) throw new Fail("Unknown company " + company);
        User u = readUser(p);
        // agent_id wins when both ids are sent.
        List<Property> list = select(x -> agent != null ? x.agent_id == agent : agent(x).company_id == company);
        list.sort(order("newest"));
        // Only fromm is read here; the defaults are the same as page's, 0 and 10.
        int from = Math.max(0, num(p, "fromm") == null ? 0 : num(p, "fromm"));
        int count = positive(num(p, "count")) == null ? 10 : num(p, "count");
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + count); i++) {
            JsonObject o = item(list.get(i), u, "list");
            // These two flags are set again as JSON booleans, replacing the strings item put
            // there.
            o.addProperty("isFavourite", u != null && u.favourites.contains(list.get(i).property_id));
            o.addProperty("isViewd", u != null && u.viewed.contains(list.get(i).property_id));
            data.add(o);
        }
        JsonObject r = ok(list.size() + " properties");
        r.addProperty("count", list.size());
        r.add("data", data);
        return r;
    }

    /** Records a view (the user's history and the property's popularity). */
    private JsonObject propertyDetail(JsonObject p) {
        Property x = needProperty(p, "propertyId");
        User u = readUser(p);
        // Every detail request counts a view, guests included, which raises the property's
        // popularity.
        x.views++;
        // The viewed list keeps each property once, the most recently viewed first.
        if (u != null) toFront(u.viewed, x.property_id);
        Agent a = agent(x);
        JsonObject d = item(x, u, "detail");
        d.addProperty("propertyId", x.property_id);
        d.addProperty("holderName", a.name);
        d.addProperty("holderType", a.type);
        d.addProperty("HoldePhoneNmuber", a.phone);
        d.addProperty("holderWhatsapp", a.whatsapp);
        // The full image list as URLs; kind "detail" makes item add no image key of its own.
        d.add("propertyImages", GSON.toJsonTree(x.images.stream().map(this::img).collect(Collectors.toList())));
        d.addProperty("Carparking", x.parking);
        d.addProperty("Furnished", furnishing(x));
        d.addProperty("MaintenanceCharge", x.maintenance);
        d.addProperty("WaterAvilable", x.water);
        d.addProperty("floor", x.floor);
        d.addProperty("Features", x.features);
        d.addProperty("Desciprtion", x.description);
        d.addProperty("PropertyStatus", x.status);
        d.addProperty("StarRate", x.rating);
        d.addProperty("lat", x.lat);
        d.addProperty("long", x.lng);
        d.addProperty("property_reference", "QF-" + x.property_id);
        JsonObject r = ok("Property details");
        r.add("data", d);
        return r;
    }

    private JsonObject history(JsonObject p) {
        User u = readUser(p);
        JsonObject data = new JsonObject();
        // Both lists keep their stored recency order; a guest gets two empty lists.
        data.add("contactedlist", items(u == null ? List.of() : u.contacted, u, "history"));
        data.add("viewlist", items(u == null ? List.of() : u.viewed, u, "history"));
        JsonObject r = ok("History");
        r.add("data", data);
        return r;
    }

    // ---- favourites ----

    private JsonObject getFavourites(JsonObject p) {
        User u = readUser(p);
        // The most recently added favourite comes first.
        List<Integer> ids = u == null ? List.of() : u.favourites;
        JsonObject r = ok(ids.size() + " favourites");
        r.add("data", items(ids, u, "favourite"));
        return r;
    }

    private JsonObject addFavourite(JsonObject p) {
        User u = needUser(p);
        Property x = needProperty(p, "propertyId");
        // Adding an existing favourite moves it to the front instead of adding it twice.
        toFront(u.favourites, x.property_id);
        return ok("Added to favourites");
    }

    /** Without propertyId: clears all of the user's favourites. */
    private JsonObject removeFavourite(JsonObject p) {
        User u = needUser(p);
        // has treats a JSON null like a missing key, so a null propertyId also clears every
        // favourite.
        if (!has(p, "propertyId")) {
            u.favourites.clear();
            return ok("Favourites cleared");
        }
        // The cast selects remove(Object); a plain int would be taken as a list index.
        u.favourites.remove((Integer) needProperty(p, "propertyId").property_id);
        return ok("Removed from favourites");
    }

    // ---- saved searches ----

    private JsonObject addSaved(JsonObject p) {
        Saved s = new Saved();
        // needUser runs first, so a guest is refused before the name is checked.
        s.userId = needUser(p).id;
        s.name = need(p, "save_name", "Search name");
        read(s, p);
        // The id is assigned only after validation, so a failed request uses no id.
        s.id = nextSavedId++;
        saved.add(s);
        return ok("Search saved as " + s.name);
    }

    private JsonObject getSaved(JsonObject p) {
        User u = readUser(p);
        JsonArray data = new JsonArray();
        // Walking backwards lists the user's searches newest first; a guest gets none.
        for (int i = saved.size() - 1; i >= 0; i--) if (u != null && saved.get(i).userId == u.id) data.add(savedJson(saved.get(i)));
        JsonObject r = ok(data.size() + " saved searches");
        r.add("data", data);
        return r;
    }

    private JsonObject updateSaved(JsonObject p) {
        User u = needUser(p);
        // Accepts saveId or search_id; another user's search is reported as not found.
        Saved s = ownSaved(u, num(p, "saveId", "search_id"));
        // A blank name keeps the old one.
        if (!blank(str(p, "save_name"))) s.name = str(p, "save_name");
        read(s, p);
        return ok("Saved search updated");
    }

    private JsonObject removeSaved(JsonObject p) {
        User u = needUser(p);
        // The same lookup as updateSaved, with search_id read first.
        saved.remove(ownSaved(u, num(p, "search_id", "saveId")));
        return ok("Saved search deleted");
    }

    private Saved ownSaved(User u, Integer id) {
        if (id == null) throw new Fail("search_id is required");
        return saved.stream().filter(s -> s.id == id && s.userId == u.id).findFirst()
                .orElseThrow(() -> new Fail("Saved search " + id + " not found"));
    }

    /** The filter fields of an add-saved / update-saved body (JSON or form; rooms also as room / room_mul). */
    private static void read(Saved s, JsonObject p) {
        // strOr keeps the old value when a key is absent and gives "" on the first read; sent text
        // is trimmed.
        s.categoryId = strOr(p, s.categoryId, "categoryId");
        s.propertyType = strOr(p, s.propertyType, "propertyType", "PropertyType");
        s.isFurnished = strOr(p, s.isFurnished, "isFurnished");
        s.priceFrom = strOr(p, s.priceFrom, "priceFrom");
        s.priceTo = strOr(p, s.priceTo, "priceTo");
        s.sizeFrom = strOr(p, s.sizeFrom, "properySizefrom");
        s.sizeTo = strOr(p, s.sizeTo, "properySizeto");
        // Each list is replaced only when one of its keys is sent, and is set, possibly empty, on
        // the first read.
        if (s.rooms == null || has(p, "rooms", "room_mul", "room")) s.rooms = ids(p, "rooms", "room_mul", "room");
        if (s.bathrooms == null || has(p, "bathrooms", "bathroom_mul", "bathroom")) s.bathrooms = ids(p, "bathrooms", "bathroom_mul", "bathroom");
        if (s.cities == null || has(p, "city_id")) s.cities = ids(p, "city_id");
    }

    private JsonObject savedJson(Saved s) {
        // Stored text is parsed only for the name lookups; "" or text that is not a number gives
        // null and so "Any".
        Integer cat = positive(toInt(s.categoryId)), type = positive(toInt(s.propertyType));
        JsonObject sp = new JsonObject();
        sp.addProperty("categoryId", s.categoryId);
        sp.addProperty("propertyType", s.propertyType);
        sp.addProperty("isFurnished", s.isFurnished);
        sp.addProperty("priceFrom", s.priceFrom);
        sp.addProperty("priceTo", s.priceTo);
        // Formatted prices, or "" when a bound is blank or not a number.
        sp.addProperty("priceFroms", money(s.priceFrom));
        sp.addProperty("priceTos", money(s.priceTo));
        sp.addProperty("properySizefrom", s.sizeFrom);
        sp.addProperty("properySizeto", s.sizeTo);
        sp.add("rooms", GSON.toJsonTree(s.rooms));
        sp.add("bathrooms", GSON.toJsonTree(s.bathrooms));
        sp.add("city_id", GSON.toJsonTree(s.cities));
        // Only the first range id, or "" when there is none, for models that read a single value.
        sp.addProperty("room", s.rooms.isEmpty() ? "" : String.valueOf(s.rooms.get(0)));
        sp.addProperty("bathroom", s.bathrooms.isEmpty() ? "" : String.valueOf(s.bathrooms.get(0)));
        sp.addProperty("userId", String.valueOf(s.userId));
        sp.addProperty("saveId", s.id);
        JsonObject o = new JsonObject();
        o.addProperty("add_saved_id", s.id);
        o.addProperty("save_name", s.name);
        o.addProperty("category_name", seed.categories.stream().filter(c -> cat != null && c.category_id == cat)
                .map(c -> c.category_name).findFirst().orElse("Any"));
        o.addProperty("property_type", seed.categories.stream().flatMap(c -> c.types.stream())
                .filter(t -> type != null && t.sub_category_id == type).map(t -> t.property_type).findFirst().orElse("Any"));
        o.addProperty("currency", seed.country.currency);
        o.addProperty("country_name", seed.country.country_name);
        o.add("city_name", GSON.toJsonTree(s.cities.stream().map(this::cityName).collect(Collectors.toList())));
        // Labels of the chosen ranges, in seed order, joined with ", ".
        o.addProperty("room_name", seed.bedrooms.stream().filter(b -> s.rooms.contains(b.bed_range_id)).map(b -> b.bedrooms).collect(Collectors.joining(", ")));
        o.addProperty("bathroom_name", seed.bathrooms.stream().filter(b -> s.bathrooms.contains(b.bth_range_id)).map(b -> b.bathrooms).collect(Collectors.joining(", ")));
        o.add("search_params", sp);
        return o;
    }

    // ---- messages, enquiries, notifications, settings, floor plans ----

    private JsonObject enquiry(JsonObject p) {
        Property x = needProperty(p, "propertyId");
        User u = needUser(p);
        // record stores these three keys as sent and fails on any of them that is missing or
        // blank.
        JsonObject e = record(enquiries, p, "propertyId", "userId", "message");
        e.addProperty("name", u.name);
        e.addProperty("email", u.email);
        e.addProperty("phone", u.phone);
        // The enquiry also shows up in the user's own notifications.
        notify(u, "Enquiry sent", "Your enquiry about " + x.name + " was sent to " + agent(x).name + ".");
        return ok("Your enquiry has been sent to " + agent(x).name);
    }

    private JsonObject contactMessage(JsonObject p) {
        record(messages, p, "name", "email", "phone", "message");
        return ok("Thank you for your message. We will get back to you soon");
    }

    private JsonObject uploadRequest(JsonObject p) {
        Integer cat = positive(num(p, "categoryid")), sub = positive(num(p, "subcategory_id"));
        // The category must exist; the type is looked up across all categories, not only the
        // chosen one.
        if (cat == null || seed.categories.stream().noneMatch(c -> c.category_id == cat)) throw new Fail("Please select a category");
        if (sub == null || seed.categories.stream().flatMap(c -> c.types.stream()).noneMatch(t -> t.sub_category_id == sub))
            throw new Fail("Please select a property type");
        // record requires all seven fields.
        record(uploads, p, "categoryid", "subcategory_id", "company_name", "first_name", "last_name", "email_address", "phone_number");
        return ok("Your request has been received. Our team will contact you soon");
    }

    /** Stores the named fields (each required) with an id and the time; returns the record. */
    private static JsonObject record(List<JsonObject> list, JsonObject p, String... keys) {
        JsonObject o = new JsonObject();
        // Ids count from 1 in each list and stay unique, since records are never removed.
        o.addProperty("id", list.size() + 1);
        // The label comes from the key, so a missing company_name fails with "Company name is
        // required".
        for (String k : keys) o.addProperty(k, need(p, k, k.replace('_', ' ')));
        o.addProperty("time", LocalDateTime.now().format(TIME));
        list.add(o);
        return o;
    }

    /** The user's own notifications (newest first), then the general ones. */
    private JsonObject notifications(JsonObject p) {
        User u = readUser(p);
        JsonArray data = new JsonArray();
        // Copies go into the reply, leaving the stored notices untouched.
        if (u != null) u.notices.forEach(n -> data.add(n.deepCopy()));
        // Seeded notifications follow, read from the end of the seed list.
        for (int i = seed.notifications.size() - 1; i >= 0; i--) {
            JsonObject o = GSON.toJsonTree(seed.notifications.get(i)).getAsJsonObject();
            o.addProperty("image", img(seed.notifications.get(i).image));
            data.add(o);
        }
        JsonObject r = ok(data.size() + " notifications");
        r.add("data", data);
        return r;
    }

    /** Reads the alerts; writes those of all_notification, fp_alerts, mp_alerts that are sent. */
    private JsonObject settings(JsonObject p) {
        // Any one of the three keys makes the request a write, which needs a logged-in user.
        boolean write = has(p, "all_notification", "fp_alerts", "mp_alerts");
        User u = write ? needUser(p) : readUser(p);
        if (write) {
            // Keys that are not sent keep their stored values.
            u.allNotification = strOr(p, u.allNotification, "all_notification");
            u.fpAlerts = strOr(p, u.fpAlerts, "fp_alerts");
            u.mpAlerts = strOr(p, u.mpAlerts, "mp_alerts");
        }
        // A guest sees the defaults of a fresh User, which is not stored.
        User shown = u == null ? new User() : u;
        JsonObject data = new JsonObject();
        data.addProperty("all_notification", shown.allNotification);
        data.addProperty("fp_alerts", shown.fpAlerts);
        data.addProperty("mp_alerts", shown.mpAlerts);
        JsonObject r = ok(write ? "Settings saved" : "Settings");
        r.add("data", data);
        return r;
    }

    private JsonObject floorPlans(JsonObject p) {
        // country_id is required here, unlike in get-propertyby-category-country.
        Integer country = num(p, "country_id");
        if (country == null) throw new Fail("country_id is required");
        if (country != seed.country.country_id) throw new Fail("No floor plans for country " + country);
        JsonArray data = new JsonArray();
        for (FloorPlan f : seed.floor_plans) {
            // Items are built with no user, so their favourite and viewed flags are always
            // "false".
            JsonObject o = item(properties.get(f.property_id), null, "history");
            o.addProperty("postedDate", f.posted);
            data.add(o);
        }
        JsonObject r = ok(data.size() + " floor plans");
        r.add("data", data);
        return r;
    }

    private JsonObject floorPlanDetail(JsonObject p) {
        Property x = needProperty(p, "propertyId");
        // The first floor plan of the property is used.
        FloorPlan f = seed.floor_plans.stream().filter(fp -> fp.property_id == x.property_id).findFirst()
                .orElseThrow(() -> new Fail("No floor plan for " + x.name));
        JsonObject d = item(x, null, "detail");
        d.addProperty("Desciprtion", x.description);
        d.addProperty("type", type(x).property_type);
        d.addProperty("lat", x.lat);
        d.addProperty("long", x.lng);
        d.add("propertyImages2D", GSON.toJsonTree(f.images_2d.stream().map(this::img).collect(Collectors.toList())));
        d.add("propertyImages3D", GSON.toJsonTree(f.images_3d.stream().map(this::img).collect(Collectors.toList())));
        JsonObject r = ok("Floor plan");
        r.add("data", d);
        return r;
    }

    // ---- property items ----

    private List<Property> select(Predicate<Property> test) {
        // Results come in seed order; callers sort them as needed.
        return properties.values().stream().filter(test).collect(Collectors.toList());
    }

    private JsonArray items(List<Integer> ids, User u, String kind) {
        JsonArray a = new JsonArray();
        // Each id must still exist in properties.
        for (Integer id : ids) a.add(item(properties.get(id), u, kind));
        return a;
    }

    /** Popularity: views plus the users who keep it in their favourites. */
    private Comparator<Property> order(String sort) {
        // Posted text is compared as strings, which orders ISO-8601 date-times chronologically
        // when all share one format.
        Comparator<Property> newest = Comparator.comparing((Property x) -> x.posted).reversed();
        Comparator<Property> c;
        switch (sort == null ? "" : sort) {
            case "pricelow": c = Comparator.comparingLong(x -> x.price); break;
            case "pricehigh": c = Comparator.comparingLong((Property x) -> x.price).reversed(); break;
            // Favourites are counted afresh on each comparison; 5 views and 2 users keeping the
            // property in favourites give 7.
            case "popularity": c = Comparator.comparingLong((Property x) -> x.views
                    + users.values().stream().filter(u -> u.favourites.contains(x.property_id)).count()).reversed(); break;
            default: c = newest;
        }
        // Ties fall back to newest, then to the lower property id, so the order is always fully
        // determined.
        return c.thenComparing(newest).thenComparingInt(x -> x.property_id);
    }

    /**
     * One property as the lists read it. kind: "list" (filter results: propertyImage is an array),
     * "home" (recent/recommended: property_image), "favourite" (propertyImage + propertymoreImage),
     * "history" (propertyImage is one URL), "detail". Flags are "true"/"false" strings.
     */
    private JsonObject item(Property x, User u, String kind) {
        // The category, agent and company lookups throw when seed data is inconsistent, which
        // handle answers with a 500.
        Category c = category(x.category_id);
        Agent a = agent(x);
        Seed.Company co = company(a.company_id);
        // images.get(0) below needs every property to have at least one image.
        List<String> images = x.images.stream().map(this::img).collect(Collectors.toList());
        boolean fav = u != null && u.favourites.contains(x.property_id), viewed = u != null && u.viewed.contains(x.property_id);
        // posted has to be ISO-8601 local date-time text for LocalDateTime.parse.
        String shown = LocalDateTime.parse(x.posted).format(SHOWN);
        JsonObject o = new JsonObject();
        o.addProperty("propertyID", x.property_id);
        o.addProperty("property_id", x.property_id);
        o.addProperty("name", x.name);
        o.addProperty("property_title", x.name);
        o.addProperty("property_description", x.description);
        o.addProperty("category_id", x.category_id);
        o.addProperty("category_name", c.category_name);
        o.addProperty("sub_catg_id", x.sub_category_id);
        o.addProperty("property_type", type(x).property_type);
        o.addProperty("address", x.address);
        o.addProperty("city_id", x.city_id);
        o.addProperty("city_name", cityName(x.city_id));
        o.addProperty("country_id", seed.country.country_id);
        o.addProperty("country_name", seed.country.country_name);
        o.addProperty("currency", seed.country.currency);
        o.addProperty("curency_varient", seed.country.currency);
        // The price appears as plain text, as formatted text and as a number, for the different
        // models.
        o.addProperty("amount", String.valueOf(x.price));
        o.addProperty("amounts", money(x.price));
        o.addProperty("price", String.valueOf(x.price));
        o.addProperty("sortprice", x.price);
        o.addProperty("varient", c.varient);
        // "-" for types without bedrooms, "Studio" for 0 bedrooms, otherwise the count.
        o.addProperty("roomcount", "false".equals(type(x).isbedroom) ? "-" : x.bedrooms == 0 ? "Studio" : String.valueOf(x.bedrooms));
        o.addProperty("bed", x.bedrooms);
        o.addProperty("bedroom_count", String.valueOf(x.bedrooms));
        o.addProperty("batroomcount", x.bathrooms);
        o.addProperty("sqft", x.sqft);
        o.addProperty("sqfeet", x.sqft);
        o.addProperty("rating", x.rating);
        o.addProperty("postedDate", x.posted);
        o.addProperty("createdat", shown);
        o.addProperty("created_at", shown);
        o.addProperty("isfavourite", String.valueOf(fav));
        o.addProperty("isFavourite", String.valueOf(fav));
        o.addProperty("isViewd", String.valueOf(viewed));
        // isSaved is always "false".
        o.addProperty("isSaved", "false");
        o.addProperty("recommended_status", x.recommended ? 1 : 0);
        o.addProperty("property_status", 1);
        o.addProperty("agent_id", a.agent_id);
        o.addProperty("company_id", co.company_id);
        o.addProperty("company_name", co.company_name);
        o.addProperty("company_logo", img(co.logo));
        o.addProperty("contact_number", a.phone);
        o.addProperty("contact_email", a.email);
        o.addProperty("HolderPhonenumber", a.phone);
        o.addProperty("holderEmail", a.email);
        o.addProperty("HolderEmail", a.email);
        o.addProperty("latitude", x.lat);
        o.addProperty("longitude", x.lng);
        o.addProperty("main_image", images.get(0));
        // Only the image keys differ by kind; "detail" adds none here.
        switch (kind) {
            case "list": o.add("propertyImage", GSON.toJsonTree(images)); break;
            case "home": o.addProperty("property_image", images.get(0)); break;
            case "favourite": o.addProperty("propertyImage", images.get(0)); o.add("propertymoreImage", GSON.toJsonTree(images)); break;
            case "history": o.addProperty("propertyImage", images.get(0)); break;
            default: break;
        }
        return o;
    }

    private Property needProperty(JsonObject p, String key) {
        Integer id = num(p, key);
        // A missing id fails with, for example, "propertyId is required".
        if (id == null) throw new Fail(key + " is required");
        Property x = properties.get(id);
        if (x == null) throw new Fail("Property " + id + " not found");
        return x;
    }

    private Category category(int id) {
        // orElseThrow throws NoSuchElementException, a runtime error rather than a Fail.
        return seed.categories.stream().filter(c -> c.category_id == id).findFirst().orElseThrow();
    }

    private Type type(Property x) {
        return category(x.category_id).types.stream().filter(t -> t.sub_category_id == x.sub_category_id).findFirst().orElseThrow();
    }

    private Agent agent(Property x) {
        return seed.agents.stream().filter(a -> a.agent_id == x.agent_id).findFirst().orElseThrow();
    }

    private Seed.Company company(int id) {
        return seed.companies.stream().filter(c -> c.company_id == id).findFirst().orElseThrow();
    }

    private String cityName(int id) {
        // An unknown city gives an empty name instead of an error.
        return seed.cities.stream().filter(c -> c.city_id == id).map(c -> c.city_name).findFirst().orElse("");
    }

    private String furnishing(Property x) {
        return seed.furnishing.stream().filter(f -> f.furnishing_range_id == x.furnishing_range_id)
                .map(f -> f.furnishing_range_value).findFirst().orElse("-");
    }

    /** The range id a property falls in (the last range is "n and more"); 0 for types without bedrooms. */
    private int bedRange(Property x) {
        if ("false".equals(type(x).isbedroom)) return 0;
        // Takes the last range in seed order whose starting count is at most the property's: with
        // ranges starting at 1, 2, 3 and 4 bedrooms, a property with 6 falls in the range starting
        // at 4, and one with 0 in none, which gives 0.
        return seed.bedrooms.stream().filter(b -> b.bedroom_count <= x.bedrooms).reduce((first, last) -> last).map(b -> b.bed_range_id).orElse(0);
    }

    private int bathRange(Property x) {
        if ("false".equals(type(x).isbathroom)) return 0;
        // The same rule, applied to bathrooms.
        return seed.bathrooms.stream().filter(b -> b.bathroom_count <= x.bathrooms).reduce((first, last) -> last).map(b -> b.bth_range_id).orElse(0);
    }

    private static void toFront(List<Integer> list, int id) {
        // Removing by value first keeps the id in the list only once; the cast selects
        // remove(Object).
        list.remove((Integer) id);
        list.add(0, id);
    }

    // ---- images ----

    private String img(String name) {
        // Seed names and notice names all get .png, so the URL leads to a placeholder unless an
        // upload has that exact name.
        return root() + "images/" + name + ".png";
    }

    private byte[] image(String name) {
        synchronized (this) {
            // Only the map lookup is locked; the placeholder is drawn outside the lock.
            if (pictures.containsKey(name)) return pictures.get(name);
        }
        // The name's hash picks the colour, so a given URL always gets the same picture.
        return png(name.hashCode());
    }

    /** A 240x160 placeholder PNG: checks in a colour taken from the name. */
    private static byte[] png(int hash) {
        int w = 240, h = 160;
        // Each channel is 64 plus seven bits of the hash, 64 to 191, so even with the 40 added for
        // a shade it stays at most 231 and fits in a byte.
        int r = 64 + (hash & 0x7f), g = 64 + (hash >> 8 & 0x7f), b = 64 + (hash >> 16 & 0x7f);
        ByteArrayOutputStream idat = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try {
            // The raw scanlines go through zlib deflate, the compression that PNG's IDAT data
            // uses.
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                for (int y = 0; y < h; y++) {
                    z.write(0); // no filter
                    for (int x = 0; x < w; x++) {
                        // Squares of 20 pixels alternate between the base colour and one that is
                        // 40 lighter.
                        int shade = (x / 20 + y / 20) % 2 == 0 ? 0 : 40;
                        // Three bytes per pixel: red, green, blue.
                        z.write(new byte[] {(byte) (r + shade), (byte) (g + shade), (byte) (b + shade)});
                    }
                }
            }
            // The standard eight-byte PNG signature.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // Width and height as four-byte big-endian numbers, then 8 bits per sample, colour
            // type 2 (RGB), and default compression, filter and interlace settings.
            chunk(out, "IHDR", new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            // An empty IEND chunk ends the file.
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        // The CRC covers type and data but not the length, as PNG requires.
        crc.update(t);
        crc.update(data);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        out.write(int32(crc.getValue()));
    }

    private static byte[] int32(long v) {
        // Keeps the low four bytes, big-endian; the CRC's long value fits because CRC32 is 32
        // bits.
        return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    // ---- parameters and replies ----

    private static JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "success");
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject failed(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "failed");
        r.addProperty("message", message);
        return r;
    }

    private static boolean has(JsonObject p, String... keys) {
        // A key that holds JSON null counts as absent.
        for (String k : keys) if (p.has(k) && !p.get(k).isJsonNull()) return true;
        return false;
    }

    /** The first of the keys present, as text (an array as comma-separated text); null if none. */
    private static String str(JsonObject p, String... keys) {
        for (String k : keys) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) continue;
            // A repeated form field or a JSON array becomes comma-separated text, so ["1","2"]
            // gives "1,2"; a null element gives an empty part.
            if (e.isJsonArray()) {
                List<String> parts = new ArrayList<>();
                e.getAsJsonArray().forEach(x -> parts.add(x.isJsonNull() ? "" : x.getAsString()));
                return String.join(",", parts);
            }
            // Objects fall back to their JSON text.
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    private static String strOr(JsonObject p, String old, String... keys) {
        String s = str(p, keys);
        // Sent text is trimmed; an absent key keeps old, or gives "" when there is no old value.
        return s != null ? s.trim() : old != null ? old : "";
    }

    private static String need(JsonObject p, String key, String label) {
        String s = str(p, key);
        // Blank counts as missing; the label's first letter is upper-cased, as in "OTP is
        // required". The text returned is not trimmed.
        if (blank(s)) throw new Fail(Character.toUpperCase(label.charAt(0)) + label.substring(1) + " is required");
        return s;
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static Integer num(JsonObject p, String... keys) {
        return toInt(str(p, keys));
    }

    private static Integer toInt(String s) {
        try {
            // Parsed as a double and then truncated, so "12.7" gives 12 and "1e3" gives 1000; text
            // that is not a number gives null.
            return s == null || s.isBlank() ? null : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer positive(Integer i) {
        // Zero and negatives become null, the value callers test for as no filter or guest.
        return i == null || i <= 0 ? null : i;
    }

    /** A price or area bound; blank, unparsable or 0 and below mean "no bound". */
    private static Double amount(JsonObject p, String key) {
        try {
            String s = str(p, key);
            // Example: "0" or "" gives null, and "1500.5" gives 1500.5.
            double d = blank(s) ? 0 : Double.parseDouble(s.trim());
            return d > 0 ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Ids from an array, a repeated form field or comma-separated text; 0 and below are left out. */
    private static List<Integer> ids(JsonObject p, String... keys) {
        List<Integer> ids = new ArrayList<>();
        String s = str(p, keys);
        // Splits on commas, whitespace and brackets, so "[2, 3]" and "2,3" both work; duplicates
        // keep their first position, so "3,2,3,0" gives [3, 2].
        if (s != null) for (String part : s.split("[,\\s\\[\\]]+")) {
            Integer i = positive(toInt(part));
            if (i != null && !ids.contains(i)) ids.add(i);
        }
        return ids;
    }

    private static String money(long amount) {
        // English grouping, so 1250000 gives "1,250,000".
        return String.format(Locale.ENGLISH, "%,d", amount);
    }

    private static String money(String amount) {
        Integer i = toInt(amount);
        // Blank text or text that is not a number gives ""; decimals are truncated first.
        return i == null ? "" : money((long) i);
    }
}
