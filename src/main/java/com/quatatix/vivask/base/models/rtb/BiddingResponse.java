package com.quatatix.vivask.base.models.rtb;

/**
 * The ad server's bid for a unit: price (cents per thousand) and currency.
 */
public class BiddingResponse {

    /**
     * Uses the same cents unit as LoadAdRequest's bidFloor. AdRequestClient compares the two.
     */
    public final int ecpm;
    public final String currency;

    public BiddingResponse(int ecpm, String currency) {
        this.ecpm = ecpm;
        this.currency = currency;
    }
}
