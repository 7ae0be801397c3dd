/*
 * Maps one JSON object into four nested groups of string settings, each group a static inner
 * class: "feed", "init", "novel" and "small_video". Every field carries both a Gson
 * @SerializedName and a fastjson @JSONField with the same key, so either library reads and writes
 * the same JSON shape. A parser fills the public fields directly, and callers then reach them
 * through the plain getters. No member checks or changes a value. A group or key missing from the
 * input simply stays null, or 0 for the one int field.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Root of the tree. There is no explicit constructor, so both libraries use the implicit
 * no-argument one and then assign fields. Fields are public and also have accessors, so code can
 * change a section either way with the same effect.
 */
public class TTVideo {

    /**
     * Null when the input has no "feed" key or it is JSON null. The nested FeedBean is only
     * created when the key holds an object, so callers must null-check each section before reading
     * its IDs.
     */
    @SerializedName("feed")
    @JSONField(name = "feed")
    public FeedBean feed;
    /**
     * Holds the "init" section. It is null under the same absent-key rule as the other three
     * sections.
     */
    @SerializedName("init")
    @JSONField(name = "init")
    public InitBean init;
    @SerializedName("novel")
    @JSONField(name = "novel")
    public NovelBean novel;
    /**
     * The Java name keeps the underscore of the JSON key. The annotations, not the field or
     * accessor name, fix the wire key. A rename of this field is therefore harmless to parsing
     * only while both annotation values stay "small_video".
     */
    @SerializedName("small_video")
    @JSONField(name = "small_video")
    public SmallVideoBean small_video;

    /**
     * Each getter returns the stored reference itself, without a copy. Changes made through a
     * returned bean are seen by every holder of this TTVideo.
     */
    public FeedBean getFeed() {
        return feed;
    }

    public InitBean getInit() {
        return init;
    }

    public NovelBean getNovel() {
        return novel;
    }

    public SmallVideoBean getSmall_video() {
        return small_video;
    }

    /**
     * Each setter replaces a whole section at once and accepts null, which makes later getter
     * calls for that section return null.
     */
    public void setFeed(FeedBean feed) {
        this.feed = feed;
    }

    public void setInit(InitBean init) {
        this.init = init;
    }

    public void setNovel(NovelBean novel) {
        this.novel = novel;
    }

    public void setSmall_video(SmallVideoBean small_video) {
        this.small_video = small_video;
    }

    /**
     * Sixteen String fields, with no defaults or validation. A key absent from the input leaves
     * its field null. The blank line separates an eleven-field group from a five-field group, but
     * both are parsed the same way.
     */
    public static class FeedBean {

        /**
         * The annotation value matches the field name in each case here. Renaming a field
         * therefore needs no change to the JSON, as long as the annotation keeps the old key.
         */
        @SerializedName("news_first_ad_code_id")
        @JSONField(name = "news_first_ad_code_id")
        public String news_first_ad_code_id;
        @SerializedName("news_second_ad_code_id")
        @JSONField(name = "news_second_ad_code_id")
        public String news_second_ad_code_id;
        @SerializedName("video_first_ad_code_id")
        @JSONField(name = "video_first_ad_code_id")
        public String video_first_ad_code_id;
        @SerializedName("video_second_ad_code_id")
        @JSONField(name = "video_second_ad_code_id")
        public String video_second_ad_code_id;
        @SerializedName("related_ad_code_id")
        @JSONField(name = "related_ad_code_id")
        public String related_ad_code_id;
        @SerializedName("news_list_ad_code_id")
        @JSONField(name = "news_list_ad_code_id")
        public String news_list_ad_code_id;
        @SerializedName("news_outer_list_ad_code_id")
        @JSONField(name = "news_outer_list_ad_code_id")
        public String news_outer_list_ad_code_id;
        @SerializedName("news_outer_first_ad_code_id")
        @JSONField(name = "news_outer_first_ad_code_id")
        public String news_outer_first_ad_code_id;
        @SerializedName("news_outer_second_ad_code_id")
        @JSONField(name = "news_outer_second_ad_code_id")
        public String news_outer_second_ad_code_id;
        @SerializedName("outer_related_ad_code_id")
        @JSONField(name = "outer_related_ad_code_id")
        public String outer_related_ad_code_id;
        @SerializedName("outer_video_second_ad_code_id")
        @JSONField(name = "outer_video_second_ad_code_id")
        public String outer_video_second_ad_code_id;

        /**
         * The second group follows the same one-key-per-field rule. Nothing ties a "draw" field to
         * its "draw_native" twin, so either may be set while the other is null.
         */
        @SerializedName("news_draw_ad_code_id")
        @JSONField(name = "news_draw_ad_code_id")
        public String news_draw_ad_code_id;
        @SerializedName("news_draw_native_ad_code_id")
        @JSONField(name = "news_draw_native_ad_code_id")
        public String news_draw_native_ad_code_id;
        @SerializedName("news_interstitial_code_id")
        @JSONField(name = "news_interstitial_code_id")
        public String news_interstitial_code_id;
        @SerializedName("news_outer_draw_ad_code_id")
        @JSONField(name = "news_outer_draw_ad_code_id")
        public String news_outer_draw_ad_code_id;
        @SerializedName("news_outer_draw_native_ad_code_id")
        @JSONField(name = "news_outer_draw_native_ad_code_id")
        public String news_outer_draw_native_ad_code_id;

        /**
         * The getters are in alphabetical order, not field order. Match each one to its field by
         * name, not by position.
         */
        public String getNews_draw_ad_code_id() {
            return news_draw_ad_code_id;
        }

        public String getNews_draw_native_ad_code_id() {
            return news_draw_native_ad_code_id;
        }

        public String getNews_first_ad_code_id() {
            return news_first_ad_code_id;
        }

        public String getNews_interstitial_code_id() {
            return news_interstitial_code_id;
        }

        public String getNews_list_ad_code_id() {
            return news_list_ad_code_id;
        }

        public String getNews_outer_draw_ad_code_id() {
            return news_outer_draw_ad_code_id;
        }

        public String getNews_outer_draw_native_ad_code_id() {
            return news_outer_draw_native_ad_code_id;
        }

        public String getNews_outer_first_ad_code_id() {
            return news_outer_first_ad_code_id;
        }

        public String getNews_outer_list_ad_code_id() {
            return news_outer_list_ad_code_id;
        }

        public String getNews_outer_second_ad_code_id() {
            return news_outer_second_ad_code_id;
        }

        public String getNews_second_ad_code_id() {
            return news_second_ad_code_id;
        }

        public String getOuter_related_ad_code_id() {
            return outer_related_ad_code_id;
        }

        public String getOuter_video_second_ad_code_id() {
            return outer_video_second_ad_code_id;
        }

        public String getRelated_ad_code_id() {
            return related_ad_code_id;
        }

        public String getVideo_first_ad_code_id() {
            return video_first_ad_code_id;
        }

        public String getVideo_second_ad_code_id() {
            return video_second_ad_code_id;
        }

        /**
         * The setters are plain assignments that accept null or any string. Values are not trimmed
         * or checked against the other fields.
         */
        public void setNews_draw_ad_code_id(String news_draw_ad_code_id) {
            this.news_draw_ad_code_id = news_draw_ad_code_id;
        }

        public void setNews_draw_native_ad_code_id(String news_draw_native_ad_code_id) {
            this.news_draw_native_ad_code_id = news_draw_native_ad_code_id;
        }

        public void setNews_first_ad_code_id(String news_first_ad_code_id) {
            this.news_first_ad_code_id = news_first_ad_code_id;
        }

        public void setNews_interstitial_code_id(String news_interstitial_code_id) {
            this.news_interstitial_code_id = news_interstitial_code_id;
        }

        public void setNews_list_ad_code_id(String news_list_ad_code_id) {
            this.news_list_ad_code_id = news_list_ad_code_id;
        }

        public void setNews_outer_draw_ad_code_id(String news_outer_draw_ad_code_id) {
            this.news_outer_draw_ad_code_id = news_outer_draw_ad_code_id;
        }

        public void setNews_outer_draw_native_ad_code_id(String news_outer_draw_native_ad_code_id) {
            this.news_outer_draw_native_ad_code_id = news_outer_draw_native_ad_code_id;
        }

        public void setNews_outer_first_ad_code_id(String news_outer_first_ad_code_id) {
            this.news_outer_first_ad_code_id = news_outer_first_ad_code_id;
        }

        public void setNews_outer_list_ad_code_id(String news_outer_list_ad_code_id) {
            this.news_outer_list_ad_code_id = news_outer_list_ad_code_id;
        }

        public void setNews_outer_second_ad_code_id(String news_outer_second_ad_code_id) {
            this.news_outer_second_ad_code_id = news_outer_second_ad_code_id;
        }

        public void setNews_second_ad_code_id(String news_second_ad_code_id) {
            this.news_second_ad_code_id = news_second_ad_code_id;
        }

        public void setOuter_related_ad_code_id(String outer_related_ad_code_id) {
            this.outer_related_ad_code_id = outer_related_ad_code_id;
        }

        public void setOuter_video_second_ad_code_id(String outer_video_second_ad_code_id) {
            this.outer_video_second_ad_code_id = outer_video_second_ad_code_id;
        }

        public void setRelated_ad_code_id(String related_ad_code_id) {
            this.related_ad_code_id = related_ad_code_id;
        }

        public void setVideo_first_ad_code_id(String video_first_ad_code_id) {
            this.video_first_ad_code_id = video_first_ad_code_id;
        }

        public void setVideo_second_ad_code_id(String video_second_ad_code_id) {
            this.video_second_ad_code_id = video_second_ad_code_id;
        }
    }

    /**
     * Four String fields from the "init" object. Nothing here requires any of them to be present,
     * so each may be null after parsing.
     */
    public static class InitBean {

        @SerializedName("partner")
        @JSONField(name = "partner")
        public String partner;
        @SerializedName("app_id")
        @JSONField(name = "app_id")
        public String app_id;
        /**
         * Held as an ordinary String with no serialize=false flag. When this object is written
         * back out by Gson or fastjson, the value is emitted under "secure_key" like every other
         * field.
         */
        @SerializedName("secure_key")
        @JSONField(name = "secure_key")
        public String secure_key;
        @SerializedName("site_id")
        @JSONField(name = "site_id")
        public String site_id;

        public String getApp_id() {
            return app_id;
        }

        public String getPartner() {
            return partner;
        }

        public String getSecure_key() {
            return secure_key;
        }

        public String getSite_id() {
            return site_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public void setSecure_key(String secure_key) {
            this.secure_key = secure_key;
        }

        public void setSite_id(String site_id) {
            this.site_id = site_id;
        }
    }

    /**
     * Six String fields plus one primitive int. The int is the only member in TTVideo that cannot
     * be null.
     */
    public static class NovelBean {

        @SerializedName("exciting_ad_code_id")
        @JSONField(name = "exciting_ad_code_id")
        public String exciting_ad_code_id;
        @SerializedName("interstitial_code_id")
        @JSONField(name = "interstitial_code_id")
        public String interstitial_code_id;
        @SerializedName("pre_ad_code_id")
        @JSONField(name = "pre_ad_code_id")
        public String pre_ad_code_id;
        @SerializedName("mid_ad_code_id")
        @JSONField(name = "mid_ad_code_id")
        public String mid_ad_code_id;
        @SerializedName("banner_ad_code_id")
        @JSONField(name = "banner_ad_code_id")
        public String banner_ad_code_id;
        @SerializedName("end_ad_code_id")
        @JSONField(name = "end_ad_code_id")
        public String end_ad_code_id;
        /**
         * A primitive int, so a missing or null "status" leaves it at 0, and callers cannot tell
         * that from an explicit 0. A value that cannot be read as an integer, such as "abc", makes
         * the whole parse fail instead of leaving the field unset.
         */
        @SerializedName("status")
        @JSONField(name = "status")
        public int status;

        public String getBanner_ad_code_id() {
            return banner_ad_code_id;
        }

        public String getEnd_ad_code_id() {
            return end_ad_code_id;
        }

        public String getExciting_ad_code_id() {
            return exciting_ad_code_id;
        }

        public String getInterstitial_code_id() {
            return interstitial_code_id;
        }

        public String getMid_ad_code_id() {
            return mid_ad_code_id;
        }

        public String getPre_ad_code_id() {
            return pre_ad_code_id;
        }

        /**
         * Returns 0 both when the input held 0 and when the key was absent.
         */
        public int getStatus() {
            return status;
        }

        public void setBanner_ad_code_id(String banner_ad_code_id) {
            this.banner_ad_code_id = banner_ad_code_id;
        }

        public void setEnd_ad_code_id(String end_ad_code_id) {
            this.end_ad_code_id = end_ad_code_id;
        }

        public void setExciting_ad_code_id(String exciting_ad_code_id) {
            this.exciting_ad_code_id = exciting_ad_code_id;
        }

        public void setInterstitial_code_id(String interstitial_code_id) {
            this.interstitial_code_id = interstitial_code_id;
        }

        public void setMid_ad_code_id(String mid_ad_code_id) {
            this.mid_ad_code_id = mid_ad_code_id;
        }

        public void setPre_ad_code_id(String pre_ad_code_id) {
            this.pre_ad_code_id = pre_ad_code_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Thirteen String fields. Four of them, draw, grid_draw, staggered_grid_draw and
     * video_card_draw, each have a "_native" twin. The rest stand alone. Any of them may be null.
     */
    public static class SmallVideoBean {
        @SerializedName("draw_ad_code_id")
        @JSONField(name = "draw_ad_code_id")
        public String draw_ad_code_id;
        @SerializedName("draw_native_ad_code_id")
        @JSONField(name = "draw_native_ad_code_id")
        public String draw_native_ad_code_id;
        @SerializedName("grid_draw_ad_code_id")
        @JSONField(name = "grid_draw_ad_code_id")
        public String grid_draw_ad_code_id;
        @SerializedName("grid_draw_native_ad_code_id")
        @JSONField(name = "grid_draw_native_ad_code_id")
        public String grid_draw_native_ad_code_id;
        @SerializedName("staggered_grid_draw_ad_code_id")
        @JSONField(name = "staggered_grid_draw_ad_code_id")
        public String staggered_grid_draw_ad_code_id;
        @SerializedName("staggered_grid_draw_native_ad_code_id")
        @JSONField(name = "staggered_grid_draw_native_ad_code_id")
        public String staggered_grid_draw_native_ad_code_id;
        @SerializedName("video_card_draw_ad_code_id")
        @JSONField(name = "video_card_draw_ad_code_id")
        public String video_card_draw_ad_code_id;
        @SerializedName("video_card_draw_native_ad_code_id")
        @JSONField(name = "video_card_draw_native_ad_code_id")
        public String video_card_draw_native_ad_code_id;
        @SerializedName("grid_ad_code_id")
        @JSONField(name = "grid_ad_code_id")
        public String grid_ad_code_id;
        @SerializedName("video_card_ad_code_id")
        @JSONField(name = "video_card_ad_code_id")
        public String video_card_ad_code_id;
        @SerializedName("staggered_grid_ad_code_id")
        @JSONField(name = "staggered_grid_ad_code_id")
        public String staggered_grid_ad_code_id;
        @SerializedName("interstitial_ad_code_id")
        @JSONField(name = "interstitial_ad_code_id")
        public String interstitial_ad_code_id;
        @SerializedName("interstitial_note_ad_code_id")
        @JSONField(name = "interstitial_note_ad_code_id")
        public String interstitial_note_ad_code_id;

        /**
         * The getters are alphabetical, as in FeedBean. Each returns its field unchanged, null
         * included.
         */
        public String getDraw_ad_code_id() {
            return draw_ad_code_id;
        }

        public String getDraw_native_ad_code_id() {
            return draw_native_ad_code_id;
        }

        public String getGrid_ad_code_id() {
            return grid_ad_code_id;
        }

        public String getGrid_draw_ad_code_id() {
            return grid_draw_ad_code_id;
        }

        public String getGrid_draw_native_ad_code_id() {
            return grid_draw_native_ad_code_id;
        }

        public String getInterstitial_ad_code_id() {
            return interstitial_ad_code_id;
        }

        public String getInterstitial_note_ad_code_id() {
            return interstitial_note_ad_code_id;
        }

        public String getStaggered_grid_ad_code_id() {
            return staggered_grid_ad_code_id;
        }

        public String getStaggered_grid_draw_ad_code_id() {
            return staggered_grid_draw_ad_code_id;
        }

        public String getStaggered_grid_draw_native_ad_code_id() {
            return staggered_grid_draw_native_ad_code_id;
        }

        public String getVideo_card_ad_code_id() {
            return video_card_ad_code_id;
        }

        public String getVideo_card_draw_ad_code_id() {
            return video_card_draw_ad_code_id;
        }

        public String getVideo_card_draw_native_ad_code_id() {
            return video_card_draw_native_ad_code_id;
        }

        /**
         * The setters are plain assignments with no cross-field checks. Setting one of a
         * draw/draw_native pair leaves the other untouched.
         */
        public void setDraw_ad_code_id(String draw_ad_code_id) {
            this.draw_ad_code_id = draw_ad_code_id;
        }

        public void setDraw_native_ad_code_id(String draw_native_ad_code_id) {
            this.draw_native_ad_code_id = draw_native_ad_code_id;
        }

        public void setGrid_ad_code_id(String grid_ad_code_id) {
            this.grid_ad_code_id = grid_ad_code_id;
        }

        public void setGrid_draw_ad_code_id(String grid_draw_ad_code_id) {
            this.grid_draw_ad_code_id = grid_draw_ad_code_id;
        }

        public void setGrid_draw_native_ad_code_id(String grid_draw_native_ad_code_id) {
            this.grid_draw_native_ad_code_id = grid_draw_native_ad_code_id;
        }

        public void setInterstitial_ad_code_id(String interstitial_ad_code_id) {
            this.interstitial_ad_code_id = interstitial_ad_code_id;
        }

        public void setInterstitial_note_ad_code_id(String interstitial_note_ad_code_id) {
            this.interstitial_note_ad_code_id = interstitial_note_ad_code_id;
        }

        public void setStaggered_grid_ad_code_id(String staggered_grid_ad_code_id) {
            this.staggered_grid_ad_code_id = staggered_grid_ad_code_id;
        }

        public void setStaggered_grid_draw_ad_code_id(String staggered_grid_draw_ad_code_id) {
            this.staggered_grid_draw_ad_code_id = staggered_grid_draw_ad_code_id;
        }

        public void setStaggered_grid_draw_native_ad_code_id(String staggered_grid_draw_native_ad_code_id) {
            this.staggered_grid_draw_native_ad_code_id = staggered_grid_draw_native_ad_code_id;
        }

        public void setVideo_card_ad_code_id(String video_card_ad_code_id) {
            this.video_card_ad_code_id = video_card_ad_code_id;
        }

        public void setVideo_card_draw_ad_code_id(String video_card_draw_ad_code_id) {
            this.video_card_draw_ad_code_id = video_card_draw_ad_code_id;
        }

        public void setVideo_card_draw_native_ad_code_id(String video_card_draw_native_ad_code_id) {
            this.video_card_draw_native_ad_code_id = video_card_draw_native_ad_code_id;
        }
    }
}
