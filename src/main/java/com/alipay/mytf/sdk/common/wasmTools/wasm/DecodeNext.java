/*
 * Carries the result of splitting one length-prefixed array out of a hex string. headerLength is
 * the element count read from the header, and remainData is the element bytes as hex. cutString is
 * the header plus the elements, so its length is how far a caller skips past the array.
 */
package com.alipay.mytf.sdk.common.wasmTools.wasm;

public class DecodeNext {
    public String remainData;
    public int headerLength = 0;

    public String getRemainData() {
        return remainData;
    }

    public void setRemainData(String remainData) {
        this.remainData = remainData;
    }

    public int getHeaderLength() {
        return headerLength;
    }

    public void setHeaderLength(int headerLength) {
        this.headerLength = headerLength;
    }

    public DecodeNext(int headerLength, String remainData) {
        this.headerLength = headerLength;
        this.remainData = remainData;
    }

    /**
     * Starts empty, so a DecodeNext built with either constructor returns "" here until
     * setCutString is called.
     */
    public String cutString = "";

    public String getCutString() {
        return cutString;
    }

    public void setCutString(String cutString) {
        this.cutString = cutString;
    }

    public DecodeNext() {
    }
}
