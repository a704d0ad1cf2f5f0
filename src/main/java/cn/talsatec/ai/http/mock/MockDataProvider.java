/*
 * Declares a lookup from a request URL path to mock response text.
 */
package cn.talsatec.ai.http.mock;

/**
 * Mock提供者的接口类
 */
public interface MockDataProvider {

    String provideData(String urlPath);
}
