/*
 * Gathers several unrelated jobs in one class. The constructor sets the byte kind and the Object
 * in target, and most methods cast target to the one type they need, so calling a method meant for
 * another kind fails with ClassCastException. The jobs are: serving camera surface requests for a
 * PreviewView, forwarding observed values and animation queries, X25519 and X448 key agreement,
 * path-data parsing, Reed-Solomon decoding, pointer change tracking, snapshot subscription
 * management and length-prefixed big-endian byte writing. The instance built from App keeps a VPN
 * profile as JSON in the "mpc" SharedPreferences file. Its private key, secret, wg_key and
 * per-resource SMB credentials are each stored AES/GCM-encrypted and Base64-encoded, and the load
 * methods reverse those steps.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Base64;
import android.util.LongSparseArray;
import android.util.Rational;
import android.view.View;

import com.renlavik.connect.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;

import com.google.zxing.common.reedsolomon.ReedSolomonException;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.RawAgreement;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;
import org.bouncycastle.crypto.params.X448PublicKeyParameters;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProfileStore implements SurfaceProvider, ValueObserver, VectorizedFiniteAnimationSpec, Animations, RawAgreement, VectorizedAnimationSpec {
    /**
     * Set once by the constructor and final afterwards. Only init, getAgreementSize and
     * calculateAgreement branch on it, where 19 selects the X25519 path and every other value the
     * X448 path.
     */
    public final byte kind;
    /**
     * Its type depends on the constructor or caller: SharedPreferences, a float[] argument buffer,
     * a GaloisField, a LongSparseArray of pointer data, a SnapshotFlowManager, a
     * ByteArrayOutputStream, a Region and others. init, parsePath's buffer growth and
     * runWithSubscriptions's promotion replace it after construction.
     */
    public Object target;

    /**
     * Reports a finite animation for every input; its length comes from getDurationNanos.
     */
    @Override
    public boolean isInfinite() {
        return false;
    }

    /**
     * Binds a camera surface request to the PreviewView in target. It records the camera info and
     * sensor rect, keeps or replaces the preview implementation, registers a stream-state observer
     * on the camera state, and hands the request to the current implementation. The steps after
     * the thread check run on the main thread, so the view's fields are only changed there.
     */
    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        // When CameraThreads.isMainThread() is false, this and request go to a SurfaceRequestRepost task on the main executor and nothing
        // else runs here.
        if (!CameraThreads.isMainThread()) {
            ((PreviewView) this.target).getContext().getMainExecutor().execute(new SurfaceRequestRepost(this, request, (byte) 21));
            return;
        }
        CameraLogger.d("PreviewView", "Surface requested by Preview.");
        CameraInternal camera = request.camera;
        ((PreviewView) this.target).cameraInfo = camera.getCameraInfoInternal();
        MeteringPointFactory meteringPointFactory = ((PreviewView) this.target).meteringPointFactory;
        Rect sensorRect = camera.getCameraControlInternal().getSensorRect();
        new Rational(sensorRect.width(), sensorRect.height());
        // Written under meteringPointFactory's monitor, so code that locks the same object sees the new
        // sensor rect.
        synchronized (meteringPointFactory) {
            meteringPointFactory.sensorRect = sensorRect;
        }
        // Transformation updates for this request are delivered to a PreviewListener on the view's
        // main executor, the same thread this method continues on.
        request.setTransformationInfoListener(((PreviewView) this.target).getContext().getMainExecutor(), new PreviewListener(this, camera, request));
        PreviewView previewView = (PreviewView) this.target;
        PreviewViewImplementation implementation = previewView.implementation;
        ImplementationMode mode = previewView.implementationMode;
        // The implementation is replaced unless it is already a SurfaceViewImplementation and PreviewView.shouldUseTextureView reports false, so
        // an existing SurfaceViewImplementation is reused.
        if (!(implementation instanceof SurfaceViewImplementation) || PreviewView.shouldUseTextureView(request, mode)) {
            PreviewView view = (PreviewView) this.target;
            // shouldUseTextureView is asked again with the same request and mode to choose the
            // type to build: true builds a TextureViewImplementation, false a
            // SurfaceViewImplementation.
            boolean useTextureView = PreviewView.shouldUseTextureView(request, view.implementationMode);
            PreviewView owner = (PreviewView) this.target;
            PreviewTransformation previewTransform = owner.previewTransform;
            PreviewViewImplementation newImplementation;
            if (useTextureView) {
                TextureViewImplementation textureImplementation = new TextureViewImplementation(owner, previewTransform);
                newImplementation = textureImplementation;
                // A new TextureViewImplementation starts with surfaceReleased false and an empty
                // AtomicReference for a pending frame update.
                textureImplementation.surfaceReleased = false;
                textureImplementation.pendingFrameUpdate = new AtomicReference<>();
            } else {
                newImplementation = new SurfaceViewImplementation(owner, previewTransform);
            }
            view.implementation = newImplementation;
        }
        PreviewView current = (PreviewView) this.target;
        // The observer is built from current.implementation, so it must be created after the
        // assignment above. Building it earlier would attach it to the replaced implementation.
        PreviewStreamStateObserver streamStateObserver = new PreviewStreamStateObserver(camera.getCameraInfoInternal(), current.streamState, current.implementation);
        ((PreviewView) this.target).activeStreamStateObserver.set(streamStateObserver);
        camera.getCameraState().addObserver(((PreviewView) this.target).getContext().getMainExecutor(), streamStateObserver);
        ((PreviewView) this.target).implementation.onSurfaceRequested(request, new PreviewListener(this, streamStateObserver, camera));
        PreviewView container = (PreviewView) this.target;
        // indexOfChild returns -1 only when screenFlashView is not a child yet, so repeated
        // surface requests never add it twice.
        if (container.indexOfChild(container.screenFlashView) == -1) {
            PreviewView parent = (PreviewView) this.target;
            parent.addView(parent.screenFlashView);
        }
    }

    /**
     * Errors are only logged: nothing reaches the ValueConsumer and no field changes.
     */
    @Override
    public void onError(Throwable error) {
        CameraLogger.e("ObserverToConsumerAdapter", "Unexpected error in Observable", error);
    }

    /**
     * Each observed value goes straight to the ValueConsumer in target, with no executor switch,
     * on the thread that calls onNewData.
     */
    @Override
    public void onNewData(Object value) {
        ((ValueConsumer) target).accept(value);
    }

    /**
     * These four VectorizedFiniteAnimationSpec methods forward their arguments unchanged to the
     * VectorizedFloatAnimationSpec that the kind 15 constructor puts in target; any other target
     * fails the cast.
     */
    @Override
    public long getDurationNanos(AnimationVector from, AnimationVector to, AnimationVector velocity) {
        return ((VectorizedFloatAnimationSpec) target).getDurationNanos(from, to, velocity);
    }

    @Override
    public AnimationVector getValueFromNanos(long time, AnimationVector from, AnimationVector to, AnimationVector velocity) {
        return ((VectorizedFloatAnimationSpec) target).getValueFromNanos(time, from, to, velocity);
    }

    @Override
    public AnimationVector getVelocityFromNanos(long time, AnimationVector from, AnimationVector to, AnimationVector velocity) {
        return ((VectorizedFloatAnimationSpec) target).getVelocityFromNanos(time, from, to, velocity);
    }

    @Override
    public AnimationVector getEndVelocity(AnimationVector from, AnimationVector to, AnimationVector velocity) {
        return ((VectorizedFloatAnimationSpec) target).getEndVelocity(from, to, velocity);
    }

    /**
     * Returns the same FloatSpringSpec for every id, so all dimensions of a vector share one
     * spring. target holds that spec when the two-float constructor built this instance.
     */
    @Override
    public FloatAnimationSpec get(int id) {
        return (FloatSpringSpec) target;
    }

    @Override
    public void init(CipherParameters key) {
        // Kind 19 stores an X25519PrivateKeyParameters and any other kind an X448PrivateKeyParameters.
        // calculateAgreement casts target back to the same type, so init must run before it.
        switch (kind) {
            case 19:
                {
                    this.target = (X25519PrivateKeyParameters) key;
                    ServicesRegistrar.servicesConstraints.get().getClass();
                    return;
                }
            default:
                {
                    this.target = (X448PrivateKeyParameters) key;
                    ServicesRegistrar.servicesConstraints.get().getClass();
                    return;
                }
        }
    }

    /**
     * Returns the number of bytes calculateAgreement writes at out + offset for this kind: 32 for
     * kind 19, 56 otherwise.
     */
    @Override
    public int getAgreementSize() {
        switch (kind) {
            case 19:
                return 32;
            default:
                return 56;
        }
    }

    // Montgomery ladder key agreement: kind 19 is X25519, any other kind X448
    @Override
    public void calculateAgreement(CipherParameters publicKey, byte[] out, int offset) {
        switch (kind) {
            case 19:
                {
                    X25519PrivateKeyParameters privateKey = (X25519PrivateKeyParameters) this.target;
                    X25519PublicKeyParameters peerKey = (X25519PublicKeyParameters) publicKey;
                    // The peer key is copied into a local array, so peerKey's bytes are only read.
                    byte[] peerBytes = new byte[32];
                    System.arraycopy(peerKey.getEncoded(), 0, peerBytes, 0, 32);
                    byte[] scalarBytes = privateKey.getEncoded();
                    int[] scalar = new int[8];
                    // The private-key bytes are read as little-endian 32-bit words, word 0 from
                    // bytes 0 to 3. The top byte is not masked because << 24 shifts its
                    // sign-extended bits out of the int.
                    for (int word = 0; word < 8; word++) {
                        int pos = word * 4;
                        int low = scalarBytes[pos] & 0xff | (scalarBytes[pos + 1] & 0xff) << 8
                                | (scalarBytes[pos + 2] & 0xff) << 16;
                        scalar[word] = scalarBytes[pos + 3] << 24 | low;
                    }
                    // clamp the scalar
                    scalar[0] &= ~7;
                    // Bits 0 to 2 were cleared above; this clears bit 255 and sets bit 254. Since
                    // bit 254 is always 1, the ladder starts in the state after that bit with swap
                    // 1, and its first iteration reads bit 253.
                    scalar[7] = (scalar[7] &= 0x7fffffff) | 0x40000000;
                    int[] u = new int[10];
                    // The peer's 32 bytes are decoded in two 16-byte halves into the ten-limb
                    // array u. x2 then starts as a copy of u with z2 = 1, while x3 = 1 and z3 = 0.
                    Curve25519Field.decode128(0, peerBytes, 0, u);
                    Curve25519Field.decode128(16, peerBytes, 5, u);
                    u[9] &= 0xffffff;
                    int[] x2 = new int[10];
                    Curve25519Field.copy(0, 0, u, x2);
                    int[] z2 = new int[10];
                    z2[0] = 1;
                    int[] x3 = new int[10];
                    x3[0] = 1;
                    int[] z3 = new int[10];
                    int[] temp1 = new int[10];
                    int[] temp2 = new int[10];
                    int bit = 254;
                    int swap = 1;
                    while (true) {
                        Curve25519Field.apm(x3, z3, temp1, x3);
                        Curve25519Field.apm(x2, z2, z3, x2);
                        Curve25519Field.mul(temp1, x2, temp1);
                        Curve25519Field.mul(x3, z3, x3);
                        Curve25519Field.sqr(z3, z3);
                        Curve25519Field.sqr(x2, x2);
                        Curve25519Field.sub(z3, x2, temp2);
                        Curve25519Field.mulA24(temp2, z2);
                        Curve25519Field.add(z2, x2, z2);
                        Curve25519Field.mul(z2, temp2, z2);
                        Curve25519Field.mul(x2, z3, x2);
                        Curve25519Field.apm(temp1, x3, x3, z3);
                        Curve25519Field.sqr(x3, x3);
                        Curve25519Field.sqr(z3, z3);
                        Curve25519Field.mul(z3, u, z3);
                        bit--;
                        // Picks one bit of the clamped scalar as word bit >>> 5, position bit &
                        // 31. For bit 253 that is word 7, position 29.
                        int current = scalar[bit >>> 5] >>> (bit & 0x1f) & 1;
                        // The pairs are swapped only when this bit differs from the previous one,
                        // so a run of equal bits leaves x2,z2 and x3,z3 in place.
                        int conditionalSwap = swap ^ current;
                        Curve25519Field.cswap(conditionalSwap, x2, x3);
                        Curve25519Field.cswap(conditionalSwap, z2, z3);
                        // bit reaches 2 after 252 iterations. The three low bits, zero after
                        // clamping, are then covered by three plain doublings of x2,z2 instead of
                        // ladder steps.
                        if (bit < 3) {
                            for (int step = 0; step < 3; step++) {
                                int[] tempA = new int[10];
                                int[] tempB = new int[10];
                                Curve25519Field.apm(x2, z2, tempA, tempB);
                                Curve25519Field.sqr(tempA, tempA);
                                Curve25519Field.sqr(tempB, tempB);
                                Curve25519Field.mul(tempA, tempB, x2);
                                Curve25519Field.sub(tempA, tempB, tempA);
                                Curve25519Field.mulA24(tempA, z2);
                                Curve25519Field.add(z2, tempB, z2);
                                Curve25519Field.mul(z2, tempA, z2);
                            }
                            // One inversion of z2 and one multiply turn the projective x2/z2 into
                            // a single field value. normalize reduces it before encode128 writes
                            // 32 bytes at out + offset.
                            Curve25519Field.inv(z2, z2);
                            Curve25519Field.mul(x2, z2, x2);
                            Curve25519Field.normalize(x2);
                            int check = 0;
                            Curve25519Field.encode128(0, out, offset, x2);
                            Curve25519Field.encode128(5, out, offset + 16, x2);
                            // The OR of all output bytes is zero only when every byte is zero.
                            // Such a result goes to Failures.illegalState with the failure message after out has
                            // already been written.
                            for (int index = 0; index < 32; index++) {
                                check |= out[offset + index];
                            }
                            if (check == 0) {
                                Failures.illegalState("X25519 agreement failed");
                            }
                            return;
                        }
                        // swap keeps this bit so the next iteration can compare against it.
                        swap = current;
                    }
                }
            default:
                {
                    X448PrivateKeyParameters privateKey = (X448PrivateKeyParameters) this.target;
                    X448PublicKeyParameters peerKey = (X448PublicKeyParameters) publicKey;
                    byte[] peerBytes = new byte[56];
                    System.arraycopy(peerKey.getEncoded(), 0, peerBytes, 0, 56);
                    byte[] scalarBytes = privateKey.getEncoded();
                    int[] scalar = new int[14];
                    // Same little-endian word layout as the X25519 path, 14 words for the 56 key
                    // bytes.
                    for (int word = 0; word < 14; word++) {
                        int pos = word * 4;
                        scalar[word] = scalarBytes[pos] & 0xff | (scalarBytes[pos + 1] & 0xff) << 8
                                | (scalarBytes[pos + 2] & 0xff) << 16 | scalarBytes[pos + 3] << 24;
                    }
                    // clamp the scalar
                    scalar[0] &= ~3;
                    // Bits 0 and 1 were cleared above and bit 447 is set here. The ladder
                    // therefore starts at bit 447 with swap 1, reads bits 446 down to 1, and
                    // leaves bits 1 and 0 to the two final doublings.
                    scalar[13] |= 0x80000000;
                    int[] u = new int[16];
                    // The 56 peer bytes are decoded seven at a time into two limbs each, 16 limbs
                    // in all.
                    Curve448Field.decode56(0, peerBytes, 0, u);
                    Curve448Field.decode56(7, peerBytes, 2, u);
                    Curve448Field.decode56(14, peerBytes, 4, u);
                    Curve448Field.decode56(21, peerBytes, 6, u);
                    Curve448Field.decode56(28, peerBytes, 8, u);
                    Curve448Field.decode56(35, peerBytes, 10, u);
                    Curve448Field.decode56(42, peerBytes, 12, u);
                    Curve448Field.decode56(49, peerBytes, 14, u);
                    int[] x2 = new int[16];
                    Curve448Field.copy(0, 0, u, x2);
                    int[] z2 = new int[16];
                    z2[0] = 1;
                    int[] x3 = new int[16];
                    x3[0] = 1;
                    int[] z3 = new int[16];
                    int[] temp1 = new int[16];
                    int[] temp2 = new int[16];
                    int bit = 447;
                    int swap = 1;
                    while (true) {
                        Curve448Field.add(x3, z3, temp1);
                        Curve448Field.sub(x3, z3, x3);
                        Curve448Field.add(x2, z2, z3);
                        Curve448Field.sub(x2, z2, x2);
                        Curve448Field.mul(temp1, x2, temp1);
                        Curve448Field.mul(x3, z3, x3);
                        Curve448Field.sqr(z3, z3);
                        Curve448Field.sqr(x2, x2);
                        Curve448Field.sub(z3, x2, temp2);
                        Curve448Field.mul(39082, temp2, z2);
                        Curve448Field.add(z2, x2, z2);
                        Curve448Field.mul(z2, temp2, z2);
                        Curve448Field.mul(x2, z3, x2);
                        Curve448Field.sub(temp1, x3, z3);
                        Curve448Field.add(temp1, x3, x3);
                        Curve448Field.sqr(x3, x3);
                        Curve448Field.sqr(z3, z3);
                        Curve448Field.mul(z3, u, z3);
                        bit--;
                        int current = scalar[bit >>> 5] >>> (bit & 0x1f) & 1;
                        int conditionalSwap = swap ^ current;
                        Curve448Field.cswap(conditionalSwap, x2, x3);
                        Curve448Field.cswap(conditionalSwap, z2, z3);
                        // bit reaches 1 after 446 iterations, then x2,z2 is doubled twice.
                        if (bit < 2) {
                            for (int step = 0; step < 2; step++) {
                                int[] tempA = new int[16];
                                int[] tempB = new int[16];
                                Curve448Field.add(x2, z2, tempA);
                                Curve448Field.sub(x2, z2, tempB);
                                Curve448Field.sqr(tempA, tempA);
                                Curve448Field.sqr(tempB, tempB);
                                Curve448Field.mul(tempA, tempB, x2);
                                Curve448Field.sub(tempA, tempB, tempA);
                                Curve448Field.mul(39082, tempA, z2);
                                Curve448Field.add(z2, tempB, z2);
                                Curve448Field.mul(z2, tempA, z2);
                            }
                            Curve448Field.inv(z2, z2);
                            Curve448Field.mul(x2, z2, x2);
                            Curve448Field.reduce(1, x2);
                            Curve448Field.reduce(-1, x2);
                            // encode writes 56 bytes starting at out[offset], the length
                            // getAgreementSize reports for this kind.
                            Curve448Field.encode(offset, out, x2);
                            int check = 0;
                            // As in the X25519 path, an all-zero result reaches
                            // Failures.illegalState only after out has been written.
                            for (int index = 0; index < 56; index++) {
                                check |= out[offset + index];
                            }
                            if (check == 0) {
                                Failures.illegalState("X448 agreement failed");
                            }
                            return;
                        }
                        swap = current;
                    }
                }
        }
    }

    // Parses SVG-style path data into a list of path nodes, using the float[] in target as argument buffer
    public static ArrayList parsePath(ProfileStore buffer, String pathData) {
        ArrayList nodes = new ArrayList<>();
        int end = pathData.length();
        int start;
        // Characters with code 32 or below count as whitespace and are trimmed from both ends, so
        // "  M1 2  " is parsed over "M1 2". An empty or all-blank string returns an empty list.
        for (start = 0; start < end && Intrinsics.compare(pathData.charAt(start), 32) <= 0; start++) {}
        for (; end > start && Intrinsics.compare(pathData.charAt(end - 1), 32) <= 0; end--) {}
        int count = 0;
        while (start < end) {
            int next;
            char command;
            // skip ahead to the next command letter (any letter except 'e')
            while (true) {
                next = start + 1;
                command = pathData.charAt(start);
                int lower = command | 0x20;
                // OR-ing 0x20 maps upper case onto lower case, and the product is 0 or negative
                // only when lower lies between 'a' and 'z'. 'e' is excluded so the exponent in
                // "1e5" is not taken as a command.
                if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                    break;
                }
                // When no letter appears before end, command becomes '\0' and the outer loop moves
                // start past the scanned characters without emitting anything.
                if (next >= end) {
                    command = '\0';
                    break;
                }
                start = next;
            }
            if (command != '\0') {
                int lower = command | 0x20;
                // z and Z take no arguments, so their number reading is skipped and their case
                // never reads count.
                if (lower != 122) {
                    for (; next < end && Intrinsics.compare(pathData.charAt(next), 32) <= 0; next++) {}
                    boolean isArc = lower == 97;
                    count = 0;
                    float value;
                    do {
                        long result;
                        // the two arc flags are single characters
                        if (isArc && 3 <= count && count < 5) {
                            // Example: "a5 5 0 1110 10" reads the flags as 1 and 1 from one
                            // character each, then 10 and 10, giving args 5, 5, 0, 1, 1, 10, 10.
                            result = FloatParser.nextFloat(pathData, next, Math.min(next + 1, end));
                        } else {
                            result = FloatParser.nextFloat(pathData, next, end);
                        }
                        // FloatParser.nextFloat returns the position after the number in the high 32 bits and the
                        // float's bits in the low 32. NaN means no number was read, which ends
                        // this command's arguments.
                        next = (int) (result >>> 32);
                        value = Float.intBitsToFloat((int) (result & 0xffffffffL));
                        if (!Float.isNaN(value)) {
                            float[] args = (float[]) buffer.target;
                            int newCount = count + 1;
                            args[count] = value;
                            // The buffer grows once it is full, doubling the count. With a
                            // 4-element array, the fourth value gives newCount 4 and a new array
                            // of 8, so args[count] has room on the next pass. The larger array
                            // stays in buffer.target for later commands.
                            if (newCount >= args.length) {
                                System.arraycopy(args, 0, buffer.target = new float[newCount * 2], 0, args.length);
                            }
                            count = newCount;
                        }
                        // Any run of whitespace and commas separates numbers.
                        for (; next < end && (Intrinsics.compare(pathData.charAt(next), 32) <= 0 || pathData.charAt(next) == ','); next++) {}
                    } while (next < end && !Float.isNaN(value));
                }
                // args is read again from buffer.target because the loop above may have replaced
                // the array.
                float[] args = (float[]) buffer.target;
                int index = 2;
                switch (command) {
                    case 'A':
                        {
                            // Only whole groups become nodes. For A each node takes seven values,
                            // so 15 values give two ArcTo nodes at i = 0 and 7 and the last value
                            // is dropped, while fewer than seven give none. A flag counts as true
                            // when it is not 0.
                            int last = count - 7;
                            for (int i = 0; i <= last; i += 7) {
                                nodes.add(new ArcTo(args[i], args[i + 1], args[i + 2], Float.compare(args[i + 3], 0.0F) != 0,
                                        Float.compare(args[i + 4], 0.0F) != 0, args[i + 5], args[i + 6]));
                            }
                            break;
                        }
                    case 'C':
                        {
                            int last = count - 6;
                            for (int i = 0; i <= last; i += 6) {
                                nodes.add(new CurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]));
                            }
                            break;
                        }
                    case 'H':
                        {
                            int last = count - 1;
                            for (int i = 0; i <= last; i++) {
                                nodes.add(new HorizontalTo(args[i]));
                            }
                            break;
                        }
                    case 'L':
                        {
                            int last = count - 2;
                            for (int i = 0; i <= last; i += 2) {
                                nodes.add(new LineTo(args[i], args[i + 1]));
                            }
                            break;
                        }
                    case 'M':
                        {
                            // The first pair becomes a MoveTo and every further pair a LineTo, the type
                            // L produces; index starts at 2 to skip that first pair.
                            int last = count - 2;
                            if (last >= 0) {
                                nodes.add(new MoveTo(args[0], args[1]));
                                for (; index <= last; index += 2) {
                                    nodes.add(new LineTo(args[index], args[index + 1]));
                                }
                            }
                            break;
                        }
                    case 'Q':
                        {
                            int last = count - 4;
                            for (int i = 0; i <= last; i += 4) {
                                nodes.add(new QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]));
                            }
                            break;
                        }
                    case 'S':
                        {
                            int last = count - 4;
                            for (int i = 0; i <= last; i += 4) {
                                nodes.add(new ReflectiveCurve(args[i], args[i + 1], args[i + 2], args[i + 3]));
                            }
                            break;
                        }
                    case 'T':
                        {
                            int last = count - 2;
                            for (int i = 0; i <= last; i += 2) {
                                nodes.add(new ReflectiveQuadTo(args[i], args[i + 1]));
                            }
                            break;
                        }
                    case 'V':
                        {
                            int last = count - 1;
                            for (int i = 0; i <= last; i++) {
                                nodes.add(new VerticalTo(args[i]));
                            }
                            break;
                        }
                    // Both close commands add the shared ClosePath.INSTANCE rather than a new node.
                    case 'Z':
                    case 'z':
                        {
                            nodes.add(ClosePath.INSTANCE);
                            break;
                        }
                    case 'a':
                        {
                            int last = count - 7;
                            for (int i = 0; i <= last; i += 7) {
                                nodes.add(new RelativeArcTo(args[i], args[i + 1], args[i + 2], Float.compare(args[i + 3], 0.0F) != 0,
                                        Float.compare(args[i + 4], 0.0F) != 0, args[i + 5], args[i + 6]));
                            }
                            break;
                        }
                    case 'c':
                        {
                            int last = count - 6;
                            for (int i = 0; i <= last; i += 6) {
                                nodes.add(new RelativeCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]));
                            }
                            break;
                        }
                    case 'h':
                        {
                            int last = count - 1;
                            for (int i = 0; i <= last; i++) {
                                nodes.add(new RelativeHorizontalTo(args[i]));
                            }
                            break;
                        }
                    case 'l':
                        {
                            int last = count - 2;
                            for (int i = 0; i <= last; i += 2) {
                                nodes.add(new RelativeLineTo(args[i], args[i + 1]));
                            }
                            break;
                        }
                    case 'm':
                        {
                            // As for M: the first pair becomes a RelativeMoveTo, every further pair a RelativeLineTo,
                            // the type l produces.
                            int last = count - 2;
                            if (last >= 0) {
                                nodes.add(new RelativeMoveTo(args[0], args[1]));
                                for (; index <= last; index += 2) {
                                    nodes.add(new RelativeLineTo(args[index], args[index + 1]));
                                }
                            }
                            break;
                        }
                    case 'q':
                        {
                            int last = count - 4;
                            for (int i = 0; i <= last; i += 4) {
                                nodes.add(new RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]));
                            }
                            break;
                        }
                    case 's':
                        {
                            int last = count - 4;
                            for (int i = 0; i <= last; i += 4) {
                                nodes.add(new RelativeReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]));
                            }
                            break;
                        }
                    case 't':
                        {
                            int last = count - 2;
                            for (int i = 0; i <= last; i += 2) {
                                nodes.add(new RelativeReflectiveQuadTo(args[i], args[i + 1]));
                            }
                            break;
                        }
                    case 'v':
                        {
                            int last = count - 1;
                            for (int i = 0; i <= last; i++) {
                                nodes.add(new RelativeVerticalTo(args[i]));
                            }
                            break;
                        }
                    // Any other letter, for example 'B', reaches this throw after its numbers have
                    // been read.
                    default:
                        throw new IllegalArgumentException("Unknown command for: " + command);
                }
                // Parsing resumes at next, the first character after this command's numbers and
                // separators.
                start = next;
            } else {
                start = next;
            }
        }
        return nodes;
    }

    // Reed-Solomon error correction; corrects received in place and returns the number of corrected errors
    public int decode(int ecCount, int[] received) throws ReedSolomonException {
        // poly is received with its leading zeros dropped. received keeps its length, because
        // error positions are counted from its end.
        int[] poly = received;
        GaloisField field = (GaloisField) this.target;
        int length = received.length;
        int index = 0;
        if (length != 0) {
            int fullLength = received.length;
            // Example: [0, 0, 5, 7] becomes [5, 7], and an all-zero array becomes the single
            // coefficient [0].
            if (fullLength > 1 && received[0] == 0) {
                int firstNonZero;
                for (firstNonZero = 1; firstNonZero < fullLength && received[firstNonZero] == 0; firstNonZero++) {}
                if (firstNonZero == fullLength) {
                    poly = new int[]{0};
                } else {
                    int remaining = fullLength - firstNonZero;
                    poly = new int[remaining];
                    System.arraycopy(received, firstNonZero, poly, 0, remaining);
                }
            }
            int[] syndromes = new int[ecCount];
            int noError = 1;
            for (int s = 0; s < ecCount; s++) {
                // field.generatorBaseIsOne shifts the evaluation points by one, starting at
                // field.expTable[1] instead of field.expTable[0].
                int exponent = (field.generatorBaseIsOne ? 1 : 0) + s;
                int point = field.expTable[exponent];
                int evaluation;
                // Coefficients run from the highest degree at index 0 down to the constant at the
                // end. Point 0 yields the last one, point 1 the XOR of all, and other points a
                // Horner pass through field.multiply.
                if (point == 0) {
                    evaluation = poly[poly.length - 1];
                } else if (point == 1) {
                    int polyLength = poly.length;
                    evaluation = 0;
                    for (int i = 0; i < polyLength; i++) {
                        evaluation ^= poly[i];
                    }
                } else {
                    evaluation = poly[0];
                    int polyLength = poly.length;
                    for (int i = 1; i < polyLength; i++) {
                        evaluation = field.multiply(point, evaluation) ^ poly[i];
                    }
                }
                // Syndrome s is stored at ecCount - 1 - s. Since index 0 is the highest degree,
                // syndrome 0 becomes the constant term.
                syndromes[ecCount - 1 - s] = evaluation;
                if (evaluation != 0) {
                    noError = 0;
                }
            }
            // All syndromes zero means received already passes the check: it is left untouched and
            // 0 errors are reported.
            if (noError != 0) {
                return 0;
            }
            // The Euclidean algorithm runs on the syndrome polynomial and x^ecCount, the monomial
            // built below. After the swap, rLastLast holds the one of higher degree.
            GaloisPoly rLastLast = new GaloisPoly(field, syndromes);
            GaloisPoly zero = field.zero;
            if (ecCount >= 0) {
                int[] monomial = new int[ecCount + 1];
                monomial[0] = 1;
                GaloisPoly rLast = new GaloisPoly(field, monomial);
                if (rLast.getDegree() >= rLastLast.getDegree()) {
                    GaloisPoly swap = rLast;
                    rLast = rLastLast;
                    rLastLast = swap;
                }
                // t follows the remainders: each round it becomes quotient * t + tLast, with
                // addition done as XOR in this field. When the loop ends, t is the error locator
                // before normalization.
                GaloisPoly t = field.one;
                GaloisPoly tLast = zero;
                // The loop runs while rLast.getDegree() * 2 >= ecCount; with ecCount 10 it stops once that
                // value is 4 or less.
                while (rLast.getDegree() * 2 >= ecCount) {
                    if (rLast.isZero()) {
                        throw new ReedSolomonException("r_{i-1} was zero");
                    }
                    // dltInverse is the inverse of rLast's leading coefficient. Each inner pass
                    // scales rLast so its leading term cancels rLastLast's, lowering rLastLast's
                    // degree.
                    int dltInverse = field.inverse(rLast.getCoefficient(rLast.getDegree()));
                    GaloisPoly quotient = zero;
                    // Polynomial long division: quotient collects the terms scale·x^degreeDiff,
                    // and rLastLast ends as the remainder.
                    while (rLastLast.getDegree() >= rLast.getDegree() && !rLastLast.isZero()) {
                        int degreeDiff = rLastLast.getDegree() - rLast.getDegree();
                        int scale = field.multiply(rLastLast.getCoefficient(rLastLast.getDegree()), dltInverse);
                        if (degreeDiff >= 0) {
                            GaloisPoly term;
                            if (scale == 0) {
                                term = zero;
                            } else {
                                int[] coefficients = new int[degreeDiff + 1];
                                coefficients[0] = scale;
                                term = new GaloisPoly(field, coefficients);
                            }
                            quotient = quotient.addOrSubtract(term);
                            int[] lastCoefficients = rLast.coefficients;
                            GaloisField lastField = rLast.field;
                            if (degreeDiff >= 0) {
                                GaloisPoly product;
                                if (scale == 0) {
                                    product = lastField.zero;
                                } else {
                                    int lastLength = lastCoefficients.length;
                                    // Multiplies rLast by scale·x^degreeDiff. The scaled
                                    // coefficients come first and degreeDiff zeros follow, since
                                    // index 0 is the highest degree. index is shared with this
                                    // loop and reset to 0 after each use.
                                    int[] coefficients = new int[degreeDiff + lastLength];
                                    for (; index < lastLength; index++) {
                                        coefficients[index] = lastField.multiply(lastCoefficients[index], scale);
                                    }
                                    product = new GaloisPoly(lastField, coefficients);
                                }
                                rLastLast = rLastLast.addOrSubtract(product);
                                index = 0;
                                continue;
                            }
                            ArgumentChecks.throwIllegalArgument();
                            return 0;
                        }
                        ArgumentChecks.throwIllegalArgument();
                        return 0;
                    }
                    GaloisField quotientField = quotient.field;
                    if (quotientField.equals(t.field)) {
                        GaloisPoly product;
                        if (!quotient.isZero() && !t.isZero()) {
                            int[] quotientCoefficients = quotient.coefficients;
                            int quotientLength = quotientCoefficients.length;
                            int[] tCoefficients = t.coefficients;
                            int tLength = tCoefficients.length;
                            // Schoolbook product of quotient and t, each pair multiplied in the
                            // field and summed by XOR. For example, lengths 3 and 2 give 4
                            // coefficients.
                            int[] coefficients = new int[quotientLength + tLength - 1];
                            for (int i = 0; i < quotientLength; i++) {
                                int coefficient = quotientCoefficients[i];
                                for (int j = 0; j < tLength; j++) {
                                    coefficients[i + j] ^= quotientField.multiply(coefficient, tCoefficients[j]);
                                }
                            }
                            product = new GaloisPoly(quotientField, coefficients);
                        } else {
                            product = quotientField.zero;
                        }
                        GaloisPoly nextT = product.addOrSubtract(tLast);
                        if (rLastLast.getDegree() >= rLast.getDegree()) {
                            throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + rLastLast
                                    + ", rLast: " + rLast);
                        }
                        // The remainder becomes the divisor for the next round, and t and tLast
                        // shift down by one step.
                        GaloisPoly swap = rLastLast;
                        rLastLast = rLast;
                        rLast = swap;
                        tLast = t;
                        index = 0;
                        t = nextT;
                        continue;
                    }
                    ArgumentChecks.throwIllegalArgument("GenericGFPolys do not have same GenericGF field");
                    return 0;
                }
                // t(0) must be nonzero so it can be inverted. Multiplying t and the last remainder
                // by that inverse yields sigma and omega.
                int sigmaTildeAtZero = t.getCoefficient(0);
                if (sigmaTildeAtZero == 0) {
                    throw new ReedSolomonException("sigmaTilde(0) was zero");
                }
                GaloisPoly[] sigmaOmega = new GaloisPoly[2];
                int inverse = field.inverse(sigmaTildeAtZero);
                sigmaOmega[0] = t.multiply(inverse);
                sigmaOmega[1] = rLast.multiply(inverse);
                GaloisPoly sigma = sigmaOmega[0];
                GaloisPoly omega = sigmaOmega[1];
                // sigma's degree is the number of errors, and the search below must find exactly
                // that many roots.
                int errorCount = sigma.getDegree();
                int[] locations;
                // With a single error the location is read straight from sigma.getCoefficient(1) instead of
                // searching.
                if (errorCount == 1) {
                    locations = new int[]{sigma.getCoefficient(1)};
                } else {
                    locations = new int[errorCount];
                    int found = 0;
                    // Candidates run from 1 up to field.size - 1, and the search stops once
                    // errorCount roots are found; finding fewer throws ReedSolomonException.
                    for (int i = 1; i < field.size && found < errorCount; i++) {
                        if (sigma.evaluateAt(i) == 0) {
                            // For each root i, the stored location is the inverse of i.
                            locations[found] = field.inverse(i);
                            found++;
                        }
                    }
                    if (found != errorCount) {
                        throw new ReedSolomonException("Error locator degree does not match number of roots");
                    }
                }
                int locationCount = locations.length;
                int[] magnitudes = new int[locationCount];
                for (int i = 0; i < locationCount; i++) {
                    int locationInverse = field.inverse(locations[i]);
                    int denominator = 1;
                    for (int j = 0; j < locationCount; j++) {
                        if (i != j) {
                            int term = field.multiply(locations[j], locationInverse);
                            // (term & 1) == 0 ? term | 1 : term & ~1 equals term XOR 1, which is 1
                            // + term in this field. The denominator is therefore the product of (1
                            // + Xj·Xi⁻¹) over the other locations.
                            denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                        }
                    }
                    int magnitude = magnitudes[i] = field.multiply(omega.evaluateAt(locationInverse), field.inverse(denominator));
                    if (field.generatorBaseIsOne) {
                        magnitudes[i] = field.multiply(magnitude, locationInverse);
                    }
                }
                int error = 0;
                while (error < locations.length) {
                    // Positions count back from the end of the original received array, not the
                    // stripped copy. A location that maps before index 0 throws ReedSolomonException.
                    int lastIndex = received.length - 1;
                    int location = locations[error];
                    if (location != 0) {
                        // Example: with received.length 26 and logTable[location] 3, position is
                        // 22, and that symbol is XOR-ed with its magnitude.
                        int position = lastIndex - field.logTable[location];
                        if (position < 0) {
                            throw new ReedSolomonException("Bad error location");
                        }
                        received[position] ^= magnitudes[error];
                        error++;
                        continue;
                    }
                    ArgumentChecks.throwIllegalArgument();
                    return 0;
                }
                // Returns the number of corrected symbols, equal to sigma's degree.
                return locations.length;
            }
            ArgumentChecks.throwIllegalArgument();
            return 0;
        }
        ArgumentChecks.throwIllegalArgument();
        return 0;
    }

    /**
     * Builds one PointerInputChange per pointer in input.pointers, pairing its current values with those saved in target
     * by the previous call, then updates that saved state.
     */
    public InternalPointerEvent produce(PointerInputEvent input, PositionCalculator positionCalculator) {
        // previous maps a pointer id to the uptime, screen position and down state saved by the
        // last call. It must be a LongSparseArray, as ProfileStore(byte) builds for kinds other
        // than 6 and 8.
        LongSparseArray previous = (LongSparseArray) this.target;
        ArrayList pointers;
        LongSparseArray<Object> changes = new LongSparseArray<>((pointers = (ArrayList) input.pointers).size());
        int size = pointers.size();
        for (int i = 0; i < size; i++) {
            PointerInputEventData pointer = (PointerInputEventData) pointers.get(i);
            long id = pointer.id;
            PointerInputData old = (PointerInputData) previous.get(id);
            long previousUptime;
            long previousPosition;
            boolean previousDown;
            // A pointer not seen before, or one released in an earlier call, reports its current
            // uptime and position as the previous ones, with previousDown false.
            if (old == null) {
                previousUptime = pointer.uptime;
                previousPosition = pointer.position;
                previousDown = false;
            } else {
                previousUptime = old.uptime;
                previousDown = old.down;
                // Saved positions come from pointer.positionOnScreen and pass through
                // positionCalculator.screenToLocal here, while a new pointer uses pointer.position as is.
                previousPosition = positionCalculator.screenToLocal(old.positionOnScreen);
            }
            long pointerId = pointer.id;
            changes.put(pointerId, new PointerInputChange(pointerId, pointer.uptime, pointer.position, pointer.down, pointer.pressure, previousUptime,
                    previousPosition, previousDown, pointer.type, pointer.historical, pointer.scrollDelta, pointer.scaleGestureFactor, pointer.panGestureOffset, pointer.originalEventPosition));
            // Only pointers still down are kept. After an up event the id is forgotten, and its
            // next appearance starts fresh as above.
            boolean down = pointer.down;
            if (down) {
                previous.put(id, new PointerInputData(pointer.uptime, pointer.positionOnScreen, down));
            } else {
                previous.remove(id);
            }
        }
        // changes holds one entry per id, so a repeated id in input.pointers overwrites the
        // earlier change.
        return new InternalPointerEvent(changes, input);
    }

    /**
     * Opens the private "mpc" preferences file, which holds the profile, key, secret, wg_key and
     * smb_ entries used by the methods below.
     */
    public ProfileStore(App app) {
        this.kind = 11;
        this.target = app.getSharedPreferences("mpc", Context.MODE_PRIVATE);
    }

    public VpnProfile loadProfile() {
        SharedPreferences prefs = (SharedPreferences) this.target;
        VpnProfile profile = null;
        String profileJson = prefs.getString("profile", null);
        if (profileJson != null) {
            Object parseResult;
            // Any throwable from the JSON or AccountFactory.parseProfile becomes a Result.Failure,
            // which maps to null below instead of propagating.
            try {
                parseResult = AccountFactory.parseProfile("", new JSONObject(profileJson));
            } catch (Throwable e) {
                parseResult = new Result.Failure(e);
            }
            VpnProfile loaded = (VpnProfile) (parseResult instanceof Result.Failure ? null : parseResult);
            if (loaded != null) {
                // A saved proto_choice replaces the protocol only when it names a protocol in
                // loaded.protocols. If VpnProtocol.fromName gives null or the protocol is not
                // listed, the parsed profile is returned as it is.
                String protoChoice = prefs.getString("proto_choice", null);
                VpnProtocol protocol = VpnProtocol.fromName(protoChoice);
                if (protocol != null) {
                    if (!loaded.protocols.contains(protocol)) {
                        protocol = null;
                    }
                    if (protocol != null) {
                        return VpnProfile.copy(loaded, null, null, null, protocol, null, false, null, null, null, null,
                                null, null, null, 261887);
                    }
                }
                profile = loaded;
            }
        }
        return profile;
    }

    public void saveProfile(VpnProfile profile, PrivateKey privateKey, String secret, String wgKey) {
        try {
            // Every write goes into one editor applied at the end. If building the JSON or any
            // encryption throws, nothing is stored.
            SharedPreferences.Editor editor = ((SharedPreferences) this.target).edit();
            JSONObject json = new JSONObject().put("base", profile.base).put("name", profile.name)
                    .put("login", profile.login).put("identity", profile.identity)
                    .put("certificate", profile.certPem).put("ca", profile.caPem);
            Iterable<VpnServer> servers = profile.servers;
            JSONArray serverArray = new JSONArray();
            for (VpnServer vpnServer : servers) {
                serverArray.put(new JSONObject().put("name", vpnServer.name).put("host", vpnServer.host)
                        .put("sstp_port", vpnServer.sstpPort).put("wg_port", vpnServer.wgPort)
                        .put("wg_pubkey", vpnServer.wgPubkey).put("sstp_fallback", vpnServer.sstpFallback));
            }
            JSONObject withServers = json.put("servers", serverArray);
            Iterable<VpnResource> resources = profile.resources;
            JSONArray resourceArray = new JSONArray();
            for (VpnResource resource : resources) {
                resourceArray.put(new JSONObject().put("name", resource.name).put("probe", resource.probe)
                        .put("routes", new JSONArray(resource.routes)).put("smb", resource.smb));
            }
            JSONObject withResources = withServers.put("resources", resourceArray);
            // Locale.ROOT keeps the lowercase names the same on every device locale, including
            // ones with special casing rules for I.
            String protocolName = profile.protocol.name().toLowerCase(Locale.ROOT);
            JSONObject withProtocol = withResources.put("protocol", protocolName).put("full_tunnel", profile.fullTunnel);
            Iterable<VpnProtocol> protocols = profile.protocols;
            // collectionSizeOrDefault presizes the list to the collection's size, or to 10 when
            // the size is not known.
            ArrayList protocolNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(protocols, 10));
            for (VpnProtocol vpnProtocol : protocols) {
                protocolNames.add(vpnProtocol.name().toLowerCase(Locale.ROOT));
            }
            JSONObject profileJson = withProtocol.put("protocols", new JSONArray(protocolNames)).put("apps", new JSONArray(profile.apps))
                    .put("app_names", new JSONArray(profile.appNames)).put("routes", new JSONArray(profile.routes))
                    .put("dns", new JSONArray(profile.dns)).put("address", profile.address)
                    .put("wg_address", profile.wgAddress).put("expires", profile.expires);
            SharedPreferences.Editor profileEditor = editor.putString("profile", profileJson.toString());
            // A null privateKey, secret or wgKey leaves any value already stored under key, secret
            // or wg_key in place; only non-null values are written.
            if (privateKey != null) {
                byte[] keyBytes = privateKey.getEncoded();
                // A new Cipher per value gives each ciphertext its own IV, taken from getIV and
                // passed to ArraysKt.plus with it; GCM must not reuse an IV under the same key.
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 1 is Cipher.ENCRYPT_MODE. The stored value is NO_WRAP Base64 (flag 2) of
                // the IV followed by doFinal's output, ciphertext plus GCM tag. The load methods
                // pass the decoded bytes to KeyStoreCrypto.decrypt.
                cipher.init(1, KeyStoreCrypto.getKey());
                byte[] iv = cipher.getIV();
                byte[] encryptedKey = cipher.doFinal(keyBytes);
                profileEditor.putString("key", Base64.encodeToString(ArraysKt.plus(iv, encryptedKey), 2));
            }
            if (secret != null) {
                byte[] secretBytes = secret.getBytes(Charsets.UTF_8);
                Cipher secretCipher = Cipher.getInstance("AES/GCM/NoPadding");
                secretCipher.init(1, KeyStoreCrypto.getKey());
                byte[] secretIv = secretCipher.getIV();
                byte[] encryptedSecret = secretCipher.doFinal(secretBytes);
                profileEditor.putString("secret", Base64.encodeToString(ArraysKt.plus(secretIv, encryptedSecret), 2));
            }
            if (wgKey != null) {
                byte[] wgKeyBytes = wgKey.getBytes(Charsets.UTF_8);
                Cipher wgKeyCipher = Cipher.getInstance("AES/GCM/NoPadding");
                wgKeyCipher.init(1, KeyStoreCrypto.getKey());
                byte[] wgKeyIv = wgKeyCipher.getIV();
                byte[] encryptedWgKey = wgKeyCipher.doFinal(wgKeyBytes);
                profileEditor.putString("wg_key", Base64.encodeToString(ArraysKt.plus(wgKeyIv, encryptedWgKey), 2));
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, without reporting a write failure.
            profileEditor.apply();
        } catch (Throwable thrown) {
            // The original throwable is rethrown unwrapped, so a checked exception from Cipher
            // reaches callers even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    public PrivateKey loadPrivateKey() {
        try {
            String encodedKey = ((SharedPreferences) this.target).getString("key", null);
            if (encodedKey != null) {
                // A missing entry returns null. Base64, decryption or PKCS#8 key errors are
                // rethrown instead of producing null.
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                byte[] encryptedKey = Base64.decode(encodedKey, 2);
                byte[] keyBytes = KeyStoreCrypto.decrypt(encryptedKey);
                return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike loadSmbCredentials, decoding and decryption failures are not caught here and reach
     * the caller; only a missing entry gives null.
     */
    public String loadSecret() {
        String encodedSecret = ((SharedPreferences) this.target).getString("secret", null);
        if (encodedSecret != null) {
            byte[] encryptedSecret = Base64.decode(encodedSecret, 2);
            byte[] decrypted = KeyStoreCrypto.decrypt(encryptedSecret);
            return new String(decrypted, Charsets.UTF_8);
        }
        return null;
    }

    /**
     * Same steps as loadSecret, applied to the wg_key entry.
     */
    public String loadWireguardKey() {
        String encodedWgKey = ((SharedPreferences) this.target).getString("wg_key", null);
        if (encodedWgKey != null) {
            byte[] encryptedWgKey = Base64.decode(encodedWgKey, 2);
            byte[] decrypted = KeyStoreCrypto.decrypt(encryptedWgKey);
            return new String(decrypted, Charsets.UTF_8);
        }
        return null;
    }

    public SmbCredentials loadSmbCredentials(String resource) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.target;
        // Each resource has its own entry, "smb_" followed by the resource name, so resource
        // "share" is stored under smb_share.
        String encodedCredentials = sharedPreferences.getString("smb_".concat(resource), null);
        SmbCredentials loadedCredentials = null;
        if (encodedCredentials != null) {
            Object decryptedObj;
            try {
                byte[] decodedData = Base64.decode(encodedCredentials, 2);
                byte[] decryptedData = KeyStoreCrypto.decrypt(decodedData);
                JSONObject credObj = new JSONObject(new String(decryptedData, Charsets.UTF_8));
                // getString throws when u or p is missing, and the catch below turns that into
                // null.
                String username = credObj.getString("u");
                String password = credObj.getString("p");
                // optBoolean gives false when m is absent.
                boolean skipVerification = credObj.optBoolean("m");
                decryptedObj = new SmbCredentials(username, password, skipVerification);
            } catch (Throwable exception) {
                decryptedObj = new Result.Failure(exception);
            }
            // unreadable or undecryptable entries count as missing
            loadedCredentials = (SmbCredentials) (decryptedObj instanceof Result.Failure ? null : decryptedObj);
        }
        return loadedCredentials;
    }

    /**
     * Null credentials remove the smb_ entry. Otherwise the JSON with u, p and m is encrypted and
     * encoded the same way as in saveProfile and replaces the entry.
     */
    public void saveSmbCredentials(String resource, SmbCredentials credentials) {
        try {
            SharedPreferences.Editor sharedPreferencesEditor = ((SharedPreferences) this.target).edit();
            if (credentials == null) {
                sharedPreferencesEditor.remove("smb_".concat(resource));
            } else {
                String key = "smb_".concat(resource);
                String credentialJson = new JSONObject().put("u", credentials.username).put("p", credentials.password)
                        .put("m", credentials.skipVerification).toString();
                byte[] credentialBytes = credentialJson.getBytes(Charsets.UTF_8);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, KeyStoreCrypto.getKey());
                byte[] iv = cipher.getIV();
                byte[] encryptedBytes = cipher.doFinal(credentialBytes);
                sharedPreferencesEditor.putString(key, Base64.encodeToString(ArraysKt.plus(iv, encryptedBytes), 2));
            }
            sharedPreferencesEditor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes only what changed, each change through its own editor and apply. A null value deletes
     * the stored entry only when that entry has skipVerification set; otherwise the stored entry
     * is kept.
     */
    public void saveSmbMap(Map<String, SmbCredentials> map) {
        for (Map.Entry<String, SmbCredentials> entry : map.entrySet()) {
            String resource = entry.getKey();
            SmbCredentials cred = entry.getValue();
            SmbCredentials existing = loadSmbCredentials(resource);
            if (cred != null) {
                // A missing or unreadable entry loads as null, which equals never matches, so cred
                // is written.
                if (!cred.equals(existing)) {
                    saveSmbCredentials(resource, cred);
                }
            } else if (existing != null && existing.skipVerification) {
                saveSmbCredentials(resource, null);
            }
        }
    }

    /**
     * Stores any target under the given kind. The target must match the methods later called, for
     * example a float[] for parsePath or a GaloisField for decode.
     */
    public ProfileStore(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target stays null here until something sets it, for example init before calculateAgreement.
     */
    public ProfileStore(byte kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * The delegate is held only through a WeakReference, so this instance does not keep it
     * reachable.
     */
    public ProfileStore(WeakDelegate delegate) {
        this.kind = 18;
        this.target = new WeakReference<>(delegate);
    }

    public ProfileStore(StoreOwner owner) {
        this.kind = 16;
        this.target = new AtomicInteger(0);
    }

    /**
     * Kind 14 holds one FloatSpringSpec, which get returns for every id.
     */
    public ProfileStore(float damping, float stiffness) {
        this.kind = 14;
        this.target = new FloatSpringSpec(damping, stiffness);
    }

    /**
     * Exactly damping 1.0f and stiffness 1500.0f with no visibilityThreshold reuse the shared DefaultSpringAnimations.DEFAULT. Other
     * settings build a new generator, a SpringAnimations when visibilityThreshold is given.
     */
    public ProfileStore(float damping, float stiffness, AnimationVector visibilityThreshold) {
        this.kind = 15;
        boolean useDefault = false;
        if (visibilityThreshold == null && damping == 1.0f && stiffness == 1500.0f) {
            useDefault = true;
        }
        Animations generator;
        if (useDefault) {
            generator = DefaultSpringAnimations.DEFAULT;
        } else {
            // The fallback generator is a kind 14 instance whose get returns its single
            // FloatSpringSpec.
            generator = visibilityThreshold != null ? new SpringAnimations(damping, stiffness, visibilityThreshold) : new ProfileStore(damping, stiffness);
        }
        this.target = new VectorizedFloatAnimationSpec(generator);
    }

    public ProfileStore(View view) {
        this.kind = 10;
        this.target = new PointerInputEvent(view);
    }

    /**
     * Kind 6 holds a ByteArrayOutputStream for the write methods, kind 8 a Region for setRegion,
     * and any other kind a LongSparseArray.
     */
    public ProfileStore(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.target = new ByteArrayOutputStream();
                return;
            case 8:
                this.target = new Region();
                return;
            default:
                this.target = new LongSparseArray<Object>();
                return;
        }
    }

    /**
     * rect.left, rect.top, rect.right and rect.bottom are passed in that order.
     */
    public void setRegion(IntRect rect) {
        // target must be the Region from kind 8. Region.set replaces the previous contents rather
        // than combining with them.
        Region region = (Region) this.target;
        region.set(rect.left, rect.top, rect.right, rect.bottom);
    }

    public Object runWithSubscriptions(Channel scope, Function0 block) {
        // A disposed manager leaves target null, and that case goes to Failures.illegalState
        // before any cast.
        if (this.target == null) {
            Failures.illegalState("Called runAndWatch on a manager that has been disposed of");
        }
        SnapshotFlowManager manager = (SnapshotFlowManager) this.target;
        if (manager instanceof SingleSubscriptionFlowManager) {
            SingleSubscriptionFlowManager singleManager = (SingleSubscriptionFlowManager) manager;
            SendChannel current = singleManager.channel;
            // Promotion happens only when a different scope arrives; the same scope, or a target
            // that is not a SingleSubscriptionFlowManager, goes straight to the run below.
            if (current != null && !current.equals(scope)) {
                MultiSubscriptionFlowManager multiManager = new MultiSubscriptionFlowManager();
                SendChannel channel = singleManager.channel;
                if (channel == null) {
                    Failures.illegalState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }
                ScatterSet watchedSet = singleManager.watchedSet;
                ArrayList entries = multiManager.pendingChanges;
                // A single manager watches either one object, when watchedSet is null, or a set of
                // objects. Each watched object becomes a SubscriptionChange tied to the old
                // channel, so the multi manager starts with the same subscriptions.
                if (watchedSet == null) {
                    Object watchedObject = singleManager.watchedObject;
                    entries.add(new SubscriptionChange(watchedObject, channel));
                } else {
                    Object[] keys = watchedSet.elements;
                    long[] metadata = watchedSet.metadata;
                    // metadata is scanned one long per group of 8 slots, up to index
                    // metadata.length - 2. A slot whose metadata byte is below 128 is occupied,
                    // and its key sits at group * 8 + slot.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // skip groups whose slots are all empty or deleted
                            if ((((~slots) << 7) & slots & -9187201950435737472L) != -9187201950435737472L) {
                                // ~(group - lastGroup) >>> 31 is 0 while group < lastGroup and 1
                                // when they are equal. slotCount is therefore 8 for earlier groups
                                // and 7 for lastGroup, after which the scan ends.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((slots & 255L) < 128L) {
                                        Object key = keys[(group << 3) + slot];
                                        entries.add(new SubscriptionChange(key, channel));
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                // Changes are committed on the new manager before the old one is disposed, and
                // target switches only after both steps.
                multiManager.commitSubscriptionChanges();
                singleManager.dispose();
                // From here on target holds the MultiSubscriptionFlowManager built from the SingleSubscriptionFlowManager's entries.
                this.target = multiManager;
            }
        }
        SnapshotFlowManager currentManager = (SnapshotFlowManager) this.target;
        // clearWatchSet(scope) runs before block, so entries from an earlier run for this scope
        // are dropped. The zone made current around block carries readObserverFor(scope).
        Function1 readObserver = currentManager.readObserverFor(scope);
        Zone zone = ZoneRuntime.current().withZone(readObserver);
        currentManager.clearWatchSet(scope);
        Object result;
        try {
            // previousZone is restored in the inner finally and zone.cancel() runs in the outer one, so both
            // happen even when block throws; currentManager.commitSubscriptionChanges() runs only after a normal return.
            Zone previousZone = zone.makeCurrent();
            try {
                result = block.invoke();
            } finally {
                Zone.restoreCurrent(previousZone);
            }
        } finally {
            zone.cancel();
        }
        currentManager.commitSubscriptionChanges();
        return result;
    }

    /**
     * Length-prefixed: four big-endian length bytes, then the data, so [7, 8] is written as 00 00
     * 00 02 07 08. An IOException from the stream is rethrown as IllegalStateException.
     */
    public void writeBytes(byte[] data) {
        writeInt(data.length);
        try {
            ((ByteArrayOutputStream) target).write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    // writes the value big-endian
    public void writeInt(int value) {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) this.target;
        // Example: 0x01020304 is written as 01, 02, 03, 04, each write keeping only the low 8
        // bits.
        stream.write(value >>> 24 & 0xff);
        stream.write(value >>> 16 & 0xff);
        stream.write(value >>> 8 & 0xff);
        stream.write(value & 0xff);
    }

    /**
     * toByteArray gives the shortest two's-complement form, so 255 is written as 00 00 00 02 00 FF
     * and -1 as 00 00 00 01 FF.
     */
    public void writeBigInteger(BigInteger value) {
        writeBytes(value.toByteArray());
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable leaves unchanged. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
