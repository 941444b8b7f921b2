/*
 * Pairs a machine number with a status string, settable through either constructor or the setters.
 */
package com.zenmeto.spps.model;

public class Machine_Info_Items {

    public String Machine_No;
    public String Status;

    /**
     * Leaves both fields null for callers that fill them through the setters.
     */
    public Machine_Info_Items(){

    }

    public Machine_Info_Items(String machineNo, String status) {
        this.Machine_No = machineNo;
        this.Status = status;
    }

    public String getMachine_No() {
        return Machine_No;
    }

    public void setMachine_No(String machine_No) {
        Machine_No = machine_No;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
