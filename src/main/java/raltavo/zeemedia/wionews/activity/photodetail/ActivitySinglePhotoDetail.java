/*
 * Shows a full-screen, zoomable gallery of the application's single-photo image list, opening on
 * the page given by the intent's "position" extra. On a tap, GalleryImageZoomableAdapter calls
 * setNotifiAdapter, which stores the caption flag and reattaches the adapter so every page is
 * rebuilt with it. The selected page is written back into the intent so that a position of -1 can
 * be resolved to it. Shortly after setup, a synthetic touch sent to the current image makes the
 * adapter hide captions.
 */
package raltavo.zeemedia.wionews.activity.photodetail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.newsdetailmodel.GalleryImages;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.TouchImageView;

import java.util.ArrayList;

public class ActivitySinglePhotoDetail extends BaseActivity {

    ArrayList<GalleryImages> singlePhotoDetail = new ArrayList<>();
    private int newsPos;
    ViewPager viewPager;
    GalleryImageZoomableAdapter mAdapter;
    /**
     * Read by the adapter while building each page to decide whether the caption shows; false
     * until a tap sets it.
     */
    boolean showAllNewsContent;
    ImageView crossIcon;
    FrameLayout.LayoutParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView installs the window content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_zoomable_photo_detail);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        trackScreenView(Util.getConcatString("Photo Gallery Landscape", "", ""));
        newsPos = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.pagerZoomableImage);
        crossIcon = (ImageView) findViewById(R.id.crossIcon);
        crossIcon.setVisibility(View.VISIBLE);
        singlePhotoDetail = WionNewsApplication.getInstance().singlePhotoDetailGalleryList;
        // A null list leaves the pager without an adapter and skips the delayed first touch.
        if (singlePhotoDetail != null)
            createAdapterSetViewPAger(singlePhotoDetail);
    }

    private void createAdapterSetViewPAger(ArrayList<GalleryImages> allphotoList) {
        setPagerHeight();
        mAdapter = new GalleryImageZoomableAdapter(this, allphotoList);
        viewPager.setAdapter(mAdapter);
        // A limit equal to the item count keeps every page built, so swiping never destroys and
        // rebuilds a page.
        viewPager.setOffscreenPageLimit(allphotoList.size());
        viewPager.setCurrentItem(newsPos);
        setCrossButtomPadding();
        setPagerHeight();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the intent's "position" extra in step with the pager so setNotifiAdapter
                // can fall back to it.
                getIntent().putExtra("position",position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setFristTimeTouch();
    }

    private void setFristTimeTouch() {
        // The lookup runs 500 ms later so the pager has had time to add its page views; until then
        // getChildAt may return null, which the checks below tolerate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = viewPager.getChildAt(viewPager.getCurrentItem());
                if(view!=null){
                    TouchImageView touchImageView=(TouchImageView)view.findViewById(R.id.zoomabeImagel);
                    if(touchImageView!=null){
                        setTouchEvent(touchImageView);
                    }
                }
            }
        },500);
    }

    private void setPagerHeight() {
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // In portrait the pager height becomes the stored device height minus 50; in landscape
            // the earlier params stay.
            params.height = WionNewsApplication.getInstance().deviceHeight - 50;
            viewPager.setLayoutParams(params);
        }
    }


    /**
     * A position of -1 is replaced by the stored "position" extra, or stays -1, which ViewPager
     * clamps to page 0. Setting the adapter again rebuilds the page views and resets the pager to
     * page 0, so setCurrentItem must follow.
     */
    public void setNotifiAdapter(boolean showAllNewsContent, int postion) {
        if (postion == -1) {
            postion = getIntent().getIntExtra("position", postion);
        }
        this.showAllNewsContent = showAllNewsContent;
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(postion);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setCrossButtomPadding();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }

    private void setCrossButtomPadding() {
        int horientation = getResources().getConfiguration().orientation;
        int isMobile = WionNewsApplication.getInstance().isMobile;
        float pixelDpNew = getResources().getDimension(R.dimen.cross_button_lanscape_margin);
        float desnityDevice = getResources().getDisplayMetrics().density;
        // Divides the dimension by density, for example 48 px at density 3.0 gives 16, which
        // setPadding then applies as pixels.
        int padding = (int) (pixelDpNew / desnityDevice);

        //pad the cross icon on large non-mobile screens in landscape
        if (horientation == Configuration.ORIENTATION_LANDSCAPE && isMobile == 0) {
            int devivceHeight = WionNewsApplication.getInstance().deviceHeight;
            if (devivceHeight > 1281) {
                if (crossIcon != null)
                    crossIcon.setPadding(padding, 0, padding, padding);
            }
        }
    }


    /**
     * The event spans from now to 100 ms later at coordinates 0,0 with no meta state, and reaches
     * the image's touch listener like a real touch.
     */
    private void setTouchEvent(final TouchImageView touchImageView){
        // action 22 is a custom code handled by the adapter's touch listener
        touchImageView.dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(),
                        (SystemClock.uptimeMillis() + 100),22, 0, 0, 0));

    }

}
