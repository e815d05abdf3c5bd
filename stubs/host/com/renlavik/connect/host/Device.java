// Host part: the device stand-in. It starts the server replacements and Samba on this machine, then runs
// the app under Robolectric, prints its screen as text and takes typed actions from standard input.
package com.renlavik.connect.host;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import org.json.JSONObject;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public final class Device {
    private Device() {}

    /** Usage: Device [server-data.json]. Ports come from the data file (api_port, the servers' and shares' ports). */
    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/host/server-data.json");
        Servers servers = Servers.start(data);
        System.setProperty("connect.api", servers.api.baseUrl());
        Result result = new JUnitCore().run(DeviceSession.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        servers.stop();
        System.out.flush();
        // Halts without shutdown hooks: SMB clients' hooks would wait for a server that has already stopped.
        Runtime.getRuntime().halt(result.wasSuccessful() ? 0 : 1);
    }

    /** The API server, the SSTP server (main and fallback port) and Samba, as the data file names them. */
    public static final class Servers {
        public ApiServer api;
        public SstpServer sstp;
        public SstpServer sstpFallback;
        public Samba samba;

        public static Servers start(File data) throws Exception {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
            Servers s = new Servers();
            s.api = ApiServer.start(data, json.optInt("api_port", 0));
            JSONObject server = json.getJSONObject("profiles").getJSONObject(
                    json.getJSONObject("profiles").keys().next()).getJSONArray("servers").getJSONObject(0);
            KeyPair tls = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            PrivateKey caKey = s.api.caKey();
            s.sstp = SstpServer.start(server.getInt("sstp_port"), s.api, s.api.caCertificate(), caKey);
            if (server.optInt("sstp_fallback", 0) > 0 && json.optBoolean("fallback_open", true)) {
                s.sstpFallback = SstpServer.start(server.getInt("sstp_fallback"), s.api, s.api.caCertificate(), caKey);
            }
            s.samba = Samba.start(json);
            return s;
        }

        public void stop() {
            try {
                if (sstp != null) sstp.close();
                if (sstpFallback != null) sstpFallback.close();
            } catch (Exception ignored) {
            }
            if (samba != null) samba.stop();
            api.stop();
        }
    }
}
