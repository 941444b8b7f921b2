/*
 * Adds nothing to Attendance_Face_Registered_List_Adapter: blacklisted faces bind through the
 * inherited row code unchanged.
 */
package com.zenmeto.spps.adapter;

import android.content.Context;

import com.zenmeto.spps.model.Attendance_Face_List_Items;

import java.util.List;

/** Rows of blacklisted faces, in the face snapshot row. */
public class Attendance_Face_Black_List_Adapter extends Attendance_Face_Registered_List_Adapter {

    public Attendance_Face_Black_List_Adapter(Context con, List<Attendance_Face_List_Items> listItems) {
        super(con, listItems);
    }
}
