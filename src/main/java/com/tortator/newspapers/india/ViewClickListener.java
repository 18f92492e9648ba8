/*
 * Callback that receives the View that was clicked.
 */
package com.tortator.newspapers.india;

import android.view.View;

public interface ViewClickListener {
    public void onViewClick(View view);
}
