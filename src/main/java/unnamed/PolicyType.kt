package unnamed

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.bouncycastle.crypto.signers.DSAEncoding
import org.bouncycastle.util.BigIntegers
import org.json.JSONObject
import java.math.BigInteger
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shared implementation whose behaviour for equality and naming is selected by [policyType].
 */
class PolicyType(@JvmField val policyType: Byte) :
    Equivalence, DSAEncoding, Measurable, Sized {

    companion object {

        /**
         * Bias coordinates run from -1 to 1, where -1 is start or top, 0 is center and 1 is end or
         * bottom.
         */
        @JvmField val topStart = BiasPoint(-1.0f, -1.0f)
        @JvmField val topCenter = BiasPoint(0.0f, -1.0f)
        @JvmField val topEnd = BiasPoint(1.0f, -1.0f)
        @JvmField val centerStart = BiasPoint(-1.0f, 0.0f)
        @JvmField val center = BiasPoint(0.0f, 0.0f)
        @JvmField val centerEnd = BiasPoint(1.0f, 0.0f)
        @JvmField val bottomStart = BiasPoint(-1.0f, 1.0f)
        @JvmField val bottomCenter = BiasPoint(0.0f, 1.0f)
        @JvmField val bottomEnd = BiasPoint(1.0f, 1.0f)
        @JvmField val start = HorizontalBias(-1.0f)
        @JvmField val centerHorizontally = HorizontalBias(0.0f)
        @JvmField val end = HorizontalBias(1.0f)
        @JvmField val top = VerticalBias(-1.0f)
        @JvmField val centerVertically = VerticalBias(0.0f)
        @JvmField val bottom = VerticalBias(1.0f)
        /** Node setters: measure policy, composition locals, composite key hash, modifier. */
        @JvmField val SET_MEASURE_POLICY = NodeSetter(0)
        @JvmField val SET_LOCAL_MAP = NodeSetter(1)
        @JvmField val SET_KEY_HASH = NodeSetter(2)
        @JvmField val SET_MODIFIER = NodeSetter(3)
        @JvmField val policy1 = PolicyType(1)
        @JvmField val policy2 = PolicyType(2)
        @JvmField val taggedObject7 = TaggedObject(7)
        @JvmField val policy4 = PolicyType(4)
        @JvmField val taggedEntry17 = TaggedEntry(17)
        @JvmField val taggedEntry18 = TaggedEntry(18)
        @JvmField val taggedEntry19 = TaggedEntry(19)
        @JvmField val taggedEntry20 = TaggedEntry(20)
        @JvmField val taggedValue28 = TaggedValue(28)
        @JvmField val indexedObject0 = IndexedObject(0)
        @JvmField val indexedObject1 = IndexedObject(1)
        @JvmField val indexedObject2 = IndexedObject(2)
        @JvmField val policy6 = PolicyType(6)
        @JvmField val policy7 = PolicyType(7)
        @JvmField val policy8 = PolicyType(8)
        @JvmField val policy9 = PolicyType(9)
        @JvmField val policy10 = PolicyType(10)
        @JvmField val policy11 = PolicyType(11)
        @JvmField val defaultLayoutDirection: LayoutDirection = LayoutDirection.Ltr
        @JvmField val unitScale = Size2Impl(1.0f, 1.0f)
        @JvmField val policy12 = PolicyType(12)
        /**
         * NaN never equals itself, so an unspecified box must be detected with isNaN, not with ==.
         */
        @JvmField val unspecifiedBox = FloatBox(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        @JvmField val policy14 = PolicyType(14)
        @JvmField val policy15 = PolicyType(15)
        @JvmField val policy16 = PolicyType(16)
        @JvmField val policy17 = PolicyType(17)
        @JvmField val policy18 = PolicyType(18)
        @JvmField val policy19 = PolicyType(19)
        @JvmField val policy20 = PolicyType(20)
        @JvmField val neverEqualPolicy = PolicyType(21)
        @JvmField val policy22 = PolicyType(22)
        @JvmField val policy23 = PolicyType(23)
        @JvmField val policy24 = PolicyType(24)
        @JvmField val policy25 = PolicyType(25)
        @JvmField val policy26 = PolicyType(26)
        @JvmField val policy27 = PolicyType(27)
        @JvmField val referentialEqualityPolicy = PolicyType(28)
        @JvmField val policy29 = PolicyType(29)

        /** Outlined text field colors of the current palette, cached on the palette. */
        @JvmStatic
        @Composable
        fun outlinedColors(): TextStyleData {
            val palette = ColorPalettes.localPalette.current
            var colors = palette.cachedOutlinedColors
            if (colors != null) {
                val selection = SelectionColorLocals.local.current
                // A cached entry is reused only while its selection colors match the current
                // local. Otherwise a copy with the new selection colors replaces the cache entry,
                // so later calls with the same selection skip the rebuild.
                if (colors.textSelectionColors != selection) {
                    colors = TextStyleData(
                        colors.focusedTextColor,
                        colors.unfocusedTextColor,
                        colors.disabledTextColor,
                        colors.errorTextColor,
                        colors.focusedContainerColor,
                        colors.unfocusedContainerColor,
                        colors.disabledContainerColor,
                        colors.errorContainerColor,
                        colors.cursorColor,
                        colors.errorCursorColor,
                        selection ?: colors.textSelectionColors,
                        colors.focusedIndicatorColor,
                        colors.unfocusedIndicatorColor,
                        colors.disabledIndicatorColor,
                        colors.errorIndicatorColor,
                        colors.focusedLeadingIconColor,
                        colors.unfocusedLeadingIconColor,
                        colors.disabledLeadingIconColor,
                        colors.errorLeadingIconColor,
                        colors.focusedTrailingIconColor,
                        colors.unfocusedTrailingIconColor,
                        colors.disabledTrailingIconColor,
                        colors.errorTrailingIconColor,
                        colors.focusedLabelColor,
                        colors.unfocusedLabelColor,
                        colors.disabledLabelColor,
                        colors.errorLabelColor,
                        colors.focusedPlaceholderColor,
                        colors.unfocusedPlaceholderColor,
                        colors.disabledPlaceholderColor,
                        colors.errorPlaceholderColor,
                        colors.focusedSupportingTextColor,
                        colors.unfocusedSupportingTextColor,
                        colors.disabledSupportingTextColor,
                        colors.errorSupportingTextColor,
                        colors.focusedPrefixColor,
                        colors.unfocusedPrefixColor,
                        colors.disabledPrefixColor,
                        colors.errorPrefixColor,
                        colors.focusedSuffixColor,
                        colors.unfocusedSuffixColor,
                        colors.disabledSuffixColor,
                        colors.errorSuffixColor
                    )
                    palette.cachedOutlinedColors = colors
                }
            }
            // Reached only when the palette has no cache yet. The result is stored so the token
            // lookups run once per palette.
            if (colors == null) {
                val created = TextStyleData(
                    ColorPalettes.fromToken(palette, ColorTokens.focusedInputToken),
                    ColorPalettes.fromToken(palette, ColorTokens.inputToken),
                    ColorValue.withAlpha(0.38f, ColorPalettes.fromToken(palette, ColorTokens.disabledInputToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.errorInputToken),
                    ColorValue.TRANSPARENT,
                    ColorValue.TRANSPARENT,
                    ColorValue.TRANSPARENT,
                    ColorValue.TRANSPARENT,
                    ColorPalettes.fromToken(palette, ColorTokens.caretToken),
                    ColorPalettes.fromToken(palette, ColorTokens.errorCaretToken),
                    SelectionColorLocals.local.current,
                    ColorPalettes.fromToken(palette, ColorTokens.focusedOutlineToken),
                    ColorPalettes.fromToken(palette, ColorTokens.outlineToken),
                    ColorValue.withAlpha(0.12f, ColorPalettes.fromToken(palette, ColorTokens.disabledOutlineToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.errorOutlineToken),
                    ColorPalettes.fromToken(palette, ColorTokens.focusedLeadingIconToken),
                    ColorPalettes.fromToken(palette, ColorTokens.leadingIconToken),
                    ColorValue.withAlpha(0.38f, ColorPalettes.fromToken(palette, ColorTokens.disabledLeadingIconToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.errorLeadingIconToken),
                    ColorPalettes.fromToken(palette, ColorTokens.focusedTrailingIconToken),
                    ColorPalettes.fromToken(palette, ColorTokens.trailingIconToken),
                    ColorValue.withAlpha(0.38f, ColorPalettes.fromToken(palette, ColorTokens.disabledTrailingIconToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.errorTrailingIconToken),
                    ColorPalettes.fromToken(palette, ColorTokens.focusedLabelToken),
                    ColorPalettes.fromToken(palette, ColorTokens.labelToken),
                    ColorValue.withAlpha(0.38f, ColorPalettes.fromToken(palette, ColorTokens.disabledLabelToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.errorLabelToken),
                    ColorPalettes.fromToken(palette, ColorTokens.placeholderToken),
                    ColorPalettes.fromToken(palette, ColorTokens.placeholderToken),
                    ColorValue.withAlpha(0.38f, ColorPalettes.fromToken(palette, ColorTokens.disabledInputToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.placeholderToken),
                    ColorPalettes.fromToken(palette, ColorTokens.focusedSupportingToken),
                    ColorPalettes.fromToken(palette, ColorTokens.supportingToken),
                    ColorValue.withAlpha(0.38f, ColorPalettes.fromToken(palette, ColorTokens.disabledSupportingToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.errorSupportingToken),
                    ColorPalettes.fromToken(palette, ColorTokens.prefixToken),
                    ColorPalettes.fromToken(palette, ColorTokens.prefixToken),
                    ColorValue.withAlpha(0.38f, ColorPalettes.fromToken(palette, ColorTokens.prefixToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.prefixToken),
                    ColorPalettes.fromToken(palette, ColorTokens.suffixToken),
                    ColorPalettes.fromToken(palette, ColorTokens.suffixToken),
                    ColorValue.withAlpha(0.38f, ColorPalettes.fromToken(palette, ColorTokens.suffixToken)),
                    ColorPalettes.fromToken(palette, ColorTokens.suffixToken)
                )
                palette.cachedOutlinedColors = created
                return created
            }
            return colors
        }

        /** Maps each resource's SMB share to its credentials, or to null when no SMB user is set. */
        @JvmStatic
        fun parseSmbCredentials(javaMethod1: JSONObject): Map<String, SmbCredentials?> {
            // A response without a "resources" array gives an empty map, not an error.
            val arr = javaMethod1.optJSONArray("resources") ?: return emptyMap()
            val resources = (0 until arr.length()).map { arr.getJSONObject(it) }
            // optString returns "" for a missing key, so resources without an SMB share are
            // dropped. When two resources share a key, associate keeps the later one.
            return resources.filter { it.optString("smb").isNotEmpty() }.associate { r ->
                val key = r.getString("smb")
                // A missing or empty user maps the share to null, and the password is then not
                // read at all.
                val login = r.optString("smb_user").ifEmpty { null }
                key to login?.let { SmbCredentials(it, r.optString("smb_pass"), true) }
            }
        }
    }

    @Composable
    fun drawAnimatedSurface(
        z: Boolean,
        ln: InteractionSource,
        xl: ModifierChain = ModifierFactory.EMPTY,
        pz: TextStyleData,
        io: Shape,
        f: Float = 2.0f,
        f1: Float = 1.0f
    ) {
        val booleanValue = InteractionStates.collectFocused(ln).value as Boolean
        // When z is false, the disabled indicator color and the f1 width are used without
        // animation. The focus state matters only when z is true.
        val vr: Long = if (z) {
            if (booleanValue) pz.focusedIndicatorColor else pz.unfocusedIndicatorColor
        } else {
            pz.disabledIndicatorColor
        }
        val effectsSpec = MotionKey.animationSpec(MotionKey.FastEffects)
        val ws: ReadableState = if (z) ColorAnimation.animateAsState(
            vr,
            effectsSpec
        ) else MutableStateFactory.rememberUpdated(ColorValue(vr))
        val spatialSpec = MotionKey.animationSpec(MotionKey.FastSpatial)
        val vr1: ReadableState = if (z) DpAnimation.animateAsState(
            if (booleanValue) f else f1,
            spatialSpec
        ) else MutableStateFactory.rememberUpdated(FloatValue(f1))
        // Width and color are combined into one remembered value, so the border below reads a
        // single state.
        val ws3 = MutableStateFactory.rememberUpdated(
            SizeWithAlign(
                (vr1.value as FloatValue).value,
                ColorValue((ws.value as ColorValue).value)
            )
        )
        // The container color always animates, including when z is false.
        val ws4 = ColorAnimation.animateAsState(
            if (z) if (booleanValue) pz.focusedContainerColor else pz.unfocusedContainerColor else pz.disabledContainerColor,
            MotionKey.animationSpec(MotionKey.FastEffects)
        )
        val border = ws3.value as SizeWithAlign
        val xl2 = Composables.borderBrush(
            xl,
            border.width,
            border.brush,
            io
        )
        Drawer.draw(
            CoroutineScopes.attach(xl2, Clickable(io, Getter(ws4::getValue), 2))
        )
    }

    /**
     * Every instance reports the same shared 1×1 unitScale object.
     */
    override val intrinsicSize: Size2
        get() = unitScale

    /**
     * Type 21 reports every pair as unequal, even a value compared with itself. Every other type,
     * including 28, compares by reference identity, never by equals().
     */
    override fun policyEquals(o: Any?, o1: Any?): Boolean {
        return when (policyType) {
            21.toByte() -> false
            else -> o === o1
        }
    }

    override val infinityBits: Long
        get() = 9205357640488583168L

    /** Splits a fixed-length encoding into two values, each of which must lie in [0, integer). */
    override fun decode(integer: BigInteger, bs: ByteArray): Array<BigInteger>? =
        BigIntegers.getUnsignedByteLength(integer).let { i ->
            if (bs.size == i * 2) {
                // Signum 1 reads each half as an unsigned big-endian magnitude, so a leading byte
                // of 0x80 or more still gives a positive value.
                BigInteger(1, bs.copyOfRange(0, i)).let { integer1 ->
                    if (integer1.signum() < 0 || integer1 >= integer) {
                        // Failures.raise reports the problem, and if it returns, null is the
                        // result.
                        Failures.raise("Value out of range")
                        null
                    } else {
                        BigInteger(1, bs.copyOfRange(i, i + i)).let { integer2 ->
                            if (integer2.signum() < 0 || integer2 >= integer) {
                                Failures.raise("Value out of range")
                                null
                            } else {
                                arrayOf(integer1, integer2)
                            }
                        }
                    }
                }

            } else {
                Failures.raise("Encoding has incorrect length")
                null
            }

        }

    @Composable
    fun drawTooltipContent(
        s: String,
        mt: Function2<Any?, Any?, Any?>,
        z: Boolean,
        z1: Boolean,
        fa: MemoFactory,
        ln: InteractionSource,
        mt1: Function2<Any?, Any?, Any?>?,
        pz: TextStyleData,
        zx: PaddingSpec = PaddingSpec(16.0f, 16.0f, 16.0f, 16.0f),
        sy1: ComposableBlock
    ) {
        // The transform is recomputed only when s or fa changes, not on every recomposition.
        val transformed = remember(s, fa) { fa.transform(AnnotatedText(s)) }
        val text = (transformed as Holder2).content.text
        val ref = Ref()
        // When mt1 is null, no label content is passed to the decoration.
        val sy2: ComposableBlock? = if (mt1 == null) {
            null
        } else {
            Composables.lambda(-1459717586, LabelContent(mt1, 1), Composer.current)
        }
        TextFieldImpl.decorate(
            text,
            mt, ref, sy2, z1, z, ln, zx, pz, sy1
        )
    }

    /** Writes both values big-endian into two halves of fixed length; each must lie in [0, integer). */
    override fun encode(
        integer: BigInteger,
        integer1: BigInteger,
        integer2: BigInteger
    ): ByteArray? = BigIntegers.getUnsignedByteLength(integer).let { i ->
        val bs = ByteArray(i * 2)
        // The first value is checked before anything is copied, so an out-of-range first value
        // yields null without touching the buffer.
        if (integer1.signum() < 0 || integer1 >= integer) {
            Failures.raise("Value out of range")
            null
        } else {
            val bs1 = integer1.toByteArray()
            // toByteArray() is two's complement, so a value whose top bit is set gets an extra
            // leading zero sign byte. For example, with i = 32, such a value yields 33 bytes,
            // skip1 = 1 and length1 = 32. The range check above is what keeps the remaining
            // magnitude within i bytes.
            val skip1 = maxOf(0, bs1.size - i)
            val length1 = bs1.size - skip1
            // Values shorter than i bytes are right-aligned and padded with leading zeros. For
            // example, 5 with i = 32 is written as 31 zero bytes followed by 0x05.
            bs.fill(0, 0, i - length1)
            System.arraycopy(bs1, skip1, bs, i - length1, length1)

            if (integer2.signum() < 0 || integer2 >= integer) {
                Failures.raise("Value out of range")
                null
            } else {
                val bs2 = integer2.toByteArray()
                val skip2 = maxOf(0, bs2.size - i)
                val length2 = bs2.size - skip2
                // The second half starts at offset i, so its padding runs from i to 2i - length2
                // and its bytes end exactly at 2i.
                bs.fill(0, i, i - length2 + i)
                System.arraycopy(bs2, skip2, bs, i - length2 + i, length2)
                bs
            }
        }
    }

    override val layoutDirection: LayoutDirection
        get() = defaultLayoutDirection

    /**
     * Only types 21 and 28 have readable names. Any other type falls back to the default Object
     * string.
     */
    override fun toString() = when (policyType) {
        21.toByte() -> "NeverEqualPolicy"
        28.toByte() -> "ReferentialEqualityPolicy"
        else -> super.toString()
    }

    /** Returns null when the server reports the profile as revoked or invalid. */
    suspend fun loginProfile(e: VpnProfile, s: String, s1: String?): LoginResult? {
        try {
            val body = JSONObject().put("login", e.login).put("password", s).let {
                // The WireGuard public key is sent only when one is supplied.
                if (s1 != null) it.put("wg_pubkey", s1) else it
            }

            val javaMethod = withContext(
                Dispatchers.IO,
                ApiRequest(
                    e.base + "/api/v1/profile",
                    body,
                    null,
                    0
                )
            ) as JSONObject


            // The answer may offer an app update: the URL of the app's package.
            val update = javaMethod.optString("update").takeIf { it.isNotEmpty() }?.let(::UpdateInfo)
            return LoginResult(e.fromJson(javaMethod), parseSmbCredentials(javaMethod), update)
        } catch (de1: ApiException) {
            // A revoked profile is recognised by the "revoked" error code or by the server's
            // localized message text. Every other ApiException is rethrown to the caller.
            if (de1.code == "revoked" || de1.message?.contains("отозван") == true || de1.message?.contains(
                    "недействителен"
                ) == true
            ) {
                return null
            } else {
                throw de1
            }
        }
    }

    suspend fun enrollDevice(
        base: String,
        token: String,
        csr: String,
        wgPubkey: String
    ): EnrollResult {
        // trim() removes the stray space left when either build field is empty.
        val device = (Build.MANUFACTURER + " " + Build.MODEL).trim()
        val url = Intrinsics.stringPlus(
            base,
            "/api/v1/enroll"
        )
        val d = JSONObject().put("token", token).put("csr", csr)
            .put("device", device)
            .put("wg_pubkey", wgPubkey)

        val javaMethod = withContext(
            Dispatchers.IO,
            ApiRequest(
                url, d, null, 0
            )
        ) as JSONObject


        // "base" is written into the response before the account is created from it. getString
        // throws JSONException if the server omits "password".
        return EnrollResult(
            AccountFactory.parseProfile(
                base, javaMethod.put(
                    "base", base
                )
            ), javaMethod.getString("password"), parseSmbCredentials(javaMethod)
        )
    }

    suspend fun fetchStats(k: VpnProfile, s: String): StatsData {
        return (withContext(
            Dispatchers.IO,
            ApiRequest(
                k.base + "/api/v1/stats",
                JSONObject().put("login", k.login).put("password", s),
                null,
                0
            )
        ) as JSONObject).let { javaMethod ->
            StatsData(
                javaMethod.optBoolean("online"),
                javaMethod.optDouble("rate_down", 0.0),
                javaMethod.optDouble("rate_up", 0.0),
                javaMethod.optLong("today_down"),
                javaMethod.optLong("today_up"),
                StatsSeries.parse("days", javaMethod),
                StatsSeries.parse("hours", javaMethod),
                javaMethod.optJSONArray("today_top")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }?.map { h ->
                    HostStats(
                        h.optString("host"),
                        h.optLong("down"),
                        h.optLong("up")
                    )
                } ?: emptyList()
            )
        }
    }
}
