/*
 * Shows one editable mark row per Pojo_markentry2 and writes every edit straight back into that
 * list item, so the list given to the constructor ends up holding the entered marks. Binding fills
 * the sub exam type name, the stored obtained marks and the total. A TextWatcher copies the marks
 * field into the item. The absent checkbox overwrites that field with the Ab string or clears it,
 * which fires the watcher in turn.
 */
package com.zenmeto.spps.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.R;
import com.zenmeto.spps.model.Pojo_markentry2;

import java.util.List;

public class Mark_Entry_Child_Adapter extends RecyclerView.Adapter {

    List<Pojo_markentry2> markList;
    View v;
    RecyclerView.ViewHolder viewHolder;
    private String[] quantities;


    /**
     * Stores the caller's list itself, so the setObtain_Marks calls made while editing change the
     * same objects the caller holds.
     */
    public Mark_Entry_Child_Adapter(List<Pojo_markentry2> markList){
        this.markList=markList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

       // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
       // only so the layout's size parameters apply.
       v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mark_entry2, parent, false);

        viewHolder = new ViewHolder(v);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            final ViewHolder vHolder = (ViewHolder) holder;
         final Pojo_markentry2 mark= markList.get(position);

            vHolder.txt_sub_extype.setText(markList.get(position).getSub_ExType_Name());
            vHolder.txt_anneval.setText(mark.getObtain_Marks());
            // Any case of "Ab" ticks the box. This happens before the checkbox listener is added,
            // so it does not rewrite the field.
            if (mark.getObtain_Marks().equalsIgnoreCase("Ab")){
                vHolder.checkbox_ab.setChecked(true);
            }

            // A total of "50" shows as "/ 50".
            vHolder.txt_outoff.setText("/ "+mark.getTotal_Marks());
            // The watcher is added after the field is filled, so loading the stored value does not
            // write it back into the item.
            vHolder.txt_anneval.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An edit that leaves the field empty stores "0". Any other edit stores the
                    // whole current text.
                    if (s.length() == 0) {
                           mark.setObtain_Marks("0");
                           } else {
                        mark.setObtain_Marks(String.valueOf(s));
                       }
                }
                @Override
                    public void afterTextChanged(Editable s) {

                }
            });

            // Ticking puts the Ab string resource into the field, and the watcher then stores that
            // text in the item. Unticking empties the field, which the watcher stores as "0".
            vHolder.checkbox_ab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isChecked()) {
                        vHolder.txt_anneval.setText(R.string.Ab);
                    } else {
                        vHolder.txt_anneval.setText("");
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The list is read on every call, so items added to the caller's list count once the
        // adapter is notified.
        return markList.size();
    }

    public String[] getQuantities() {
        return quantities;
    }

    /**
     * Each view is looked up once when the holder is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_sub_extype, txt_outoff, txt_studname,txt_rollno;
        public EditText txt_anneval;
        public CheckBox checkbox_ab;

        public ViewHolder(View view) {
            super(view);

           txt_anneval=view.findViewById(R.id.txt_anneval);
            txt_sub_extype=view.findViewById(R.id.txt_sub_extype);
            txt_outoff=view.findViewById(R.id.txt_outoff);
            txt_studname=view.findViewById(R.id.txt_studname);
            txt_rollno=view.findViewById(R.id.txt_rollno);
            checkbox_ab=view.findViewById(R.id.checkbox_ab);

        }
    }
    /**
     * The id is the index, so it follows the position rather than the item placed there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView only reuses a holder for the same
        // type. A holder is therefore only ever bound to its own row, so the listeners that
        // capture mark always target that row.
        return position;
    }

}
