/*
 * Wraps one ad code string for a section screen; it reads null until the setter is called.
 */
package raltavo.zeemedia.wionews.model.config;

public class SectionAdsCodeAOS {

    private String section_ads_code;

    public String getSection_ads_code() {
        return section_ads_code;
    }

    public void setSection_ads_code(String section_ads_code) {
        this.section_ads_code = section_ads_code;
    }
}
