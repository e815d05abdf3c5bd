package unnamed;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds profiles from the server's or the stored profile JSON. */
public final class AccountFactory {
    private AccountFactory() {
    }

    /**
     * A full profile from JSON with the keys ProfileStore.saveProfile writes. base is used when the
     * JSON has no "base"; the lists, protocol and the rest are read by VpnProfile.fromJson.
     */
    public static VpnProfile parseProfile(String base, JSONObject json) throws JSONException {
        VpnProfile empty = new VpnProfile(json.optString("base", base), json.optString("name"), json.getString("login"),
                json.optString("identity"), json.getString("certificate"), json.getString("ca"), Collections.emptyList(),
                Collections.emptyList(), VpnProtocol.IKEV2, Collections.emptyList(), false, Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), "", "", "");
        return empty.fromJson(json);
    }

    /** Compose's collectAsState: a state that follows flow (its current value first, for a StateFlow). */
    public static StateBox collectAsState(Object flow, Composer composer) {
        Object slot = composer.rememberedValue();
        if (slot == ComposerSentinel.EMPTY) {
            slot = new StateBox(flow instanceof kotlinx.coroutines.flow.StateFlow
                    ? ((kotlinx.coroutines.flow.StateFlow) flow).getValue() : null);
            composer.updateRememberedValue(slot);
        }
        ThemeTokens.launchedEffect(new ThemeTokens.Collect((kotlinx.coroutines.flow.Flow) flow, (StateBox) slot), composer, flow);
        return (StateBox) slot;
    }
}
