/*
 * Draws the QR scan dialog and connects it to the camera frame feed. On each composition it keeps
 * one remembered Preview. As a RememberObserver, that Preview installs itself as
 * CameraFrames.analyzer and receives luminance frames. The first frame that decodes as a QR code
 * clears the analyzer and hands the text to onCode. onCode hides the dialog and then either sets
 * the error text or starts activation through ConnectScreens with the shared state boxes. Cancel
 * only hides the dialog.
 */
package unnamed

import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.CoroutineScope

/**
 * The scan dialog's content: the camera preview, whose frames are searched for a QR code (ZXing). An invite
 * closes the dialog and starts the activation; another code closes it with an error.
 */
class ScanDialogLambda(
    private val scope: CoroutineScope,
    private val dialogVisible: StateBox,
    private val errorText: StateBox,
    private val activating: StateBox,
    private val step: IntStateBox,
    private val kind: Byte,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        composer as Composer
        val colors = composer.consume(Locals.COLORS) as AppColors
        // A new Preview is stored only when the slot does not already hold one, so the same
        // analyzer instance survives recompositions.
        if (composer.rememberedValue() !is Preview) composer.updateRememberedValue(Preview())
        ScreenParts.text(composer, "Сканирование QR-кода", colors.textPrimary, 18, TextWeight.EMPHASIS)
        ScreenParts.text(composer, "Наведите камеру на QR-код приглашения", colors.textSecondary, 14)
        composer.emit(UiNode.text("image", "камера"))
        ScreenParts.text(composer, "Отмена", colors.accent, 15, TextWeight.STRONG,
            Clicks.clickable(ModifierFactory.EMPTY, true, null, { dialogVisible.setValue(false) }, 14))
    }

    private fun onCode(text: String) {
        // The dialog is hidden before the text is inspected, so both the error path and the
        // activation path run with it closed.
        dialogVisible.setValue(false)
        // A null result means the scanned text is not an invite link.
        val invite = InviteLinks.parse(text)
        if (invite == null) {
            errorText.setValue("Этот QR-код — не приглашение. Попросите в ИТ-отделе новый.")
        } else {
            ConnectScreens.launchActivation(scope, activating, errorText, step, invite)
        }
    }

    /** The camera preview while the dialog shows: analyses each frame until a QR code is read. */
    private inner class Preview : RememberObserver, CameraFrames.Analyzer {
        override fun onRemembered() {
            CameraFrames.analyzer = this
        }

        override fun onForgotten() {
            // This is an identity check, so a Preview being forgotten does not clear an analyzer
            // that another Preview has since installed.
            if (CameraFrames.analyzer === this) CameraFrames.analyzer = null
        }

        override fun analyze(luminance: ByteArray, width: Int, height: Int) {
            // The whole luminance plane is used as the crop, from 0,0 at full width and height,
            // and it is not mirrored.
            val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
            val text = try {
                // A frame with no readable code throws, and the return skips it, so the next frame
                // simply tries again.
                QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: NotFoundException) {
                return
            } catch (e: com.google.zxing.ReaderException) {
                return
            }
            // Checking and clearing the analyzer before calling onCode means a frame that decodes
            // after the analyzer was cleared or replaced does not reach onCode.
            if (CameraFrames.analyzer === this) {
                CameraFrames.analyzer = null
                onCode(text)
            }
        }
    }
}
