/*
 * Callback contract whose implementer is handed one String code per call.
 */
package com.zenmeto.spps.interfaces;

public interface markEntryClick {

    public void myClickListener(String errorCode);

}
