/*
 * Holds one report row of three Strings, all set by the single constructor and replaceable later
 * through setters.
 */
package com.zenmeto.spps.model;

public class Fee_rpt {
    private String Standard_Inside,ReceivedAmount,Division;

    /**
     * Arguments go standard, amount, division; swapping any two still compiles, because all three
     * share one type.
     */
    public Fee_rpt(String standard_Inside, String receivedAmount, String division) {
        Standard_Inside = standard_Inside;
        ReceivedAmount = receivedAmount;
        Division = division;
    }

    public String getStandard_Inside() {
        return Standard_Inside;
    }

    public void setStandard_Inside(String standard_Inside) {
        Standard_Inside = standard_Inside;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        Division = division;
    }

    public String getReceivedAmount() {
        return ReceivedAmount;
    }

    public void setReceivedAmount(String receivedAmount) {
        ReceivedAmount = receivedAmount;
    }
}
