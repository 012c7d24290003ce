/*
 * Spinner adapter over CountryItem objects that shows each entry's flag image and country code.
 * The closed spinner and its drop-down list both go through one private row builder, so the two
 * always look the same. The superclass gets resource id 0 because initView inflates its own
 * country_spinner_row layout rather than using ArrayAdapter's default view creation.
 */
package com.dorverel.qfinder.fragment.signup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverel.qfinder.R;

import java.util.ArrayList;

public class CountryAdapter extends ArrayAdapter<CountryItem> {
    public CountryAdapter(Context context,ArrayList<CountryItem> countryList){
        super(context,0,countryList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position,convertView,parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position,convertView,parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in. Otherwise it inflates a new row without
        // attaching it, since the adapter view adds the returned row itself.
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.country_spinner_row,parent,false);
        }
        ImageView imageViewFlag = convertView.findViewById(R.id.image_view_flag);
        TextView textViewName = convertView.findViewById(R.id.text_view_name);

        CountryItem currentItem = getItem(position);
        // A null item leaves the row's existing flag and text unchanged.
        if (currentItem != null){
            imageViewFlag.setImageResource(currentItem.getmFlagImage());
            textViewName.setText(currentItem.getmCountryCode());
        }
        return convertView;
    }
}
