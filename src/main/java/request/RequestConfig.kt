package request

/**
 * The settings a DownloadAdapter downloads with.
 */
interface RequestConfig
