package raltavo.zeemedia.wionews.model.config;

/**
 * A channel's video ad tags. The Android block uses the shared Android settings type, which holds
 * the pre-roll and mid-roll URLs and the mid-roll interval; it is null when the JSON has none.
 */
public class Vast {

    private Android android;

    public Android getAndroid() {
        return android;
    }
}
