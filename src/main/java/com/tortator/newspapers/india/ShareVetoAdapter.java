/*
 * Veto policy that returns the provider's availability result, or false when the provider has no
 * availability set.
 */
package com.tortator.newspapers.india;

final class ShareVetoAdapter implements VetoPolicy{
    final ShareActionProvider provider;
    
    ShareVetoAdapter(ShareActionProvider provider) {
    	this.provider = provider;
    }
    
	@Override
	public final boolean vetoesSelection() {
		if (provider.availability != null) {
			return provider.availability.isAvailable();
		}
		return false;
	}
}
