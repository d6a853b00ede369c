// Stand-in for the ZBar scanner library's QRCodeUtil: only the member this app calls, built on zxing core.
package com.zbar.lib.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

public final class QRCodeUtil {

    private QRCodeUtil() {
    }

    /**
     * Encodes content as a black-on-white QR code, draws the logo (if any) in the middle at about
     * a fifth of the width, and writes it as PNG to filePath. Returns false on blank content or failure.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        if (content == null || content.trim().isEmpty() || filePath == null) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logoBm != null && logoBm.getWidth() > 0 && logoBm.getHeight() > 0) {
                float logoW = w / 5f;
                float logoH = logoW * logoBm.getHeight() / logoBm.getWidth();
                float left = (w - logoW) / 2f;
                float top = (h - logoH) / 2f;
                new Canvas(bitmap).drawBitmap(logoBm, null, new RectF(left, top, left + logoW, top + logoH), null);
            }
            File file = new File(filePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }
}
