package raltavo.zeemedia.wionews.utillity.helper;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.castpack.utilspack.StringHelper;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

/**
 * Fills the text and icon views of list rows from a news item.
 */
public class DataLoaderHelper {

    /**
     * Fills a row's time line by news type: a photo gallery shows the camera icon and "N Photos",
     * a video the play icon and its play time, any other story no icon and the time-ago text
     * (which Util.getTimeDifference gives only for stories under an hour old). A part with nothing
     * to show is hidden: INVISIBLE when keepSpace is true, so rows keep the same height, else GONE.
     */
    public static void loadTimeImageText(ZeeNewsTextView timeTxt, ImageView timeImg, CommonNewsModel commonNewsModel, boolean keepSpace) {
        int hidden = keepSpace ? View.INVISIBLE : View.GONE;
        String newsType = Util.nullToConvertString(commonNewsModel.getNews_type());
        String text;
        int icon = 0;
        if (newsType.equalsIgnoreCase("photogallery")) {
            icon = R.drawable.camera_icon;
            // getNumerOfImages first, as in the photo list rows; getNumberOfImages when it is empty.
            String count = !TextUtils.isEmpty(commonNewsModel.getNumerOfImages())
                    ? commonNewsModel.getNumerOfImages() : commonNewsModel.getNumberOfImages();
            text = TextUtils.isEmpty(count) ? null : count + " Photos";
        } else if (newsType.equalsIgnoreCase("videos") || newsType.equalsIgnoreCase("video")) {
            icon = R.drawable.small_play_icon;
            text = commonNewsModel.getPlayTime();
        } else {
            text = Util.getTimeDifference(commonNewsModel.getTimestamp(), WionNewsApplication.getInstance().sfd);
        }

        if (icon != 0) {
            timeImg.setImageResource(icon);
            timeImg.setVisibility(View.VISIBLE);
        } else {
            timeImg.setVisibility(hidden);
        }
        if (TextUtils.isEmpty(text)) {
            timeTxt.setText("");
            timeTxt.setVisibility(hidden);
        } else {
            timeTxt.setText(text);
            timeTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the value as HTML, like the rows' titles; null shows as empty.
     */
    public static void setStringValue(ZeeNewsTextView textView, String value) {
        textView.setText(Html.fromHtml(Util.nullToConvertString(value)));
    }

    /**
     * Shows the value with each word's first letter upper case and the rest lower case, so
     * "WORLD news" shows as "World News". Scripts without case are shown as they are.
     */
    public static void setStringInTitleCase(ZeeNewsTextView textView, String value) {
        textView.setText(StringHelper.toTitleCase(Util.nullToConvertString(value)));
    }

    /**
     * Shows a show's episode count as "1 Episode" or "N Episodes"; an empty count leaves the text
     * empty.
     */
    public static void setStringEpisodes(ZeeNewsTextView textView, String episodesCount) {
        String count = Util.nullToConvertString(episodesCount).trim();
        if (TextUtils.isEmpty(count)) {
            textView.setText("");
        } else if (count.equals("1")) {
            textView.setText(count + " Episode");
        } else {
            textView.setText(count + " Episodes");
        }
    }
}
