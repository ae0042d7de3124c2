/*
 * Wraps one ad code string for the home screen; it stays null until the setter runs.
 */
package raltavo.zeemedia.wionews.model.config;

public class HomeAdsCodeAOS {

    private String home_ads_code_AOS;

    public String getHome_ads_code_AOS() {
        return home_ads_code_AOS;
    }

    public void setHome_ads_code_AOS(String home_ads_code_AOS) {
        this.home_ads_code_AOS = home_ads_code_AOS;
    }
}
