package com.lornenia.buildingV1.services;

public interface ResponseListener {

    /**
     * Request type code for config requests, as passed in requestType to onResponse.
     */
    int CONFIG_REQUEST = 1;

    // callback with the request type, the url and the response of a request
    void onResponse(final int requestType,final String url, final String response);

}
