/*
 * Callback contract whose implementer receives one boolean flag and acts on it.
 */
package com.zenmeto.spps.interfaces;

public interface HideFabButton {

    void hideFab(boolean b);

}
