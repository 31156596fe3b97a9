/*
 * Mutable description of one app data path: its location, its shared and hidden flags, and label,
 * checked and enabled fields.
 */
package com.obtatec.dataghost.data.ownApp;

public class OwnAppPath {

    private String path;
    private boolean shared;
    private boolean hidden;
    private String label;
    private boolean checked;
    private boolean enabled;

    public OwnAppPath() {
    }

    /**
     * Sets only the path and the shared and hidden flags; label stays null, and checked and
     * enabled stay false.
     */
    public OwnAppPath(String path, boolean shared, boolean hidden) {
        this.path = path;
        this.shared = shared;
        this.hidden = hidden;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
