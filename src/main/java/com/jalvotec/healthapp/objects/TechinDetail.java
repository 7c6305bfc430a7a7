/*
 * Keeps one shared object, built lazily by getInstacne, that pairs a TechinMessage record with a
 * collect flag. TechinMessage is a plain holder of numeric and text fields plus a public list of
 * ShopInstrduceInfo.ProjectItem entries, with no logic linking them. Its text fields start as
 * empty strings and its numbers at 0, so unset values read as empty rather than null.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页技师信息
 */
public class TechinDetail implements Serializable {
    /**
     * Static, so it is not serialized. Clearing it to null makes the next getInstacne call create
     * a new instance.
     */
    public static TechinDetail techinDetail;

    /**
     * Created with the object, so it is non-null unless a caller replaces it.
     */
    public TechinMessage therapist = new TechinMessage();
    private boolean collect = false;


    /**
     * Returns the same object on every call after the first.
     */
    public static TechinDetail getInstacne() {
        if (techinDetail == null) {
            techinDetail = new TechinDetail();
        }
        return techinDetail;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * Non-static inner class, so it holds a reference to its enclosing TechinDetail, and
     * serializing it also writes that outer object and its collect flag. Serializing items needs
     * every ProjectItem element to be Serializable, otherwise NotSerializableException is thrown.
     */
    public class TechinMessage implements Serializable {

        /**
         * Public and pre-filled with an empty list, so callers can add to it directly.
         */
        public List<ShopInstrduceInfo.ProjectItem> items = new ArrayList<ShopInstrduceInfo.ProjectItem>();
        private int serve_count = 0;
        private String icon = "";
        private int store_id = 0;
        /**
         * A float, unlike the int counters. The setter enforces no range.
         */
        private float star_level = 0;
        private int id = 0;
        private String address = "";
        private String name = "";
        private int grade = 0;
        private String experience = "";
        private String store_name = "";
        /**
         * Has no initializer, but as an int field it also starts at 0.
         */
        private int praise_count;
        private String service_items = "";

        public int getServe_count() {
            return serve_count;
        }

        public void setServe_count(int serve_count) {
            this.serve_count = serve_count;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public float getStar_level() {
            return star_level;
        }

        public void setStar_level(float star_level) {
            this.star_level = star_level;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public String getService_items() {
            return service_items;
        }

        public void setService_items(String service_items) {
            this.service_items = service_items;
        }

        /**
         * Lists every scalar field but leaves out the items list.
         */
        @Override
        public String toString() {
            return "TechinMessage{" +
                    "serve_count=" + serve_count +
                    ", icon='" + icon + '\'' +
                    ", store_id=" + store_id +
                    ", star_level=" + star_level +
                    ", id=" + id +
                    ", address='" + address + '\'' +
                    ", name='" + name + '\'' +
                    ", grade=" + grade +
                    ", experience='" + experience + '\'' +
                    ", store_name='" + store_name + '\'' +
                    ", praise_count=" + praise_count +
                    ", service_items='" + service_items + '\'' +
                    '}';
        }
    }

}
