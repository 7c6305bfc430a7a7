/*
 * A process-wide holder, created lazily on first getInstance call, for a list of therapists and
 * one latest-ordered therapist. Both start empty rather than null. LatestOrderTherapist is an
 * inner class, not a static nested one, so each instance is tied to an enclosing TechinicObject.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 技师列表和最近下单的技师
 */
public class TechinicObject implements Serializable {
    public static TechinicObject techinicObject;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static TechinicObject getInstance() {
        if (techinicObject == null) {
            techinicObject = new TechinicObject();
        }
        return techinicObject;
    }

    public List<LatestOrderTherapist> therapists = new ArrayList<LatestOrderTherapist>();
    public LatestOrderTherapist latestOrderTherapist = new LatestOrderTherapist();

    /**
     * Numeric fields default to 0 and text fields to the empty string, so a freshly made entry can
     * be shown before any data is filled in.
     */
    public class LatestOrderTherapist implements Serializable {
        private int id = 0;
        private int type = 0;
        private String name = "";
        private String icon = "";
        private int grade = 0;
        private String experience = "";
        private int serve_count = 0;
        private float star_level = 0;
        /**
         * Declared as double, unlike star_level, which is a float.
         */
        private double distance = 0;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public double getDistance() {
            return distance;
        }
    }
}
