/*
 * Plain mutable holder for one request: an int request type and process state, a string synced
 * state, the target url and the request body as a JSON string. No method here validates or derives
 * a value, and every field keeps its default (0 or null) until it is set.
 */
package com.lornenia.buildingV1.models;

public class SingleCallData {
    private int requestType;

    private int processState;

    private String synchedState;

    private String url;

    private String requestJson;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public String getSynchedState() {
        return synchedState;
    }

    public void setSynchedState(String synchedState) {
        this.synchedState = synchedState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

}
