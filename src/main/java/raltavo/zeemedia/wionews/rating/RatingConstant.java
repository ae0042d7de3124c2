package raltavo.zeemedia.wionews.rating;

/**
 * Preference keys and tuning values for the rating prompt. The keys are stored in the shared
 * "ZeeNews" preference file.
 */
public interface RatingConstant {
    String APP_ACTIVITY_COUNTER = "appRatingCounter";
    String RATING_COUNTER = "ratingCounter";
    String ALREADY_SHOWED_POPUP_IN_PAST = "alreadyShowedPopupInPast";
    String IS_RATING_ENABLED = "isRatingEnabled";
    String LAST_POPUP_TIME_IN_MS = "lastRatingPopupTimeInMs";
    String NEXT_TIME_POPUP_SHOW_IN_DAYS = "nextTimePopupShowInDays";

    //Analytics
    String CATEGORY_USER_RATING = "UserRating";
    String ACTION_RATE = "ACTION_RATE";
    String ACTION_FEEDBACK = "feedback";

    //Time Related
    int RATING_POPUP_DISMISS_TIME_IN_DAYS = 5;  //Used when clicked on Cross sign on the rating popup
    int COMMENT_POPUP_DISMISS_TIME_IN_DAYS = 15; //Used when Submit/Cross sign pressed on Feedback Screen

    //Activity Rate
    int ACTIVITY_RATE_ONE = 1;
    int ACTIVITY_RATE_FIVE = 5;
}
