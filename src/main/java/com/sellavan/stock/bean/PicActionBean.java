/*
 * Carries the title, description, activity content, link and url of one picture action, filled
 * either field by field after the no-argument constructor or all at once by the five-argument one.
 */
package com.sellavan.stock.bean;

public class PicActionBean {
    /**
     * Leaves every field null, for code that assigns the fields afterwards.
     */
    public PicActionBean(){

    }
    public PicActionBean(String title,
                         String desc,
                         String activityContent,
                         String link,
                         String url) {

        this.Title = title;
        this.Desc = desc;
        this.ActivityContent = activityContent;
        this.Link = link;
        this.Url = url;
    }

    public String Title;
    public String Desc;
    public String ActivityContent;
    public String Link;
    public String Url;

    @Override
    public String toString() {
        return "PicActionBean{" +
                "Title='" + Title + '\'' +
                ", Desc='" + Desc + '\'' +
                ", ActivityContent='" + ActivityContent + '\'' +
                ", Link='" + Link + '\'' +
                ", Url='" + Url + '\'' +
                '}';
    }
}
