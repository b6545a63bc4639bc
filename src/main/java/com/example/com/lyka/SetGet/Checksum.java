/*
 * Reads the checksum from the reply's CHECKSUMHASH key into checksumHash, through Gson's field
 * renaming.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of Paytm/generateChecksum.
 */
public class Checksum {
    @SerializedName("CHECKSUMHASH")
    private String checksumHash = "";

    public String getChecksumHash() {
        return checksumHash;
    }
}
