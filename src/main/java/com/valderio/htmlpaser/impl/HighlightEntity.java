/*
 * Gson model of a JSON response whose "result" array holds media entries, each with image
 * candidates, optional video versions, original size, an id, an audio flag and a capture time.
 * Fields bind by @SerializedName, and keys missing from the JSON leave their fields null.
 */
package com.valderio.htmlpaser.impl;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HighlightEntity {

    @SerializedName("result")
    public List<Data> data;

    @Keep
    public static class Data {

        @SerializedName("image_versions2")
        public ImageVersions2DTO imageVersions2;
        @SerializedName("original_width")
        public Integer originalWidth;
        @SerializedName("original_height")
        public Integer originalHeight;
        @SerializedName("pk")
        public Long pk;
        @SerializedName("has_audio")
        public Boolean hasAudio = false;
        @SerializedName("taken_at")
        public Integer takenAt;
        /**
         * Null when the key is absent, so a reader must check it before iterating.
         */
        @SerializedName("video_versions")
        public List<VideoVersionsDTO> videoVersions;

        @Keep
        public static class ImageVersions2DTO {
            /**
             * Several renditions may be listed; nothing here orders them or picks among them.
             */
            @SerializedName("candidates")
            public List<CandidatesDTO> candidates;

            @Keep
            public static class CandidatesDTO {

                @SerializedName("height")
                public Integer height;
                @SerializedName("url")
                public String url;
                @SerializedName("width")
                public Integer width;
                @SerializedName("url_signature")
                public UrlSignatureDTO urlSignature;

                /**
                 * Separate from the UrlSignatureDTO nested in VideoVersionsDTO even though the
                 * fields match, so a value of one type can't be assigned to the other.
                 */
                @Keep
                public static class UrlSignatureDTO {

                    @SerializedName("expires")
                    public Integer expires;
                    @SerializedName("signature")
                    public String signature;
                }
            }
        }

        @Keep
        public static class VideoVersionsDTO {

            @SerializedName("height")
            public Integer height;
            @SerializedName("type")
            public Integer type;
            @SerializedName("url")
            public String url;
            @SerializedName("width")
            public Integer width;
            @SerializedName("url_signature")
            public UrlSignatureDTO urlSignature;

            @Keep
            public static class UrlSignatureDTO {

                @SerializedName("expires")
                public Integer expires;
                @SerializedName("signature")
                public String signature;
            }
        }
    }

}
