package com.component.flexible.island.ui.second;

import android.content.Intent;

import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;

/**
 * Scans the receiver's QR code (its IP address) with zxing-lite's camera screen and hands the text
 * back to OldActivity as the extra ipAddress.
 */
public class ScanActivity extends CaptureActivity {

    @Override
    public boolean onScanResultCallback(Result result) {
        // The scanned text is passed on as it is, with no check that it is an address.
        setResult(RESULT_OK, new Intent().putExtra("ipAddress", result.getText()));
        finish();
        // Returning true keeps CaptureActivity from handling the result itself.
        return true;
    }
}
