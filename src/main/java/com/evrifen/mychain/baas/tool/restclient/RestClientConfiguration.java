/*
 * Turns the mychain.rest properties into an HTTP client, a retry policy and an object storage
 * uploader, and builds RestClient and a lazily made MytfClient on top of them. Only positive
 * property values replace library defaults, so a property left at zero changes nothing. The one
 * RestTemplate bean is shared by RestClient and by both MytfClient instances.
 */
package com.evrifen.mychain.baas.tool.restclient;

import com.alipay.mytf.sdk.client.MYTFClientConfig;
import com.evrifen.mychain.baas.tool.restclient.utils.OssUtil;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.retry.backoff.FixedBackOffPolicy;
import org.springframework.retry.policy.SimpleRetryPolicy;
import org.springframework.retry.support.RetryTemplate;
import org.springframework.web.client.RestTemplate;

/**
 * Binds the mychain.rest settings and makes the beans RestClient and MytfClient are built from.
 * The container hands the RetryTemplate and the OssUtil to RestClient's autowired fields and then
 * runs its init, which shakes hands with the gateway.
 */
@Configuration
@EnableConfigurationProperties(RestClientProperties.class)
public class RestClientConfiguration {

    /**
     * Timeouts of 0 or less keep the request factory's default of waiting without limit.
     */
    @Bean
    public RestTemplate restTemplate(RestClientProperties properties) {
        // Both timeouts are in milliseconds, as SimpleClientHttpRequestFactory takes them.
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        if (properties.getConnectTimeout() > 0) {
            requestFactory.setConnectTimeout(properties.getConnectTimeout());
        }
        if (properties.getSocketTimeout() > 0) {
            requestFactory.setReadTimeout(properties.getSocketTimeout());
        }
        return new RestTemplate(requestFactory);
    }

    /**
     * Attempts and back-off period (ms) of 0 or less keep the retry defaults: 3 attempts, 1000 ms
     * apart.
     */
    @Bean
    public RetryTemplate retryTemplate(RestClientProperties properties) {
        RetryTemplate retryTemplate = new RetryTemplate();
        if (properties.getRetryMaxAttempts() > 0) {
            // The attempt count includes the first call, so 1 means no retry at all.
            retryTemplate.setRetryPolicy(new SimpleRetryPolicy(properties.getRetryMaxAttempts()));
        }
        // The fixed policy is always installed, so there is a pause between attempts even when no
        // period is configured.
        FixedBackOffPolicy backOffPolicy = new FixedBackOffPolicy();
        if (properties.getBackOffPeriod() > 0) {
            backOffPolicy.setBackOffPeriod(properties.getBackOffPeriod());
        }
        retryTemplate.setBackOffPolicy(backOffPolicy);
        return retryTemplate;
    }

    @Bean
    public OssUtil ossUtil(@Value("${mychain.oss.endpoint:}") String endpoint) {
        return new OssUtil(endpoint);
    }

    @Bean
    public RestClient restClient(RestTemplate restTemplate, RestClientProperties properties) throws IOException {
        // A checked exception thrown here fails creation of this singleton, which stops the
        // context from starting.
        return new RestClient(restTemplate, properties);
    }

    /**
     * Made on first use: MytfClient reads its access secret and CA certificate from the classpath
     * only, so a context that reads RestClient's files from outside (read-file-from-ext) still
     * starts. Its config comes from getMYTFConfig, which as an instance method needs a first
     * MytfClient made with an empty config.
     */
    @Bean
    @Lazy
    public MytfClient mytfClient(RestTemplate restTemplate, RestClientProperties properties) throws Exception {
        // The first instance exists only to fetch the config and is discarded afterwards.
        MYTFClientConfig config = new MytfClient(restTemplate, properties, new MYTFClientConfig()).getMYTFConfig();
        return new MytfClient(restTemplate, properties, config);
    }
}
