/*
 * Serializable record of a collected therapist: id, name, icon, grade, experience, service count
 * and star level. It has getters only, so its values can be set only through reflection.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 收藏的技师
 */
public class ConnectDoctor implements Serializable {
    private int therapist_id = 0;
    private String name = "";
    private String icon = "";
    private int grade = 0;
    private String experience = "";
    private int serve_count = 0;
    /**
     * A float, unlike the int grade, so it can hold fractional star ratings such as 4.5.
     */
    private float star_level = 0;

    public int getTherapist_id() {
        return therapist_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getGrade() {
        return grade;
    }

    public String getExperience() {
        return experience;
    }

    public int getServe_count() {
        return serve_count;
    }

    public float getStar_level() {
        return star_level;
    }
}
