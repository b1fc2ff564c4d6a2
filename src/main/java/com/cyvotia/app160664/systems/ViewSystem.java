/*
 * Switches the main screen between sections held in a ViewFlipper, found by view id. doOnCreate
 * finds the flipper when given an Activity and sets fade animations on it. showView and getView
 * then look up its children by id, and getViewForType maps a section type string to one of those
 * ids.
 */
package com.cyvotia.app160664.systems;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.cyvotia.app160664.R;

import java.util.Map;
import java.util.TreeMap;

public final class ViewSystem extends BaseSystem {

    public static final int ALBUM = R.id.albumview;
    public static final int FEED = R.id.feedview;
    public static final int FEED_ERROR = R.id.errorview;
    public static final int LOADING = R.id.loaderview;

    private static final Map<String, Integer> sectionMap = new TreeMap<String, Integer>();

    static {
        sectionMap.put("album", R.id.albumview);
        sectionMap.put("rss", R.id.feedview);
    }

    private ViewFlipper flipper;

    @Override
    protected void doOnCreate(Context context) throws Exception {
        // With a context that is not an Activity the flipper stays unset, and the lookups below
        // rely on it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            flipper = (ViewFlipper) activity.findViewById(R.id.main_content_flipper);

            if (flipper != null) {
                flipper.setInAnimation(context, android.R.anim.fade_in);
                flipper.setOutAnimation(context, android.R.anim.fade_out);
            }
        }
    }

    public final View showView(final int id) {
        return showView(id, (Object[]) null);
    }

    /**
     * When data is given, the whole varargs array becomes the view's tag; the one-argument form
     * passes null and leaves the tag as it was.
     */
    public final View showView(final int id, final Object... data) {
        View view = flipper.findViewById(id);

        if (data != null) {
            view.setTag(data);
        }

        int index = flipper.indexOfChild(view);
        flipper.setDisplayedChild(index);

        return view;
    }

    public final View getView(final int id) {
        return flipper.findViewById(id);
    }

    /**
     * "album" gives the album view and "rss" the feed view; null or any other string falls back to
     * FEED.
     */
    public final int getViewForType(final String type) {
        return (type != null && sectionMap.containsKey(type)) ? sectionMap.get(type)
                .intValue() : FEED;
    }

    public final ViewFlipper getFlipper() {
        return flipper;
    }
}
