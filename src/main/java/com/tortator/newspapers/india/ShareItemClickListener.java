/*
 * Menu click handler that uses the item id as the activity index, gets that intent from the shared
 * chooser model and starts it unless it was vetoed.
 */
package com.tortator.newspapers.india;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {

	final ShareActionProvider provider;

	ShareItemClickListener(ShareActionProvider provider) {
		this.provider = provider;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		Intent launchIntent = ShareChooserModel.getInstance(provider.context, provider.fileName)
				.chooseActivity(item.getItemId());
		if (launchIntent != null) {
			provider.context.startActivity(launchIntent);
		}
		// Always reports the click as handled, even when a veto returned null.
		return true;
	}

}
