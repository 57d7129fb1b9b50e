/*
 * Models a picture gallery parsed by Gson: the headline and pictures are read from the "headline"
 * and "pictures" keys. The bigGallery flag has no serialization annotations and is only set
 * through code.
 */
package com.zenderio.mia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ObjectModelGallery extends ObjectModelArticleItem {

    @Expose
    @SerializedName("headline")
    private String headline;

    @Expose
    @SerializedName("pictures")
    private List<ObjectModelImageContainer> images;

    /**
     * Not annotated with Expose or SerializedName, so it is not filled from the gallery JSON and
     * starts false.
     */
    private boolean isBigGallery;

    public final String getHeadline() {
        return this.headline;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final List<ObjectModelImageContainer> getImages() {
        return this.images;
    }

    public final void setImages(List<ObjectModelImageContainer> images) {
        this.images = images;
    }

    public final boolean isBigGallery() {
        return this.isBigGallery;
    }

    public final void setBigGallery(boolean isBigGallery) {
        this.isBigGallery = isBigGallery;
    }

    public ObjectModelGallery() {
    }

    /**
     * Leaves isBigGallery at its default of false.
     */
    public ObjectModelGallery(String headline, List<ObjectModelImageContainer> images) {
        this.headline = headline;
        this.images = images;
    }
}
