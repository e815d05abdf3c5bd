// SSTP server replacement on loopback (TLS, SSTP call set-up, PPP: LCP, EAP-MSCHAPv2/MS-CHAPv2/PAP, IPCP), for the host part.
package com.renlavik.connect.host;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.digests.MD4Digest;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Accepts SSTP calls on loopback. Logins are checked against {@link Logins} (the API server replacement's
 * device data); each session gets the next address of the pool through IPCP.
 */
public final class SstpServer implements Closeable {

    /** The device data the server checks logins against (the API server replacement implements it). */
    public interface Logins {
        /** The password the server holds for a login, or null when the device is unknown or may not connect now. */
        String password(String login);

        /** The address to assign to this device, or null/"" to take the next one of the pool. */
        default String address(String login) {
            return null;
        }

        /** Told when a device's session comes up (IPCP done) and when it ends. */
        default void sessionState(String login, boolean up) {
        }

        /** Told of the IP traffic of a session: bytes to (down) and from (up) the device, by remote host. */
        default void recordTraffic(String login, String host, long down, long up) {
        }
    }

    /** One accepted call, as tests and the device stand-in see it. */
    public static final class Session {
        public volatile String login;
        public volatile String authMethod;
        public volatile String address;
        public volatile boolean authenticated;
        public volatile boolean connected;
        public volatile boolean closed;
        public volatile long ipPackets;
        volatile Socket socket;
    }

    public final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** The method proposed in LCP: "EAP-MSCHAPv2", "MSCHAPv2" or "PAP"; a client Nak switches to its choice. */
    public volatile String authMethod = "EAP-MSCHAPv2";

    private final ServerSocket serverSocket;
    private final Logins logins;
    private final X509Certificate certificate;
    private final String poolPrefix;
    private final AtomicInteger nextHost = new AtomicInteger(2);
    private final SecureRandom random = new SecureRandom();

    private SstpServer(ServerSocket serverSocket, Logins logins, X509Certificate certificate, String poolPrefix) {
        this.serverSocket = serverSocket;
        this.logins = logins;
        this.certificate = certificate;
        this.poolPrefix = poolPrefix;
    }

    /** Starts with the address pool 10.77.0.0/24 (the server keeps .1). */
    public static SstpServer start(int port, Logins logins, X509Certificate caCert, PrivateKey caKey) throws Exception {
        return start(port, logins, caCert, caKey, "10.77.0.");
    }

    /**
     * Listens on loopback:port (0 = any free port, see {@link #port()}). The TLS certificate is made here and
     * issued by caCert/caKey (the CA the profile's caPem names, so the client trusts it); with a null CA it is
     * self-signed. poolPrefix is the first three octets of the assigned addresses, with the trailing dot.
     */
    public static SstpServer start(int port, Logins logins, X509Certificate caCert, PrivateKey caKey, String poolPrefix)
            throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair keys = generator.generateKeyPair();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        X500Name subject = new X500Name("CN=localhost");
        X500Name issuer = caCert != null ? X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()) : subject;
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(System.nanoTime()),
                new Date(System.currentTimeMillis() - 3_600_000L), new Date(System.currentTimeMillis() + 365L * 86_400_000L),
                subject, keys.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[] {
                new GeneralName(GeneralName.dNSName, "localhost"),
                new GeneralName(GeneralName.iPAddress, loopback.getHostAddress()) }));
        PrivateKey signer = caKey != null ? caKey : keys.getPrivate();
        String algorithm = signer.getAlgorithm().equals("RSA") ? "SHA256withRSA" : "SHA256withECDSA";
        X509Certificate cert = new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder(algorithm).build(signer)));
        X509Certificate[] chain = caCert != null ? new X509Certificate[] { cert, caCert } : new X509Certificate[] { cert };

        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("sstp", keys.getPrivate(), new char[0], chain);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        SSLServerSocket socket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50, loopback);
        SstpServer server = new SstpServer(socket, logins, cert, poolPrefix);
        Thread acceptor = new Thread(server::acceptLoop, "sstp-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public X509Certificate certificate() {
        return certificate;
    }

    /** Ends every open call from the server side (SSTP Call-Disconnect). */
    public void disconnectAll() {
        for (Session s : sessions) {
            Socket socket = s.socket;
            if (socket == null || s.closed) continue;
            try {
                synchronized (socket) {
                    socket.getOutputStream().write(control(CALL_DISCONNECT));
                    socket.getOutputStream().flush();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Session s : sessions) {
            if (s.socket != null) s.socket.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Session session = new Session();
                session.socket = socket;
                sessions.add(session);
                Thread t = new Thread(() -> serve(socket, session), "sstp-call");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, Session session) {
        try (Socket s = socket) {
            new Call(s, session).run();
        } catch (Exception e) {
            // The call ends when the client closes its connection or breaks the protocol.
        } finally {
            session.closed = true;
            if (session.connected) logins.sessionState(session.login, false);
            session.connected = false;
        }
    }

    // SSTP message types and attributes.
    static final int CALL_CONNECT_REQUEST = 1, CALL_CONNECT_ACK = 2, CALL_CONNECTED = 4, CALL_ABORT = 5,
            CALL_DISCONNECT = 6, CALL_DISCONNECT_ACK = 7, ECHO_REQUEST = 8, ECHO_RESPONSE = 9;
    static final int ATTR_CRYPTO_BINDING = 3, ATTR_CRYPTO_BINDING_REQ = 4;
    // PPP protocols.
    static final int LCP = 0xC021, PAP = 0xC023, CHAP = 0xC223, EAP = 0xC227, IPCP = 0x8021, IP = 0x0021;

    static byte[] control(int type, byte[]... attributes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] a : attributes) size += a.length;
        out.write(0x10);
        out.write(0x01);
        out.write(size >> 8);
        out.write(size);
        out.write(type >> 8);
        out.write(type);
        out.write(0);
        out.write(attributes.length);
        for (byte[] a : attributes) out.writeBytes(a);
        return out.toByteArray();
    }

    static byte[] attribute(int id, byte[] value) {
        ByteBuffer b = ByteBuffer.allocate(4 + value.length);
        b.put((byte) 0).put((byte) id).putShort((short) (4 + value.length)).put(value);
        return b.array();
    }

    /** One SSTP call: the HTTP handshake, then SSTP control and PPP until the connection ends. */
    private final class Call {
        final Socket socket;
        final Session session;
        final InputStream in;
        final OutputStream out;
        final byte[] nonce = new byte[32];
        byte lcpId, authId, ipcpId;
        boolean lcpRequestAcked, lcpPeerAcked, lcpOpen;
        boolean ipcpStarted, ipcpRequestAcked, ipcpPeerAcked;
        volatile boolean answered;
        String method = authMethod;
        byte[] authChallenge = new byte[16];
        byte mschapId;
        byte[] hlak = new byte[32];
        byte[] address;
        byte[] serverAddress;

        Call(Socket socket, Session session) throws IOException {
            this.socket = socket;
            this.session = session;
            this.in = socket.getInputStream();
            this.out = socket.getOutputStream();
            random.nextBytes(nonce);
        }

        void run() throws Exception {
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0 || head.length() > 8192) throw new EOFException();
                head.append((char) b);
            }
            if (!head.toString().startsWith("SSTP_DUPLEX_POST ")) {
                send("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            send("HTTP/1.1 200 OK\r\nContent-Length: 18446744073709551615\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int type = data.readUnsignedShort();
                int length = data.readUnsignedShort() & 0xfff;
                if (length < 4) throw new IOException("bad SSTP length");
                byte[] body = new byte[length - 4];
                data.readFully(body);
                if (type == 0x1001) {
                    if (!onControl(ByteBuffer.wrap(body), body)) return;
                } else if (type == 0x1000 && body.length >= 4) {
                    onPpp(((body[2] & 0xff) << 8) | (body[3] & 0xff), Arrays.copyOfRange(body, 4, body.length));
                }
            }
        }

        void send(byte[] bytes) throws IOException {
            synchronized (socket) {
                out.write(bytes);
                out.flush();
            }
        }

        /** Handles one control message; false ends the call. */
        boolean onControl(ByteBuffer msg, byte[] body) throws Exception {
            int type = msg.getShort(0) & 0xffff;
            switch (type) {
                case CALL_CONNECT_REQUEST: {
                    byte[] request = new byte[36];
                    // The Crypto Binding Request sets only bitmask 2 (SHA-256); the SSTP
                    // specification also defines SHA-1 (bitmask 1), which servers may offer, so a
                    // client that can bind only with SHA-1 has no match here.
                    request[3] = 2; // SHA-256
                    System.arraycopy(nonce, 0, request, 4, 32);
                    send(control(CALL_CONNECT_ACK, attribute(ATTR_CRYPTO_BINDING_REQ, request)));
                    return true;
                }
                case CALL_CONNECTED:
                    if (!checkBinding(body)) {
                        send(control(CALL_ABORT));
                        return false;
                    }
                    return true;
                case ECHO_REQUEST:
                    send(control(ECHO_RESPONSE));
                    return true;
                case CALL_DISCONNECT:
                    send(control(CALL_DISCONNECT_ACK));
                    return false;
                case CALL_ABORT:
                case CALL_DISCONNECT_ACK:
                    return false;
                default:
                    return true;
            }
        }

        /** Checks the crypto binding of Call Connected: our nonce, our certificate's hash and the compound MAC. */
        boolean checkBinding(byte[] body) throws Exception {
            // body: type(2) count(2) attribute: reserved, id, length(2), value(100)
            if (body.length < 108 || body[5] != ATTR_CRYPTO_BINDING) return false;
            byte[] value = Arrays.copyOfRange(body, 8, 108);
            // Any binding whose hash protocol is not SHA-256 fails, and the call is then aborted
            // from onControl with CALL_ABORT.
            if (value[3] != 2) return false;
            byte[] certHash = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
            if (!Arrays.equals(Arrays.copyOfRange(value, 4, 36), nonce)) return false;
            if (!Arrays.equals(Arrays.copyOfRange(value, 36, 68), certHash)) return false;
            byte[] unsigned = new byte[4 + body.length];
            unsigned[0] = 0x10;
            unsigned[1] = 0x01;
            unsigned[2] = (byte) (unsigned.length >> 8);
            unsigned[3] = (byte) unsigned.length;
            System.arraycopy(body, 0, unsigned, 4, body.length);
            Arrays.fill(unsigned, 4 + 8 + 68, 4 + 8 + 100, (byte) 0);
            Mac prf = Mac.getInstance("HmacSHA256");
            prf.init(new SecretKeySpec(hlak, "HmacSHA256"));
            prf.update("SSTP inner method derived CMK".getBytes(StandardCharsets.US_ASCII));
            byte[] cmk = prf.doFinal(new byte[] { 32, 0, 1 });
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(cmk, "HmacSHA256"));
            return Arrays.equals(mac.doFinal(unsigned), Arrays.copyOfRange(value, 68, 100));
        }

        void sendPpp(int protocol, int code, byte id, byte[] body) throws IOException {
            sendFrame(protocol, ByteBuffer.allocate(4 + body.length).put((byte) code).put(id).putShort((short) (4 + body.length))
                    .put(body).array());
        }

        /** One PPP frame of protocol in an SSTP data packet. */
        void sendFrame(int protocol, byte[] payload) throws IOException {
            int size = 8 + payload.length;
            ByteBuffer b = ByteBuffer.allocate(size);
            b.putShort((short) 0x1000).putShort((short) size).putShort((short) 0xFF03).putShort((short) protocol).put(payload);
            send(b.array());
        }

        void onPpp(int protocol, byte[] packet) throws Exception {
            // Nothing is forwarded, unlike a routing SSTP server: only ICMP echo requests get an
            // answer, made here by echoReply with the addresses swapped, whatever the destination.
            // Other IP packets are counted and passed to recordTraffic with 0 bytes down, and no
            // reply.
            if (protocol == IP) {
                session.ipPackets++;
                if (packet.length >= 20 && session.login != null) {
                    String host = InetAddress.getByAddress(Arrays.copyOfRange(packet, 16, 20)).getHostAddress();
                    byte[] reply = echoReply(packet);
                    if (reply != null) sendFrame(IP, reply);
                    logins.recordTraffic(session.login, host, reply == null ? 0 : reply.length, packet.length);
                }
                return;
            }
            if (packet.length < 4) return;
            int code = packet[0] & 0xff;
            byte id = packet[1];
            int length = Math.min(((packet[2] & 0xff) << 8) | (packet[3] & 0xff), packet.length);
            byte[] body = Arrays.copyOfRange(packet, 4, Math.max(4, length));
            switch (protocol) {
                case LCP: onLcp(code, id, body); break;
                case EAP: onEap(code, id, body); break;
                case CHAP: onChap(code, id, body); break;
                case PAP: onPap(code, id, body); break;
                case IPCP: onIpcp(code, id, body); break;
                default: {
                    // Protocol-Reject: the rejected protocol and packet.
                    ByteBuffer rejected = ByteBuffer.allocate(2 + packet.length);
                    rejected.putShort((short) protocol).put(packet);
                    sendPpp(LCP, 8, ++lcpId, rejected.array());
                }
            }
        }

        // LCP: MRU 1500 and the authentication protocol; the client's options are acked as they come.
        void sendLcpRequest() throws IOException {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.writeBytes(new byte[] { 1, 4, 0x05, (byte) 0xDC });
            switch (method) {
                case "PAP": o.writeBytes(new byte[] { 3, 4, (byte) 0xC0, 0x23 }); break;
                case "MSCHAPv2": o.writeBytes(new byte[] { 3, 5, (byte) 0xC2, 0x23, (byte) 0x81 }); break;
                default: o.writeBytes(new byte[] { 3, 4, (byte) 0xC2, 0x27 });
            }
            sendPpp(LCP, 1, ++lcpId, o.toByteArray());
        }

        void onLcp(int code, byte id, byte[] body) throws Exception {
            switch (code) {
                // Every option the client proposes is acked unchanged, never Nak'ed or Rejected,
                // unlike a PPP peer that negotiates. As a result, the server never checks any MRU,
                // magic number or compression option that the client asks for.
                case 1: // Configure-Request; ours follows the client's first one (passive open)
                    sendPpp(LCP, 2, id, body);
                    if (!lcpPeerAcked) sendLcpRequest();
                    lcpPeerAcked = true;
                    break;
                case 2: // Configure-Ack
                    if (id == lcpId) lcpRequestAcked = true;
                    break;
                case 3: { // Configure-Nak: the client asks for another authentication protocol
                    for (int i = 0; i + 4 <= body.length; i += Math.max(2, body[i + 1] & 0xff)) {
                        if (body[i] != 3) continue;
                        int proto = ((body[i + 2] & 0xff) << 8) | (body[i + 3] & 0xff);
                        method = proto == PAP ? "PAP" : proto == CHAP ? "MSCHAPv2" : "EAP-MSCHAPv2";
                    }
                    sendLcpRequest();
                    break;
                }
                // PPP lets the sender of a rejected Configure-Request send it again without the
                // rejected options; here the whole call is aborted instead, so a client that
                // rejects MRU or the authentication option never gets past LCP.
                case 4: // Configure-Reject: no common options
                    send(control(CALL_ABORT));
                    throw new EOFException("LCP options rejected");
                case 5: // Terminate-Request
                    sendPpp(LCP, 6, id, new byte[0]);
                    throw new EOFException("terminated");
                case 9: { // Echo-Request: reply with our magic number (0) and the same data
                    byte[] reply = body.clone();
                    if (reply.length >= 4) Arrays.fill(reply, 0, 4, (byte) 0);
                    sendPpp(LCP, 10, id, reply);
                    break;
                }
                default:
                    break;
            }
            if (!lcpOpen && lcpRequestAcked && lcpPeerAcked) {
                lcpOpen = true;
                session.authMethod = method;
                startAuth();
            }
        }

        void startAuth() throws Exception {
            random.nextBytes(authChallenge);
            switch (method) {
                case "PAP":
                    break; // the client sends Authenticate-Request
                case "MSCHAPv2": {
                    ByteArrayOutputStream o = new ByteArrayOutputStream();
                    o.write(16);
                    o.writeBytes(authChallenge);
                    o.writeBytes("sstp".getBytes(StandardCharsets.US_ASCII));
                    sendAuthRequest(CHAP, o.toByteArray());
                    break;
                }
                default:
                    sendAuthRequest(EAP, new byte[] { 1 }); // Request/Identity
            }
        }

        void onEap(int code, byte id, byte[] body) throws Exception {
            if (code != 2 || body.length < 1) return;
            answered();
            int type = body[0] & 0xff;
            if (type == 1) { // Identity: the MS-CHAPv2 challenge follows
                session.login = new String(body, 1, body.length - 1, StandardCharsets.UTF_8);
                mschapId = (byte) random.nextInt(256);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                byte[] name = "sstp".getBytes(StandardCharsets.US_ASCII);
                int msLength = 4 + 1 + 16 + name.length;
                o.writeBytes(new byte[] { 26, 1, mschapId, (byte) (msLength >> 8), (byte) msLength, 16 });
                o.writeBytes(authChallenge);
                o.writeBytes(name);
                sendAuthRequest(EAP, o.toByteArray());
            } else if (type == 26 && body.length >= 2) {
                int opcode = body[1] & 0xff;
                // Only EAP type 26 (MS-CHAPv2) is offered. An answer of any other type, or a Nak,
                // gets EAP Failure at once (see the final else branch) instead of another method.
                if (opcode == 2 && body.length >= 5 + 50) { // Response
                    byte[] value = Arrays.copyOfRange(body, 6, 6 + 49);
                    String name = new String(body, 6 + 49, body.length - 6 - 49, StandardCharsets.UTF_8);
                    String success = checkResponse(name, value);
                    byte[] message = (success != null ? success + " M=Welcome"
                            : "E=691 R=0 C=" + hex(authChallenge) + " V=3 M=Authentication failed").getBytes(StandardCharsets.US_ASCII);
                    int msLength = 4 + message.length;
                    ByteArrayOutputStream o = new ByteArrayOutputStream();
                    o.writeBytes(new byte[] { 26, (byte) (success != null ? 3 : 4), mschapId, (byte) (msLength >> 8), (byte) msLength });
                    o.writeBytes(message);
                    sendPpp(EAP, 1, ++authId, o.toByteArray());
                    if (success == null) sendPpp(EAP, 4, authId, new byte[0]);
                } else if (opcode == 3 && session.authenticated) { // the client accepted our Success
                    sendPpp(EAP, 3, id, new byte[0]);
                    onAuthenticated();
                }
            } else { // Nak or another type: nothing else is offered
                sendPpp(EAP, 4, id, new byte[0]);
            }
        }

        void onChap(int code, byte id, byte[] body) throws Exception {
            if (code != 2 || body.length < 50 || (body[0] & 0xff) != 49) return;
            answered();
            byte[] value = Arrays.copyOfRange(body, 1, 50);
            String name = new String(body, 50, body.length - 50, StandardCharsets.UTF_8);
            session.login = name;
            String success = checkResponse(name, value);
            if (success != null) {
                sendPpp(CHAP, 3, id, (success + " M=Welcome").getBytes(StandardCharsets.US_ASCII));
                onAuthenticated();
            } else {
                sendPpp(CHAP, 4, id, ("E=691 R=0 C=" + hex(authChallenge) + " V=3 M=Authentication failed")
                        .getBytes(StandardCharsets.US_ASCII));
            }
        }

        void onPap(int code, byte id, byte[] body) throws Exception {
            if (code != 1 || body.length < 2) return;
            int userLength = body[0] & 0xff;
            String user = new String(body, 1, userLength, StandardCharsets.UTF_8);
            int passwordLength = body[1 + userLength] & 0xff;
            String password = new String(body, 2 + userLength, passwordLength, StandardCharsets.UTF_8);
            session.login = user;
            String expected = logins.password(user);
            boolean ok = expected != null && expected.equals(password);
            byte[] message = (ok ? "Welcome" : "Authentication failed").getBytes(StandardCharsets.US_ASCII);
            byte[] reply = new byte[1 + message.length];
            reply[0] = (byte) message.length;
            System.arraycopy(message, 0, reply, 1, message.length);
            sendPpp(PAP, ok ? 2 : 3, id, reply);
            if (!ok) System.out.println("SSTP: login rejected for " + user);
            if (ok) onAuthenticated();
        }

        /** Checks an MS-CHAPv2 response value (49 bytes) for a login; returns "S=..." or null. */
        String checkResponse(String login, byte[] value) throws Exception {
            String password = logins.password(login);
            if (password == null) return null;
            byte[] peerChallenge = Arrays.copyOfRange(value, 0, 16);
            byte[] ntResponse = Arrays.copyOfRange(value, 24, 48);
            byte[] passwordHash = md4(password.getBytes(StandardCharsets.UTF_16LE));
            byte[] user = login.getBytes(StandardCharsets.UTF_8);
            byte[] challengeHash = Arrays.copyOf(sha1(peerChallenge, authChallenge, user), 8);
            byte[] key = Arrays.copyOf(passwordHash, 21);
            byte[] expected = new byte[24];
            for (int i = 0; i < 3; i++) System.arraycopy(des(challengeHash, key, 7 * i), 0, expected, 8 * i, 8);
            if (!MessageDigest.isEqual(expected, ntResponse)) {
                System.out.println("SSTP: login rejected for " + login);
                return null;
            }
            byte[] hashHash = md4(passwordHash);
            byte[] digest = sha1(sha1(hashHash, ntResponse, ascii("Magic server to client signing constant")),
                    challengeHash, ascii("Pad to make it do more than one iteration"));
            byte[] masterKey = Arrays.copyOf(sha1(hashHash, ntResponse, ascii("This is the MPPE Master Key")), 16);
            byte[] pad2 = new byte[40];
            Arrays.fill(pad2, (byte) 0xf2);
            byte[] sendKey = Arrays.copyOf(sha1(masterKey, new byte[40],
                    ascii("On the client side, this is the receive key; on the server side, it is the send key."), pad2), 16);
            byte[] receiveKey = Arrays.copyOf(sha1(masterKey, new byte[40],
                    ascii("On the client side, this is the send key; on the server side, it is the receive key."), pad2), 16);
            System.arraycopy(sendKey, 0, hlak, 0, 16);
            System.arraycopy(receiveKey, 0, hlak, 16, 16);
            session.authenticated = true;
            return "S=" + hex(digest);
        }

        void onAuthenticated() throws IOException {
            session.authenticated = true;
            String assigned = logins.address(session.login);
            address = InetAddress.getByName(assigned != null && !assigned.isEmpty()
                    ? assigned : poolPrefix + nextHost.getAndIncrement()).getAddress();
            serverAddress = InetAddress.getByName(poolPrefix + 1).getAddress();
            session.address = InetAddress.getByAddress(address).getHostAddress();
        }

        /**
         * Sends an authentication request and resends it every second until the client answers (it may not be
         * listening for this protocol yet when LCP has just opened).
         */
        void sendAuthRequest(int protocol, byte[] body) throws IOException {
            byte id = ++authId;
            sendPpp(protocol, 1, id, body);
            Thread resend = new Thread(() -> {
                try {
                    for (int i = 0; i < 20; i++) {
                        Thread.sleep(1000);
                        if (authId != id || answered || socket.isClosed()) return;
                        sendPpp(protocol, 1, id, body);
                    }
                } catch (Exception ignored) {
                }
            }, "sstp-resend");
            answered = false;
            resend.setDaemon(true);
            resend.start();
        }

        void answered() {
            answered = true;
        }

        void onIpcp(int code, byte id, byte[] body) throws Exception {
            if (address == null) return;
            switch (code) {
                // Only the IP-Address option (3) is looked at. When it matches, the client's whole
                // request is acked as sent, so options such as primary and secondary DNS (129,
                // 131) come back with the client's own values; a server that assigns DNS servers
                // would Nak them with its addresses. Addresses are assigned only after
                // authentication, since onIpcp returns early while address is null.
                case 1: { // Configure-Request: the client must ask for the address we assign; ours follows
                    if (!ipcpStarted) sendPpp(IPCP, 1, ++ipcpId, ipAddressOption(serverAddress));
                    ipcpStarted = true;
                    byte[] asked = null;
                    for (int i = 0; i + 2 <= body.length; i += Math.max(2, body[i + 1] & 0xff)) {
                        if (body[i] == 3 && (body[i + 1] & 0xff) == 6) asked = Arrays.copyOfRange(body, i + 2, i + 6);
                    }
                    if (asked != null && Arrays.equals(asked, address)) {
                        sendPpp(IPCP, 2, id, body);
                        ipcpPeerAcked = true;
                    } else {
                        sendPpp(IPCP, 3, id, ipAddressOption(address));
                    }
                    break;
                }
                case 2:
                    if (id == ipcpId) ipcpRequestAcked = true;
                    break;
                default:
                    break;
            }
            if (ipcpRequestAcked && ipcpPeerAcked && !session.connected) {
                session.connected = true;
                logins.sessionState(session.login, true);
            }
        }

        byte[] ipAddressOption(byte[] ip) {
            return new byte[] { 3, 6, ip[0], ip[1], ip[2], ip[3] };
        }
    }

    /** The reply to an IPv4 ICMP echo request (addresses swapped, type 0, checksums anew), or null for other packets. */
    static byte[] echoReply(byte[] request) {
        int header = (request[0] & 0x0f) * 4;
        // Only IPv4 packets with protocol 1 and ICMP type 8 qualify. The ICMP checksum is then
        // recomputed over everything after the header, so a packet whose header length exceeds its
        // array length is rejected by the length test first.
        if ((request[0] & 0xf0) != 0x40 || request[9] != 1 || request.length < header + 8 || request[header] != 8) return null;
        byte[] reply = request.clone();
        System.arraycopy(request, 12, reply, 16, 4);
        System.arraycopy(request, 16, reply, 12, 4);
        reply[header] = 0;
        checksums(reply);
        return reply;
    }

    /** Fills in the IPv4 header checksum and the ICMP checksum of an ICMP packet. */
    static void checksums(byte[] ip) {
        int header = (ip[0] & 0x0f) * 4;
        ip[10] = ip[11] = ip[header + 2] = ip[header + 3] = 0;
        int sum = checksum(ip, 0, header);
        ip[10] = (byte) (sum >> 8);
        ip[11] = (byte) sum;
        sum = checksum(ip, header, ip.length);
        ip[header + 2] = (byte) (sum >> 8);
        ip[header + 3] = (byte) sum;
    }

    /** The Internet checksum of bytes from..to (0 over a range that holds its own right checksum). */
    static int checksum(byte[] b, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i += 2) sum += ((b[i] & 0xff) << 8) | (i + 1 < to ? b[i + 1] & 0xff : 0);
        while (sum >> 16 != 0) sum = (sum & 0xffff) + (sum >> 16);
        return ~sum & 0xffff;
    }

    static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    static byte[] sha1(byte[]... parts) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        for (byte[] p : parts) md.update(p);
        return md.digest();
    }

    static byte[] md4(byte[] data) {
        MD4Digest digest = new MD4Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[16];
        digest.doFinal(out, 0);
        return out;
    }

    static byte[] des(byte[] block, byte[] key7, int offset) {
        byte[] key = new byte[8];
        long bits = 0;
        for (int i = 0; i < 7; i++) bits = (bits << 8) | (key7[offset + i] & 0xff);
        for (int i = 0; i < 8; i++) key[i] = (byte) (((bits >> (49 - 7 * i)) & 0x7f) << 1);
        DESEngine engine = new DESEngine();
        engine.init(true, new KeyParameter(key));
        byte[] out = new byte[8];
        engine.processBlock(block, 0, out, 0);
        return out;
    }
}
