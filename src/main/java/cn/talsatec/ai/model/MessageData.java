/*
 * Empty model class with no fields or methods, so instances carry no data.
 */
package cn.talsatec.ai.model;

public class MessageData {
}
