/*
 * Holds a new name and an integer stly that starts at zero, read and changed through plain getters
 * and setters.
 */
package com.calmeria.aizizhu.event;

public class UpdateHead {
    public String newname;
    public int stly=0;

    public String getNewname() {
        return newname;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }

    public int getStly() {
        return stly;
    }

    public void setStly(int stly) {
        this.stly = stly;
    }
}
