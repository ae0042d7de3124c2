package raltavo.zeemedia.wionews.model;

/**
 * One entry of a campaigns list. No screen reads a campaign's contents, so it declares no fields.
 */
public class CampaignModel {
}
