/*
 * Holds one video's fields, fixed at construction, and writes them to a Parcel in a set order that
 * the Parcel constructor reads back, so the model can travel in an Intent.
 */
package com.valritia.videoplayerallformat.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the MediaStore, passed between screens as the "videoclass" extra.
 */
public class Run_VideoDataModel implements Parcelable {

    private long id;
    private String url;
    private String title;
    /**
     * Duration and size are kept as strings, in whatever form the caller supplied them.
     */
    private String duration;
    private String size;
    private String resolution;
    private String extention;

    public Run_VideoDataModel(long id, String url, String title, String duration, String size, String resolution, String extention) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.resolution = resolution;
        this.extention = extention;
    }

    /**
     * Reads in the order writeToParcel writes: id, url, title, duration, size, resolution,
     * extention; changing one side without the other shifts every field after the change.
     */
    protected Run_VideoDataModel(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel.
     */
    public static final Creator<Run_VideoDataModel> CREATOR = new Creator<Run_VideoDataModel>() {
        @Override
        public Run_VideoDataModel createFromParcel(Parcel in) {
            return new Run_VideoDataModel(in);
        }

        @Override
        public Run_VideoDataModel[] newArray(int size) {
            return new Run_VideoDataModel[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getResolution() {
        return resolution;
    }

    public String getExtention() {
        return extention;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeString(resolution);
        dest.writeString(extention);
    }
}
