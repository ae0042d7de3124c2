package raltavo.zeemedia.wionews.castpack;

import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import raltavo.zeemedia.wionews.R;

/**
 * Full-screen controls for the media being cast, opened from the cast notification and mini
 * controller. Its toolbar carries the cast button of cast_menu.
 */
public class ActivityExpandedControls extends ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.cast_menu, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.castBtn);
        return true;
    }
}
