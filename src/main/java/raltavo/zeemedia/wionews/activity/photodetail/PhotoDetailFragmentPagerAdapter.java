/*
 * Supplies one PhotoDetailFragment per story in allPhotosList, building each story's S3 URL from
 * its id through WionNewsLiveApiUrl.getStoryS3Url. The referral and campaign values are forwarded
 * to newInstance for every page, and the page count is the list size.
 */
package raltavo.zeemedia.wionews.activity.photodetail;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

import java.util.ArrayList;

public class PhotoDetailFragmentPagerAdapter extends FragmentPagerAdapter implements Constants.SelectChannelConstant {

    ArrayList<CommonNewsModel> allPhotosList;
    Context context;
    String refferMedium;
    String refferOrigin;
    int refferIndex;
    String campaignId;

    public PhotoDetailFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<CommonNewsModel> allPhotosList, String refferMedium, String refferOrigin, int refferIndex, String campaignId) {
        super(fm);
        this.allPhotosList = allPhotosList;
        this.context = context;
        this.campaignId = campaignId;
        this.refferMedium = refferMedium;
        this.refferOrigin = refferOrigin;
        this.refferIndex = refferIndex;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes allPhotosList directly, so it must stay below getCount(); it is also
        // passed on so the fragment can read it back from its arguments.
        return PhotoDetailFragment.newInstance(context, WionNewsLiveApiUrl.getStoryS3Url(allPhotosList.get(position).getId()), position, refferMedium, refferOrigin, refferIndex, campaignId);
    }

    @Override
    public int getCount() {
        return allPhotosList.size();
    }
}
