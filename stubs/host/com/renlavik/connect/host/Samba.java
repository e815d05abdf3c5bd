// Host part: Debian's Samba on loopback, with the shares and users that the API server's data names
// ("smb_users": share URL -> user and password). Each share is a folder with a few files to browse.
package com.renlavik.connect.host;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

public final class Samba {
    private final Process process;
    private final File dir;

    private Samba(Process process, File dir) {
        this.process = process;
        this.dir = dir;
    }

    /** Starts smbd on the port of the data's first share; null when the data names no share. */
    public static Samba start(JSONObject data) throws Exception {
        JSONObject users = data.optJSONObject("smb_users");
        if (users == null || users.length() == 0) return null;
        File dir = Files.createTempDirectory("connect-samba").toFile();
        StringBuilder conf = new StringBuilder();
        List<String[]> logins = new ArrayList<>();
        int port = 0;
        StringBuilder shares = new StringBuilder();
        for (Iterator<String> it = users.keys(); it.hasNext(); ) {
            String url = it.next();
            URI uri = URI.create(url);
            port = uri.getPort() > 0 ? uri.getPort() : 445;
            String share = uri.getPath().replaceAll("^/|/.*$", "");
            JSONObject user = users.getJSONObject(url);
            File root = new File(dir, "share-" + share);
            new File(root, "Документы").mkdirs();
            write(new File(root, "readme.txt"), "Общая папка " + share + "\n");
            write(new File(root, "Документы/отчёт.txt"), "Квартальный отчёт\n".repeat(2000));
            // A large (sparse) file, so that a download's progress shows and can be cancelled.
            try (RandomAccessFile archive = new RandomAccessFile(new File(root, "Документы/архив.zip"), "rw")) {
                archive.setLength(256L << 20);
            }
            shares.append("[").append(share).append("]\n  path = ").append(root).append("\n  read only = no\n")
                    .append("  valid users = ").append(user.getString("user")).append("\n  force user = root\n");
            logins.add(new String[] {user.getString("user"), user.getString("password")});
        }
        conf.append("[global]\n  server role = standalone server\n  interfaces = 127.0.0.1\n  bind interfaces only = yes\n")
                .append("  smb ports = ").append(port).append("\n  disable netbios = yes\n  server min protocol = SMB2\n")
                .append("  passdb backend = tdbsam:").append(dir).append("/passdb.tdb\n")
                .append("  private dir = ").append(dir).append("\n  lock directory = ").append(dir)
                .append("\n  state directory = ").append(dir).append("\n  cache directory = ").append(dir)
                .append("\n  pid directory = ").append(dir).append("\n  log file = ").append(dir).append("/log.%m\n")
                .append("  load printers = no\n  printing = bsd\n  printcap name = /dev/null\n").append(shares);
        File confFile = new File(dir, "smb.conf");
        write(confFile, conf.toString());
        for (String[] login : logins) {
            run("sh", "-c", "id -u " + login[0] + " >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin " + login[0]);
            Process p = new ProcessBuilder("smbpasswd", "-c", confFile.getPath(), "-a", "-s", login[0])
                    .redirectErrorStream(true).start();
            p.getOutputStream().write((login[1] + "\n" + login[1] + "\n").getBytes(StandardCharsets.UTF_8));
            p.getOutputStream().close();
            p.waitFor();
        }
        Process smbd = new ProcessBuilder("smbd", "--foreground", "-s", confFile.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "smbd.out")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(smbd::destroy));
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        return new Samba(smbd, dir);
    }

    public void stop() {
        process.destroy();
    }

    private static void run(String... command) throws Exception {
        new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
