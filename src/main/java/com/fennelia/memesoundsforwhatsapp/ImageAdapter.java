/*
 * An adapter that fills a grid with meme thumbnail images from a fixed array of drawable resource
 * ids. The grid asks for the item count, then calls getView per position, and each view shows the
 * drawable at that index. MainActivity uses the same position to pick a sound by name, so the
 * thumbnail order here must match its sounds array.
 */
package com.fennelia.memesoundsforwhatsapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {

    /**
     * Held only so that getView can build ImageViews.
     */
    private Context context;

    public ImageAdapter(Context c) {
        context = c;
    }

    public int getCount() {
        // The grid shows one cell per entry in mThumbIds.
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];

    }

    public long getItemId(int position) {
        // Every item reports id 0, so callers must rely on position, as MainActivity's click
        // listeners do.
        return 0;
    }

    /**
     * Ignores convertView and builds a fresh ImageView on each call, so no recycled view carries
     * over an old image or settings.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView = new ImageView(context);
        // Position k shows the k-th drawable, which lines up with the k-th name in
        // MainActivity.sounds.
        imageView.setImageResource(mThumbIds[position]);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The size is 90 by 90 raw pixels, not density-scaled units, and center-crop fills that
        // square while cropping any overflow.
        imageView.setLayoutParams(new AbsListView.LayoutParams(90, 90));
        imageView.setPadding(5, 5, 5, 5);
        return imageView;

    }

    // references to our images
    public Integer[] mThumbIds = { R.drawable.ahh, R.drawable.alonelaugh,
            R.drawable.areyoukiddingme, R.drawable.areyouserious,
            R.drawable.awwyea, R.drawable.badass, R.drawable.badumtss,
            R.drawable.brazil, R.drawable.cantbeleive, R.drawable.cerealguy,
            R.drawable.challengeaccepted, R.drawable.challengedenied,
            R.drawable.davidafterdentist, R.drawable.exactly,
            R.drawable.facepalm, R.drawable.fapfapfap, R.drawable.flip,
            R.drawable.foreveralone, R.drawable.fyeah, R.drawable.genius,
            R.drawable.getoutofmyroom, R.drawable.getthefout, R.drawable.hehehe,
            R.drawable.hodor, R.drawable.iaintevenmad,
            R.drawable.icouldhavedied, R.drawable.idontwanttolive,
            R.drawable.ifyouknow, R.drawable.ilied, R.drawable.impossibru,
            R.drawable.imsocute, R.drawable.imwatchingyou,
            R.drawable.iseewhatyoudid, R.drawable.laugh, R.drawable.likeaboss,
            R.drawable.likeasir, R.drawable.lol, R.drawable.megusta,
            R.drawable.meh, R.drawable.motherofgod, R.drawable.nein,
            R.drawable.nerd, R.drawable.no, R.drawable.nobody,
            R.drawable.nonocat, R.drawable.notbad, R.drawable.nothingtodohere,
            R.drawable.ohgod, R.drawable.ohgodwhy, R.drawable.ohstopityou,
            R.drawable.pokerface, R.drawable.rageguy, R.drawable.run,
            R.drawable.saywhat, R.drawable.shutup, R.drawable.soclose,
            R.drawable.sohardcore, R.drawable.son, R.drawable.sparta,
            R.drawable.sweetjesus, R.drawable.sweetjesusdog,
            R.drawable.toodamn, R.drawable.toothlaugh, R.drawable.troll,
            R.drawable.trolol, R.drawable.truestory, R.drawable.ultragay,
            R.drawable.why, R.drawable.yeahscience, R.drawable.youdontsay };
}
