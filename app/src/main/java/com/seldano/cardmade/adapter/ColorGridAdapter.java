/*
 * Serves one ImageView per colour resource in colorsBG to a grid; each cell is a square filled
 * with that colour inside a light-grey frame. getItem returns the resource id, not the resolved
 * colour, so a caller needs something like ContextCompat.getColor to get the colour value.
 */
package com.seldano.cardmade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.seldano.cardmade.R;

/**
 * A colour square per entry of colorsBG, for the DIY background grid.
 */
public class ColorGridAdapter extends BaseAdapter {

    /**
     * The grid's count and order come from this array, so a cell's position is its index here.
     */
    public static int[] colorsBG = {
            R.color.diy_bg_white, R.color.diy_bg_grey, R.color.diy_bg_black, R.color.diy_bg_red,
            R.color.diy_bg_orange, R.color.diy_bg_yellow, R.color.diy_bg_green, R.color.diy_bg_teal,
            R.color.diy_bg_cyan, R.color.diy_bg_blue, R.color.diy_bg_navy, R.color.diy_bg_purple,
            R.color.diy_bg_pink, R.color.diy_bg_brown, R.color.diy_bg_beige};

    private Context context;

    public ColorGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return colorsBG.length;
    }

    @Override
    public Object getItem(int position) {
        return colorsBG[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is: only new cells get size, padding and the grey frame,
        // while the colour is set on both.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            float density = context.getResources().getDisplayMetrics().density;
            // Converts dp to px: at density 2.0 the padding is 8 px and the row is 112 px tall.
            // The 4 dp padding lets the grey background show as a border.
            int padding = (int) (4 * density);
            view = new ImageView(context);
            // AbsListView.LayoutParams suits list-type parents such as GridView; each cell is full
            // width with a fixed 56 dp height.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density)));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setPadding(padding, padding, padding, padding);
            view.setBackgroundColor(Color.LTGRAY);
        }
        view.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, colorsBG[position])));
        return view;
    }
}
