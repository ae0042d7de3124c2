/*
 * Supplies a ViewPager with one election card per CommonNewsModel, inflating home_election_card,
 * setting the title and loading the thumbnail with Glide over a default icon. instantiateItem adds
 * each page View and returns it as its own key, and destroyItem removes it. A tap opens the
 * model's web_url through the context, which must be a BaseActivity.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class ElectionCardScrollAdapter extends PagerAdapter {
    /**
     * getCount and instantiateItem read this list directly, so changes need notifyDataSetChanged
     * before the pager reflects them.
     */
    private ArrayList<CommonNewsModel> arrayList;
    private LayoutInflater infalter;
    private Context context;

    public ElectionCardScrollAdapter(Context context, ArrayList<CommonNewsModel> arrayList) {
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The page View is its own key, as returned by instantiateItem.
        return v == obj;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the pager attaches it with addView before it is returned.
        View view = infalter.inflate(R.layout.home_election_card, null);
        final CommonNewsModel model = arrayList.get(position);

        ImageView electionCardImage = view.findViewById(R.id.electionCardImage);
        // The default icon is set before the Glide request so the view has content while the
        // thumbnail loads.
        Util.setDefaultIcon(electionCardImage, false);

        ZeeNewsTextView electionCardTitle = view.findViewById(R.id.electionCardTitle);
        // A null title becomes the converted string from Util instead of failing setText.
        electionCardTitle.setText(Util.nullToConvertString(model.getTitle()));
        GlideController.displayFeaturedBigImage(context, model.getThumbnail_url(), electionCardImage);

        // The handler casts context to BaseActivity; any other context type throws
        // ClassCastException on tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).openZeeNewsWebView(context, model.getWeb_url(), "Election Card", false);
            }
        });

        ((ViewPager) container).addView(view);
        return view;
    }
}
