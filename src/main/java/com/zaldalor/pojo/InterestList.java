/*
 * Wraps a list of Interest objects so it can be passed around as one Serializable value.
 */
package com.zaldalor.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestList implements Serializable {

    private List<Interest> interestList = new ArrayList<>();

    /**
     * Replaces the initial empty list with the given one, so passing null leaves the field null.
     */
    public InterestList(List<Interest> interestList) {
        this.interestList = interestList;
    }

    public List<Interest> getInterestList() {
        return interestList;
    }
}
