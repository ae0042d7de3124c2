/*
 * Shows a login prompt layout and passes user input to the hosting ArticleSlideActivity. Tapping
 * the prompt logs an analytics event and opens login for the stored article value, and swiping
 * left or right pages that activity's ViewPager. Each handler checks articleSlideActivity for
 * null. It is null after the no-argument constructor, which Android uses when it recreates a
 * fragment, so a recreated instance ignores taps and swipes.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ArticleSlideActivity;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.utillity.OnSwipeTouchListener;

public class CustomDialog extends BaseFragment {

    String articleValue;
    int sliderCurrentPosition;
    private LinearLayout loginNavigation;
    private ArticleSlideActivity articleSlideActivity;

    public CustomDialog() {

    }

    /**
     * The activity and values live only in fields, not in an arguments Bundle, so they do not
     * survive recreation through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public CustomDialog(ArticleSlideActivity articleSlideActivity, String articlePosition, int sliderCurrentPosition) {
        this.articleSlideActivity = articleSlideActivity;
        this.articleValue = articlePosition;
        this.sliderCurrentPosition = sliderCurrentPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_login_dialog, container, false);
        // A transparent background lets whatever lies behind the fragment's container show
        // through.
        view.setBackgroundColor(Color.TRANSPARENT);
        loginNavigation = (LinearLayout) view.findViewById(R.id.login_navigation);

        loginNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleSlideActivity != null) {
                    // The event is logged with value 0 before login navigation starts.
                    articleSlideActivity.trackEvent("LogIn and SignUp", "Article Show", "Article Show", 0L);
                    articleSlideActivity.loginNavigation(articleValue);
                }

            }
        });


        // Only horizontal swipes have an effect. Click, double click, long click and vertical
        // swipes only run the base listener's own handling.
        view.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            public void onClick() {
                super.onClick();
            }

            public void onDoubleClick() {
                super.onDoubleClick();
            }

            public void onLongClick() {
                super.onLongClick();
            }

            public void onSwipeUp() {
                super.onSwipeUp();
            }

            public void onSwipeDown() {
                super.onSwipeDown();
            }

            public void onSwipeLeft() {
                super.onSwipeLeft();
                if (articleSlideActivity != null) {
                    articleSlideActivity.slideLeftViewPager();
                }

            }

            public void onSwipeRight() {
                super.onSwipeRight();
                if (articleSlideActivity != null) {
                    articleSlideActivity.slideRighttViewPager();
                }

            }
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws if the host is not a BaseActivity. This field is separate from
        // articleSlideActivity, which the handlers use.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}
