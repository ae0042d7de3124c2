package raltavo.zeemedia.wionews.model.newsdetailmodel;

import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.Tags;

import java.util.ArrayList;

/**
 * The story response: the story itself under the JSON key NewsDetail, and its tags. Either is null
 * when the JSON lacks it.
 */
public class NewsDetailModel {

    private CommonNewsModel NewsDetail;
    private ArrayList<Tags> tags;

    public CommonNewsModel getNewsDetail() {
        return NewsDetail;
    }

    public ArrayList<Tags> getTags() {
        return tags;
    }
}
