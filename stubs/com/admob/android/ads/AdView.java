/*
 * Stand-in for the ad service's banner, which no package registry serves. It calls no network: a
 * fresh ad is a plain grey placeholder banner.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestFreshAd() {
		setBackgroundColor(0xFF808080);
	}

}
