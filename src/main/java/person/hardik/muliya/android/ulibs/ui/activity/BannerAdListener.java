/*
 * Shows the activity's banner when an ad loads and hides it when loading fails, then passes each
 * callback on to the base AdListener.
 */
package person.hardik.muliya.android.ulibs.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener
{
	final AdBannerActivity activity;

	BannerAdListener(final AdBannerActivity activity)
	{
		this.activity = activity;
	}

	// Shows the banner.
	@Override
	public void onAdLoaded()
	{
		this.activity.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad(final int errorCode)
	{
		this.activity.adView.setVisibility(View.GONE);
		super.onAdFailedToLoad(errorCode);
	}
}
