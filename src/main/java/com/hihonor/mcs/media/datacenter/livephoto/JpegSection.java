package com.hihonor.mcs.media.datacenter.livephoto;

/**
 * One marker segment of a JPEG file: the marker byte, its length field, where it starts in the
 * file and its payload (dataAvlLength bytes of data are valid).
 */
public class JpegSection {
    private int marker;
    private int markerLength;
    private int offset;
    private byte[] data;
    private int dataAvlLength;

    public int getMarker() {
        return marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public int getMarkerLength() {
        return markerLength;
    }

    public void setMarkerLength(int markerLength) {
        this.markerLength = markerLength;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getDataAvlLength() {
        return dataAvlLength;
    }

    public void setDataAvlLength(int dataAvlLength) {
        this.dataAvlLength = dataAvlLength;
    }
}
