/*
 * Declares an empty type with no fields or methods, so only its class identity carries meaning.
 */
package cn.talsatec.ai.event;

public class LoginChangeEvent {
}
