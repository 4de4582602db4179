package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class RestTappInstallRequest {
  private String domain;
  private String region;
  private String tappId;
  private Integer tappVersion;
  /**
   * As a boxed Boolean this stays null unless set. The Lombok getter is getIfEncrypt().
   */
  private Boolean ifEncrypt;
  private String installData;
}
