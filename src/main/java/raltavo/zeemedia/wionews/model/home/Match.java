/*
 * Holds one cricket match's display data: up to four teams with flags and short names, four
 * innings of batting team, score, wickets, overs and run rate, plus event, venue, result, status,
 * man of the match, an id and a web address. Every field is a String, so numbers such as scores or
 * overs arrive and leave as text with no parsing, checks or defaults. Extending BaseModel adds the
 * isAdView flag, so a match can sit in the same list as ad items. Each accessor reads or writes
 * one field directly.
 */
package raltavo.zeemedia.wionews.model.home;

public class Match extends BaseModel {
    /**
     * Flag values for the four team slots are stored as text; nothing here checks their format or
     * that slots three and four are filled.
     */
    private String teamAFlag;
    private String teamBFlag;
    private String thirdTeamFlag;
    private String fourthTeamFlag;
    /**
     * First innings values; score, wickets, overs and run rate are separate strings, so showing a
     * score with its wickets means joining them at display time.
     */
    private String firstingBatTeam;
    private String firstInningTotalScore;
    private String firstInningTotalWickets;
    private String firstInningOvers;
    private String firstInningRunRate;
    /**
     * Second innings values, named with the secing and secInning prefixes; each reads null until
     * set.
     */
    private String secingBatTeam;
    private String secInningTotalScore;
    private String secInningTotalWickets;
    private String secInningOvers;
    private String secInningRunRate;
    /**
     * Third innings values; like the rest they read null until a setter runs.
     */
    private String thirdInningBatTeam;
    private String thirdInningTotalScore;
    private String thirdInningTotalWickets;
    private String thirdInningOvers;
    private String thirdInningRunRate;
    /**
     * Fourth innings values, the last slot; nothing here holds more than four innings.
     */
    private String fourthInningBatTeam;
    private String fourthInningTotalScore;
    private String fourthInningTotalWickets;
    private String fourthInningOvers;
    private String fourthInningRunRate;
    /**
     * Match-level text: event name, man of the match, venue, result and status, each stored as
     * given.
     */
    private String event;
    private String manoftheMatch;
    private String venue;
    private String matchResult;
    private String matchStatus;
    /**
     * The id is a String, so comparing two matches' ids needs equals, not ==.
     */
    private String matchId;
    /**
     * Short names pair with the flags above by slot: teamA, teamB, third, fourth.
     */
    private String teamAShortName;
    private String teamBShortName;
    private String thirdTeamShortName;
    private String fourthTeamShortName;
    /**
     * Web address for the match, stored as plain text.
     */
    private String web_url;

    /**
     * Returns null unless setFourthInningBatTeam was called.
     */
    public String getFourthInningBatTeam() {
        return fourthInningBatTeam;
    }

    public void setFourthInningBatTeam(String fourthInningBatTeam) {
        this.fourthInningBatTeam = fourthInningBatTeam;
    }

    /**
     * Returns the run rate text exactly as stored; for example 5.25 stays the string 5.25 with no
     * rounding.
     */
    public String getFirstInningRunRate() {
        return firstInningRunRate;
    }

    public void setFirstInningRunRate(String firstInningRunRate) {
        this.firstInningRunRate = firstInningRunRate;
    }

    public String getTeamAFlag() {
        return teamAFlag;
    }

    public void setTeamAFlag(String teamAFlag) {
        this.teamAFlag = teamAFlag;
    }

    /**
     * Wickets come back as text; a caller adding them up must parse first and deal with null.
     */
    public String getFirstInningTotalWickets() {
        return firstInningTotalWickets;
    }

    public void setFirstInningTotalWickets(String firstInningTotalWickets) {
        this.firstInningTotalWickets = firstInningTotalWickets;
    }

    public String getManoftheMatch() {
        return manoftheMatch;
    }

    public void setManoftheMatch(String manoftheMatch) {
        this.manoftheMatch = manoftheMatch;
    }

    public String getFourthTeamShortName() {
        return fourthTeamShortName;
    }

    public void setFourthTeamShortName(String fourthTeamShortName) {
        this.fourthTeamShortName = fourthTeamShortName;
    }

    /**
     * Score text as stored; a caller using Integer.parseInt on it gets NumberFormatException for
     * null or non-digit text.
     */
    public String getFirstInningTotalScore() {
        return firstInningTotalScore;
    }

    public void setFirstInningTotalScore(String firstInningTotalScore) {
        this.firstInningTotalScore = firstInningTotalScore;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getThirdInningTotalScore() {
        return thirdInningTotalScore;
    }

    public void setThirdInningTotalScore(String thirdInningTotalScore) {
        this.thirdInningTotalScore = thirdInningTotalScore;
    }

    public String getThirdTeamShortName() {
        return thirdTeamShortName;
    }

    public void setThirdTeamShortName(String thirdTeamShortName) {
        this.thirdTeamShortName = thirdTeamShortName;
    }

    public String getTeamAShortName() {
        return teamAShortName;
    }

    public void setTeamAShortName(String teamAShortName) {
        this.teamAShortName = teamAShortName;
    }

    public String getFirstingBatTeam() {
        return firstingBatTeam;
    }

    /**
     * Sets the first innings batting team text, stored as given.
     */
    public void setFirstingBatTeam(String firstingBatTeam) {
        this.firstingBatTeam = firstingBatTeam;
    }

    public String getFourthInningTotalScore() {
        return fourthInningTotalScore;
    }

    public void setFourthInningTotalScore(String fourthInningTotalScore) {
        this.fourthInningTotalScore = fourthInningTotalScore;
    }

    public String getTeamBShortName() {
        return teamBShortName;
    }

    public void setTeamBShortName(String teamBShortName) {
        this.teamBShortName = teamBShortName;
    }

    /**
     * Overs text such as 12.3 is kept exactly as given; nothing here converts it to a number.
     */
    public String getSecInningOvers() {
        return secInningOvers;
    }

    public void setSecInningOvers(String secInningOvers) {
        this.secInningOvers = secInningOvers;
    }

    public String getFourthInningTotalWickets() {
        return fourthInningTotalWickets;
    }

    public void setFourthInningTotalWickets(String fourthInningTotalWickets) {
        this.fourthInningTotalWickets = fourthInningTotalWickets;
    }

    /**
     * Result text, null until set; no link to matchStatus is enforced.
     */
    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public String getSecInningTotalWickets() {
        return secInningTotalWickets;
    }

    public void setSecInningTotalWickets(String secInningTotalWickets) {
        this.secInningTotalWickets = secInningTotalWickets;
    }

    public String getThirdInningBatTeam() {
        return thirdInningBatTeam;
    }

    public void setThirdInningBatTeam(String thirdInningBatTeam) {
        this.thirdInningBatTeam = thirdInningBatTeam;
    }

    public String getFourthInningOvers() {
        return fourthInningOvers;
    }

    public void setFourthInningOvers(String fourthInningOvers) {
        this.fourthInningOvers = fourthInningOvers;
    }

    public String getSecingBatTeam() {
        return secingBatTeam;
    }

    public void setSecingBatTeam(String secingBatTeam) {
        this.secingBatTeam = secingBatTeam;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getThirdInningRunRate() {
        return thirdInningRunRate;
    }

    public void setThirdInningRunRate(String thirdInningRunRate) {
        this.thirdInningRunRate = thirdInningRunRate;
    }

    public String getThirdInningOvers() {
        return thirdInningOvers;
    }

    public void setThirdInningOvers(String thirdInningOvers) {
        this.thirdInningOvers = thirdInningOvers;
    }

    public String getFourthInningRunRate() {
        return fourthInningRunRate;
    }

    public void setFourthInningRunRate(String fourthInningRunRate) {
        this.fourthInningRunRate = fourthInningRunRate;
    }

    /**
     * Status text as given; nothing here restricts it to a known set of values.
     */
    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchId() {
        return matchId;
    }

    /**
     * Accepts any string, including null or an empty id.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getThirdInningTotalWickets() {
        return thirdInningTotalWickets;
    }

    public void setThirdInningTotalWickets(String thirdInningTotalWickets) {
        this.thirdInningTotalWickets = thirdInningTotalWickets;
    }

    public String getSecInningRunRate() {
        return secInningRunRate;
    }

    public void setSecInningRunRate(String secInningRunRate) {
        this.secInningRunRate = secInningRunRate;
    }

    public String getThirdTeamFlag() {
        return thirdTeamFlag;
    }

    public void setThirdTeamFlag(String thirdTeamFlag) {
        this.thirdTeamFlag = thirdTeamFlag;
    }

    public String getTeamBFlag() {
        return teamBFlag;
    }

    public void setTeamBFlag(String teamBFlag) {
        this.teamBFlag = teamBFlag;
    }

    public String getFirstInningOvers() {
        return firstInningOvers;
    }

    public void setFirstInningOvers(String firstInningOvers) {
        this.firstInningOvers = firstInningOvers;
    }

    public String getFourthTeamFlag() {
        return fourthTeamFlag;
    }

    public void setFourthTeamFlag(String fourthTeamFlag) {
        this.fourthTeamFlag = fourthTeamFlag;
    }

    public String getSecInningTotalScore() {
        return secInningTotalScore;
    }

    public void setSecInningTotalScore(String secInningTotalScore) {
        this.secInningTotalScore = secInningTotalScore;
    }

    public String getWeb_url() {
        return web_url;
    }

    /**
     * Stores the address text unchanged; no URL format check is made.
     */
    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
