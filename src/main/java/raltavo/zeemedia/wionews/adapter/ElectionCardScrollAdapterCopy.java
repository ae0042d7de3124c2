/*
 * Pages through ElectionCard items, read as CommonNewsModel, with the same pager bookkeeping as
 * the election card adapter: the page View is added in instantiateItem and removed in destroyItem.
 * Each page gets the default icon and the Glide-loaded thumbnail but no title, and a tap logs and
 * opens the item's web_url. The constructor takes a BaseActivity and the field is set only there,
 * so the cast in the click handler always matches.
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
import raltavo.zeemedia.wionews.model.home.ElectionCard;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;

public class ElectionCardScrollAdapterCopy extends PagerAdapter {
    private ArrayList<ElectionCard> arrayList;
    private LayoutInflater infalter;
    private final String TAG = "ElectionCardScrollAdapterCopy";
    private Context context;

    public ElectionCardScrollAdapterCopy(BaseActivity context, ArrayList<ElectionCard> arrayList) {
        this.context = context;
        // The inflater is resolved once from the activity and reused for every page.
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity comparison suffices because the page View is returned as its own key.
        return v == obj;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, then attached to the pager with addView before returning.
        View view = infalter.inflate(R.layout.home_election_card, null);
        // ElectionCard is assignable to CommonNewsModel, so only thumbnail and web URL are read
        // through that type.
        final CommonNewsModel model = arrayList.get(position);

        ImageView electionCardImage = view.findViewById(R.id.electionCardImage);
        // The default icon goes in first so the card shows it until Glide replaces it.
        Util.setDefaultIcon(electionCardImage, false);

        GlideController.displayFeaturedBigImage(context, model.getThumbnail_url(), electionCardImage);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs each tap at error level before handing web_url to the activity's web view.
                AppLog.e(TAG, "onClick: openZeeNewsWebView ::");
                ((BaseActivity) context).openZeeNewsWebView(context, model.getWeb_url(), "Election Card", false);
            }
        });

        ((ViewPager) container).addView(view);
        return view;
    }
}
