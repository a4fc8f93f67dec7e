// Stand-in for the Mobile Ads banner view: no ad server is reached. A loaded banner is a plain solid
// green view of its AdSize; loading logs the ad unit under the tag AdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize mAdSize = AdSize.BANNER;
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(46, 125, 50));
        Log.i("AdView", "loaded banner " + mAdUnitId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (mAdSize.mWidth * density), (int) (mAdSize.mHeight * density));
    }
}
