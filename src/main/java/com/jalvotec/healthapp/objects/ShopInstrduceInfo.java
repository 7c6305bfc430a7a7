/*
 * Serializable detail of one store: its images, service items and therapists as lists, plus name,
 * introduction, address, phone, opening hours and coordinates. A lazily created shared instance
 * holds the store currently shown, and getCleanDate empties its three lists so new data can be
 * loaded into the same object. The nested ProjectItem and DoctorItem types are inner classes tied
 * to an instance.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情
 */
public class ShopInstrduceInfo implements Serializable {
    /**
     * Public and static: any code can read or replace it, and it is not written when an instance
     * is serialized.
     */
    public static ShopInstrduceInfo shopInstrduceInfo;

    /**
     * Creates the instance on first call with no locking, so it expects calls from one thread;
     * once created, the same object is returned until the field is reassigned.
     */
    public static ShopInstrduceInfo getInstance() {
        if (shopInstrduceInfo == null) {
            shopInstrduceInfo = new ShopInstrduceInfo();
        }
        return shopInstrduceInfo;
    }

    /**
     * All three lists start empty and non-null; getCleanDate clears them in place, so references
     * held elsewhere see the cleared contents.
     */
    public List<String> images = new ArrayList<String>();
    public List<ProjectItem> items = new ArrayList<ProjectItem>();
    public List<DoctorItem> therapists = new ArrayList<DoctorItem>();
    private String name = "";
    private String introduce = "";
    private String address = "";
    private String telephone = "";
    private String openingHours = "";
    /**
     * Coordinates default to 0, 0, so an unset store reads as that point rather than as missing.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * 清空门店的图片、项目和技师
     */
    public void getCleanDate() {
        // Only the lists are cleared; name, address, coordinates and the other scalar fields keep
        // their old values.
        images.clear();
        items.clear();
        therapists.clear();
    }

    /**
     * Inner, non-static class: each ProjectItem keeps a reference to its ShopInstrduceInfo, must
     * be created through one, and serializes that outer object with it.
     */
    public class ProjectItem implements Serializable {
        private int id = 0;
        private String name = "";
        private String image = "";
        private double price = 0;
        private int time = 0;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }

    /**
     * Also an inner class, so it needs an enclosing instance; it holds the same therapist data as
     * ConnectDoctor, with id in place of therapist_id.
     */
    public class DoctorItem implements Serializable {
        private int id = 0;
        private String name = "";
        private String icon = "";
        private int grade = 0;
        private String experience = "";
        private int serve_count = 0;
        /**
         * A float, so fractional star ratings such as 4.5 are kept.
         */
        private float star_level = 0;

        public int getId() {
            return id;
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

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
