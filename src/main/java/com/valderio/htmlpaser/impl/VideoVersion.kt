package com.valderio.htmlpaser.impl

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
     * 视频版本信息数据类
     *
     * 对应Instagram API中videoVersions字段里的单个视频版本
     *
     * @property height 视频高度
     * @property id 视频版本唯一标识符
     * @property type 视频类型标识
     * @property url 视频下载地址
     * @property width 视频宽度
     */
    @Keep
    data class VideoVersion(
        @SerializedName("height") val height: Int?,    // 视频高度
        @SerializedName("id") val id: String?,         // 视频版本ID
        @SerializedName("type") val type: Int?,        // 视频类型
        @SerializedName("url") val url: String?,       // 视频下载URL
        @SerializedName("width") val width: Int?       // 视频宽度
    )
