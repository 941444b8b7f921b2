/*
 * Presents the fee section as a menu of ten tiles, each opening a separate report screen. onCreate
 * loads the layout, sets the screen title from the activity's own label, then binds the tiles.
 * Every tile registers this activity as its listener, so all taps arrive in onClick, which picks
 * the screen to start by the tapped view's id.
 */
package com.zenmeto.spps;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class Fees_New extends BaseActivity implements View.OnClickListener {
    /**
     * Tiles of the menu, kept only so FindViews can attach the click listener; onClick compares
     * view ids, not these references.
     */
    RelativeLayout imgv_fee_detail_report, imgc_fees_collection_report, imgv_collectionby_user, imgv_studentfeedetails;
    RelativeLayout imgv_notpaidfee, imgv_cheque_report, imgv_cheque_det_report, imgv_fee_concession, imgv_nil_payment, imgv_grpstdcollectionreport;

    /**
     * The layout is set before anything else because the title view and every tile are looked up
     * in it. The title is the label the package manager reports for this activity, so renaming the
     * screen means changing that label, not this code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees__new);
        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = info.loadLabel(getPackageManager()).toString();
        txtActivityName.setText(title);

        FindViews();
    }

    /**
     * Binds each tile and registers this activity as its listener; a tile left out here never
     * reaches onClick.
     */
    private void FindViews() {
        imgv_fee_detail_report = findViewById(R.id.imgv_fee_detail_report);
        imgv_fee_detail_report.setOnClickListener(Fees_New.this);
        imgc_fees_collection_report = findViewById(R.id.imgc_fees_collection_report);
        imgc_fees_collection_report.setOnClickListener(Fees_New.this);
        imgv_collectionby_user = findViewById(R.id.imgv_collectionby_user);
        imgv_collectionby_user.setOnClickListener(Fees_New.this);
        imgv_studentfeedetails = findViewById(R.id.imgv_studentfeedetails);
        imgv_studentfeedetails.setOnClickListener(Fees_New.this);
        imgv_notpaidfee = findViewById(R.id.imgv_notpaidfee);
        imgv_notpaidfee.setOnClickListener(Fees_New.this);
        imgv_cheque_report = findViewById(R.id.imgv_cheque_report);
        imgv_cheque_report.setOnClickListener(Fees_New.this);
        imgv_cheque_det_report = findViewById(R.id.imgv_cheque_det_report);
        imgv_cheque_det_report.setOnClickListener(Fees_New.this);
        imgv_fee_concession = findViewById(R.id.imgv_fee_concession);
        imgv_fee_concession.setOnClickListener(Fees_New.this);
        imgv_nil_payment = findViewById(R.id.imgv_nil_payment);
        imgv_nil_payment.setOnClickListener(Fees_New.this);
        imgv_grpstdcollectionreport = findViewById(R.id.imgv_grpstdcollectionreport);
        imgv_grpstdcollectionreport.setOnClickListener(Fees_New.this);
    }

    /**
     * Starts one screen per tile id with a plain intent that carries no extras, so each target
     * gathers its own filter input. An id not listed falls through and does nothing. The
     * cheque_report tile opens Fee_Check_Details, while cheque_det_report opens
     * Fee_Cheque_Report_Filter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgv_fee_detail_report) {
            startActivity(new Intent(this, Fee_Report_Filter.class));
        } else if (v.getId() == R.id.imgc_fees_collection_report) {
            startActivity(new Intent(this, Fee_Collection_Filter.class));
        } else if (v.getId() == R.id.imgv_collectionby_user) {
            startActivity(new Intent(this, Fees_Collection_By_Filter.class));
        } else if (v.getId() == R.id.imgv_notpaidfee) {
            startActivity(new Intent(this, Fee_Not_Paid_Filter.class));
        } else if (v.getId() == R.id.imgv_studentfeedetails) {
            startActivity(new Intent(this, Fee_Student_Fee_Details_Filter.class));
        } else if (v.getId() == R.id.imgv_cheque_report) {
            startActivity(new Intent(this, Fee_Check_Details.class));
        } else if (v.getId() == R.id.imgv_cheque_det_report) {
            startActivity(new Intent(this, Fee_Cheque_Report_Filter.class));
        } else if (v.getId() == R.id.imgv_fee_concession) {
            startActivity(new Intent(this, Fee_Concession_Report_Filter.class));
        } else if (v.getId() == R.id.imgv_nil_payment) {
            startActivity(new Intent(this, Fee_Nil_Payment_List_Filter.class));
        } else if (v.getId() == R.id.imgv_grpstdcollectionreport) {
            startActivity(new Intent(this, Fee_StdWise_Collection_Filter.class));
        }
    }
}
