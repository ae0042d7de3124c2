/*
 * Opens photo galleries from the photos list and checks paging, zooming and bookmark handling in
 * ActivityMultiplePhotoDetail. Both tests start from openFirstGallery, which builds
 * ActivityMenuVideoPhotosList with the photo section URL, taps a gallery title and waits for that
 * gallery's first photo. The outer viewPager holds one page per gallery, and each page has its own
 * imageDetailPager of photos. The gesture helpers build raw MotionEvents and send them through
 * dispatchTouchEvent, as the screen would. The shown helper picks the page a pager has on screen.
 */
package raltavo.zeemedia.wionews.activity.photodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityMenuVideoPhotosList;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.view.TouchImageView;

@RunWith(RobolectricTestRunner.class)
public class ActivityMultiplePhotoDetailTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    private static void doubleTap(View view) {
        // Two down-up taps at the view's centre, each 50 ms long, with the second starting 150 ms
        // after the first, so the gap stays within the platform's double-tap timeout.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Two fingers spread apart over the view's centre. */
    private static void pinchOut(View view) {
        // All events share down time t. Pointer 1 joins at a spread of 100 px on each side of the
        // centre. Ten moves then widen the spread by 20 px each, from 120 to 300, so the fingers
        // go from 200 to 600 px apart before lifting.
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 100);
        // Shifting index 1 into the action's pointer-index bits makes this ACTION_POINTER_DOWN
        // refer to the second finger.
        touch(view, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100);
        for (int spread = 120; spread <= 300; spread += 20) {
            touch(view, t, MotionEvent.ACTION_MOVE, spread);
        }
        touch(view, t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300);
        touch(view, t, MotionEvent.ACTION_UP, 300);
    }

    private static void touch(View view, long downTime, int action, float spread) {
        // Only plain ACTION_DOWN and ACTION_UP carry one pointer. ACTION_MOVE and the pointer
        // actions carry two, because a pointer action combined with index 1 never equals
        // ACTION_DOWN or ACTION_UP.
        int fingers = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits spread px left of the centre and pointer 1 spread px right. For
            // example, spread 300 on a 1080 px wide view gives x 240 and 840. An unlaid-out view
            // of width 0 would give -300 and 300.
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -spread : spread);
            coords[i].y = view.getHeight() / 2f;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers, properties, coords,
                0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** The page the pager shows. */
    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager scrolls its children, so the child whose left edge equals scrollX is the
            // one in view. With no such child, the helper fails the test.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static View page(ViewPager pager) {
        return AppHost.page(pager).getView();
    }

    /** Opens the photos list, taps its first gallery, and waits for that gallery's first photo. */
    private static ActivityMultiplePhotoDetail openFirstGallery() {
        ActivityMenuVideoPhotosList list = Robolectric.buildActivity(ActivityMenuVideoPhotosList.class, new Intent()
                .putExtra("keyNewsType", "photogallery").putExtra("SECTION_NAME", "Photos")
                .putExtra("SECTION_URL", WionNewsApplication.getInstance().myChannel.getPhotoSectionUrl())).setup().get();
        // Waiting on the window's text lets the list finish loading before the title is tapped.
        AppHost.waitUntil("the photos list", () -> AppHost.texts(list.getWindow().getDecorView()).contains("Lanterns light up the old city"));
        AppHost.tap(list.getWindow().getDecorView(), "Lanterns light up the old city");
        ActivityMultiplePhotoDetail galleries = AppHost.next(list, ActivityMultiplePhotoDetail.class);
        ViewPager pager = galleries.findViewById(R.id.viewPager);
        // The page must show the counter "1/4" followed by the title, that is, the first of this
        // gallery's four photos.
        AppHost.waitUntil("the first gallery", () -> AppHost.texts(page(pager)).contains("1/4\nLanterns light up the old city\n"));
        return galleries;
    }

    @Test
    public void pagesThroughTheGalleriesAndZoomsATappedPhoto() {
        ActivityMultiplePhotoDetail galleries = openFirstGallery();
        ViewPager pager = galleries.findViewById(R.id.viewPager);

        // Passing false to setCurrentItem jumps to gallery 1 with no scroll animation to wait for.
        pager.setCurrentItem(1, false);
        AppHost.waitUntil("the second gallery", () -> AppHost.texts(page(pager)).contains("A week of storms in pictures\n"));
        ViewPager photos = page(pager).findViewById(R.id.imageDetailPager);
        // Moving the inner pager to index 1 must turn the counter to "2/3", the second of that
        // gallery's three photos, and show its caption.
        photos.setCurrentItem(1, false);
        AppHost.waitUntil("its second photo", () -> AppHost.texts(page(pager)).startsWith("2/3\n")
                && AppHost.texts(page(pager)).contains("Crews clear a fallen tree from a highway."));

        // The double tap is sent to the photo view inside the inner pager's visible page, not to
        // the pager itself.
        doubleTap(shown(photos).findViewById(R.id.newsImage));
        ActivitySinglePhotoDetail single = AppHost.next(galleries, ActivitySinglePhotoDetail.class);
        ViewPager zoomable = single.findViewById(R.id.pagerZoomableImage);
        // The single-photo screen must open on the same photo, index 1, and hold all three photos
        // of the gallery.
        assertEquals(1, zoomable.getCurrentItem());
        assertEquals(3, zoomable.getAdapter().getCount());
        // pinchOut places its fingers from the view's size, so the photo must be laid out before
        // the pinch.
        AppHost.waitUntil("the photo laid out", () -> shown(zoomable).getWidth() > 0);
        TouchImageView photo = shown(zoomable).findViewById(R.id.zoomabeImagel);
        assertFalse(photo.isZoomed());
        pinchOut(photo);
        assertTrue(photo.isZoomed());
        assertTrue(photo.isAttachedToWindow());
    }

    @Test
    public void aSwipeThatStartsOnTheBookmarkIconTurnsTheGalleryWithoutBookmarkingIt() {
        ActivityMultiplePhotoDetail galleries = openFirstGallery();
        ViewPager pager = galleries.findViewById(R.id.viewPager);

        // a finger down on the bookmark icon that moves left: the pager takes the swipe and cancels the press
        AppHost.drag(page(pager).findViewById(R.id.favIcon), -200, 0);
        AppHost.waitUntil("the second gallery", () -> AppHost.texts(page(pager)).contains("A week of storms in pictures\n"));
        // This assumes no bookmark existed beforehand: the drag that began on favIcon must leave
        // the stored count at zero.
        assertEquals("bookmarks", 0, RealmController.getInstance().getFavData().size());
    }
}
