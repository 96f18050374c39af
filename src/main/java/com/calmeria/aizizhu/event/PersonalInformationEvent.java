/*
 * Carries one edited customer field between screens; the item type, fixed at construction, tells
 * receivers which field was filled. String fields start empty rather than null and sex starts at
 * 0, so unset fields read back as blank values.
 */
package com.calmeria.aizizhu.event;

/**
 * Event carrying one edited customer field; itemType tells which: 1 sex, 2 phone, 3 job,
 * 4 constellation, 5 blood type, 6 remark, 7 name.
 */
public class PersonalInformationEvent {
    private final int itemType;
    /**
     * The phone number is a public field that has a setter but no getter, so receivers read the
     * field directly.
     */
    public String phoneNum = "";
    /**
     * Stays 0 until setSex is called.
     */
    private int sex;
    private String job = "";
    private String constellation = "";
    private String bloodType = "";
    private String remark = "";
    private String name = "";

    public PersonalInformationEvent(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
