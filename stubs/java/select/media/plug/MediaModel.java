// Stand-in for the media picker library (select.media.plug): one picked file (path, size, kind, duration).
package select.media.plug;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class MediaModel implements Parcelable {

    private final String path;
    private final long sizeV;
    private final int flag;
    private final long durationMs;

    /** flag: 1 picture, 2 video, 3 audio. */
    public MediaModel(String path, long sizeV, int flag, long durationMs) {
        this.path = path;
        this.sizeV = sizeV;
        this.flag = flag;
        this.durationMs = durationMs;
    }

    protected MediaModel(Parcel in) {
        this(in.readString(), in.readLong(), in.readInt(), in.readLong());
    }

    public String getPath() {
        return path;
    }

    /** Size as text, e.g. 1.5 MB. */
    public String getSize() {
        return FileUtils.convertFileSize(sizeV);
    }

    /** Size in bytes. */
    public long getSizeV() {
        return sizeV;
    }

    public int getFlag() {
        return flag;
    }

    /** Play time as mm:ss, or h:mm:ss from an hour up. */
    public String getDuration() {
        long seconds = durationMs / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(sizeV);
        dest.writeInt(flag);
        dest.writeLong(durationMs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
