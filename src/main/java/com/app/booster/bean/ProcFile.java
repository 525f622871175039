/*
 * A File whose text is read in full at construction and kept in content; Cgroup, Stat and Statm
 * all build on it. readFileText joins lines with newlines, and length reports the character count
 * of that cached text instead of the size on disk. A Parcel carries the absolute path and then the
 * content, and subclasses append their own fields after these.
 */
package com.app.booster.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.ui.DebugConfig;
import app.ui.StringDecoder;

public class ProcFile extends File implements Parcelable {
    public static final Creator<ProcFile> CREATOR = new Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel parcel) {
            return new ProcFile(parcel);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };
    public final String content;

    public ProcFile(String path) throws IOException {
        super(path);
        this.content = readFileText(path);
    }

    public ProcFile(Parcel parcel) {
        super(parcel.readString());
        this.content = parcel.readString();
    }

    /**
     * Example: a file holding "a\nb\n" returns "a\nb", and an empty file returns "". A missing
     * path throws FileNotFoundException from FileReader.
     */
    public static String readFileText(String path) throws IOException {
        BufferedReader reader = null;

        try {
            StringBuilder text = new StringBuilder();
            String newLineCharacter = "";
            // The path is logged only when debug logging is enabled.
            if (DebugConfig.enabled) {
                Log.d(ProcFile.class.getSimpleName(), StringDecoder.decode("CwECSSUFCQRU") + path);
            }

            reader = new BufferedReader(new FileReader(path));

            String line = reader.readLine();
            while (line != null) {
                text.append(newLineCharacter).append(line);
                // Set after the first line, so a separator goes only between lines, never before
                // the first or after the last.
                newLineCharacter = "\n";
                line = reader.readLine();
            }

            return text.toString();
        } finally {
            // Errors while closing are ignored so they don't replace the result or an exception
            // already thrown.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public long length() {
        return content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getAbsolutePath());
        parcel.writeString(this.content);
    }
}
