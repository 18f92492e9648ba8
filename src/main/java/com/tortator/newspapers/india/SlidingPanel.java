/*
 * Fills the panel from one entry, downloads its picture on a background thread and slides the
 * panel in. close slides it out and hides it when the animation ends. Open state is just
 * visibility, so isOpen stays true during the slide-out. Across activity recreation, SavedState
 * carries the open flag, title and text through a Parcel; the picture is not saved.
 */
package com.tortator.newspapers.india;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one entry over the feed's list: its title, date and text, and its picture.
 */
public final class SlidingPanel extends LinearLayout
{
    public SlidingPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    final boolean isOpen()
    {
        return getVisibility() == VISIBLE;
    }

    final void open(RssEntry entry)
    {
        ((TextView)findViewById(R.id.panel_title)).setText(entry.title);
        ((TextView)findViewById(R.id.panel_text)).setText(FeedUtils.summary(entry));
        ImageViewTouch picture = findViewById(R.id.panel_picture);
        // The previous entry's picture is cleared so that it doesn't show while the new one
        // downloads.
        picture.setImageDrawable(null);
        // Falls back to the media link when there is no thumbnail; if both are empty no download
        // starts and the picture stays blank.
        String url = entry.thumbnail.equals("") ? entry.mediaLink : entry.thumbnail;
        if (!url.equals(""))
        {
            // Downloads off the main thread; PictureDownload is given the view and the address.
            new Thread(new PictureDownload(picture, url)).start();
        }
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
    }

    /**
     * The panel stays visible while it slides out, and is hidden at the animation's end.
     */
    final void close()
    {
        Animation slideOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        slideOut.setAnimationListener(new HideOnAnimationEnd(this));
        startAnimation(slideOut);
    }

    @Override
    protected final Parcelable onSaveInstanceState()
    {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.open = isOpen();
        state.title = ((TextView)findViewById(R.id.panel_title)).getText().toString();
        state.text = ((TextView)findViewById(R.id.panel_text)).getText().toString();
        return state;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable parcelable)
    {
        SavedState state = (SavedState)parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        ((TextView)findViewById(R.id.panel_title)).setText(state.title);
        ((TextView)findViewById(R.id.panel_text)).setText(state.text);
        setVisibility(state.open ? VISIBLE : GONE);
    }

    /**
     * The panel's open state, title and text across recreation of the activity.
     */
    static final class SavedState extends BaseSavedState
    {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        boolean open;
        String title;
        String text;

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        SavedState(Parcel in)
        {
            super(in);
            // Reads in the same order that writeToParcel writes: the flag as an int, then the
            // title, then the text. Changing one order without the other mixes the fields.
            open = in.readInt() == 1;
            title = in.readString();
            text = in.readString();
        }

        @Override
        public final void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            // The boolean travels as 1 or 0; any value other than 1 reads back as closed.
            out.writeInt(open ? 1 : 0);
            out.writeString(title);
            out.writeString(text);
        }
    }
}
