/*
 * Describes one bottom tab: its title, the fragment class shown for it, an icon resource id and a
 * count. It is not Serializable, so it is built in code rather than passed through an Intent.
 */
package com.jalvotec.healthapp.objects;

/**
 * 底部标签
 */
public class RMFragmentTabItem {
    private String name = "";
    /**
     * Stores a Class object, not a fragment instance; creating the fragment is left to the caller.
     */
    private Class<?> fragment = null;
    /**
     * Has no setter, so it stays 0 unless set through reflection; 0 is never a valid resource id.
     */
    private int iconResourceId = 0;
    /**
     * Plain int with a setter; any value, including negatives, is stored as given.
     */
    private int number = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class<?> getFragment() {
        return fragment;
    }

    public void setFragment(Class<?> fragment) {
        this.fragment = fragment;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
