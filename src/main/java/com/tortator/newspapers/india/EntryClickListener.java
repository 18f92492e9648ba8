/*
 * Opens the tapped entry through MainActivity, looking it up by row position in the fragment's
 * current entries.
 */
package com.tortator.newspapers.india;

import android.view.View;
import android.widget.AdapterView;

final class EntryClickListener implements AdapterView.OnItemClickListener {
    final RssFragment fragment;

    EntryClickListener(RssFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The position indexes fragment.entries, which show replaces together with the adapter rows,
     * so the two stay aligned.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MainActivity) fragment.getActivity()).openEntry(fragment.entries.get(position));
    }
}
