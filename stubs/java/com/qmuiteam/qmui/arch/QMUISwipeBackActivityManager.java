// Stand-in for com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager (QMUI arch, not served). The
// real one tracks the activity stack for the swipe-back gesture; the QMUIActivity stand-in has no
// such gesture, so init only records the application.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    private static Application application;

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application app) {
        application = app;
    }
}
