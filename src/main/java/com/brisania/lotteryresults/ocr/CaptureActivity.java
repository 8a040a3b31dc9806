package com.brisania.lotteryresults.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brisania.lotteryresults.helpermethods.Constant;
import com.googlecode.tesseract.android.TessBaseAPI;

/**
 * Scans a ticket: asks the camera for a picture, reads its text and leaves it in
 * Constant.ScanNumber for the ticket checker.
 */
public class CaptureActivity extends Activity {
    private static final int REQ_CODE_CAPTURE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a recreated screen is still waiting for the camera's answer
        if (savedInstanceState == null)
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an answer to this screen's own request that succeeded and carries extras is read. A
        // cancelled capture leaves Constant.ScanNumber unchanged.
        if (requestCode == REQ_CODE_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // With no output file given, the camera returns only a small bitmap under "data", and
            // that is what is recognised.
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            TessBaseAPI baseApi = new TessBaseAPI();
            baseApi.init(getFilesDir().getAbsolutePath(), "eng");
            baseApi.setImage(picture);
            Constant.ScanNumber = baseApi.getUTF8Text();
            baseApi.end();
        }
        // Runs on every answer, so the screen never stays open once the camera returns.
        finish();
    }
}
