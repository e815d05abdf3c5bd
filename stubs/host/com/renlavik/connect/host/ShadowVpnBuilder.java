// Robolectric shadow of VpnService.Builder: establish() gives a VpnInterface, as the OS gives a tun device.
package com.renlavik.connect.host;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Register with {@code @Config(shadows = ShadowVpnBuilder.class)} (or robolectric.properties {@code shadows=}). */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    @RealObject
    private VpnService.Builder realBuilder;

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            return VpnInterface.establish(realBuilder);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The platform parses with libcore's InetAddress.parseNumericAddress, which the JVM lacks. */
    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return realBuilder.addRoute(parseNumeric(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return realBuilder.addDnsServer(parseNumeric(address));
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return realBuilder.addAddress(parseNumeric(address), prefixLength);
    }

    /** A numeric IPv4 or IPv6 address; anything else is an IllegalArgumentException, as on the device. */
    static InetAddress parseNumeric(String address) {
        if (address == null || !(address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*"))) {
            throw new IllegalArgumentException("Not a numeric address: " + address);
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Not a numeric address: " + address, e);
        }
    }

    /** The platform asks the package service; here Robolectric's package manager answers. */
    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }
}
