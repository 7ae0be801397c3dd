/*
 * Represents one saved ID photo: its file name, a mode, when it was made (a timestamp plus a
 * preformatted date string) and the editing settings applied to it. New photos take the current
 * time from AppUtils, while the long constructors restore stored values. parseNewPhoto copies the
 * settings onto a photo for another file, and getTimeStr turns the day difference into a relative
 * label for display.
 */
package com.zy.app.idphoto.db.entity;

import app.idphoto.util.AppUtils;

import java.util.Date;

public class Photo {
    public Long     id;
    public Long     timestamp;
    public String   ymd;
    public Integer  mode;
    public String   fileName;
    /**
     * No constructor sets it, so it starts false; only setChecked changes it.
     */
    public boolean  checked;
    public Integer  spec         = 0;// 规格
    public Integer  mopiLevel    = 0;// 磨皮等级
    public Integer  meibaiLevel  = 0;// 美白等级
    public Integer  shoulianLevel= 0;// 瘦脸等级
    public Integer  clothes      = 0;// 衣服效果
    /**
     * Background defaults to 1, while the other settings default to 0.
     */
    public Integer  background   = 1;// 背景色

    /**
     * The timestamp is read once and ymd is formatted from that same value, so at construction
     * both describe the same moment. id stays null until an insert assigns one.
     */
    public Photo(Integer mode, String fileName) {
        this.timestamp = AppUtils.getCurrentTimeMillis();
        this.ymd = AppUtils.formatDate("yyyy年MM月dd日", new Date(timestamp));
        this.mode = mode;
        this.fileName = fileName;
        this.background = 1;
    }

    /**
     * Restores every stored column; nulls passed here replace the field defaults.
     */
    public Photo(Long id, Long timestamp, String ymd, Integer mode,
                 String fileName, Integer spec, Integer mopiLevel, Integer meibaiLevel,
                 Integer shoulianLevel, Integer clothes, Integer background) {
        this.id = id;
        this.timestamp = timestamp;
        this.ymd = ymd;
        this.mode = mode;
        this.fileName = fileName;
        this.spec = spec;
        this.mopiLevel = mopiLevel;
        this.meibaiLevel = meibaiLevel;
        this.shoulianLevel = shoulianLevel;
        this.clothes = clothes;
        this.background = background;
    }

    /**
     * Shorter restore form: spec, the three levels and clothes keep their 0 defaults and
     * background keeps 1.
     */
    public Photo(Long id, Long timestamp, String ymd, Integer mode,
                 String fileName) {
        this.id = id;
        this.timestamp = timestamp;
        this.ymd = ymd;
        this.mode = mode;
        this.fileName = fileName;
    }

    public Photo() {
    }

    public Integer getBackground() {
        return this.background;
    }

    public Integer getClothes() {
        return clothes;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getId() {
        return id;
    }

    public Integer getMeibaiLevel() {
        return this.meibaiLevel;
    }

    public Integer getMode() {
        return this.mode;
    }

    public Integer getMopiLevel() {
        return this.mopiLevel;
    }

    public Integer getShoulianLevel() {
        return shoulianLevel;
    }

    public Integer getSpec() {
        return spec;
    }

    /**
     * Day differences of -1, 0 and 1 from today to the photo's day (AppUtils.daysBetween) get the
     * yesterday, today and tomorrow labels. Any other value falls back to the stored ymd.
     * Timestamp must be non-null, because unboxing null throws.
     */
    public String getTimeStr() {
        String timestr;
        switch (AppUtils.daysBetween(new Date(AppUtils.getCurrentTimeMillis()), new Date(timestamp))) {
            case -1:
                timestr = "昨天";
                break;
            case 0:
                timestr = "今天";
                break;
            case 1:
                timestr = "明天";
                break;
            default:
                timestr = ymd;
        }
        return timestr;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getYmd() {
        return ymd;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Builds a new unsaved Photo for another file at the given time. ymd is reformatted from that
     * timestamp; mode, spec, the three levels and background are copied from this photo; clothes
     * is reset to 0; and id stays null, so inserting it creates a new row. For example, a photo
     * with spec 2, background 3 and clothes 4 yields a copy with spec 2, background 3 and clothes
     * 0.
     */
    public Photo parseNewPhoto(String fileName, long timestamp) {
        Photo photo = new Photo();
        photo.setTimestamp(timestamp);
        photo.setYmd(AppUtils.formatDate("yyyy年MM月dd日", new Date(timestamp)));
        photo.setMode(mode);
        photo.setFileName(fileName);
        photo.setSpec(spec);
        photo.setMopiLevel(mopiLevel);
        photo.setMeibaiLevel(meibaiLevel);
        photo.setShoulianLevel(shoulianLevel);
        photo.setClothes(0);
        photo.setBackground(background);
        return photo;
    }

    public void setBackground(Integer background) {
        this.background = background;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setClothes(Integer clothes) {
        this.clothes = clothes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMeibaiLevel(Integer meibaiLevel) {
        this.meibaiLevel = meibaiLevel;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setMopiLevel(Integer mopiLevel) {
        this.mopiLevel = mopiLevel;
    }

    public void setShoulianLevel(Integer shoulianLevel) {
        this.shoulianLevel = shoulianLevel;
    }

    public void setSpec(Integer spec) {
        this.spec = spec;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

}
