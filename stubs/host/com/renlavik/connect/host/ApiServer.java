// Host part: replacement for the company's API server (HTTP on loopback; data from a JSON file).
package com.renlavik.connect.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company's API server on the loopback interface: POST /api/v1/enroll, /api/v1/profile and /api/v1/stats,
 * JSON in and out, errors as {"error": code, "message": text} with a 4xx status.
 *
 * The data file (re-read on every request, so edits apply to the next call) holds:
 * "invites" {code: {"device": login}}, "devices" {login: {"profile", "state" (active|disabled|expired|revoked),
 * "protocol" (overrides the profile's), "expires" (ISO offset date-time, as the app shows it; past = expired), "address", "wg_address",
 * "password" (optional: a device known without enrolment), "sstp_password" (optional: the password the SSTP server
 * holds instead, to try a rejected login)}}, "profiles" {id: {"name", "servers" [{name, host,
 * sstp_port, wg_port, wg_pubkey, sstp_fallback}], "resources" [{name, probe, routes, smb}], "protocol",
 * "protocols", "full_tunnel", "apps", "app_names", "routes", "dns"}}, "smb_users" {share: {"user", "password", "managed" (false:
 * not handed out, the user types it)}},
 * "update" (optional: {"file", "size"}, an app update offered with the profile and served at GET /files/NAME),
 * and "api_port" (used by main). Enrolment signs the device's CSR with this server's CA (made at start) and
 * keeps the generated password per device in memory. For the SSTP server replacement it is the
 * {@link SstpServer.Logins} (device passwords and addresses; sessions and traffic reported back, from which
 * /stats is computed) and gives the CA ({@link #caCertificate}, {@link #caKey}) for its TLS certificate.
 */
public final class ApiServer implements SstpServer.Logins {
    private final File dataFile;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair caKeys;
    private final X509Certificate caCert;
    /** Enrolled devices: login -> password, and the invite codes already used. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Set<String> usedInvites = new HashSet<>();
    private final Set<String> online = ConcurrentHashMap.newKeySet();
    private final List<Traffic> traffic = new ArrayList<>();

    private static final class Traffic {
        final long time;
        final String login;
        final String host;
        final long down;
        final long up;

        Traffic(long time, String login, String host, long down, long up) {
            this.time = time;
            this.login = login;
            this.host = host;
            this.down = down;
            this.up = up;
        }
    }

    /** An error answer: HTTP status, error code and message. */
    private static final class ApiError extends Exception {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private ApiServer(File dataFile, int port) throws Exception {
        this.dataFile = dataFile;
        data();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
        X500Name caName = new X500Name("CN=Connect test CA");
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caName, serial(), new Date(System.currentTimeMillis() - 3600_000L),
                new Date(System.currentTimeMillis() + 3650L * 86400_000L), caName, caKeys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        caCert = sign(builder);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/v1/", this::handle);
        http.createContext("/files/", this::file);
        http.start();
    }

    /** Starts the server on the loopback interface (port 0 = any free port). */
    public static ApiServer start(File dataFile, int port) throws Exception {
        return new ApiServer(dataFile, port);
    }

    /** Arguments: [data file (default stubs/host/server-data.json)] [port (default: the data's "api_port")]. */
    public static void main(String[] args) throws Exception {
        File file = new File(args.length > 0 ? args[0] : "stubs/host/server-data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : readJson(file).optInt("api_port", 0);
        ApiServer server = start(file, port);
        System.out.println("API server: " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL the app is given with an invite, e.g. http://127.0.0.1:8480. */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port();
    }

    /** The invite link for an invite code of the data, as the app takes it (pasted, scanned or opened). */
    public String inviteLink(String code) {
        return baseUrl() + "/invite/" + code;
    }

    public void stop() {
        http.stop(0);
    }

    public X509Certificate caCertificate() {
        return caCert;
    }

    public String caPem() {
        return pem(caCert);
    }

    /** The CA's private key (the SSTP server replacement issues its TLS certificate with it). */
    public PrivateKey caKey() {
        return caKeys.getPrivate();
    }

    /**
     * For the SSTP server: the password of login, or null when the login is no enrolled (or data-defined)
     * device or the device is disabled, expired or revoked in the current data.
     */
    @Override
    public synchronized String password(String login) {
        try {
            JSONObject data = data();
            JSONObject device = data.getJSONObject("devices").optJSONObject(login);
            String known = passwords.containsKey(login) ? passwords.get(login) : device == null ? null : device.optString("password", null);
            if (known != null) {
                device(data, login, known);
            }
            return device == null ? known : device.optString("sstp_password", known);
        } catch (Exception e) {
            return null;
        }
    }

    /** For the SSTP server's IPCP: the device's "address" from the data ("" = next of the pool). */
    @Override
    public synchronized String address(String login) {
        try {
            JSONObject device = data().getJSONObject("devices").optJSONObject(login);
            return device == null ? "" : device.optString("address");
        } catch (Exception e) {
            return "";
        }
    }

    /** For the SSTP server: a session of login went up (true) or down (false). */
    @Override
    public void sessionState(String login, boolean up) {
        System.out.println("SSTP: " + login + (up ? " session up" : " session ended"));
        if (up) {
            online.add(login);
        } else {
            online.remove(login);
        }
    }

    /** For the SSTP server: bytes to (down) and from (up) the device, exchanged with host. */
    @Override
    public synchronized void recordTraffic(String login, String host, long down, long up) {
        traffic.add(new Traffic(System.currentTimeMillis(), login, host, down, up));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new ApiError(405, "method", "Only POST is served");
            }
            JSONObject request;
            try {
                request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new ApiError(400, "bad_request", "Запрос не в формате JSON");
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api/v1/enroll")) {
                answer = enroll(request);
            } else if (path.equals("/api/v1/profile")) {
                answer = profile(request);
            } else if (path.equals("/api/v1/stats")) {
                answer = stats(request);
            } else {
                throw new ApiError(404, "not_found", "Нет такого метода: " + path);
            }
        } catch (ApiError e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = error("server", "Ошибка сервера: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {token, csr, device, wg_pubkey} -> the profile with certificate, ca and password. */
    private JSONObject enroll(JSONObject request) throws Exception {
        JSONObject data = data();
        String token = request.optString("token").trim();
        JSONObject invite = data.getJSONObject("invites").optJSONObject(token);
        if (token.isEmpty() || invite == null) {
            throw new ApiError(404, "invalid_invite", "Приглашение не найдено — проверьте код");
        }
        if (usedInvites.contains(token)) {
            throw new ApiError(409, "invite_used", "Приглашение уже использовано — запросите новое в ИТ-отделе");
        }
        String login = invite.getString("device");
        JSONObject device = data.getJSONObject("devices").optJSONObject(login);
        if (device == null) {
            throw new ApiError(404, "invalid_invite", "Приглашение не привязано к устройству");
        }
        checkState(device);
        PKCS10CertificationRequest csr;
        PublicKey key;
        try (PEMParser parser = new PEMParser(new StringReader(request.getString("csr")))) {
            csr = (PKCS10CertificationRequest) parser.readObject();
            key = new JcaPKCS10CertificationRequest(csr).getPublicKey();
            if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo()))) {
                throw new IllegalArgumentException("signature");
            }
        } catch (Exception e) {
            throw new ApiError(400, "bad_csr", "Некорректный запрос сертификата");
        }
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caCert, serial(), new Date(System.currentTimeMillis() - 3600_000L),
                new Date(System.currentTimeMillis() + 365L * 86400_000L), new X500Name("CN=" + login), key);
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
        builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth));
        byte[] secret = new byte[18];
        random.nextBytes(secret);
        String password = Base64.getUrlEncoder().withoutPadding().encodeToString(secret);
        JSONObject answer = profileJson(data, login, device)
                .put("certificate", pem(sign(builder)))
                .put("ca", pem(caCert))
                .put("password", password);
        usedInvites.add(token);
        passwords.put(login, password);
        System.out.println("API: enrolled " + login + " (" + request.optString("device") + ")");
        return answer;
    }

    /** {login, password, wg_pubkey?} -> the device's current profile. */
    private JSONObject profile(JSONObject request) throws Exception {
        JSONObject data = data();
        String login = request.optString("login");
        JSONObject answer = profileJson(data, login, device(data, login, request.optString("password")));
        JSONObject update = data.optJSONObject("update");
        return update == null ? answer : answer.put("update", baseUrl() + "/files/" + update.getString("file"));
    }

    /** GET /files/NAME: the offered update's package (its "size" in bytes), else 404. */
    private void file(HttpExchange exchange) throws IOException {
        long size = -1;
        try {
            JSONObject update = data().optJSONObject("update");
            if (update != null && exchange.getRequestURI().getPath().equals("/files/" + update.getString("file"))) {
                size = update.getLong("size");
            }
        } catch (JSONException e) {
            // unreadable data: no file
        }
        exchange.sendResponseHeaders(size < 0 ? 404 : 200, size <= 0 ? -1 : size);
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] block = new byte[65536];
            for (long left = Math.max(size, 0); left > 0; left -= block.length) {
                out.write(block, 0, (int) Math.min(left, block.length));
            }
        }
    }

    /** {login, password} -> traffic statistics computed from the traffic the SSTP server reported. */
    private JSONObject stats(JSONObject request) throws Exception {
        String login = request.optString("login");
        device(data(), login, request.optString("password"));
        ZoneId zone = ZoneId.systemDefault();
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(zone);
        long midnight = today.atStartOfDay(zone).toInstant().toEpochMilli();
        long rateDown = 0, rateUp = 0, todayDown = 0, todayUp = 0;
        Map<String, long[]> days = new TreeMap<>();
        Map<String, long[]> hours = new TreeMap<>();
        Map<String, long[]> hosts = new TreeMap<>();
        for (int i = 6; i >= 0; i--) {
            days.put(today.minusDays(i).toString(), new long[2]);
        }
        for (int h = 0; h < 24; h++) {
            hours.put(String.format("%02d", h), new long[2]);
        }
        for (Traffic t : traffic) {
            if (!t.login.equals(login)) {
                continue;
            }
            if (now - t.time < 10_000L) {
                rateDown += t.down;
                rateUp += t.up;
            }
            LocalDateTime time = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(t.time), zone);
            add(days.get(time.toLocalDate().toString()), t);
            if (t.time >= midnight) {
                todayDown += t.down;
                todayUp += t.up;
                add(hours.get(String.format("%02d", time.getHour())), t);
                add(hosts.computeIfAbsent(t.host, k -> new long[2]), t);
            }
        }
        List<Map.Entry<String, long[]>> top = new ArrayList<>(hosts.entrySet());
        top.sort((a, b) -> Long.compare(b.getValue()[0] + b.getValue()[1], a.getValue()[0] + a.getValue()[1]));
        JSONArray todayTop = new JSONArray();
        for (Map.Entry<String, long[]> e : top.subList(0, Math.min(5, top.size()))) {
            todayTop.put(new JSONObject().put("host", e.getKey()).put("down", e.getValue()[0]).put("up", e.getValue()[1]));
        }
        return new JSONObject().put("online", online.contains(login))
                .put("rate_down", rateDown / 10.0).put("rate_up", rateUp / 10.0)
                .put("today_down", todayDown).put("today_up", todayUp)
                .put("days", series(days)).put("hours", series(hours)).put("today_top", todayTop);
    }

    private static void add(long[] sums, Traffic t) {
        if (sums != null) {
            sums[0] += t.down;
            sums[1] += t.up;
        }
    }

    private static JSONArray series(Map<String, long[]> points) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, long[]> e : points.entrySet()) {
            array.put(new JSONObject().put("label", e.getKey()).put("down", e.getValue()[0]).put("up", e.getValue()[1]));
        }
        return array;
    }

    /** The device entry of an authenticated login that is allowed in: else the error the app acts on. */
    private JSONObject device(JSONObject data, String login, String password) throws Exception {
        JSONObject device = data.getJSONObject("devices").optJSONObject(login);
        String known = passwords.containsKey(login) ? passwords.get(login) : device == null ? null : device.optString("password", null);
        if (known == null || !known.equals(password)) {
            throw new ApiError(401, "unauthorized", "Неверный логин или пароль устройства");
        }
        if (device == null) {
            throw new ApiError(403, "revoked", "Доступ отозван");
        }
        checkState(device);
        return device;
    }

    private static void checkState(JSONObject device) throws ApiError {
        String state = device.optString("state", "active");
        String expires = device.optString("expires");
        boolean pastExpiry = false;
        try {
            pastExpiry = !expires.isEmpty() && OffsetDateTime.parse(expires).toInstant().toEpochMilli() < System.currentTimeMillis();
        } catch (DateTimeParseException e) {
            // an unreadable date does not block the device
        }
        if (state.equals("revoked")) {
            throw new ApiError(403, "revoked", "Доступ отозван");
        }
        if (state.equals("disabled")) {
            throw new ApiError(403, "disabled", "Доступ отключён ИТ-отделом");
        }
        if (state.equals("expired") || pastExpiry) {
            throw new ApiError(403, "expired", "Срок доступа истёк");
        }
    }

    /** The profile the app reads (VpnProfile.fromJson / AccountFactory / parseSmbCredentials keys). */
    private static JSONObject profileJson(JSONObject data, String login, JSONObject device) throws JSONException {
        JSONObject profile = data.getJSONObject("profiles").getJSONObject(device.getString("profile"));
        JSONObject smbUsers = data.optJSONObject("smb_users");
        JSONArray resources = new JSONArray();
        JSONArray source = profile.optJSONArray("resources");
        for (int i = 0; source != null && i < source.length(); i++) {
            JSONObject resource = new JSONObject(source.getJSONObject(i).toString());
            JSONObject user = smbUsers == null ? null : smbUsers.optJSONObject(resource.optString("smb"));
            if (user != null && user.optBoolean("managed", true)) {
                resource.put("smb_user", user.optString("user")).put("smb_pass", user.optString("password"));
            }
            resources.put(resource);
        }
        String protocol = device.optString("protocol");
        return new JSONObject()
                .put("name", profile.optString("name"))
                .put("login", login)
                .put("identity", login)
                .put("servers", profile.optJSONArray("servers") == null ? new JSONArray() : profile.getJSONArray("servers"))
                .put("resources", resources)
                .put("protocol", protocol.isEmpty() ? profile.optString("protocol", "sstp") : protocol)
                .put("protocols", profile.optJSONArray("protocols") == null ? new JSONArray() : profile.getJSONArray("protocols"))
                .put("full_tunnel", profile.optBoolean("full_tunnel"))
                .put("apps", profile.optJSONArray("apps") == null ? new JSONArray() : profile.getJSONArray("apps"))
                .put("app_names", profile.optJSONArray("app_names") == null ? new JSONArray() : profile.getJSONArray("app_names"))
                .put("routes", profile.optJSONArray("routes") == null ? new JSONArray() : profile.getJSONArray("routes"))
                .put("dns", profile.optJSONArray("dns") == null ? new JSONArray() : profile.getJSONArray("dns"))
                .put("address", device.optString("address"))
                .put("wg_address", device.optString("wg_address"))
                .put("expires", device.optString("expires"));
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("error", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject data() throws IOException, JSONException {
        return readJson(dataFile);
    }

    private static JSONObject readJson(File file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private BigInteger serial() {
        return new BigInteger(64, random).add(BigInteger.ONE);
    }

    private X509Certificate sign(X509v3CertificateBuilder builder) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    private static String pem(X509Certificate certificate) {
        StringWriter text = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(text)) {
            writer.writeObject(certificate);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return text.toString();
    }
}
