/*
 * Holds the single quality_image string returned by getQualityImage. The field has no initial
 * value, so it is null until set.
 */
package com.tech.android.api.valueobject;

public class QualityImageVo {

    private String quality_image;

    @Override
    public String toString() {
        return "QualityImageVo{" +
                "quality_image='" + quality_image + '\'' +
                '}';
    }

    public String getQuality_image() {
        return quality_image;
    }

    public void setQuality_image(String quality_image) {
        this.quality_image = quality_image;
    }
}
