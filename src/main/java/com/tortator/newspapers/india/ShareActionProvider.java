/*
 * All three entry points use the single ShareChooserModel kept for this context and history file
 * name. The constructor installs a veto listener on that model, and setShareIntent hands the model
 * the intent to share. Each time the menu opens, the sub menu is rebuilt from the model's current
 * list, so a newly chosen target can move up between opens.
 */
package com.tortator.newspapers.india;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.SubMenu;

/**
 * The Share item's sub menu: the model's share targets in their sorted order.
 */
public final class ShareActionProvider extends ActionProvider {
    final Context context;
    final String fileName = "share_history.xml";
    /** Read by ShareVetoAdapter; null unless a caller sets it. */
    Availability availability;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
        ShareChooserModel.getInstance(context, fileName).setListener(new ShareVetoAdapter(this));
    }

    final void setShareIntent(Intent intent) {
        ShareChooserModel.getInstance(context, fileName).setIntent(intent);
    }

    @Override
    public final View onCreateActionView() {
        // With no action view and hasSubMenu returning true, the item opens the sub menu instead.
        return null;
    }

    @Override
    public final boolean hasSubMenu() {
        return true;
    }

    /**
     * Each item's id is its target's index in the model, which ShareItemClickListener chooses.
     */
    @Override
    public final void onPrepareSubMenu(SubMenu subMenu) {
        // Cleared first so that repeated opens don't stack items left from earlier builds.
        subMenu.clear();
        ShareChooserModel model = ShareChooserModel.getInstance(context, fileName);
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < model.getActivityCount(); i++) {
            ResolveInfo activity = model.getActivity(i);
            subMenu.add(Menu.NONE, i, i, activity.loadLabel(packageManager))
                .setIcon(activity.loadIcon(packageManager))
                .setOnMenuItemClickListener(new ShareItemClickListener(this));
        }
    }
}
