package com.syvivo.stattus.CommonClass;

import android.os.Environment;

public class CheckForSDCard {

    // True when external storage is mounted and can be written.
    public boolean isSDCardPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
