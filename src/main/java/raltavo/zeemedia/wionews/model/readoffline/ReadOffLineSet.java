/*
 * Wraps a list of ReadOffLineModel rows; the list stays null until setArrayList runs, and the
 * getter returns that same reference.
 */
package raltavo.zeemedia.wionews.model.readoffline;

import java.util.ArrayList;

public  class ReadOffLineSet {
    private ArrayList<ReadOffLineModel> arrayList;

    public ArrayList<ReadOffLineModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<ReadOffLineModel> arrayList) {
        this.arrayList = arrayList;
    }
}
