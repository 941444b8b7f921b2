/*
 * Stores the homework-submissions screen as a static Context beside static fields for a method
 * name, homework and school ids, a progress dialog, a list, a RecyclerView and adapter.
 */
package com.zenmeto.spps.connectivity;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeto.spps.Homework_Submited_List_Teacher;
import com.zenmeto.spps.model.Homework_report;

import java.util.List;

public class Homework_report_teacher
{

    private static String webMethName = "";
    private static String homeWork_idd = "";
    private static String schoolIdd = "";

    private static ProgressDialog PD_Homework_Report;
    private static List<Homework_report> ItemsArrayForAsyncTask;
    private static RecyclerView recyclerVieww;
    private static RecyclerView.Adapter adapterForAsyncTask;
    private static Context context;

    public Homework_report_teacher(Homework_Submited_List_Teacher applicationContext)
    {
        // The field is static, so each new instance replaces the context every instance sees.
        this.context    =   applicationContext;
    }

}
