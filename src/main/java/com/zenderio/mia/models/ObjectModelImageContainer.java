/*
 * Models one gallery entry, which is either a picture or a video, parsed by Gson from the keys
 * desc, url, order, type and video_thumbnail. The image address and title live in the
 * ObjectModelImage superclass and are set through its constructor. Validation decides which kind
 * of entry this is from the type field together with the data that kind needs, so an entry whose
 * type disagrees with its data fails validation.
 */
package com.zenderio.mia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenderio.mia.data.Enums;
import com.zenderio.toolkit.kotlin.Utils.extensions.StringExtKt;

public final class ObjectModelImageContainer extends ObjectModelImage {

    @Expose
    @SerializedName("desc")
    private String imageFooter;

    /**
     * Filled from the JSON "url" key and used only for video entries.
     */
    @Expose
    @SerializedName("url")
    private String videoUri;

    @Expose
    @SerializedName("order")
    private Integer order;

    @Expose
    @SerializedName("type")
    private Enums.GalleryItemType type;

    @Expose
    @SerializedName("video_thumbnail")
    private ObjectModelThumbnail videoThumbnail;

    public ObjectModelImageContainer(String uri, String title, String imageFooter, Integer order, Enums.GalleryItemType type, ObjectModelThumbnail videoThumbnail) {
        super(uri, title);
        this.imageFooter = imageFooter;
        this.order = order;
        this.type = type;
        this.videoThumbnail = videoThumbnail;
    }

    public final String getImageFooter() {
        return this.imageFooter;
    }

    public final void setImageFooter(String imageFooter) {
        this.imageFooter = imageFooter;
    }

    public final String getVideoUri() {
        return this.videoUri;
    }

    public final void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final Enums.GalleryItemType getType() {
        return this.type;
    }

    public final void setType(Enums.GalleryItemType type) {
        this.type = type;
    }

    public final ObjectModelThumbnail getVideoThumbnail() {
        return this.videoThumbnail;
    }

    public final void setVideoThumbnail(ObjectModelThumbnail videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    /**
     * An entry passes if it is a valid picture or a valid video. A VIDEO entry without a usable
     * url fails here even if it has an image uri.
     */
    @Override
    public boolean validate() {
        return this.isImage() || this.isVideo();
    }

    /**
     * Requires the IMAGE type and also whatever check the superclass applies to the image fields.
     */
    public final boolean isImage() {
        return this.type == Enums.GalleryItemType.IMAGE && super.validate();
    }

    /**
     * Requires the VIDEO type and a videoUri accepted by StringExtKt.valid; the superclass image
     * fields play no part.
     */
    public final boolean isVideo() {
        boolean valid;
        if (this.type == Enums.GalleryItemType.VIDEO && StringExtKt.valid(this.videoUri)) {
            valid = true;
        } else {
            valid = false;
        }

        return valid;
    }

    public ObjectModelImageContainer() {
    }

    /**
     * Always answers false, so no gallery entry reports a badge.
     */
    public boolean validateBadge() {
        return false;
    }
}
