package com.solrevex.model;

/**
 * The error part of a response: a general message, and details with the messages for each field
 * that failed validation. Either may be null.
 */
public class ErrorResponseData {

    private String message;
    private DetailsResponseData details;

    public String getMessage() {
        return message;
    }

    public DetailsResponseData getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "ErrorResponseData{" +
                "message='" + message + '\'' +
                ", details=" + details +
                '}';
    }
}
