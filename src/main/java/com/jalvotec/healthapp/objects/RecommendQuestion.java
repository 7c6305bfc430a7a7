/*
 * The outer class has no members of its own and serves as a namespace for the nested Recommend
 * type, one popular consultation.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 热门咨询
 */
public class RecommendQuestion implements Serializable {

    /**
     * Static nested, so Recommend can be created and serialized without a RecommendQuestion
     * instance; it carries id, text, poster's mobile, three image links, a count and a creation
     * time.
     */
    public static class Recommend implements Serializable {
        private int id = 0;
        private String content = "";
        private String mobile = "";
        private String image1 = "";
        private String image2 = "";
        private String image3 = "";
        /**
         * Returned as stored; this class never changes it.
         */
        private int count = 0;
        private long createTime = 0;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getImage3() {
            return image3;
        }

        public int getCount() {
            return count;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
