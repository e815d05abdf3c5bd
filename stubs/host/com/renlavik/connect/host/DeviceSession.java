// Host part: the device under Robolectric. Creates App and MainActivity, does the OS's part (starts the
// services that the app starts, announces the VPN network) and runs the typed actions of Device.
package com.renlavik.connect.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnManager;
import android.net.VpnProfileState;
import android.os.Looper;
import com.renlavik.connect.MainActivity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.UiHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceSession {
    private static final String EOF = "\u0000eof";

    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private Network vpnNetwork;
    private long lastTick = System.currentTimeMillis();
    private ActivityController<MainActivity> activity;
    private VpnInterface reading;
    private final BlockingQueue<byte[]> fromApp = new LinkedBlockingQueue<>();

    @Test
    public void run() throws Exception {
        FakeAndroidKeyStore.install();
        // The user has allowed the camera for scanning invites.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (Exception ignored) {
            }
            input.add(EOF);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        settle(1500);
        print();
        while (true) {
            String line = input.poll(100, TimeUnit.MILLISECONDS);
            if (line == null) {
                tick();
                continue;
            }
            if (line.equals(EOF)) break;
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            System.out.println("> " + line);
            if (!act(line)) System.out.println("(not done: " + line + ")");
            print();
        }
        System.out.flush();
    }

    /** Runs one typed action; false when it found nothing to act on. */
    boolean act(String line) throws Exception {
        String word = line.split("\\s+", 2)[0];
        String rest = line.length() > word.length() ? line.substring(word.length()).trim() : "";
        UiHost ui = UiHost.current;
        boolean done = true;
        switch (word) {
            case "tap":
                done = ui.tap(rest);
                break;
            case "type": {
                int at = rest.indexOf(":=");
                done = at < 0 ? ui.type("0", rest) : ui.type(rest.substring(0, at).trim(), rest.substring(at + 2).trim());
                break;
            }
            case "back":
                done = ui.back();
                break;
            case "paste":
                ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("invite", rest));
                break;
            case "open": {
                // As the system does with a tapped link: the activity whose filter takes the VIEW intent (the app's
                // only one, already running as singleTask) gets it.
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE);
                ResolveInfo target = app().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
                if (target == null) {
                    System.out.println("(no app opens " + rest + ")");
                } else {
                    activity.newIntent(view.setClassName(target.activityInfo.packageName, target.activityInfo.name));
                }
                break;
            }
            case "scan":
                done = Camera.scan(rest);
                break;
            case "ping": {
                String[] args = rest.split("\\s+");
                int count = args.length > 1 ? Integer.parseInt(args[1]) : 10;
                int answered = ping(args[0], count);
                System.out.println(answered < 0 ? "(ping: no VPN interface, nothing sent)"
                        : "(ping " + args[0] + ": " + answered + " of " + count + " answered)");
                return true;
            }
            case "wait":
                settle((long) (Double.parseDouble(rest.isEmpty() ? "1" : rest) * 1000));
                return true;
            case "screen":
                break;
            default:
                System.out.println("actions: tap TEXT | type [FIELD :=] TEXT | back | paste TEXT | open URL | scan TEXT"
                        + " | ping HOST [COUNT] | wait SECONDS | screen | quit");
                return true;
        }
        settle(1500);
        return done;
    }

    /**
     * Another app on the device pings host through the VPN: count ICMP echo requests, four a second, from the
     * interface's address into its host side; returns how many right replies the app wrote back, -1 with no interface.
     */
    public int ping(String host, int count) throws Exception {
        VpnInterface vpn = VpnInterface.current;
        if (vpn == null || vpn.isClosed()) return -1;
        if (reading != vpn) {
            reading = vpn;
            fromApp.clear();
            Thread reader = new Thread(() -> {
                try {
                    for (byte[] p; (p = vpn.readPacket()) != null; ) fromApp.add(p);
                } catch (Exception ignored) {
                }
            }, "vpn-host");
            reader.setDaemon(true);
            reader.start();
        }
        byte[] from = InetAddress.getByName(vpn.addresses.get(0).split("/")[0]).getAddress();
        byte[] to = InetAddress.getByName(host).getAddress();
        int id = (int) (System.nanoTime() & 0xffff);
        Set<Integer> answered = new HashSet<>();
        for (int seq = 0; seq < count; seq++) {
            ByteBuffer p = ByteBuffer.allocate(20 + 8 + 56);
            p.put((byte) 0x45).put((byte) 0).putShort((short) p.capacity()).putInt(0).put((byte) 64).put((byte) 1).putShort((short) 0)
                    .put(from).put(to).put((byte) 8).put((byte) 0).putShort((short) 0).putShort((short) id).putShort((short) seq);
            SstpServer.checksums(p.array());
            vpn.writePacket(p.array());
            settle(250);
        }
        settle(1000);
        for (byte[] chunk; (chunk = fromApp.poll()) != null; ) {
            // The interface is a stream here: a read may hold several packets, each as long as its header says.
            for (int at = 0, length; at + 28 <= chunk.length; at += length) {
                length = ((chunk[at + 2] & 0xff) << 8) | (chunk[at + 3] & 0xff);
                if (length < 28 || at + length > chunk.length) break;
                byte[] r = Arrays.copyOfRange(chunk, at, at + length);
                boolean reply = r[0] == 0x45 && r[9] == 1 && r[20] == 0 && Arrays.equals(Arrays.copyOfRange(r, 12, 16), to)
                        && Arrays.equals(Arrays.copyOfRange(r, 16, 20), from) && ((r[24] & 0xff) << 8 | (r[25] & 0xff)) == id
                        && SstpServer.checksum(r, 0, 20) == 0 && SstpServer.checksum(r, 20, length) == 0;
                if (reply) answered.add((r[26] & 0xff) << 8 | (r[27] & 0xff));
            }
        }
        return answered.size();
    }

    private void print() {
        System.out.println(UiHost.current == null ? "(no screen)" : UiHost.current.render());
        System.out.println("----");
        System.out.flush();
    }

    /** Lets the app run for a while: the main looper, background threads, started services, the VPN network. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            tick();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        tick();
    }

    public void tick() {
        // The main looper's clock follows real time, so the app's delays and timeouts run out.
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - lastTick)));
        lastTick = now;
        answerActivities();
        startServices();
        announceVpn();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The system's screens that the app starts for a result (the VPN consent) are accepted by the user. */
    private void answerActivities() {
        if (activity == null) return;
        ShadowActivity shadow = shadowOf(activity.get());
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            ShadowVpnService.setPrepareResult(null);
            shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        }
        // A file that the app opens in another app is shown as the system would hand it on.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            if (started.getData() != null) System.out.println("(another app opens " + started.getData() + " as " + started.getType() + ")");
        }
    }

    /** Creates and starts the services that the app started, as the OS would. */
    private void startServices() {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController<? extends Service> controller = services.get(type);
                if (controller == null) {
                    controller = Robolectric.buildService(type, intent).create();
                    services.put(type, controller);
                }
                controller.withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The OS announces a VPN network while a VPN interface or the provisioned IKEv2 profile is up. */
    private void announceVpn() {
        boolean up = VpnInterface.current != null && !VpnInterface.current.isClosed();
        VpnManager vpnManager = app().getSystemService(VpnManager.class);
        VpnProfileState ikev2 = vpnManager.getProvisionedVpnProfileState();
        up |= ikev2 != null && ikev2.getState() == VpnProfileState.STATE_CONNECTED;
        up |= com.wireguard.android.backend.GoBackend.anyUp();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        if (up && vpnNetwork == null) {
            vpnNetwork = ShadowNetwork.newInstance(100);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).addNetwork(vpnNetwork, info);
            shadowOf(cm).setNetworkCapabilities(vpnNetwork, caps);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(vpnNetwork);
                callback.onCapabilitiesChanged(vpnNetwork, caps);
            }
        } else if (!up && vpnNetwork != null) {
            Network lost = vpnNetwork;
            vpnNetwork = null;
            shadowOf(cm).removeNetwork(lost);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onLost(lost);
            }
        }
    }
}
