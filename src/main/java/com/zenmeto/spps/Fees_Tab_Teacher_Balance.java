/*
 * Reuses the whole not-paid tab and changes only the row filter hook.
 */
package com.zenmeto.spps;

import com.zenmeto.spps.model.Pojo_NotPaid;

/**
 * The not-paid list of the chosen standard and division, narrowed to the students who carry a
 * previous balance.
 */
public class Fees_Tab_Teacher_Balance extends Fees_Tab_Teacher_NotPaid {

    public Fees_Tab_Teacher_Balance() {
    }

    /**
     * Only the exact string "0" drops a student; "0.00" or an empty value still passes.
     */
    @Override
    boolean isListed(Pojo_NotPaid student) {
        // The previous balance travels in the model's reused guardian-mobile field.
        return !student.getGardian_mob_no().equals("0");
    }
}
