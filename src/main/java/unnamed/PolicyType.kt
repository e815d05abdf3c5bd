/*
 * PolicyType is one class whose byte tag picks its behaviour, together with shared constants,
 * Compose helpers and suspend calls to a server API under a profile's base URL. As an equality
 * policy, tag 21 treats no two values as equal and every other tag compares by identity; toString
 * names only tags 21 and 28. As a DSA encoding it packs two non-negative values below a bound into
 * two equal-length big-endian halves, and decode splits that layout back using the same half
 * length. The composable helpers cache outlined text field colors on the current palette and draw
 * a bordered surface whose colors and thickness follow enabled and focus state. The network calls
 * post JSON bodies on Dispatchers.IO and map replies into login, enrollment and statistics
 * results, with login and enrollment sharing parseSmbCredentials.
 */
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

    /**
     * Each value here is created once when the companion initializes, and every caller shares that
     * same instance.
     */
    companion object {

        /**
         * Bias points hold a horizontal then a vertical coordinate from -1 to 1, with 0 the
         * middle; for example topEnd is (1, -1), meaning the far end horizontally and the top
         * vertically.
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
        /**
         * Horizontal biases use the same -1 to 1 scale as the first coordinate of the points
         * above.
         */
        @JvmField val start = HorizontalBias(-1.0f)
        @JvmField val centerHorizontally = HorizontalBias(0.0f)
        @JvmField val end = HorizontalBias(1.0f)
        /**
         * Vertical biases match the second coordinate of the points: -1 is the top, 1 the bottom.
         */
        @JvmField val top = VerticalBias(-1.0f)
        @JvmField val centerVertically = VerticalBias(0.0f)
        @JvmField val bottom = VerticalBias(1.0f)
        /** Node setters: measure policy, composition locals, composite key hash, modifier. */
        @JvmField val SET_MEASURE_POLICY = NodeSetter(0)
        @JvmField val SET_LOCAL_MAP = NodeSetter(1)
        @JvmField val SET_KEY_HASH = NodeSetter(2)
        @JvmField val SET_MODIFIER = NodeSetter(3)
        /**
         * These instances differ only where policyEquals and toString check the tag, so tags other
         * than 21 and 28 behave identically in both.
         */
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
        /**
         * Every instance reports this through layoutDirection.
         */
        @JvmField val defaultLayoutDirection: LayoutDirection = LayoutDirection.Ltr
        /**
         * intrinsicSize returns this for every tag: one unit on each axis.
         */
        @JvmField val unitScale = Size2Impl(1.0f, 1.0f)
        @JvmField val policy12 = PolicyType(12)
        /**
         * All four edges are NaN, so arithmetic with this box yields NaN and any comparison with
         * it is false.
         */
        @JvmField val unspecifiedBox = FloatBox(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        @JvmField val policy14 = PolicyType(14)
        @JvmField val policy15 = PolicyType(15)
        @JvmField val policy16 = PolicyType(16)
        @JvmField val policy17 = PolicyType(17)
        @JvmField val policy18 = PolicyType(18)
        @JvmField val policy19 = PolicyType(19)
        @JvmField val policy20 = PolicyType(20)
        /**
         * Tag 21 makes policyEquals return false for any pair, even an object compared with
         * itself.
         */
        @JvmField val neverEqualPolicy = PolicyType(21)
        @JvmField val policy22 = PolicyType(22)
        @JvmField val policy23 = PolicyType(23)
        @JvmField val policy24 = PolicyType(24)
        @JvmField val policy25 = PolicyType(25)
        @JvmField val policy26 = PolicyType(26)
        @JvmField val policy27 = PolicyType(27)
        /**
         * Tag 28 compares with ===, the same rule as every tag except 21; only its toString name
         * sets it apart from the numbered instances.
         */
        @JvmField val referentialEqualityPolicy = PolicyType(28)
        @JvmField val policy29 = PolicyType(29)

        /** Outlined text field colors of the current palette, cached on the palette. */
        @JvmStatic
        @Composable
        fun outlinedColors(): TextStyleData {
            // Colors are cached on the palette, so a call that finds an entry reuses it instead of
            // resolving every token again.
            val palette = ColorPalettes.localPalette.current
            var colors = palette.cachedOutlinedColors
            if (colors != null) {
                // Selection colors come from a composition local and can change while the palette
                // stays the same, so a cached entry is checked against the current value.
                val selection = SelectionColorLocals.local.current
                if (colors.textSelectionColors != selection) {
                    // Builds a copy with only the selection colors replaced; every other field
                    // keeps its cached value, and a null local keeps the old selection colors.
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
                    // Storing the copy lets later calls with the same selection colors reuse it
                    // without rebuilding.
                    palette.cachedOutlinedColors = colors
                }
            }
            // Reached only when the palette had no cached entry; an entry found above is never
            // rebuilt from tokens.
            if (colors == null) {
                // Disabled text, icon, label, placeholder, supporting, prefix and suffix colors
                // are their token at 38% alpha, and the disabled outline uses 12%; all four
                // container colors are transparent. Placeholder, prefix and suffix reuse one token
                // for the focused, unfocused and error states.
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
                // Stored before returning so the next call finds it and skips token resolution.
                palette.cachedOutlinedColors = created
                return created
            }
            return colors
        }

        /** Maps each resource's SMB share to its credentials, or to null when no SMB user is set. */
        @JvmStatic
        fun parseSmbCredentials(response: JSONObject): Map<String, SmbCredentials?> {
            // A response with no resources field, or one that is not an array, gives an empty map.
            val arr = response.optJSONArray("resources") ?: return emptyMap()
            // getJSONObject throws if any element is not an object, so one malformed entry fails
            // the whole parse.
            val resources = (0 until arr.length()).map { arr.getJSONObject(it) }
            // Resources whose smb value is missing or empty are dropped; if two share the same
            // value, associate keeps the last one.
            return resources.filter { it.optString("smb").isNotEmpty() }.associate { r ->
                val key = r.getString("smb")
                // A missing or empty smb_user becomes null, which maps the share to a null entry
                // instead of credentials with a blank login.
                val login = r.optString("smb_user").ifEmpty { null }
                // optString gives an empty password when smb_pass is absent, so credentials are
                // still built whenever a user is present.
                key to login?.let { SmbCredentials(it, r.optString("smb_pass"), true) }
            }
        }
    }

    /**
     * Draws a surface whose border and container color follow enabled and focus state: it picks
     * target colors from the TextStyleData, animates them when enabled, packs thickness and color
     * into one stroke, and draws a modifier chain that carries the border and a clickable
     * container shape.
     */
    @Composable
    fun drawAnimatedSurface(
        enabled: Boolean,
        interactionSource: InteractionSource,
        modifier: ModifierChain = ModifierFactory.EMPTY,
        colors: TextStyleData,
        shape: Shape,
        focusedBorderThickness: Float = 2.0f,
        unfocusedBorderThickness: Float = 1.0f
    ) {
        // The cast requires the collected state to hold a Boolean.
        val focused = InteractionStates.collectFocused(interactionSource).value as Boolean
        // When enabled is false, the disabled indicator color and unfocusedBorderThickness are used without
        // animation. The focus state matters only when enabled is true.
        val indicatorColor: Long = if (enabled) {
            if (focused) colors.focusedIndicatorColor else colors.unfocusedIndicatorColor
        } else {
            colors.disabledIndicatorColor
        }
        val effectsSpec = MotionKey.animationSpec(MotionKey.FastEffects)
        // When enabled, the color moves to each new target with the fast-effects spec; when
        // disabled the remembered state is simply updated, so the change is immediate.
        val animatedIndicatorColor: ReadableState = if (enabled) ColorAnimation.animateAsState(
            indicatorColor,
            effectsSpec
        ) else MutableStateFactory.rememberUpdated(ColorValue(indicatorColor))
        val spatialSpec = MotionKey.animationSpec(MotionKey.FastSpatial)
        // The thickness moves between the two given values, for example from 1 to 2 when focus
        // arrives with the defaults, using the fast-spatial spec.
        val borderThickness: ReadableState = if (enabled) DpAnimation.animateAsState(
            if (focused) focusedBorderThickness else unfocusedBorderThickness,
            spatialSpec
        ) else MutableStateFactory.rememberUpdated(FloatValue(unfocusedBorderThickness))
        // Width and color are packed into one remembered stroke, so the border call below reads
        // both from a single state.
        val borderStroke = MutableStateFactory.rememberUpdated(
            SizeWithAlign(
                (borderThickness.value as FloatValue).value,
                ColorValue((animatedIndicatorColor.value as ColorValue).value)
            )
        )
        // The container color always animates, including when enabled is false.
        val containerColor = ColorAnimation.animateAsState(
            if (enabled) if (focused) colors.focusedContainerColor else colors.unfocusedContainerColor else colors.disabledContainerColor,
            MotionKey.animationSpec(MotionKey.FastEffects)
        )
        val border = borderStroke.value as SizeWithAlign
        val borderedModifier = Composables.borderBrush(
            modifier,
            border.width,
            border.brush,
            shape
        )
        // The container color is passed as a getter instead of its current value, so whoever
        // invokes it reads the animated state at that moment.
        Drawer.draw(
            CoroutineScopes.attach(borderedModifier, Clickable(shape, Getter(containerColor::getValue), 2))
        )
    }

    /**
     * Every tag reports the shared unit size.
     */
    override val intrinsicSize: Size2
        get() = unitScale

    /**
     * Tag 21 answers false for any pair, even an object with itself. Every other tag, 28 included,
     * compares by identity, so two equal but distinct objects count as different.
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
        BigIntegers.getUnsignedByteLength(integer).let { halfSize ->
            if (bs.size == halfSize * 2) {
                // Signum 1 reads the bytes as an unsigned magnitude, so a set top bit still gives
                // a non-negative value. For example, a 32-byte bound gives halfSize 32, requires a
                // 64-byte input, and takes the first value from bytes 0 to 31.
                BigInteger(1, bs.copyOfRange(0, halfSize)).let { integer1 ->
                    if (integer1.signum() < 0 || integer1 >= integer) {
                        // Failures.raise reports the fault; if it returns, the result is null and
                        // the second half is never read.
                        Failures.raise("Value out of range")
                        null
                    } else {
                        // The second value comes from bytes halfSize up to 2 * halfSize, the same
                        // width as the first.
                        BigInteger(1, bs.copyOfRange(halfSize, halfSize + halfSize)).let { integer2 ->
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
                // Any length other than exactly twice the bound's byte length is rejected before
                // either half is read; with a 32-byte bound, both a 63-byte and a 65-byte input
                // end up here.
                Failures.raise("Encoding has incorrect length")
                null
            }

        }

    /**
     * Applies the visual transformation to value and hands the transformed text, the inner field,
     * the optional label block and the styling to TextFieldImpl.decorate.
     */
    @Composable
    fun drawTooltipContent(
        value: String,
        innerTextField: Function2<Any?, Any?, Any?>,
        enabled: Boolean,
        singleLine: Boolean,
        visualTransformation: MemoFactory,
        interactionSource: InteractionSource,
        label: Function2<Any?, Any?, Any?>?,
        colors: TextStyleData,
        contentPadding: PaddingSpec = PaddingSpec(16.0f, 16.0f, 16.0f, 16.0f),
        container: ComposableBlock
    ) {
        // The transform is recomputed only when value or visualTransformation changes, not on every recomposition.
        val transformed = remember(value, visualTransformation) { visualTransformation.transform(AnnotatedText(value)) }
        // The cast requires the transformation result to be a Holder2, and only its content text
        // is passed on.
        val text = (transformed as Holder2).content.text
        val ref = Ref()
        // When label is null, no label content is passed to the decoration.
        val labelBlock: ComposableBlock? = if (label == null) {
            null
        } else {
            // The label is wrapped as a composable lambda under a fixed key, using the current
            // composer.
            Composables.lambda(-1459717586, LabelContent(label, 1), Composer.current)
        }
        TextFieldImpl.decorate(
            text,
            innerTextField, ref, labelBlock, singleLine, enabled, interactionSource, contentPadding, colors, container
        )
    }

    /** Writes both values big-endian into two halves of fixed length; each must lie in [0, integer). */
    override fun encode(
        integer: BigInteger,
        integer1: BigInteger,
        integer2: BigInteger
    ): ByteArray? = BigIntegers.getUnsignedByteLength(integer).let { halfSize ->
        val encoding = ByteArray(halfSize * 2)
        // The first value is checked and written before the second is checked, so a bad second
        // value discards a buffer whose first half is already filled.
        if (integer1.signum() < 0 || integer1 >= integer) {
            Failures.raise("Value out of range")
            null
        } else {
            // toByteArray gives the minimal two's complement bytes, so 0 yields a single zero
            // byte, giving length1 = 1 and halfSize - 1 bytes of padding.
            val firstBytes = integer1.toByteArray()
            // toByteArray() is two's complement, so a value whose top bit is set gets an extra
            // leading zero sign byte. For example, with halfSize = 32, such a value yields 33 bytes,
            // skip1 = 1 and length1 = 32. The range check above is what keeps the remaining
            // magnitude within halfSize bytes.
            val skip1 = maxOf(0, firstBytes.size - halfSize)
            val length1 = firstBytes.size - skip1
            // Values shorter than halfSize bytes are right-aligned and padded with leading zeros. For
            // example, 5 with halfSize = 32 is written as 31 zero bytes followed by 0x05.
            encoding.fill(0, 0, halfSize - length1)
            System.arraycopy(firstBytes, skip1, encoding, halfSize - length1, length1)

            // The second value is held to the same bound as the first.
            if (integer2.signum() < 0 || integer2 >= integer) {
                Failures.raise("Value out of range")
                null
            } else {
                // Handled like the first value: any sign byte is skipped and shorter values are
                // left-padded.
                val secondBytes = integer2.toByteArray()
                val skip2 = maxOf(0, secondBytes.size - halfSize)
                val length2 = secondBytes.size - skip2
                // The second half starts at offset halfSize, so its padding runs from halfSize to
                // 2 * halfSize - length2 and its bytes end exactly at 2 * halfSize.
                encoding.fill(0, halfSize, halfSize - length2 + halfSize)
                System.arraycopy(secondBytes, skip2, encoding, halfSize - length2 + halfSize, length2)
                // With halfSize 32 the result is always 64 bytes, which is the length decode
                // requires.
                encoding
            }
        }
    }

    /**
     * Every tag reports the shared left-to-right direction.
     */
    override val layoutDirection: LayoutDirection
        get() = defaultLayoutDirection

    /**
     * Only tags 21 and 28 have names; every other tag uses the default object string.
     */
    override fun toString() = when (policyType) {
        21.toByte() -> "NeverEqualPolicy"
        28.toByte() -> "ReferentialEqualityPolicy"
        else -> super.toString()
    }

    /** Returns null when the server reports the profile as revoked or invalid. */
    suspend fun loginProfile(profile: VpnProfile, password: String, wgPubkey: String?): LoginResult? {
        // Any ApiException raised inside this block is handled below; other exceptions propagate
        // to the caller.
        try {
            // wg_pubkey is added only when a key is given; otherwise the body holds just login and
            // password.
            val body = JSONObject().put("login", profile.login).put("password", password).let {
                if (wgPubkey != null) it.put("wg_pubkey", wgPubkey) else it
            }

            // The request runs on Dispatchers.IO, and its result is cast to JSONObject, so any
            // other result type throws ClassCastException, which is not caught here.
            val response = withContext(
                Dispatchers.IO,
                ApiRequest(
                    profile.base + "/api/v1/profile",
                    body,
                    null,
                    0
                )
            ) as JSONObject


            // The answer may offer an app update: the URL of the app's package.
            val update = response.optString("update").takeIf { it.isNotEmpty() }?.let(::UpdateInfo)
            // The profile, the SMB map and the update offer all come from the same response
            // object.
            return LoginResult(profile.fromJson(response), parseSmbCredentials(response), update)
        } catch (e: ApiException) {
            // Revocation is recognized by the error code or by either of two fixed phrases in the
            // message; a null message matches neither phrase.
            if (e.code == "revoked" || e.message?.contains("отозван") == true || e.message?.contains(
                    "недействителен"
                ) == true
            ) {
                return null
            } else {
                // Every other ApiException reaches the caller unchanged.
                throw e
            }
        }
    }

    /**
     * Sends the enrollment token, CSR, device name and wg public key to base + /api/v1/enroll and
     * builds a profile, a password and an SMB map from the reply.
     */
    suspend fun enrollDevice(
        base: String,
        token: String,
        csr: String,
        wgPubkey: String
    ): EnrollResult {
        // Trimming removes a stray space when the manufacturer or the model is empty; for example,
        // an empty model gives the manufacturer alone.
        val device = (Build.MANUFACTURER + " " + Build.MODEL).trim()
        val url = Intrinsics.stringPlus(
            base,
            "/api/v1/enroll"
        )
        val body = JSONObject().put("token", token).put("csr", csr)
            .put("device", device)
            .put("wg_pubkey", wgPubkey)

        // Unlike loginProfile, no exception is caught here, so server errors reach the caller.
        val response = withContext(
            Dispatchers.IO,
            ApiRequest(
                url, body, null, 0
            )
        ) as JSONObject


        // base is written into the response before parsing, so the profile parser sees it even
        // when the server left it out; this also changes the response object. getString throws if
        // password is missing, while a missing resources list only gives an empty SMB map.
        return EnrollResult(
            AccountFactory.parseProfile(
                base, response.put(
                    "base", base
                )
            ), response.getString("password"), parseSmbCredentials(response)
        )
    }

    /**
     * Posts login and password to base + /api/v1/stats and maps the reply into StatsData; no
     * exception is caught here.
     */
    suspend fun fetchStats(profile: VpnProfile, password: String): StatsData {
        // Missing fields take defaults: online is false, rates are 0.0, today totals are 0, host
        // names are empty with zero counts, and a missing today_top gives an empty list.
        // StatsSeries parses the days and hours series from the same response.
        return (withContext(
            Dispatchers.IO,
            ApiRequest(
                profile.base + "/api/v1/stats",
                JSONObject().put("login", profile.login).put("password", password),
                null,
                0
            )
        ) as JSONObject).let { response ->
            StatsData(
                response.optBoolean("online"),
                response.optDouble("rate_down", 0.0),
                response.optDouble("rate_up", 0.0),
                response.optLong("today_down"),
                response.optLong("today_up"),
                StatsSeries.parse("days", response),
                StatsSeries.parse("hours", response),
                response.optJSONArray("today_top")?.let { hosts -> (0 until hosts.length()).map { hosts.getJSONObject(it) } }?.map { host ->
                    HostStats(
                        host.optString("host"),
                        host.optLong("down"),
                        host.optLong("up")
                    )
                } ?: emptyList()
            )
        }
    }
}
