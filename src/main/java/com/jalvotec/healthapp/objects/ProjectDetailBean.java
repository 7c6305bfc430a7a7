/*
 * Serializable holder for a service item's detail across stores: comm holds the entry for the
 * current store and whole holds one entry per store. Each ProjectDetailInside joins a ShopInfo, a
 * ProjectDetailInfo.ItemInfo, the per-grade prices, the comments and a collected flag. A public
 * static field can keep one shared instance for the whole process.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情：当前门店和所有门店
 */
public class ProjectDetailBean implements Serializable {
    /**
     * Public, static and not initialised: it is null until some code assigns it, every caller sees
     * the same object, and as a static field it is not written when an instance is serialized.
     */
    public static ProjectDetailBean projectDetailBean;

    public ProjectDetailInside comm = new ProjectDetailInside();
    /**
     * Starts as an empty list, never null, so callers can iterate it before any data arrives.
     */
    public List<ProjectDetailInside> whole = new ArrayList<ProjectDetailInside>();

    /**
     * Static nested, so ProjectDetailInside can be created without a ProjectDetailBean; its store
     * and item default to empty objects rather than null.
     */
    public static class ProjectDetailInside implements Serializable {
        public ShopInfo storeInfo = new ShopInfo();
        public ProjectDetailInfo.ItemInfo itemInfo = new ProjectDetailInfo.ItemInfo();
        public List<ProjectDetailInfo.GradeInfo> gradeInfo = new ArrayList<ProjectDetailInfo.GradeInfo>();
        /**
         * Unlike the other lists, commentInfo has no initializer and is null until assigned, so
         * callers must check it before iterating.
         */
        public List<CommentInfo> commentInfo;
        private boolean collect = false;

        /**
         * CommentInfo is an inner, non-static class: each one holds a reference to its
         * ProjectDetailInside, can only be created through one (inside.new CommentInfo()), and
         * serializing it also serializes that outer object.
         */
        public class CommentInfo implements Serializable {
            private String content = "";
            private long creatTime = 0;
            private int store_id = 0;
            private String name = "";
            private String user_mobile = "";

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreatTime() {
                return creatTime;
            }

            public void setCreatTime(long creatTime) {
                this.creatTime = creatTime;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUser_mobile() {
                return user_mobile;
            }

            public void setUser_mobile(String user_mobile) {
                this.user_mobile = user_mobile;
            }
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }
    }
}
