/*
 * Holds one cricket match summary: a live flag, the toss, the current inning, two teams' full
 * names and flags, a result, a list of InningsModel entries and several URL strings. The fields
 * have no access modifier, so classes in the same package can read or write them directly without
 * going through these accessors. Field declarations are scattered between methods, which Java
 * allows because declaration order does not limit what methods can reach.
 */
package raltavo.zeemedia.wionews.model.ipl;

import java.util.ArrayList;

public class IplCricketModel {
    /**
     * is_live defaults to false, so a model whose setter never ran reads as not live. Its getter
     * is named isIs_live after the field.
     */
    boolean is_live;
    String toss;

    public boolean isIs_live() {
        return is_live;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    String current_inning;

    public String getToss() {
        return toss;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    public String getCurrent_inning() {
        return current_inning;
    }

    public void setCurrent_inning(String current_inning) {
        this.current_inning = current_inning;
    }

    public String getFullscorecard_url() {
        return fullscorecard_url;
    }

    public void setFullscorecard_url(String fullscorecard_url) {
        this.fullscorecard_url = fullscorecard_url;
    }

    public String getCommentary_url() {
        return commentary_url;
    }

    public void setCommentary_url(String commentary_url) {
        this.commentary_url = commentary_url;
    }

    String fullscorecard_url;
    String commentary_url;

    public String getSeries_short_title() {
        return series_short_title;
    }

    public void setSeries_short_title(String series_short_title) {
        this.series_short_title = series_short_title;
    }

    public String getTeam1_flag() {
        return team1_flag;
    }

    public void setTeam1_flag(String team1_flag) {
        this.team1_flag = team1_flag;
    }

    public String getTeam2_flag() {
        return team2_flag;
    }

    public void setTeam2_flag(String team2_flag) {
        this.team2_flag = team2_flag;
    }

    String series_short_title;
    String team1_flag;
    String team2_flag;
    /**
     * innings is null until set, and its getter returns the same list object, so changes made
     * through it alter this model.
     */
    ArrayList<InningsModel> innings;

    public ArrayList<InningsModel> getInnings() {
        return innings;
    }

    public void setInnings(ArrayList<InningsModel> innings) {
        this.innings = innings;
    }

    public String getTeam1_full_name() {
        return team1_full_name;
    }

    public void setTeam1_full_name(String team1_full_name) {
        this.team1_full_name = team1_full_name;
    }

    public String getTeam2_full_name() {
        return team2_full_name;
    }

    public void setTeam2_full_name(String team2_full_name) {
        this.team2_full_name = team2_full_name;
    }

    /**
     * The team1 and team2 fields form parallel pairs of names and flags, and nothing here checks
     * that a name matches its flag.
     */
    String team1_full_name;
    String team2_full_name;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    String result;

    public String getSeries_url() {
        return series_url;
    }

    public void setSeries_url(String series_url) {
        this.series_url = series_url;
    }

    String series_url;
}
