/*
 * Gives every splash screen a default answer to whether its ad is showing: false. Subclasses that
 * display an ad override it.
 */
package ad.splash.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the splash screens that show a splash ad.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    /**
     * Whether the splash ad has come on screen; subclasses that show one say so.
     */
    protected boolean isAdShown() {
        return false;
    }
}
