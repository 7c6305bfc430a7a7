/*
 * Serializable detail of one service item: the item itself, the store offering it, the price for
 * each grade and whether the user has collected it. A lazily created shared instance lets screens
 * read and write the same object. The nested ItemInfo and GradeInfo types are also used by
 * ProjectDetailBean.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情
 */
public class ProjectDetailInfo implements Serializable {
    /**
     * Public, so code can replace it or set it to null; the next getInstance call then creates a
     * fresh one.
     */
    public static ProjectDetailInfo projectDetailInfo;

    /**
     * Creates the shared instance on first use with no locking, so calls are expected from one
     * thread, such as the UI thread; later calls return the same object.
     */
    public static ProjectDetailInfo getInstance() {
        if (projectDetailInfo == null) {
            projectDetailInfo = new ProjectDetailInfo();
        }
        return projectDetailInfo;
    }

    /**
     * All three data fields start non-null, so a new instance can be read before any data is set.
     */
    public ItemInfo item = new ItemInfo();
    public ShopInfo storeInfo = new ShopInfo();
    public List<GradeInfo> gradeInfo = new ArrayList<GradeInfo>();
    private boolean collect = false;

    /**
     * Static nested, so ItemInfo can be created on its own, as ProjectDetailBean does, without a
     * ProjectDetailInfo.
     */
    public static class ItemInfo implements Serializable {
        private int id = 0;
        private String name = "";
        private String image = "";
        private double price = 0;
        private int time = 0;
        private int status = 0;
        /**
         * Returned unchanged; this class neither counts nor updates praises.
         */
        private int praise_count = 0;
        private String description1 = "";
        private String description2 = "";
        private String description3 = "";
        private String description5 = "";
        private String taboo = "";

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public int getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public String getDescription1() {
            return description1;
        }

        public String getDescription2() {
            return description2;
        }

        public String getDescription3() {
            return description3;
        }

        public String getDescription5() {
            return description5;
        }

        public String getTaboo() {
            return taboo;
        }
    }

    /**
     * Pairs a grade with its price; the list in gradeInfo gives one entry per grade.
     */
    public static class GradeInfo implements Serializable {
        private int t_grade = 0;
        private double t_price = 0;

        public int getT_grade() {
            return t_grade;
        }

        public double getT_price() {
            return t_price;
        }
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
