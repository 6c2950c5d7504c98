/*
 * VIP grade and expiry. validTo is kept as the raw string and is not parsed into a date.
 */
package cn.uc.gamesdk.info;

/**
 * UC平台的VIP信息
 */
public class VipInfo {

    private int grade;
    private String validTo;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }
}
