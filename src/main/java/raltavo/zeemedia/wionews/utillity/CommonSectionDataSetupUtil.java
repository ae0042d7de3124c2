/*
 * Turns one CommonSectionNewsModel into an ordered list of home-screen blocks, one for each
 * non-empty news group. Both methods check three groups in a fixed order (featured news, videos,
 * more news) and skip any group that is null or empty. Each kept group becomes a model whose news
 * type and section name hold the same key and whose item list is set from the group. The two
 * methods differ only in the model type they build, so any change to the order or the keys must be
 * made in both.
 */
package raltavo.zeemedia.wionews.utillity;

import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.model.home.CustomHomeModel;
import raltavo.zeemedia.wionews.model.home.HomeCustomModel;

import java.util.ArrayList;

public class CommonSectionDataSetupUtil implements Constants.HomeJsonKey {

    /**
     * This method will create new list of common model list
     *
     * @param commonSectionNewsModel common section news model
     * @return CommonSectionList
     */
    public static ArrayList<HomeCustomModel> getCommonArrayList(CommonSectionNewsModel commonSectionNewsModel) {
        ArrayList<HomeCustomModel> list = new ArrayList<>();
        if (commonSectionNewsModel.getFeaturedNews() != null
                && commonSectionNewsModel.getFeaturedNews().size() > 0) {
            HomeCustomModel customModel = new HomeCustomModel();
            customModel.setNewsType("featuredNews");
            customModel.setSectionName("featuredNews");
            customModel.setArrListCommonNewsModel(commonSectionNewsModel.getFeaturedNews());
            list.add(customModel);
        }

        if (commonSectionNewsModel.getVideos() != null && commonSectionNewsModel.getVideos().size() > 0) {
            HomeCustomModel customModel = new HomeCustomModel();
            customModel.setNewsType("videos");
            customModel.setSectionName("videos");
            customModel.setArrListCommonNewsModel(commonSectionNewsModel.getVideos());
            list.add(customModel);
        }


        if (commonSectionNewsModel.getMoreNews() != null && commonSectionNewsModel.getMoreNews().size() > 0) {
            HomeCustomModel customModel = new HomeCustomModel();
            // This block uses the upper-case key MORE_NEWS, while the first two use camel case;
            // code that matches on the type must use these exact strings.
            customModel.setNewsType("MORE_NEWS");
            customModel.setSectionName("MORE_NEWS");
            customModel.setArrListCommonNewsModel(commonSectionNewsModel.getMoreNews());
            list.add(customModel);
        }

        return list;
    }

    /**
     * Mirrors getCommonArrayList block for block, but fills CustomHomeModel through
     * setCommonNewsModelList.
     */
    public static ArrayList<CustomHomeModel> getCustomHomeArrayList(CommonSectionNewsModel commonSectionNewsModel) {

        ArrayList<CustomHomeModel> list = new ArrayList<>();
        if (commonSectionNewsModel.getFeaturedNews() != null
                && commonSectionNewsModel.getFeaturedNews().size() > 0) {
            CustomHomeModel customModel = new CustomHomeModel();
            customModel.setNewsType("featuredNews");
            customModel.setSectionName("featuredNews");
            customModel.setCommonNewsModelList(commonSectionNewsModel.getFeaturedNews());
            list.add(customModel);
        }

        if (commonSectionNewsModel.getVideos() != null && commonSectionNewsModel.getVideos().size() > 0) {
            CustomHomeModel customModel = new CustomHomeModel();
            customModel.setNewsType("videos");
            customModel.setSectionName("videos");
            customModel.setCommonNewsModelList(commonSectionNewsModel.getVideos());
            list.add(customModel);
        }


        if (commonSectionNewsModel.getMoreNews() != null && commonSectionNewsModel.getMoreNews().size() > 0) {
            CustomHomeModel customModel = new CustomHomeModel();
            customModel.setNewsType("MORE_NEWS");
            customModel.setSectionName("MORE_NEWS");
            customModel.setCommonNewsModelList(commonSectionNewsModel.getMoreNews());
            list.add(customModel);
        }

        return list;
    }
}
