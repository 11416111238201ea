/*
 * Declares RewardCardListConstants, a final class that has no members.
 */
package com.zaldalor.RewardCard.RewardCardList;

public final class RewardCardListConstants {
}
