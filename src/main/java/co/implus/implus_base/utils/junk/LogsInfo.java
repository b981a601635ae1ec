/*
 * One tickable row for every log file found, with their paths and summed byte size. It parcels its
 * fields after JunkItem's checked flag, so it can travel inside an Intent or Bundle.
 */
package co.implus.implus_base.utils.junk;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The log files on shared storage, as one row, with their total size in bytes.
 */
public class LogsInfo extends JunkItem {

    private final List<String> logFileList;
    private final long size;

    LogsInfo(List<String> logFileList, long size) {
        super(TYPE_LOGS);
        // The caller's list is held, not copied, so later changes to it show here.
        this.logFileList = logFileList;
        this.size = size;
    }

    /**
     * Reads in the order writeToParcel writes: checked flag (in super), paths, then size; changing
     * one order without the other misreads.
     */
    private LogsInfo(Parcel in) {
        super(TYPE_LOGS, in);
        logFileList = new ArrayList<>();
        in.readStringList(logFileList);
        size = in.readLong();
    }

    public List<String> getLogFileList() {
        return logFileList;
    }

    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(logFileList);
        dest.writeLong(size);
    }

    public static final Creator<LogsInfo> CREATOR = new Creator<LogsInfo>() {
        @Override
        public LogsInfo createFromParcel(Parcel in) {
            return new LogsInfo(in);
        }

        @Override
        public LogsInfo[] newArray(int size) {
            return new LogsInfo[size];
        }
    };
}
