package com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/**
 * Rows of the stream quality dialog's list: each track's name, checked when it is the selected
 * one.
 */
public class BitRateAdapter extends ArrayAdapter<Track> {

    public BitRateAdapter(Context context, ArrayList<Track> trackList) {
        super(context, android.R.layout.simple_list_item_single_choice, trackList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        Track track = getItem(position);
        row.setText(track.getName());
        row.setChecked(track.isSelected());
        return row;
    }
}
