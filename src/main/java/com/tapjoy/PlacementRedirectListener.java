package com.tapjoy;

import android.content.Context;
import android.content.Intent;

import com.tapjoy.internal.RedirectHandler;

/**
 * Fills in the placement's ad unit from a redirect result, then launches the ad unit activity to
 * show it.
 */
final class PlacementRedirectListener implements RedirectHandler {
	final TJCorePlacement placement;
	final String contentViewId;
	
	PlacementRedirectListener(TJCorePlacement placement, String contentViewId) {
		this.placement = placement;
		this.contentViewId = contentViewId;
	}
	
	@Override
	public final void handleRedirect(Context context, String url, String html) {
    	// Without a response body the ad unit follows the URL; otherwise it shows the body with the URL as base
    	if (html == null) {
    		placement.adUnit.setRedirectURL(url);
    	} else {
    		placement.adUnit.setBaseURL(url);
    		placement.adUnit.setHttpResponse(html);
    	}
    	placement.adUnit.setHasProgressSpinner(true);
    	placement.adUnit.setContentViewId(contentViewId);
    	// The intent is built from the placement's parent context but is started through the
    	// context passed to this handler.
    	Intent intent = new Intent(placement.parentContext, TJAdUnitActivity.class);
		intent.putExtra("placement_data", placement.adUnit);
		// Android requires this flag when the starting context is not an activity, such as an
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
    }
	
}
