/*
 * Holds one event's name, customer id, property id, language, registration id and event-level
 * topic lists. LoadEvent extends it with page data, and Device.getDeviceInfo and JsonObjCreate
 * read it when building request JSON.
 */
package com.lornenia.buildingV1.models;

import java.util.ArrayList;

public class Event {
    private String custId, eventName, propertyId, language;

    public String getEventName() {
        return eventName;
    }

    // Topic At event level
    private ArrayList<String> topicArrayListForSubscribe;
    /**
     * Sent as "tpc" and "untpc" only for subscription, opt-in, opt-out and retry-push requests; a
     * null or empty list becomes a null array, not an empty one.
     */
    private ArrayList<String> topicArrayListForUnsubscribe;

    public Event(){

    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    /**
     * Lowercased before sending, both as the device "lang" and as the content "lan".
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public ArrayList<String> getTopicArrayListForSubscribe() {
        return topicArrayListForSubscribe;
    }

    public void setTopicArrayListForSubscribe(ArrayList<String> topicArrayListForSubscribe) {
        this.topicArrayListForSubscribe = topicArrayListForSubscribe;
    }

    public ArrayList<String> getTopicArrayListForUnsubscribe() {
        return topicArrayListForUnsubscribe;
    }

    public void setTopicArrayListForUnsubscribe(ArrayList<String> topicArrayListForUnsubscribe) {
        this.topicArrayListForUnsubscribe = topicArrayListForUnsubscribe;
    }

    /**
     * Copied into Device and sent as "regId" for every request except page-load and batch.
     */
    private String registrationId;

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

}
