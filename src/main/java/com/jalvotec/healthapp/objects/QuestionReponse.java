/*
 * Serializable answer to a consultation: id, type, text, a float stime, the responder's name, icon
 * and grade, accepted count and creation time. An inner QuestionContext holds the question's own
 * text, images, status and time. Every member is read-only through getters.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 咨询的回答
 */
public class QuestionReponse implements Serializable {
    private int id = 0;
    private int type = 0;
    private String content = "";
    /**
     * Stored as a float and returned unchanged; this class does no conversion on it.
     */
    private float stime = 0;
    private String name = "";
    private String icon = "";
    private int grade = 0;
    private int accepted_count = 0;
    private long createTime = 0;

    /**
     * Inner, non-static class, so each QuestionContext needs an enclosing QuestionReponse and is
     * serialized along with it; the outer class holds no field of this type.
     */
    public class QuestionContext implements Serializable {
        private String content = "";
        private String image1 = "";
        private String image2 = "";
        private String image3 = "";
        private int status = 0;
        private long createTime = 0;

        public String getContent() {
            return content;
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

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public float getStime() {
        return stime;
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

    public int getAccepted_count() {
        return accepted_count;
    }

    public long getCreateTime() {
        return createTime;
    }
}
