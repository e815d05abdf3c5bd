// Robolectric shadow of VpnService.Builder: establish() gives a VpnInterface, as the OS gives a tun device.
package com.renlavik.connect.host;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.IOException;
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

    /** The platform asks the package service; here Robolectric's package manager answers. */
    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }
}
