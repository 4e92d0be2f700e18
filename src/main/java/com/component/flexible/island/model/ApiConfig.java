/*
 * Holds the base address and relative endpoint paths as string constants.
 */
package com.component.flexible.island.model;

/**
 * 描述: 接口地址
 */
public class ApiConfig {
    public static final String baseUrl = "http://api.example/m/";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicyInfo = "api/getPolicyInfo";

}
