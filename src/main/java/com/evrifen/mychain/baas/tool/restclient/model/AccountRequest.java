/*
 * Request body holding only the name of the account to look up; Lombok adds the accessors.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Data;

@Data
public class AccountRequest {
    private String queryAccount;
}
