/*
 * Describes one downloadable document and formats its creation time for display.
 */
package com.example.capermint_android.preboo.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Download {
    private String document_name;
    private String created_at;
    private String file_path;

    public String getFileName() {
        return document_name;
    }

    public String getFile_path() {
        return file_path;
    }

    /**
     * Parses created_at as "yyyy-MM-dd HH:mm:ss" and writes it out again as "MMM dd,yyyy hh:mm a"
     * in the default locale, so a time of 14:05:00 becomes 02:05 PM.
     */
    public String getTime() {
        String originalDate = created_at;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateOriginal = null;
        try {
            dateOriginal = sdf.parse(originalDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text in another form is shown as it came.
            return originalDate;
        }
        SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
        return df.format(dateOriginal);
    }
}
