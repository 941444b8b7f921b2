/*
 * Holds one grid tile's values, fixed at construction because there are no setters.
 */
package com.zenmeto.spps.model;

/**
 * One tile of a menu grid: its id, its title (which picks the screen a tap opens) and its icon.
 */
public class HomeGrid_Items {

    private int gridId;
    private String title;
    /**
     * Held as an int, not text; it is read back only through getFirstImagePath.
     */
    private int firstImagePath;

    /**
     * Leaves the id and icon at 0 and the title null.
     */
    public HomeGrid_Items() {
    }

    public HomeGrid_Items(int gridId, String title, int firstImagePath) {
        this.gridId = gridId;
        this.title = title;
        this.firstImagePath = firstImagePath;
    }

    public int getgridId() {
        return gridId;
    }

    public String gettitle() {
        return title;
    }

    public int getFirstImagePath() {
        return firstImagePath;
    }
}
