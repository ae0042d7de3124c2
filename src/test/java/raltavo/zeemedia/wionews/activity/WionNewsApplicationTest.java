/*
 * Checks WionNewsApplication's config fallback. With every saved ConfigRealmModel deleted,
 * getConfigData(true, null) must leave myChannel as the English channel with the bundled sections
 * URL.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.realmModel.ConfigRealmModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;

@RunWith(RobolectricTestRunner.class)
public class WionNewsApplicationTest {

    /** The saved config's fallback is ActivitySplashTest's server-down test. */
    @Test
    public void withNoConfigFromTheNetworkNorASavedOneTheBundledOneIsUsed() {
        WionNewsApplication app = WionNewsApplication.getInstance();
        // The delete runs inside executeTransaction, so the saved config is gone before
        // getConfigData looks for one.
        RealmController.getInstance().getRealm().executeTransaction(realm -> realm.delete(ConfigRealmModel.class));
        app.getConfigData(true, null);
        assertEquals("English", app.myChannel.getName());
        assertEquals("https://cdn.media-app.example/liveapi/english/sections.json", app.myChannel.getSectionUrl());
    }
}
