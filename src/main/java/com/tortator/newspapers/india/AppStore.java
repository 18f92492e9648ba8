/*
 * Lists three app stores, each with a fixed numeric id, and picks one of them through detect().
 */
package com.tortator.newspapers.india;

public enum AppStore
{
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1),
    SAMSUNG_APP_STORE(2);

    /**
     * Ids run 0, 1 and 2 in declaration order.
     */
    private final int storeId;

    private AppStore(int id)
    {
        this.storeId = id;
    }

    /**
     * Returns the first constant whose id is 0, checked in declaration order; with these ids that
     * is GOOGLE_PLAY, and the fallback return gives the same value.
     */
    public static AppStore detect()
    {
        if (GOOGLE_PLAY.storeId == 0)
        {
            return GOOGLE_PLAY;
        }

        if (AMAZON_APP_STORE.storeId == 0)
        {
            return AMAZON_APP_STORE;
        }

        if (SAMSUNG_APP_STORE.storeId == 0)
        {
            return SAMSUNG_APP_STORE;
        }

        return AppStore.GOOGLE_PLAY;
    }
}
