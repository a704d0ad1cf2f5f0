/*
 * Timeouts, in seconds, that HttpRequests reads when it builds its shared OkHttp client.
 */
package cn.talsatec.ai.http;

class HttpConfig {

    // 连接超时时间
    public static final long CONNECT_TIME_OUT_SECONDS = 50;
    // 写入超时时间
    public static final long WRITE_TIME_OUT_SECONDS = 25;
    // 读取超时时间
    public static final long READ_TIME_OUT_SECONDS = 50;
}
