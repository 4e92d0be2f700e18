// Stand-in for com.qmuiteam.qmui.arch.QMUIActivity (QMUI arch, not served): an AppCompatActivity
// whose back press goes through the overridable doOnBackPressed(). No swipe-back gesture.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Subclasses override this to handle back themselves; the default closes the screen as
     * AppCompatActivity does.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
