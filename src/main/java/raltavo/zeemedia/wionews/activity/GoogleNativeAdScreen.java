/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package raltavo.zeemedia.wionews.activity;

import android.app.Activity;
import android.os.Bundle;

public class GoogleNativeAdScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
