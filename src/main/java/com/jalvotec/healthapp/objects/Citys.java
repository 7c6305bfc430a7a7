/*
 * Serializable record with an int id, a name, an int pid, an int dislevel and an untyped childs
 * value, each reached through its own getter and setter; ProvinceInfo keeps its entries in a list.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class Citys implements Serializable {
    /**
     * id, pid and dislevel start at -1, so fields that were never set differ from a real 0.
     */
    private int id=-1;
    private String disname="";
    private int pid=-1;
    private int dislevel=-1;
    /**
     * Typed as Object and null by default, so callers must check and cast it.
     */
    private Object childs=null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisname() {
        return disname;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getDislevel() {
        return dislevel;
    }

    public void setDislevel(int dislevel) {
        this.dislevel = dislevel;
    }

    public Object getChilds() {
        return childs;
    }

    public void setChilds(Object childs) {
        this.childs = childs;
    }
}
