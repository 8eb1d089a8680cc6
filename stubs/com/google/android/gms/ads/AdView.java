// Stand-in for the Google Mobile Ads SDK's banner view: an empty slot that the layout holds. It
// serves no ad; loadAd only keeps the request it was asked with.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
