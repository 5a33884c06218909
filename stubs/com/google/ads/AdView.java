// Stand-in for the ad SDK's banner view: an empty view that serves no ad and calls no network,
// so every request is answered with no fill.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
    AdListener listener;

    /**
     * The size and publisher id are ignored; the real view uses them to request and lay out a
     * banner.
     */
    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This always reports NO_FILL at once, on the caller's thread, where the real view fetches an
     * ad over the network.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        }
    }
}
