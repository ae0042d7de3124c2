package raltavo.zeemedia.wionews.utillity;

/**
 * Groups the app's constant sets. Classes implement this interface and the nested ones they need;
 * the keys, request codes and view types themselves are written as literals at their call sites,
 * so the nested interfaces declare no members.
 */
public interface Constants {

    interface AllLanguageNameKeys {
    }

    interface ChannelSiteId {
    }

    interface CustomTextviewType {
    }

    interface GAEvent {
    }

    interface GAZeeScreenName {
    }

    interface HomeJsonKey {
    }

    interface MAIN_NEWS_TYPE_CONSTANS {
    }

    interface MenuConstant {
    }

    interface NotificationConstant {
    }

    interface PushKey {
    }

    interface ReadOffLineConstant {
    }

    interface SelectChannelConstant {
    }

    interface SodyoConstant {
    }
}
