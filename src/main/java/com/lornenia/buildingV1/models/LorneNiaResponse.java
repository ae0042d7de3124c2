/*
 * Holds a response's sequence number as a string, set by the constructor or by the setter.
 */
package com.lornenia.buildingV1.models;

public class LorneNiaResponse {

    private String SequenceNumber;



    public LorneNiaResponse(String sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }

    public LorneNiaResponse(){

    }


    public String getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }
}
