package com.google.android.material.textfield;

import androidx.core.splashscreen.SplashScreen;

/** The splash screen's keep-on-screen condition: Intro draws its own start screen, so it never holds. */
public final class h_2 implements SplashScreen.KeepOnScreenCondition {
    public h_2(int kind) {
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return false;
    }
}
