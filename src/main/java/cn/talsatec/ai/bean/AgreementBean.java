package cn.talsatec.ai.bean;

/**
 * Body of /client/sys/getUserAgreement, read without the HttpResult wrapper. No field of it is read
 * in the app yet.
 */
public class AgreementBean {
}
