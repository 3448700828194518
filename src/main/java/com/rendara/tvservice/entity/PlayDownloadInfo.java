/*
 * DownloadInfo subtype that adds the video id, play mode, video type and selected episode for a
 * download tied to playback. It can only be built with a client IP.
 */
package com.rendara.tvservice.entity;

public class PlayDownloadInfo extends DownloadInfo{
    private String videoId;         //对应的播放影片的videoId
    private int playType;           //影片播放模式
    private String videoType;       //影片类型
    private String videoNum;        //选择集

    /**
     * Passes clientIp to DownloadInfo(String); the four video fields start as null or 0.
     */
    public PlayDownloadInfo(String clientIp) {
        super(clientIp);
    }

    public int getPlayType() {
        return playType;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        // Prints only the four fields declared here and none of the inherited DownloadInfo fields,
        // such as downloadId or packageName.
        return "PlayDownloadInfo{" +
                "videoId='" + videoId + '\'' +
                ", playType=" + playType +
                ", videoType='" + videoType + '\'' +
                ", videoNum='" + videoNum + '\'' +
                '}';
    }
}
