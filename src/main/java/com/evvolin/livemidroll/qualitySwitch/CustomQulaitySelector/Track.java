package com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector;

/**
 * One row of the stream quality dialog: a track of a track group, or the "Auto" row. Bitrate is in
 * kbps and resolution reads like "720p".
 */
public class Track {

    private final int groupIndex;
    private final int trackIndex;
    private final String name;
    private boolean selected;
    private int bitrate;
    private String resolution;

    public Track(int groupIndex, int trackIndex, String name) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
