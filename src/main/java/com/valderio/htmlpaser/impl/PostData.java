/*
 * Holds the parsed form of a JSON response made of a list of post items plus paging flags, as Gson
 * data classes with no logic of their own. Gson fills the top object and every nested type by
 * reflection, matching each JSON key to a field through its @SerializedName string, so keys
 * missing from the input leave fields at their Java defaults and keys not declared here are
 * skipped. Reading goes from PostData through getItems() to each ItemsDTO, then into its caption,
 * owner, carousel entries and image or video candidate lists. Several nested types repeat the same
 * shape under different parents, yet they are distinct classes that cannot be assigned to one
 * another. Getters and setters return and store the very objects held, with no copying, validation
 * or state shared between instances.
 */
package com.valderio.htmlpaser.impl;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep

public final class PostData {
    /**
     * Boxed rather than primitive so that an absent key stays null and can be told apart from an
     * explicit false; callers that unbox it must check for null first.
     */
    @SerializedName("auto_load_more_enabled")
    private Boolean autoLoadMoreEnabled;
    /**
     * Gson turns each element of the JSON array into an ItemsDTO, keeping array order. The field
     * is null when the key is absent and an empty list when the array is [], so both cases need
     * handling before iterating.
     */
    @SerializedName("items")
    private List<ItemsDTO> items;
    /**
     * Null when the key is missing; Gson also accepts a quoted "true" or "false" string here and
     * converts it to a Boolean.
     */
    @SerializedName("more_available")
    private Boolean moreAvailable;
    /**
     * Parsed on its own and never compared with the size of items, so the two can disagree. A JSON
     * value outside int range, such as 3000000000, or a fractional one such as 1.5, makes the
     * whole parse fail rather than just this field.
     */
    @SerializedName("num_results")
    private Integer numResults;

    /**
     * Returns the boxed value as parsed; writing if (data.getAutoLoadMoreEnabled()) throws
     * NullPointerException when the key was absent, so compare with Boolean.TRUE or null-check
     * first.
     */
    public final Boolean getAutoLoadMoreEnabled() {
        return this.autoLoadMoreEnabled;
    }

    /**
     * Hands back the list object held in the field itself, not a copy, so adding or removing
     * elements through the result changes this PostData for every other holder of it.
     */
    public final List<ItemsDTO> getItems() {
        return this.items;
    }

    /**
     * May be null; a null here means the key was missing, not that no more data exists.
     */
    public final Boolean getMoreAvailable() {
        return this.moreAvailable;
    }

    /**
     * May be null; auto-unboxing into an int throws NullPointerException in that case.
     */
    public final Integer getNumResults() {
        return this.numResults;
    }

    /**
     * Setters only assign; Gson never calls them during parsing because it writes fields directly,
     * so any check added to a setter would not run for parsed data.
     */
    public final void setAutoLoadMoreEnabled(Boolean autoLoadMoreEnabled) {
        this.autoLoadMoreEnabled = autoLoadMoreEnabled;
    }

    /**
     * Stores the caller's list reference as-is, including null; later changes the caller makes to
     * that list show through getItems().
     */
    public final void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    public final void setMoreAvailable(Boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }

    public final void setNumResults(Integer numResults) {
        this.numResults = numResults;
    }

    /**
     * Static nesting lets Gson create an ItemsDTO without an enclosing PostData instance; a
     * non-static inner class would need an outer reference that Gson's default construction cannot
     * supply. One instance is built per element of the items array.
     */
    @Keep

    public static final class ItemsDTO {
        /**
         * Each Boolean flag in this class is boxed, so each may be null when its key is absent
         * from the item.
         */
        @SerializedName("can_see_insights_as_brand")
        private Boolean canSeeInsightsAsBrand;
        @SerializedName("can_view_more_preview_comments")
        private Boolean canViewMorePreviewComments;
        @SerializedName("can_viewer_reshare")
        private Boolean canViewerReshare;
        @SerializedName("can_viewer_save")
        private Boolean canViewerSave;
        /**
         * Typed as ItemsDTO.CaptionDTO, which carries its own nested UserDTO class separate from
         * the item-level owner type.
         */
        @SerializedName("caption")
        private CaptionDTO caption;
        @SerializedName("caption_is_edited")
        private Boolean captionIsEdited;
        /**
         * Holds the child media entries as CarouselMediaDTO objects; null when the key is missing,
         * which is the usual shape for an item without children.
         */
        @SerializedName("carousel_media")
        private List<CarouselMediaDTO> carouselMedia;
        /**
         * The initializer runs because Gson uses the no-argument constructor, so an absent key
         * leaves 0 instead of null. An explicit JSON null still replaces it with null, and the
         * value is not checked against the size of carouselMedia.
         */
        @SerializedName("carousel_media_count")
        private Integer carouselMediaCount = 0;
        @SerializedName("client_cache_key")
        private String clientCacheKey;
        /**
         * Kept as the string Gson read; a JSON number under this key would also be accepted and
         * stored as its text.
         */
        @SerializedName("code")
        private String code;
        @SerializedName("comment_count")
        private Integer commentCount;
        @SerializedName("comment_inform_treatment")
        private CommentInformTreatmentDTO commentInformTreatment;
        @SerializedName("comment_likes_enabled")
        private Boolean commentLikesEnabled;
        @SerializedName("comment_threading_enabled")
        private Boolean commentThreadingEnabled;
        /**
         * With a wildcard element type Gson has no class to target, so elements come out in its
         * generic form: JSON objects as maps, arrays as lists, and numbers as Double under default
         * settings. Casting an element to a specific DTO class fails with ClassCastException.
         */
        @SerializedName("comments")
        private List<?> comments;
        @SerializedName("commerciality_status")
        private String commercialityStatus;
        @SerializedName("deleted_reason")
        private Integer deletedReason;
        /**
         * Long rather than Integer so values above 2147483647 parse; a value outside long range
         * still fails the whole parse.
         */
        @SerializedName("device_timestamp")
        private Long deviceTimestamp;
        @SerializedName("facepile_top_likers")
        private List<?> facepileTopLikers;
        @SerializedName("fb_user_tags")
        private FbUserTagsDTO fbUserTags;
        /**
         * Declared as Object, so Gson stores whatever JSON shape arrives in its generic form (map,
         * list, string, Double or Boolean), and null when absent.
         */
        @SerializedName("featured_products_cta")
        private Object featuredProductsCta;
        @SerializedName("filter_type")
        private Integer filterType;
        @SerializedName("has_liked")
        private Boolean hasLiked;
        @SerializedName("has_more_comments")
        private Boolean hasMoreComments;
        /**
         * A primitive, unlike the other flags: an absent key leaves false, so a missing value and
         * an explicit false look the same, and an explicit JSON null is skipped rather than
         * stored.
         */
        @SerializedName("has_audio")
        private boolean has_audio;
        @SerializedName("hide_view_all_comment_entrypoint")
        private Boolean hideViewAllCommentEntrypoint;
        /**
         * String even if the JSON carries a number, because Gson's string adapter accepts numeric
         * tokens and keeps their text.
         */
        @SerializedName("id")
        private String id;
        /**
         * Reuses CarouselMediaDTO.ImageVersions2DTO, so top-level image candidates and carousel
         * image candidates parse into the same class and can be handled by one routine.
         */
        @SerializedName("image_versions2")
        private CarouselMediaDTO.ImageVersions2DTO imageVersion2;
        @SerializedName("inline_composer_display_condition")
        private String inlineComposerDisplayCondition;
        @SerializedName("integrity_review_decision")
        private String integrityReviewDecision;
        @SerializedName("is_in_profile_grid")
        private Boolean isInProfileGrid;
        @SerializedName("is_paid_partnership")
        private Boolean isPaidPartnership;
        @SerializedName("is_unified_video")
        private Boolean isUnifiedVideo;
        @SerializedName("is_visual_reply_commenter_notice_enabled")
        private Boolean isVisualReplyCommenterNoticeEnabled;
        @SerializedName("like_and_view_counts_disabled")
        private Boolean likeAndViewCountsDisabled;
        /**
         * Integer, so a count past 2147483647 would make the parse fail; null when the key is
         * absent.
         */
        @SerializedName("like_count")
        private Integer likeCount;
        @SerializedName("likers")
        private List<?> likers;
        @SerializedName("max_num_visible_preview_comments")
        private Integer maxNumVisiblePreviewComments;
        /**
         * Kept as the raw number from the JSON; nothing in this class maps it to named cases.
         */
        @SerializedName("media_type")
        private Integer mediaType;
        @SerializedName("music_metadata")
        private Object musicMetadata;
        @SerializedName("organic_tracking_token")
        private String organicTrackingToken;
        @SerializedName("original_media_has_visual_reply_media")
        private Boolean originalMediaHasVisualReplyMedia;
        @SerializedName("photo_of_you")
        private Boolean photoOfYou;
        /**
         * Long so identifiers longer than 32 bits fit; null when absent. Compare two values with
         * equals, not ==, since they are boxed.
         */
        @SerializedName("pk")
        private Long pk;
        @SerializedName("preview_comments")
        private List<?> previewComments;
        @SerializedName("product_type")
        private String productType;
        @SerializedName("profile_grid_control_enabled")
        private Boolean profileGridControlEnabled;
        @SerializedName("sharing_friction_info")
        private SharingFrictionInfoDTO sharingFrictionInfo;
        /**
         * Integer, holding at most 2147483647; a larger or fractional number fails the whole
         * parse.
         */
        @SerializedName("taken_at")
        private Integer takenAt;
        @SerializedName("top_likers")
        private List<?> topLikers;
        /**
         * Inside ItemsDTO the simple name UserDTO resolves to ItemsDTO.UserDTO, not to the class
         * of the same name nested in CaptionDTO.
         */
        @SerializedName("user")
        private UserDTO user;
        /**
         * Uses the carousel's VideoVersionsDTO type, so video candidates at item level and inside
         * carousel entries share one class.
         */
        @SerializedName("video_versions")
        private List<CarouselMediaDTO.VideoVersionsDTO> videoVersions;

        /**
         * Maps the caption object of an item; null on the item when the caption key is missing or
         * JSON null.
         */
        @Keep
        public static final class CaptionDTO {
            @SerializedName("bit_flags")
            private Integer bitFlags;
            @SerializedName("content_type")
            private String contentType;
            @SerializedName("created_at")
            private Integer createdAt;
            @SerializedName("created_at_utc")
            private Integer createdAtUtc;
            @SerializedName("did_report_as_spam")
            private Boolean didReportAsSpam;
            @SerializedName("is_covered")
            private Boolean isCovered;
            /**
             * Long like pk, and parsed independently of the enclosing item's pk; nothing here
             * checks that they match.
             */
            @SerializedName("media_id")
            private Long mediaId;
            @SerializedName("pk")
            private Long pk;
            @SerializedName("public_reply_status")
            private Integer publicReplyStatus;
            @SerializedName("share_enabled")
            private Boolean shareEnabled;
            @SerializedName("status")
            private String status;
            @SerializedName("text")
            private String text;
            /**
             * Raw number as received, with no mapping to named cases in this class.
             */
            @SerializedName("type")
            private Integer type;
            /**
             * Within CaptionDTO the simple name UserDTO resolves to the nested CaptionDTO.UserDTO,
             * because a member class of the nearer enclosing class shadows the one declared in
             * ItemsDTO.
             */
            @SerializedName("user")
            private UserDTO user;
            /**
             * Separate from user.pk; the two are parsed on their own and either may be null
             * without the other.
             */
            @SerializedName("user_id")
            private Long userId;

            /**
             * Same fields and keys as ItemsDTO.UserDTO but a different class, so an instance
             * cannot be passed where the other is expected; moving data between them needs a
             * field-by-field copy.
             */
            @Keep
            public static final class UserDTO {
                @SerializedName("allowed_commenter_type")
                private String allowedCommenterType;
                @SerializedName("can_boost_post")
                private Boolean canBoostPost;
                @SerializedName("can_see_organic_insights")
                private Boolean canSeeOrganicInsights;
                @SerializedName("fbid_v2")
                private Long fbidV2;
                @SerializedName("follow_friction_type")
                private Integer followFrictionType;
                @SerializedName("full_name")
                private String fullName;
                @SerializedName("has_anonymous_profile_picture")
                private Boolean hasAnonymousProfilePicture;
                @SerializedName("has_highlight_reels")
                private Boolean hasHighlightReels;
                @SerializedName("interop_messaging_user_fbid")
                private Long interopMessagingUserFbid;
                @SerializedName("is_unpublished")
                private Boolean isUnpublished;
                @SerializedName("is_verified")
                private Boolean isVerified;
                /**
                 * The field name differs from the JSON key, but Gson maps by the annotation
                 * string, so renaming the field keeps parsing intact while changing the string
                 * changes which key is read.
                 */
                @SerializedName("is_public")
                private Boolean ispublic;
                @SerializedName("latest_reel_media")
                private Integer latestReelMedia;
                /**
                 * Object-typed, so any JSON shape is accepted and stored in Gson's generic form;
                 * null when absent.
                 */
                @SerializedName("live_broadcast_id")
                private Object liveBroadcastId;
                @SerializedName("live_broadcast_visibility")
                private Object liveBroadcastVisibility;
                @SerializedName("pk")
                private Long pk;
                @SerializedName("profile_pic_id")
                private String profilePicId;
                @SerializedName("profile_pic_url")
                private String profilePicUrl;
                @SerializedName("reel_auto_archive")
                private String reelAutoArchive;
                @SerializedName("show_insights_terms")
                private Boolean showInsightsTerms;
                @SerializedName("username")
                private String username;

                public final String getAllowedCommenterType() {
                    return this.allowedCommenterType;
                }

                public final Boolean getCanBoostPost() {
                    return this.canBoostPost;
                }

                public final Boolean getCanSeeOrganicInsights() {
                    return this.canSeeOrganicInsights;
                }

                public final Long getFbidV2() {
                    return this.fbidV2;
                }

                public final Integer getFollowFrictionType() {
                    return this.followFrictionType;
                }

                public final String getFullName() {
                    return this.fullName;
                }

                public final Boolean getHasAnonymousProfilePicture() {
                    return this.hasAnonymousProfilePicture;
                }

                public final Boolean getHasHighlightReels() {
                    return this.hasHighlightReels;
                }

                public final Long getInteropMessagingUserFbid() {
                    return this.interopMessagingUserFbid;
                }

                /**
                 * Returns the boxed value read from the is_public key; null when the key was
                 * absent.
                 */
                public final Boolean getIspublic() {
                    return this.ispublic;
                }

                public final Integer getLatestReelMedia() {
                    return this.latestReelMedia;
                }

                public final Object getLiveBroadcastId() {
                    return this.liveBroadcastId;
                }

                public final Object getLiveBroadcastVisibility() {
                    return this.liveBroadcastVisibility;
                }

                public final Long getPk() {
                    return this.pk;
                }

                public final String getProfilePicId() {
                    return this.profilePicId;
                }

                public final String getProfilePicUrl() {
                    return this.profilePicUrl;
                }

                public final String getReelAutoArchive() {
                    return this.reelAutoArchive;
                }

                public final Boolean getShowInsightsTerms() {
                    return this.showInsightsTerms;
                }

                public final String getUsername() {
                    return this.username;
                }

                /**
                 * Despite the is prefix this returns a Boolean that may be null, so it cannot be
                 * used directly as a condition without a null check.
                 */
                public final Boolean isUnpublished() {
                    return this.isUnpublished;
                }

                public final Boolean isVerified() {
                    return this.isVerified;
                }

                public final void setAllowedCommenterType(String allowedCommenterType) {
                    this.allowedCommenterType = allowedCommenterType;
                }

                public final void setCanBoostPost(Boolean canBoostPost) {
                    this.canBoostPost = canBoostPost;
                }

                public final void setCanSeeOrganicInsights(Boolean canSeeOrganicInsights) {
                    this.canSeeOrganicInsights = canSeeOrganicInsights;
                }

                public final void setFbidV2(Long fbidV2) {
                    this.fbidV2 = fbidV2;
                }

                public final void setFollowFrictionType(Integer followFrictionType) {
                    this.followFrictionType = followFrictionType;
                }

                public final void setFullName(String fullName) {
                    this.fullName = fullName;
                }

                public final void setHasAnonymousProfilePicture(Boolean hasAnonymousProfilePicture) {
                    this.hasAnonymousProfilePicture = hasAnonymousProfilePicture;
                }

                public final void setHasHighlightReels(Boolean hasHighlightReels) {
                    this.hasHighlightReels = hasHighlightReels;
                }

                public final void setInteropMessagingUserFbid(Long interopMessagingUserFbid) {
                    this.interopMessagingUserFbid = interopMessagingUserFbid;
                }

                public final void setIspublic(Boolean ispublic) {
                    this.ispublic = ispublic;
                }

                public final void setLatestReelMedia(Integer latestReelMedia) {
                    this.latestReelMedia = latestReelMedia;
                }

                public final void setLiveBroadcastId(Object liveBroadcastId) {
                    this.liveBroadcastId = liveBroadcastId;
                }

                public final void setLiveBroadcastVisibility(Object liveBroadcastVisibility) {
                    this.liveBroadcastVisibility = liveBroadcastVisibility;
                }

                public final void setPk(Long pk) {
                    this.pk = pk;
                }

                public final void setProfilePicId(String profilePicId) {
                    this.profilePicId = profilePicId;
                }

                public final void setProfilePicUrl(String profilePicUrl) {
                    this.profilePicUrl = profilePicUrl;
                }

                public final void setReelAutoArchive(String reelAutoArchive) {
                    this.reelAutoArchive = reelAutoArchive;
                }

                public final void setShowInsightsTerms(Boolean showInsightsTerms) {
                    this.showInsightsTerms = showInsightsTerms;
                }

                /**
                 * Pairs with isUnpublished(); the setter drops the is prefix while the field keeps
                 * it.
                 */
                public final void setUnpublished(Boolean isUnpublished) {
                    this.isUnpublished = isUnpublished;
                }

                public final void setUsername(String username) {
                    this.username = username;
                }

                /**
                 * Assigns without checks; null is allowed and is what the getter then returns.
                 */
                public final void setVerified(Boolean isVerified) {
                    this.isVerified = isVerified;
                }
            }

            /**
             * Returned exactly as parsed; no bit operations are applied in this class.
             */
            public final Integer getBitFlags() {
                return this.bitFlags;
            }

            public final String getContentType() {
                return this.contentType;
            }

            public final Integer getCreatedAt() {
                return this.createdAt;
            }

            /**
             * Integer like createdAt; each is parsed from its own key and neither is derived from
             * the other.
             */
            public final Integer getCreatedAtUtc() {
                return this.createdAtUtc;
            }

            public final Boolean getDidReportAsSpam() {
                return this.didReportAsSpam;
            }

            public final Long getMediaId() {
                return this.mediaId;
            }

            public final Long getPk() {
                return this.pk;
            }

            public final Integer getPublicReplyStatus() {
                return this.publicReplyStatus;
            }

            public final Boolean getShareEnabled() {
                return this.shareEnabled;
            }

            public final String getStatus() {
                return this.status;
            }

            public final String getText() {
                return this.text;
            }

            public final Integer getType() {
                return this.type;
            }

            /**
             * Returns CaptionDTO.UserDTO, a type distinct from the one ItemsDTO.getUser() returns.
             */
            public final UserDTO getUser() {
                return this.user;
            }

            public final Long getUserId() {
                return this.userId;
            }

            /**
             * Boxed, so the result may be null even though the name reads like a yes-or-no test.
             */
            public final Boolean isCovered() {
                return this.isCovered;
            }

            public final void setBitFlags(Integer bitFlags) {
                this.bitFlags = bitFlags;
            }

            public final void setContentType(String contentType) {
                this.contentType = contentType;
            }

            /**
             * Setter for the isCovered field; the is prefix is dropped from the method name only.
             */
            public final void setCovered(Boolean isCovered) {
                this.isCovered = isCovered;
            }

            public final void setCreatedAt(Integer createdAt) {
                this.createdAt = createdAt;
            }

            public final void setCreatedAtUtc(Integer createdAtUtc) {
                this.createdAtUtc = createdAtUtc;
            }

            public final void setDidReportAsSpam(Boolean didReportAsSpam) {
                this.didReportAsSpam = didReportAsSpam;
            }

            public final void setMediaId(Long mediaId) {
                this.mediaId = mediaId;
            }

            public final void setPk(Long pk) {
                this.pk = pk;
            }

            public final void setPublicReplyStatus(Integer publicReplyStatus) {
                this.publicReplyStatus = publicReplyStatus;
            }

            public final void setShareEnabled(Boolean shareEnabled) {
                this.shareEnabled = shareEnabled;
            }

            public final void setStatus(String status) {
                this.status = status;
            }

            public final void setText(String text) {
                this.text = text;
            }

            public final void setType(Integer type) {
                this.type = type;
            }

            public final void setUser(UserDTO user) {
                this.user = user;
            }

            public final void setUserId(Long userId) {
                this.userId = userId;
            }
        }

        /**
         * One entry of an item's carousel_media array, built by Gson per array element in order;
         * its nested helper types shadow the same-named ones in ItemsDTO for code written inside
         * this class.
         */
        @Keep
        public static final class CarouselMediaDTO {
            @SerializedName("can_see_insights_as_brand")
            private Boolean canSeeInsightsAsBrand;
            @SerializedName("carousel_parent_id")
            private String carouselParentId;
            /**
             * Inside CarouselMediaDTO the name resolves to
             * CarouselMediaDTO.CommentInformTreatmentDTO, which is not assignable to or from
             * ItemsDTO.CommentInformTreatmentDTO despite the identical fields.
             */
            @SerializedName("comment_inform_treatment")
            private CommentInformTreatmentDTO commentInformTreatment;
            @SerializedName("commerciality_status")
            private String commercialityStatus;
            @SerializedName("fb_user_tags")
            private FbUserTagsDTO fbUserTags;
            @SerializedName("id")
            private String id;
            /**
             * ImageVersions2DTO here is the class nested right below, the same one ItemsDTO refers
             * to by its qualified name.
             */
            @SerializedName("image_versions2")
            private ImageVersions2DTO imageVersions2;
            /**
             * Integer rather than Boolean: the key must carry a number, and a JSON true or false
             * under it makes the parse fail.
             */
            @SerializedName("is_dash_eligible")
            private Integer isDashEligible;
            @SerializedName("media_type")
            private Integer mediaType;
            @SerializedName("number_of_qualities")
            private Integer numberOfQualities;
            /**
             * Parsed independently of the image candidates' sizes; nothing ties this to any
             * candidate's height.
             */
            @SerializedName("original_height")
            private Integer originalHeight;
            @SerializedName("original_width")
            private Integer originalWidth;
            @SerializedName("pk")
            private Long pk;
            @SerializedName("sharing_friction_info")
            private SharingFrictionInfoDTO sharingFrictionInfo;
            @SerializedName("video_codec")
            private String videoCodec;
            /**
             * Stored as one string exactly as received; nothing in this class parses its contents.
             */
            @SerializedName("video_dash_manifest")
            private String videoDashManifest;
            /**
             * Double, so fractional values are kept; null when the key is absent.
             */
            @SerializedName("video_duration")
            private Double videoDuration;
            /**
             * Null when the entry carries no video versions; each element maps to the
             * VideoVersionsDTO class below.
             */
            @SerializedName("video_versions")
            private List<VideoVersionsDTO> videoVersions;

            /**
             * Same two keys as ItemsDTO.CommentInformTreatmentDTO, but used only by carousel
             * entries.
             */
            @Keep
            public static final class CommentInformTreatmentDTO {
                @SerializedName("should_have_inform_treatment")
                private Boolean shouldHaveInformTreatment;
                @SerializedName("text")
                private String text;

                public final Boolean getShouldHaveInformTreatment() {
                    return this.shouldHaveInformTreatment;
                }

                public final String getText() {
                    return this.text;
                }

                public final void setShouldHaveInformTreatment(Boolean shouldHaveInformTreatment) {
                    this.shouldHaveInformTreatment = shouldHaveInformTreatment;
                }

                public final void setText(String text) {
                    this.text = text;
                }
            }

            /**
             * Wraps a single list under the key in; the element type is unknown to Gson, so
             * entries come out in its generic map and list form.
             */
            @Keep
            public static final class FbUserTagsDTO {
                /**
                 * Null when the key is missing and empty for []; elements are not typed DTOs.
                 */
                @SerializedName("in")
                private List<?> in;

                public final List<?> getIn() {
                    return this.in;
                }

                public final void setIn(List<?> in) {
                    this.in = in;
                }
            }

            /**
             * Shared by ItemsDTO and CarouselMediaDTO, so a change here alters parsing for both
             * top-level images and carousel images.
             */
            @Keep
            public static final class ImageVersions2DTO {
                /**
                 * One CandidatesDTO per array element in the order given; nothing here sorts or
                 * picks among them, so choosing a size is left to the caller.
                 */
                @SerializedName("candidates")
                private List<CandidatesDTO> candidates;

                /**
                 * One image candidate with its size and address; each value may be null if its key
                 * is missing.
                 */
                @Keep
                public static final class CandidatesDTO {
                    @SerializedName("height")
                    private Integer height;
                    @SerializedName("url")
                    private String url;
                    @SerializedName("width")
                    private Integer width;

                    /**
                     * Boxed, so an arithmetic use such as width divided by height must null-check
                     * both and avoid a zero height.
                     */
                    public final Integer getHeight() {
                        return this.height;
                    }

                    /**
                     * Returned as the raw string; no URL parsing or checking happens here.
                     */
                    public final String getUrl() {
                        return this.url;
                    }

                    public final Integer getWidth() {
                        return this.width;
                    }

                    public final void setHeight(Integer height) {
                        this.height = height;
                    }

                    public final void setUrl(String url) {
                        this.url = url;
                    }

                    public final void setWidth(Integer width) {
                        this.width = width;
                    }
                }

                public final List<CandidatesDTO> getCandidates() {
                    return this.candidates;
                }

                public final void setCandidates(List<CandidatesDTO> candidates) {
                    this.candidates = candidates;
                }
            }

            /**
             * Used only by CarouselMediaDTO; the item-level field uses the separate
             * ItemsDTO.SharingFrictionInfoDTO with the same keys.
             */
            @Keep
            public static final class SharingFrictionInfoDTO {
                /**
                 * Object-typed, so whatever JSON value appears is kept in Gson's generic form, and
                 * it is null when absent.
                 */
                @SerializedName("bloks_app_url")
                private Object bloksAppUrl;
                @SerializedName("should_have_sharing_friction")
                private Boolean shouldHaveSharingFriction;

                public final Object getBloksAppUrl() {
                    return this.bloksAppUrl;
                }

                public final Boolean getShouldHaveSharingFriction() {
                    return this.shouldHaveSharingFriction;
                }

                public final void setBloksAppUrl(Object bloksAppUrl) {
                    this.bloksAppUrl = bloksAppUrl;
                }

                public final void setShouldHaveSharingFriction(Boolean shouldHaveSharingFriction) {
                    this.shouldHaveSharingFriction = shouldHaveSharingFriction;
                }
            }

            /**
             * One video candidate; ItemsDTO also uses this class through its qualified name, so
             * its fields govern both lists.
             */
            @Keep
            public static final class VideoVersionsDTO {
                @SerializedName("height")
                private Integer height;
                @SerializedName("id")
                private String id;
                /**
                 * Raw number as received; no names are attached to its values in this class.
                 */
                @SerializedName("type")
                private Integer type;
                @SerializedName("url")
                private String url;
                @SerializedName("width")
                private Integer width;

                /**
                 * Boxed; null when the height key is missing from this candidate.
                 */
                public final Integer getHeight() {
                    return this.height;
                }

                public final String getId() {
                    return this.id;
                }

                public final Integer getType() {
                    return this.type;
                }

                public final String getUrl() {
                    return this.url;
                }

                public final Integer getWidth() {
                    return this.width;
                }

                public final void setHeight(Integer height) {
                    this.height = height;
                }

                public final void setId(String id) {
                    this.id = id;
                }

                public final void setType(Integer type) {
                    this.type = type;
                }

                public final void setUrl(String url) {
                    this.url = url;
                }

                public final void setWidth(Integer width) {
                    this.width = width;
                }
            }

            public final Boolean getCanSeeInsightsAsBrand() {
                return this.canSeeInsightsAsBrand;
            }

            public final String getCarouselParentId() {
                return this.carouselParentId;
            }

            public final CommentInformTreatmentDTO getCommentInformTreatment() {
                return this.commentInformTreatment;
            }

            public final String getCommercialityStatus() {
                return this.commercialityStatus;
            }

            public final FbUserTagsDTO getFbUserTags() {
                return this.fbUserTags;
            }

            public final String getId() {
                return this.id;
            }

            /**
             * Returns the held object itself, so changes to its candidate list are seen by every
             * holder of this entry.
             */
            public final ImageVersions2DTO getImageVersions2() {
                return this.imageVersions2;
            }

            public final Integer getMediaType() {
                return this.mediaType;
            }

            public final Integer getNumberOfQualities() {
                return this.numberOfQualities;
            }

            public final Integer getOriginalHeight() {
                return this.originalHeight;
            }

            public final Integer getOriginalWidth() {
                return this.originalWidth;
            }

            public final Long getPk() {
                return this.pk;
            }

            public final SharingFrictionInfoDTO getSharingFrictionInfo() {
                return this.sharingFrictionInfo;
            }

            public final String getVideoCodec() {
                return this.videoCodec;
            }

            public final String getVideoDashManifest() {
                return this.videoDashManifest;
            }

            public final Double getVideoDuration() {
                return this.videoDuration;
            }

            /**
             * Returns the list reference itself; null when the entry had no video_versions key.
             */
            public final List<VideoVersionsDTO> getVideoVersions() {
                return this.videoVersions;
            }

            /**
             * Named like a yes-or-no test but returns a nullable Integer, so callers must compare
             * the number rather than use it as a condition.
             */
            public final Integer isDashEligible() {
                return this.isDashEligible;
            }

            public final void setCanSeeInsightsAsBrand(Boolean canSeeInsightsAsBrand) {
                this.canSeeInsightsAsBrand = canSeeInsightsAsBrand;
            }

            public final void setCarouselParentId(String carouselParentId) {
                this.carouselParentId = carouselParentId;
            }

            public final void setCommentInformTreatment(CommentInformTreatmentDTO commentInformTreatment) {
                this.commentInformTreatment = commentInformTreatment;
            }

            public final void setCommercialityStatus(String commercialityStatus) {
                this.commercialityStatus = commercialityStatus;
            }

            /**
             * Setter paired with isDashEligible(); the field keeps its is prefix while the method
             * drops it.
             */
            public final void setDashEligible(Integer isDashEligible) {
                this.isDashEligible = isDashEligible;
            }

            public final void setFbUserTags(FbUserTagsDTO fbUserTags) {
                this.fbUserTags = fbUserTags;
            }

            public final void setId(String id) {
                this.id = id;
            }

            public final void setImageVersions2(ImageVersions2DTO imageVersions2) {
                this.imageVersions2 = imageVersions2;
            }

            public final void setMediaType(Integer mediaType) {
                this.mediaType = mediaType;
            }

            public final void setNumberOfQualities(Integer numberOfQualities) {
                this.numberOfQualities = numberOfQualities;
            }

            public final void setOriginalHeight(Integer originalHeight) {
                this.originalHeight = originalHeight;
            }

            public final void setOriginalWidth(Integer originalWidth) {
                this.originalWidth = originalWidth;
            }

            public final void setPk(Long pk) {
                this.pk = pk;
            }

            public final void setSharingFrictionInfo(SharingFrictionInfoDTO sharingFrictionInfo) {
                this.sharingFrictionInfo = sharingFrictionInfo;
            }

            public final void setVideoCodec(String videoCodec) {
                this.videoCodec = videoCodec;
            }

            public final void setVideoDashManifest(String videoDashManifest) {
                this.videoDashManifest = videoDashManifest;
            }

            public final void setVideoDuration(Double videoDuration) {
                this.videoDuration = videoDuration;
            }

            public final void setVideoVersions(List<VideoVersionsDTO> videoVersions) {
                this.videoVersions = videoVersions;
            }
        }

        /**
         * Used by ItemsDTO's own field; it is a separate class from the carousel's copy of the
         * same shape.
         */
        @Keep
        public static final class CommentInformTreatmentDTO {
            @SerializedName("should_have_inform_treatment")
            private Boolean shouldHaveInformTreatment;
            @SerializedName("text")
            private String text;

            public final Boolean getShouldHaveInformTreatment() {
                return this.shouldHaveInformTreatment;
            }

            public final String getText() {
                return this.text;
            }

            public final void setShouldHaveInformTreatment(Boolean shouldHaveInformTreatment) {
                this.shouldHaveInformTreatment = shouldHaveInformTreatment;
            }

            public final void setText(String text) {
                this.text = text;
            }
        }

        /**
         * Item-level twin of CarouselMediaDTO.FbUserTagsDTO, with the same untyped list under the
         * key in.
         */
        @Keep
        public static final class FbUserTagsDTO {
            @SerializedName("in")
            private List<?> in;

            public final List<?> getIn() {
                return this.in;
            }

            public final void setIn(List<?> in) {
                this.in = in;
            }
        }

        /**
         * Item-level twin of CarouselMediaDTO.SharingFrictionInfoDTO; values from one cannot be
         * assigned to the other without copying.
         */
        @Keep
        public static final class SharingFrictionInfoDTO {
            @SerializedName("bloks_app_url")
            private Object bloksAppUrl;
            @SerializedName("should_have_sharing_friction")
            private Boolean shouldHaveSharingFriction;

            public final Object getBloksAppUrl() {
                return this.bloksAppUrl;
            }

            public final Boolean getShouldHaveSharingFriction() {
                return this.shouldHaveSharingFriction;
            }

            public final void setBloksAppUrl(Object bloksAppUrl) {
                this.bloksAppUrl = bloksAppUrl;
            }

            public final void setShouldHaveSharingFriction(Boolean shouldHaveSharingFriction) {
                this.shouldHaveSharingFriction = shouldHaveSharingFriction;
            }
        }

        /**
         * Owner type for an item, with the same keys as CaptionDTO.UserDTO; changes to one class
         * are not reflected in the other.
         */
        @Keep
        public static final class UserDTO {
            @SerializedName("allowed_commenter_type")
            private String allowedCommenterType;
            @SerializedName("can_boost_post")
            private Boolean canBoostPost;
            @SerializedName("can_see_organic_insights")
            private Boolean canSeeOrganicInsights;
            @SerializedName("fbid_v2")
            private Long fbidV2;
            @SerializedName("follow_friction_type")
            private Integer followFrictionType;
            @SerializedName("full_name")
            private String fullName;
            @SerializedName("has_anonymous_profile_picture")
            private Boolean hasAnonymousProfilePicture;
            @SerializedName("has_highlight_reels")
            private Boolean hasHighlightReels;
            @SerializedName("interop_messaging_user_fbid")
            private Long interopMessagingUserFbid;
            @SerializedName("is_unpublished")
            private Boolean isUnpublished;
            @SerializedName("is_verified")
            private Boolean isVerified;
            @SerializedName("is_public")
            private Boolean ispublic;
            @SerializedName("latest_reel_media")
            private Integer latestReelMedia;
            @SerializedName("live_broadcast_id")
            private Object liveBroadcastId;
            @SerializedName("live_broadcast_visibility")
            private Object liveBroadcastVisibility;
            @SerializedName("pk")
            private Long pk;
            @SerializedName("profile_pic_id")
            private String profilePicId;
            @SerializedName("profile_pic_url")
            private String profilePicUrl;
            @SerializedName("reel_auto_archive")
            private String reelAutoArchive;
            @SerializedName("show_insights_terms")
            private Boolean showInsightsTerms;
            @SerializedName("username")
            private String username;

            public final String getAllowedCommenterType() {
                return this.allowedCommenterType;
            }

            public final Boolean getCanBoostPost() {
                return this.canBoostPost;
            }

            public final Boolean getCanSeeOrganicInsights() {
                return this.canSeeOrganicInsights;
            }

            public final Long getFbidV2() {
                return this.fbidV2;
            }

            public final Integer getFollowFrictionType() {
                return this.followFrictionType;
            }

            public final String getFullName() {
                return this.fullName;
            }

            public final Boolean getHasAnonymousProfilePicture() {
                return this.hasAnonymousProfilePicture;
            }

            public final Boolean getHasHighlightReels() {
                return this.hasHighlightReels;
            }

            public final Long getInteropMessagingUserFbid() {
                return this.interopMessagingUserFbid;
            }

            /**
             * Returns the value read from is_public, or null when that key was not in the item's
             * user object.
             */
            public final Boolean getIspublic() {
                return this.ispublic;
            }

            public final Integer getLatestReelMedia() {
                return this.latestReelMedia;
            }

            public final Object getLiveBroadcastId() {
                return this.liveBroadcastId;
            }

            public final Object getLiveBroadcastVisibility() {
                return this.liveBroadcastVisibility;
            }

            public final Long getPk() {
                return this.pk;
            }

            public final String getProfilePicId() {
                return this.profilePicId;
            }

            public final String getProfilePicUrl() {
                return this.profilePicUrl;
            }

            public final String getReelAutoArchive() {
                return this.reelAutoArchive;
            }

            public final Boolean getShowInsightsTerms() {
                return this.showInsightsTerms;
            }

            public final String getUsername() {
                return this.username;
            }

            /**
             * Boxed result that may be null; a direct if on it throws NullPointerException when
             * the key was absent.
             */
            public final Boolean isUnpublished() {
                return this.isUnpublished;
            }

            public final Boolean isVerified() {
                return this.isVerified;
            }

            public final void setAllowedCommenterType(String allowedCommenterType) {
                this.allowedCommenterType = allowedCommenterType;
            }

            public final void setCanBoostPost(Boolean canBoostPost) {
                this.canBoostPost = canBoostPost;
            }

            public final void setCanSeeOrganicInsights(Boolean canSeeOrganicInsights) {
                this.canSeeOrganicInsights = canSeeOrganicInsights;
            }

            public final void setFbidV2(Long fbidV2) {
                this.fbidV2 = fbidV2;
            }

            public final void setFollowFrictionType(Integer followFrictionType) {
                this.followFrictionType = followFrictionType;
            }

            public final void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public final void setHasAnonymousProfilePicture(Boolean hasAnonymousProfilePicture) {
                this.hasAnonymousProfilePicture = hasAnonymousProfilePicture;
            }

            public final void setHasHighlightReels(Boolean hasHighlightReels) {
                this.hasHighlightReels = hasHighlightReels;
            }

            public final void setInteropMessagingUserFbid(Long interopMessagingUserFbid) {
                this.interopMessagingUserFbid = interopMessagingUserFbid;
            }

            public final void setIspublic(Boolean ispublic) {
                this.ispublic = ispublic;
            }

            public final void setLatestReelMedia(Integer latestReelMedia) {
                this.latestReelMedia = latestReelMedia;
            }

            public final void setLiveBroadcastId(Object liveBroadcastId) {
                this.liveBroadcastId = liveBroadcastId;
            }

            public final void setLiveBroadcastVisibility(Object liveBroadcastVisibility) {
                this.liveBroadcastVisibility = liveBroadcastVisibility;
            }

            public final void setPk(Long pk) {
                this.pk = pk;
            }

            public final void setProfilePicId(String profilePicId) {
                this.profilePicId = profilePicId;
            }

            public final void setProfilePicUrl(String profilePicUrl) {
                this.profilePicUrl = profilePicUrl;
            }

            public final void setReelAutoArchive(String reelAutoArchive) {
                this.reelAutoArchive = reelAutoArchive;
            }

            public final void setShowInsightsTerms(Boolean showInsightsTerms) {
                this.showInsightsTerms = showInsightsTerms;
            }

            public final void setUnpublished(Boolean isUnpublished) {
                this.isUnpublished = isUnpublished;
            }

            public final void setUsername(String username) {
                this.username = username;
            }

            public final void setVerified(Boolean isVerified) {
                this.isVerified = isVerified;
            }
        }

        public final Boolean getCanSeeInsightsAsBrand() {
            return this.canSeeInsightsAsBrand;
        }

        public final Boolean getCanViewMorePreviewComments() {
            return this.canViewMorePreviewComments;
        }

        public final Boolean getCanViewerReshare() {
            return this.canViewerReshare;
        }

        public final Boolean getCanViewerSave() {
            return this.canViewerSave;
        }

        /**
         * Null when the item had no caption, so chained calls such as getCaption().getText() need
         * a null check first.
         */
        public final CaptionDTO getCaption() {
            return this.caption;
        }

        public final Boolean getCaptionIsEdited() {
            return this.captionIsEdited;
        }

        /**
         * Returns the held list itself; null rather than empty when the item has no carousel_media
         * key.
         */
        public final List<CarouselMediaDTO> getCarouselMedia() {
            return this.carouselMedia;
        }

        /**
         * Returns 0 when the key was absent because of the field initializer, but null after an
         * explicit JSON null or setCarouselMediaCount(null).
         */
        public final Integer getCarouselMediaCount() {
            return this.carouselMediaCount;
        }

        public final String getClientCacheKey() {
            return this.clientCacheKey;
        }

        public final String getCode() {
            return this.code;
        }

        public final Integer getCommentCount() {
            return this.commentCount;
        }

        public final CommentInformTreatmentDTO getCommentInformTreatment() {
            return this.commentInformTreatment;
        }

        public final Boolean getCommentLikesEnabled() {
            return this.commentLikesEnabled;
        }

        public final Boolean getCommentThreadingEnabled() {
            return this.commentThreadingEnabled;
        }

        /**
         * Elements are Gson's generic objects, not typed comment classes, so reading them means
         * going through maps.
         */
        public final List<?> getComments() {
            return this.comments;
        }

        public final String getCommercialityStatus() {
            return this.commercialityStatus;
        }

        public final Integer getDeletedReason() {
            return this.deletedReason;
        }

        public final Long getDeviceTimestamp() {
            return this.deviceTimestamp;
        }

        public final List<?> getFacepileTopLikers() {
            return this.facepileTopLikers;
        }

        public final FbUserTagsDTO getFbUserTags() {
            return this.fbUserTags;
        }

        public final Object getFeaturedProductsCta() {
            return this.featuredProductsCta;
        }

        public final Integer getFilterType() {
            return this.filterType;
        }

        public final Boolean getHasLiked() {
            return this.hasLiked;
        }

        public final Boolean getHasMoreComments() {
            return this.hasMoreComments;
        }

        /**
         * Primitive, so it never returns null; false covers both a false value and a missing key.
         */
        public final boolean getHas_audio() {
            return this.has_audio;
        }

        public final Boolean getHideViewAllCommentEntrypoint() {
            return this.hideViewAllCommentEntrypoint;
        }

        public final String getId() {
            return this.id;
        }

        /**
         * Same ImageVersions2DTO class that carousel entries use; null when the item has no
         * image_versions2 key.
         */
        public final CarouselMediaDTO.ImageVersions2DTO getImageVersion2() {
            return this.imageVersion2;
        }

        public final String getInlineComposerDisplayCondition() {
            return this.inlineComposerDisplayCondition;
        }

        public final String getIntegrityReviewDecision() {
            return this.integrityReviewDecision;
        }

        public final Boolean getLikeAndViewCountsDisabled() {
            return this.likeAndViewCountsDisabled;
        }

        public final Integer getLikeCount() {
            return this.likeCount;
        }

        public final List<?> getLikers() {
            return this.likers;
        }

        public final Integer getMaxNumVisiblePreviewComments() {
            return this.maxNumVisiblePreviewComments;
        }

        public final Integer getMediaType() {
            return this.mediaType;
        }

        public final Object getMusicMetadata() {
            return this.musicMetadata;
        }

        public final String getOrganicTrackingToken() {
            return this.organicTrackingToken;
        }

        public final Boolean getOriginalMediaHasVisualReplyMedia() {
            return this.originalMediaHasVisualReplyMedia;
        }

        public final Boolean getPhotoOfYou() {
            return this.photoOfYou;
        }

        /**
         * Boxed Long; unboxing with a missing key throws NullPointerException, and == between two
         * values compares references.
         */
        public final Long getPk() {
            return this.pk;
        }

        public final List<?> getPreviewComments() {
            return this.previewComments;
        }

        public final String getProductType() {
            return this.productType;
        }

        public final Boolean getProfileGridControlEnabled() {
            return this.profileGridControlEnabled;
        }

        public final SharingFrictionInfoDTO getSharingFrictionInfo() {
            return this.sharingFrictionInfo;
        }

        /**
         * Integer returned as parsed; null when the key was absent.
         */
        public final Integer getTakenAt() {
            return this.takenAt;
        }

        public final List<?> getTopLikers() {
            return this.topLikers;
        }

        /**
         * Returns ItemsDTO.UserDTO, not CaptionDTO.UserDTO, even though both carry the same
         * fields.
         */
        public final UserDTO getUser() {
            return this.user;
        }

        /**
         * Null when the item has no top-level video_versions; carousel entries hold their own
         * lists.
         */
        public final List<CarouselMediaDTO.VideoVersionsDTO> getVideoVersions() {
            return this.videoVersions;
        }

        /**
         * Boxed Boolean that may be null despite the is prefix.
         */
        public final Boolean isInProfileGrid() {
            return this.isInProfileGrid;
        }

        public final Boolean isPaidPartnership() {
            return this.isPaidPartnership;
        }

        public final Boolean isUnifiedVideo() {
            return this.isUnifiedVideo;
        }

        public final Boolean isVisualReplyCommenterNoticeEnabled() {
            return this.isVisualReplyCommenterNoticeEnabled;
        }

        public final void setCanSeeInsightsAsBrand(Boolean canSeeInsightsAsBrand) {
            this.canSeeInsightsAsBrand = canSeeInsightsAsBrand;
        }

        public final void setCanViewMorePreviewComments(Boolean canViewMorePreviewComments) {
            this.canViewMorePreviewComments = canViewMorePreviewComments;
        }

        public final void setCanViewerReshare(Boolean canViewerReshare) {
            this.canViewerReshare = canViewerReshare;
        }

        public final void setCanViewerSave(Boolean canViewerSave) {
            this.canViewerSave = canViewerSave;
        }

        public final void setCaption(CaptionDTO caption) {
            this.caption = caption;
        }

        public final void setCaptionIsEdited(Boolean captionIsEdited) {
            this.captionIsEdited = captionIsEdited;
        }

        /**
         * Stores the caller's list as-is and leaves carouselMediaCount untouched, so the two can
         * disagree after this call.
         */
        public final void setCarouselMedia(List<CarouselMediaDTO> carouselMedia) {
            this.carouselMedia = carouselMedia;
        }

        /**
         * Accepts null, which replaces the default 0 and makes later unboxing of
         * getCarouselMediaCount() throw.
         */
        public final void setCarouselMediaCount(Integer carouselMediaCount) {
            this.carouselMediaCount = carouselMediaCount;
        }

        public final void setClientCacheKey(String clientCacheKey) {
            this.clientCacheKey = clientCacheKey;
        }

        public final void setCode(String code) {
            this.code = code;
        }

        public final void setCommentCount(Integer commentCount) {
            this.commentCount = commentCount;
        }

        public final void setCommentInformTreatment(CommentInformTreatmentDTO commentInformTreatment) {
            this.commentInformTreatment = commentInformTreatment;
        }

        public final void setCommentLikesEnabled(Boolean commentLikesEnabled) {
            this.commentLikesEnabled = commentLikesEnabled;
        }

        public final void setCommentThreadingEnabled(Boolean commentThreadingEnabled) {
            this.commentThreadingEnabled = commentThreadingEnabled;
        }

        /**
         * Any list is accepted since the element type is a wildcard; nothing checks what the
         * elements are.
         */
        public final void setComments(List<?> comments) {
            this.comments = comments;
        }

        public final void setCommercialityStatus(String commercialityStatus) {
            this.commercialityStatus = commercialityStatus;
        }

        public final void setDeletedReason(Integer deletedReason) {
            this.deletedReason = deletedReason;
        }

        public final void setDeviceTimestamp(Long deviceTimestamp) {
            this.deviceTimestamp = deviceTimestamp;
        }

        public final void setFacepileTopLikers(List<?> facepileTopLikers) {
            this.facepileTopLikers = facepileTopLikers;
        }

        public final void setFbUserTags(FbUserTagsDTO fbUserTags) {
            this.fbUserTags = fbUserTags;
        }

        public final void setFeaturedProductsCta(Object featuredProductsCta) {
            this.featuredProductsCta = featuredProductsCta;
        }

        public final void setFilterType(Integer filterType) {
            this.filterType = filterType;
        }

        public final void setHasLiked(Boolean hasLiked) {
            this.hasLiked = hasLiked;
        }

        public final void setHasMoreComments(Boolean hasMoreComments) {
            this.hasMoreComments = hasMoreComments;
        }

        /**
         * Takes a primitive, so this field cannot be set to null.
         */
        public final void setHas_audio(boolean has_audio) {
            this.has_audio = has_audio;
        }

        public final void setHideViewAllCommentEntrypoint(Boolean hideViewAllCommentEntrypoint) {
            this.hideViewAllCommentEntrypoint = hideViewAllCommentEntrypoint;
        }

        public final void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the shared ImageVersions2DTO reference; a change made through one holder shows up
         * in any other that holds the same object.
         */
        public final void setImageVersion2(CarouselMediaDTO.ImageVersions2DTO imageVersion2) {
            this.imageVersion2 = imageVersion2;
        }

        /**
         * Setter for isInProfileGrid; the is prefix appears only in the field and getter names.
         */
        public final void setInProfileGrid(Boolean isInProfileGrid) {
            this.isInProfileGrid = isInProfileGrid;
        }

        public final void setInlineComposerDisplayCondition(String inlineComposerDisplayCondition) {
            this.inlineComposerDisplayCondition = inlineComposerDisplayCondition;
        }

        public final void setIntegrityReviewDecision(String integrityReviewDecision) {
            this.integrityReviewDecision = integrityReviewDecision;
        }

        public final void setLikeAndViewCountsDisabled(Boolean likeAndViewCountsDisabled) {
            this.likeAndViewCountsDisabled = likeAndViewCountsDisabled;
        }

        public final void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public final void setLikers(List<?> likers) {
            this.likers = likers;
        }

        public final void setMaxNumVisiblePreviewComments(Integer maxNumVisiblePreviewComments) {
            this.maxNumVisiblePreviewComments = maxNumVisiblePreviewComments;
        }

        public final void setMediaType(Integer mediaType) {
            this.mediaType = mediaType;
        }

        public final void setMusicMetadata(Object musicMetadata) {
            this.musicMetadata = musicMetadata;
        }

        public final void setOrganicTrackingToken(String organicTrackingToken) {
            this.organicTrackingToken = organicTrackingToken;
        }

        public final void setOriginalMediaHasVisualReplyMedia(Boolean originalMediaHasVisualReplyMedia) {
            this.originalMediaHasVisualReplyMedia = originalMediaHasVisualReplyMedia;
        }

        public final void setPaidPartnership(Boolean isPaidPartnership) {
            this.isPaidPartnership = isPaidPartnership;
        }

        public final void setPhotoOfYou(Boolean photoOfYou) {
            this.photoOfYou = photoOfYou;
        }

        public final void setPk(Long pk) {
            this.pk = pk;
        }

        public final void setPreviewComments(List<?> previewComments) {
            this.previewComments = previewComments;
        }

        public final void setProductType(String productType) {
            this.productType = productType;
        }

        public final void setProfileGridControlEnabled(Boolean profileGridControlEnabled) {
            this.profileGridControlEnabled = profileGridControlEnabled;
        }

        public final void setSharingFrictionInfo(SharingFrictionInfoDTO sharingFrictionInfo) {
            this.sharingFrictionInfo = sharingFrictionInfo;
        }

        public final void setTakenAt(Integer takenAt) {
            this.takenAt = takenAt;
        }

        public final void setTopLikers(List<?> topLikers) {
            this.topLikers = topLikers;
        }

        public final void setUnifiedVideo(Boolean isUnifiedVideo) {
            this.isUnifiedVideo = isUnifiedVideo;
        }

        /**
         * Requires ItemsDTO.UserDTO; a CaptionDTO.UserDTO does not compile here even with
         * identical fields.
         */
        public final void setUser(UserDTO user) {
            this.user = user;
        }

        public final void setVideoVersions(List<CarouselMediaDTO.VideoVersionsDTO> videoVersions) {
            this.videoVersions = videoVersions;
        }

        /**
         * Like every setter in this file it only assigns, and Gson bypasses it during parsing by
         * writing the field directly.
         */
        public final void setVisualReplyCommenterNoticeEnabled(Boolean isVisualReplyCommenterNoticeEnabled) {
            this.isVisualReplyCommenterNoticeEnabled = isVisualReplyCommenterNoticeEnabled;
        }
    }
}
