/*
 * Serializable record with an int id, a name, an int pid, an int dislevel and a list of Citys
 * entries, plus a shared instance from getInstance. Callers add Citys through addObject, read them
 * through getList and empty them with getClean; there is no setter for the list.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvinceInfo implements Serializable {

    private int id =0;
    private String disname="";
    /**
     * pid and dislevel start at -1, while id starts at 0.
     */
    private int pid=-1;
    private int dislevel=-1;
    private List<Citys> childs=new ArrayList<>();

    public static ProvinceInfo provinceInfo;
    public static ProvinceInfo getInstance(){
        if(provinceInfo==null){
            provinceInfo=new ProvinceInfo();
        }
        return provinceInfo;
    }
    /**
     * Appends without checking for null or duplicates, so adding the same Citys twice lists it
     * twice.
     */
    public void addObject(Citys citys){
        childs.add(citys);
    }
    /**
     * Returns the live list, not a copy, so changes made through it change this object.
     */
    public  List<Citys> getList(){
        return childs;
    }
    /**
     * Clears in place, so lists obtained earlier from getList are emptied too.
     */
    public void getClean(){
        childs.clear();
    }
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
}
