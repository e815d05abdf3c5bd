// Stand-in for AndroidX activity's ActivityResultRegistry (Google's repository is not served here).
package androidx.activity.result;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one callback per key under a request code. launch() hands the request to onLaunch (the
 * activity starts it); the activity gives the answer back through dispatchResult.
 */
public abstract class ActivityResultRegistry {
    private int nextRequestCode = 0x10000;
    private final Map<String, Integer> codesByKey = new HashMap<>();
    private final Map<Integer, Registration<?>> registrations = new HashMap<>();

    private static final class Registration<O> {
        final ActivityResultContract<?, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<?, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }

    /** Starts the request: the owner runs the contract's intent for requestCode. */
    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input);

    public final <I, O> ActivityResultLauncher<I> register(final String key,
            final ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Integer code = codesByKey.get(key);
        if (code == null) {
            code = nextRequestCode++;
            codesByKey.put(key, code);
        }
        final int requestCode = code;
        registrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                if (!codesByKey.containsKey(key)) {
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                            + contract + " and input " + input + ".");
                }
                onLaunch(requestCode, contract, input);
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    final void unregister(String key) {
        Integer code = codesByKey.remove(key);
        if (code != null) {
            registrations.remove(code);
        }
    }

    /** Answers a request; false when no registration holds requestCode. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Registration<?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.deliver(resultCode, data);
        return true;
    }

    /** Answers a request at once with a value known without starting anything. */
    public final <O> boolean dispatchResult(int requestCode, O result) {
        @SuppressWarnings("unchecked")
        Registration<O> registration = (Registration<O>) registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.callback.onActivityResult(result);
        return true;
    }
}
