// Stand-in for the ad SDK's AdRequest: the ad stand-in serves no ad, so the keywords go nowhere.
package com.google.ads;

import java.util.Set;

public class AdRequest {
    public enum ErrorCode { NO_FILL }

    /**
     * Keywords are dropped here, whereas the SDK's AdRequest keeps them for the ad request.
     */
    public void addKeyword(String keyword) {
    }

    public void setKeywords(Set<String> keywords) {
    }
}
