// Stand-in for tess-two's TessBaseAPI, whose Android-native libraries cannot load here: the members the
// app calls hand the recognition to tess4j over Debian's tesseract-ocr. The English data comes from
// Debian's tesseract-ocr-eng (TESSDATA_PREFIX overrides it), not from the data path the app passes.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.TesseractException;

import java.awt.image.BufferedImage;

public class TessBaseAPI {
    private static final String DEBIAN_TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";

    private Tesseract tesseract;
    private BufferedImage image;

    public boolean init(String datapath, String language) {
        String tessdata = System.getenv("TESSDATA_PREFIX");
        tesseract = new Tesseract();
        tesseract.setDatapath(tessdata != null ? tessdata : DEBIAN_TESSDATA);
        tesseract.setLanguage(language);
        return true;
    }

    public void setImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
    }

    public String getUTF8Text() {
        try {
            return tesseract.doOCR(image).trim();
        } catch (TesseractException e) {
            return "";
        }
    }

    public void end() {
        tesseract = null;
        image = null;
    }
}
