/*
 * Wraps a single list of CampaignModel items behind a getter and setter that store and return the
 * list reference itself.
 */
package raltavo.zeemedia.wionews.model;

import java.util.ArrayList;

public class ZeeNewsCampaignModel {
    private ArrayList<CampaignModel> campaigns;

    public ArrayList<CampaignModel> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(ArrayList<CampaignModel> campaigns) {
        this.campaigns = campaigns;
    }
}
