/*
 * Holds one filter tag, the name shown for it and whether it is chosen; the selected flag is the
 * only field that can change after construction.
 */
package com.briderix.lignite.filter;

public class Filter {

    private String displayName, tag;
    private boolean selected;

    public Filter(String tag, String displayName, boolean selected) {
        this.displayName = displayName;
        this.tag = tag;
        this.selected = selected;
    }

    public String getTag() {
        return tag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
