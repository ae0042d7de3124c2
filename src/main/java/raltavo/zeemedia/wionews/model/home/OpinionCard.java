/*
 * Holds one opinion poll card as string fields plus a list of Answers objects, each with a
 * matching getter and setter pair. No method checks, parses or converts anything. Flag-like values
 * such as closePoll, multipleChoice or randomiseAnswers, and the closeDate, are kept as raw
 * strings, so whatever reads them must interpret the text itself. Every field is null until its
 * setter runs. The class also inherits whatever BaseModel declares.
 */
package raltavo.zeemedia.wionews.model.home;

import java.util.ArrayList;

/**
 * Extends BaseModel, so any state BaseModel declares travels with each card in addition to the
 * fields below.
 */
public class OpinionCard extends BaseModel {

    private String styleID;
    private String languageID;
    private String makePublic;
    private String mediaCode;
    private String owner;
    private String mediaType;
    private String sharing;
    private String id;
    /**
     * Kept as text with no date parsing or comparison here, so deciding whether the poll has
     * closed is left to whoever reads this value.
     */
    private String closeDate;
    private String question;
    private String closePoll;
    private String keyword;
    /**
     * choices is a single string while the individual options sit in answers. Nothing here keeps
     * the two in step, so setting one leaves the other unchanged.
     */
    private String choices;
    private String folderID;
    private String parentID;
    private String comments;
    /**
     * language sits alongside languageID with nothing tying them together, so a caller that
     * changes one must update the other itself.
     */
    private String language;
    private String resultsType;
    private String blockExpiration;
    private String blockRepeatVotersType;
    private String multipleChoice;
    private String randomiseAnswers;
    private String otherAnswer;
    private String packID;
    /**
     * answers is null until setAnswers runs. The list is held by reference, so code that adds or
     * removes items after setting it changes this card too.
     */
    private ArrayList<Answers> answers;

    public String getStyleID() {
        return styleID;
    }

    public void setStyleID(String styleID) {
        this.styleID = styleID;
    }

    public String getLanguageID() {
        return languageID;
    }

    public void setLanguageID(String languageID) {
        this.languageID = languageID;
    }

    public String getClosePoll() {
        return closePoll;
    }

    public void setClosePoll(String closePoll) {
        this.closePoll = closePoll;
    }

    public String getPackID() {
        return packID;
    }

    public void setPackID(String packID) {
        this.packID = packID;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits by the caller show up in this
     * card. Null comes back if nothing was set.
     */
    public ArrayList<Answers> getAnswers() {
        return answers;
    }

    /**
     * Stores the given list by reference with no copy and no null check, so passing null clears
     * the answers.
     */
    public void setAnswers(ArrayList<Answers> answers) {
        this.answers = answers;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public String getBlockRepeatVotersType() {
        return blockRepeatVotersType;
    }

    public void setBlockRepeatVotersType(String blockRepeatVotersType) {
        this.blockRepeatVotersType = blockRepeatVotersType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSharing() {
        return sharing;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }

    public String getRandomiseAnswers() {
        return randomiseAnswers;
    }

    public void setRandomiseAnswers(String randomiseAnswers) {
        this.randomiseAnswers = randomiseAnswers;
    }

    public String getBlockExpiration() {
        return blockExpiration;
    }

    public void setBlockExpiration(String blockExpiration) {
        this.blockExpiration = blockExpiration;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public String getOtherAnswer() {
        return otherAnswer;
    }

    public void setOtherAnswer(String otherAnswer) {
        this.otherAnswer = otherAnswer;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getChoices() {
        return choices;
    }

    public void setChoices(String choices) {
        this.choices = choices;
    }

    public String getFolderID() {
        return folderID;
    }

    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getMakePublic() {
        return makePublic;
    }

    public void setMakePublic(String makePublic) {
        this.makePublic = makePublic;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getResultsType() {
        return resultsType;
    }

    public void setResultsType(String resultsType) {
        this.resultsType = resultsType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(String multipleChoice) {
        this.multipleChoice = multipleChoice;
    }
}
