// Stand-in for the VPN interface that VpnService.Builder.establish() gives on a device (here one end of a socket pair).
package com.renlavik.connect.host;

import android.net.LinkAddress;
import android.net.RouteInfo;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import com.android.internal.net.VpnConfig;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The VPN interface of one established session, as the OS would hand it out: the app's end is a file descriptor
 * it reads outgoing IP packets from and writes incoming ones to; the host side uses {@link #readPacket()} and
 * {@link #writePacket(byte[])}. {@link #onEstablish} and {@link #onClose} let the device stand-in announce and
 * withdraw the VPN network, as the OS does.
 */
public final class VpnInterface implements Closeable {
    /** Called when an app establishes an interface (the device stand-in announces the VPN network here). */
    public static volatile Consumer<VpnInterface> onEstablish;
    /** Called once when the interface goes away (the app closed it, or the host did). */
    public static volatile Consumer<VpnInterface> onClose;
    /** The interface established last, or null. */
    public static volatile VpnInterface current;

    public final String session;
    public final int mtu;
    public final boolean blocking;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> allowedApplications = new ArrayList<>();

    private final SocketChannel appEnd;
    private final SocketChannel hostEnd;
    private volatile boolean closed;

    private VpnInterface(VpnConfig config, List<LinkAddress> addresses, List<RouteInfo> routes) throws IOException {
        session = config.session;
        mtu = config.mtu;
        blocking = config.blocking;
        for (LinkAddress a : addresses) this.addresses.add(a.toString());
        for (RouteInfo r : routes) this.routes.add(r.getDestination().toString());
        if (config.dnsServers != null) dnsServers.addAll(config.dnsServers);
        if (config.allowedApplications != null) allowedApplications.addAll(config.allowedApplications);
        Path dir = Files.createTempDirectory("vpn");
        Path path = dir.resolve("tun");
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(path));
            appEnd = SocketChannel.open(StandardProtocolFamily.UNIX);
            appEnd.connect(UnixDomainSocketAddress.of(path));
            hostEnd = server.accept();
        } finally {
            Files.deleteIfExists(path);
            Files.deleteIfExists(dir);
        }
    }

    /** What establish() returns for this builder's settings. */
    public static ParcelFileDescriptor establish(VpnService.Builder builder) throws IOException {
        VpnConfig config = ReflectionHelpers.getField(builder, "mConfig");
        List<LinkAddress> addresses = ReflectionHelpers.getField(builder, "mAddresses");
        List<RouteInfo> routes = ReflectionHelpers.getField(builder, "mRoutes");
        VpnInterface vpn = new VpnInterface(config, addresses, routes);
        ParcelFileDescriptor placeholder = ParcelFileDescriptor.open(new File("/dev/null"), ParcelFileDescriptor.MODE_READ_WRITE);
        FileDescriptor fd = vpn.appDescriptor();
        ParcelFileDescriptor pfd = new ParcelFileDescriptor(placeholder) {
            @Override
            public FileDescriptor getFileDescriptor() {
                return fd;
            }

            @Override
            public void close() throws IOException {
                vpn.close();
                super.close();
            }
        };
        current = vpn;
        Consumer<VpnInterface> hook = onEstablish;
        if (hook != null) hook.accept(vpn);
        return pfd;
    }

    /** Reads what the app sent into the interface (one read: one packet as the app wrote it); null at the end. */
    public byte[] readPacket() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(Math.max(mtu, 1500));
        int n = hostEnd.read(buffer);
        if (n < 0) {
            close();
            return null;
        }
        return Arrays.copyOf(buffer.array(), n);
    }

    /** Hands an IP packet to the app as arriving from the network. */
    public void writePacket(byte[] packet) throws IOException {
        hostEnd.write(ByteBuffer.wrap(packet));
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() throws IOException {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        // shutdown wakes a read blocked on either end before the descriptors go.
        try { appEnd.shutdownInput(); appEnd.shutdownOutput(); } catch (IOException ignored) { }
        appEnd.close();
        hostEnd.close();
        if (current == this) current = null;
        Consumer<VpnInterface> hook = onClose;
        if (hook != null) hook.accept(this);
    }

    /** The app end's descriptor (the JDK keeps it private; read through sun.misc.Unsafe, which needs no JVM flags). */
    private FileDescriptor appDescriptor() throws IOException {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Field fd = appEnd.getClass().getDeclaredField("fd");
            long offset = (long) unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, fd);
            return (FileDescriptor) unsafeClass.getMethod("getObject", Object.class, long.class).invoke(unsafe, appEnd, offset);
        } catch (ReflectiveOperationException e) {
            throw new IOException("no descriptor for the VPN interface", e);
        }
    }
}
