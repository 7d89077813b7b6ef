/*
 * Stand-in for the ad SDK's AdView, which is not rebuilt here: the hiscores layout inflates it, and
 * it stays an empty view, as no ads are served.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
