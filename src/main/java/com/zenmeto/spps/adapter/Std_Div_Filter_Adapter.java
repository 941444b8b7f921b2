/*
 * An ArrayAdapter over a list of strings that keeps the default drop-down rendering and lets every
 * entry be chosen.
 */
package com.zenmeto.spps.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Std_Div_Filter_Adapter extends ArrayAdapter {

    private ArrayList arrayList;
    private Context context;

    public Std_Div_Filter_Adapter(@NonNull FragmentActivity context, int resource, List<String> arrayList) {
        super(context, resource, arrayList);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {

        // Defers fully to ArrayAdapter, which builds the drop-down row from the layout resource
        // given to the constructor.
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning true for every position means no entry is shown as disabled.
        return true;
    }
}
