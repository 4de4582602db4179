/*
 * Parses the report JSON with fastjson at construction and keeps only the quote body built from
 * it, failing early when the quote is absent.
 */
package com.alipay.mytf.sdk.model;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.StringUtils;

/**
 * The attestation report JSON of the evidence; only its "isvEnclaveQuoteBody" (base64 quote) is
 * read.
 */
public class SGXReport {

    private final IsvEnclaveQuoteBody isvEnclaveQuoteBody;

    public SGXReport(String rawReport) {
        // A missing key gives null, which the next check rejects along with an empty string.
        String quoteBody = JSONObject.parseObject(rawReport).getString("isvEnclaveQuoteBody");
        if (StringUtils.isEmpty(quoteBody)) {
            throw new IllegalArgumentException("report without isvEnclaveQuoteBody.");
        }
        // The quote string is passed on as is; nothing else from the JSON is kept.
        this.isvEnclaveQuoteBody = new IsvEnclaveQuoteBody(quoteBody);
    }

    public IsvEnclaveQuoteBody getIsvEnclaveQuoteBody() {
        return isvEnclaveQuoteBody;
    }

    @Override
    public String toString() {
        return "SGXReport{isvEnclaveQuoteBody=" + isvEnclaveQuoteBody + "}";
    }
}
