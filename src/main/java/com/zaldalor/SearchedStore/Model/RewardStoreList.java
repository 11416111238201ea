package com.zaldalor.SearchedStore.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of RewardStore in one Serializable object so the whole result can be passed around
 * as a single value.
 */
public class RewardStoreList implements Serializable{
    private List<RewardStore> rewardStores = new ArrayList<>();

    /**
     * The given list replaces the initial empty ArrayList and the same reference is kept, so
     * passing null makes the getter return null.
     */
    public RewardStoreList(List<RewardStore> rewardStores) {
        this.rewardStores = rewardStores;
    }

    public List<RewardStore> getRewardStoreList() {
        return rewardStores;
    }

}
