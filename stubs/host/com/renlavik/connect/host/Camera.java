// Host part: the phone's camera looking at a QR code (the device stand-in's "scan" action).
package com.renlavik.connect.host;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import unnamed.CameraFrames;

public final class Camera {
    private Camera() {
    }

    /**
     * Shows a QR code of text to the camera analyzer on screen (one grey-scale frame, posted to the main looper).
     * Returns false when no camera preview is shown.
     */
    public static boolean scan(String text) throws WriterException {
        CameraFrames.Analyzer analyzer = CameraFrames.analyzer;
        if (analyzer == null) {
            return false;
        }
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luminance[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> analyzer.analyze(luminance, width, height));
        return true;
    }
}
